/*
 * Retries the followers load when this listener's view is clicked, after the same shared
 * one-second click throttle the other follower listeners use. onClick wraps the view in a join
 * point made from the class's static part and calls onClickAdvice. The advice runs onClickBody
 * straight away when the aspect is off or the method is exempt. Otherwise it runs only once a
 * second has passed since the last click accepted by any listener that reads SingleClickAspect's
 * time.
 */
package app.followers.view;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class WarningRetryClickListener implements View.OnClickListener {
    /**
     * Initialized once from the static block; every click builds its join point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final FollowersFragment fragment;

    static {
        initStaticPart();
    }

    public WarningRetryClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    // Throttles repeated clicks unless the clicked method carries the exempt annotation
    public static final void onClickAdvice(WarningRetryClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Marks that loadData has been entered, so an exception from it is rethrown rather than
        // swallowed and retried.
        boolean proceeded = false;
        try {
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
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // For example, with the last accepted click at 10000 ms, a retry at 10400 ms is only
            // logged, while a retry at 11200 ms reloads and stores 11200.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Errors raised before the body started, such as a failed signature lookup, are
            // printed and logged, and the retry still goes ahead.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("FollowersFragment.java", WarningRetryClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowersFragment$1", "android.view.View", "v", "",
                "void"), 60);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The advice receives the join point cast to ProceedingJoinPoint so it can read the method
        // signature.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(WarningRetryClickListener listener, View v, JoinPoint joinPoint) {
        // Calls the fragment's loadData, so the warning is hidden before the page-1 refresh is
        // requested.
        listener.fragment.loadData();
    }
}
