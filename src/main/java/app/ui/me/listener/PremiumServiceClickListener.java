/*
 * Handles the premium service entry on the me fragment. A click that passes the throttle logs an
 * analytics event. If the fragment reports premium, it opens a text chat with the account
 * described by the CustomIdResponse captured at construction; otherwise it shows a not-premium
 * dialog. The click path runs from onClick, which builds a join point from the static part
 * prepared at class load, to aroundOnClick, which applies the one-second throttle shared through
 * SingleClickAspect, and then to handleClick.
 */
package app.ui.me.listener;

import android.view.View;

import com.tools.log.Logger;
import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.ui.dialog.DialogHelper;

import com.sun.common.login.LoginManager;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.ui.act.mvp.me.MeFragment;

import in.videocall.hara.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumServiceClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Captured once. A later response does not reach this listener, so the chat target is whatever
     * had loaded when the listener was built.
     */
    public final CustomIdResponse customId;
    public final MeFragment fragment;

    static {
        initJoinPoints();
    }

    public PremiumServiceClickListener(MeFragment fragment, CustomIdResponse customIdResponse) {
        this.fragment = fragment;
        this.customId = customIdResponse;
    }

    // Runs the click unless it comes within a second of the last one; methods carrying the annotation are never throttled.
    public static final void aroundOnClick(PremiumServiceClickListener premiumServiceClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isClickMethod;
        // With the aspect off, every click runs and the shared last-click time is neither read nor
        // written.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleClick(premiumServiceClickListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean annotated = false;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    annotated = true;
                }
                isClickMethod = annotated;
                Logger.d("AOP", "the click method is except=" + isClickMethod);
            } else {
                isClickMethod = false;
            }
            // Annotated clicks skip the time check and leave the shared time as it is.
            if (isClickMethod) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(premiumServiceClickListener, view, proceedingJoinPoint);
            } else if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= ((long) 1000)) {
                // The time is stamped before the click runs, so a click on any listener sharing
                // this time within the next second is dropped. For example, a stamp at 5,000 means
                // a tap at 5,400 is ignored.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(premiumServiceClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Failures from handleClick are rethrown. Failures earlier fall back to running the
            // click once.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(premiumServiceClickListener, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", PremiumServiceClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$23", "android.view.View", "v", "", "void"), 598);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(PremiumServiceClickListener premiumServiceClickListener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("nav_premium_service_click");
        if (MeFragment.isPremium(premiumServiceClickListener.fragment)) {
            // Opens the chat with the uid, name and head from the captured response, passing true
            // and 2 as the other arguments. The dialog path below needs a non-null activity, while
            // this path passes the context as it is.
            LoginManager.getInstance().textChat(premiumServiceClickListener.fragment.getContext(), true, premiumServiceClickListener.customId.uid, premiumServiceClickListener.customId.name, premiumServiceClickListener.customId.head, 2);
        } else if (premiumServiceClickListener.fragment.getActivity() != null) {
            DialogHelper.showNotPremiumDialog(premiumServiceClickListener.fragment.getActivity(), R.string.you_not_premium, R.string.dialog_assistant_service_subtitle);
        }
    }
}
