/*
 * Handles the cancel button of the UIAnQuickMatch screen. onClick wraps each click in an AspectJ
 * join point and hands it to aroundClick, which uses SingleClickAspect to decide whether
 * onCancelClicked runs now or the click is dropped as a repeat. onCancelClicked logs an analytics
 * event, asks the screen's presenter to cancel the match and then finishes the screen.
 */
package app.match.presenter;

import android.view.View;

import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;

import java.lang.reflect.Method;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AnCancelClickListener implements View.OnClickListener {

    static {
        initPointcut();
    }

    public final UIAnQuickMatch owner;

    public AnCancelClickListener(UIAnQuickMatch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        AnCancelClickListener.aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onCancelClicked(AnCancelClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("match_success_cancel_click");
        listener.owner.mPresenter.cancelMatch();
        listener.owner.finish();
    }

    public static void initPointcut() {
        Factory factory = new Factory("UIAnQuickMatch.java", AnCancelClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch$6", "android.view.View", "v", "", "void"), 230);
    }

    // Lets the click through at most once per second, unless the method is exempt from throttling
    public static final void aroundClick(
            AnCancelClickListener listener,
            View v,
            JoinPoint joinPoint,
            SingleClickAspect aspect,
            ProceedingJoinPoint p) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onCancelClicked(listener, v, p);
            return;
        }

        // Records whether the handler has started, so the catch below can tell the handler's own
        // failures apart from failures while reading the signature.
        boolean proceeded = false;
        try {
            Signature signature = p.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature sign = (MethodSignature) signature;
                Method method = sign.getMethod();
                // Only a resolved method carrying @SingleClick skips the time check; a null method
                // or a non-method signature falls through to it.
                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onCancelClicked(listener, v, p);
                    return;
                }
            }

            // The last-click time lives in SingleClickAspect statics, so clicks on the other
            // throttled listeners count toward the same window. Example: last click at 10000 ms
            // and now 10600 ms gives 600, so the click is dropped; at 11000 ms the gap is 1000 and
            // it runs.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onCancelClicked(listener, v, p);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Handler failures are rethrown unchanged; a failure before the handler started is
            // logged and the handler still runs, so the click is not lost.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onCancelClicked(listener, v, p);
        }
    }

    public static JoinPoint.StaticPart clickPointcut;
}
