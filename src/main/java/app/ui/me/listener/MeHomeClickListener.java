/*
 * Handles a click by calling LoginManager.toHomePage with the fragment's context, subject to the
 * throttle in onClickAround. The static block fills onClickStaticPart before any instance exists,
 * and each onClick turns it into a fresh join point. onClickAround first uses that join point's
 * method signature to look for SingleClick. Otherwise it falls back to a one-second check against
 * SingleClickAspect's static last-click time. That time is shared, so any other listener writing
 * it can suppress this click.
 */
package app.ui.me.listener;

import android.view.View;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MeHomeClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        initStaticParts();
    }

    public MeHomeClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click unless the last one was less than a second ago; exempt methods always run.
    public static final void onClickAround(MeHomeClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports throttling off, both the time check and the last-click
        // bookkeeping are skipped.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            goHomePage(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            // Only a MethodSignature can be checked for the annotation; any other signature goes
            // straight to the time check.
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    goHomePage(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a click at 12000 ms after one accepted at 11500 ms has a 500 ms gap and is
            // only logged. A click at 12500 ms has a 1000 ms gap and gets through.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                goHomePage(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Reached only when the checks failed before navigation started, so the click still
            // takes effect once rather than being lost.
            goHomePage(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MeFragment.java", MeHomeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$1", "android.view.View",
                "v", "", "void"), 126);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void goHomePage(MeHomeClickListener listener, View v, JoinPoint joinPoint) {
        LoginManager.getInstance().toHomePage(listener.fragment.getContext());
    }
}
