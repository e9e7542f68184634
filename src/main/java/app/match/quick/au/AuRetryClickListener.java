/*
 * Handles the retry button of the UIAuQuickMatch screen by calling doToggleMatch on it. onClick
 * builds an AspectJ join point from the static clickPointcut and sends it through aroundClick,
 * where SingleClickAspect either lets the toggle run or drops the click as too soon after the last
 * one.
 */
package app.match.quick.au;

import android.view.View;

import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;

import java.lang.reflect.Method;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AuRetryClickListener implements View.OnClickListener {

    static {
        initPointcut();
    }

    public final UIAuQuickMatch owner;

    public AuRetryClickListener(UIAuQuickMatch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        AuRetryClickListener.aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onRetryClicked(AuRetryClickListener listener, View v, JoinPoint joinPoint) {
        UIAuQuickMatch.doToggleMatch(listener.owner);
    }

    public static void initPointcut() {
        Factory factory = new Factory("UIAuQuickMatch.java", AuRetryClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch$3", "android.view.View", "v", "", "void"), 140);
    }

    // Lets the click through at most once per second, unless the method is exempt from throttling
    public static final void aroundClick(
            AuRetryClickListener listener,
            View v,
            JoinPoint joinPoint,
            SingleClickAspect aspect,
            ProceedingJoinPoint p) {
        // When SingleClickAspect reports itself disabled, no throttling applies and every click
        // toggles.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onRetryClicked(listener, v, p);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = p.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature sign = (MethodSignature) signature;
                Method method = sign.getMethod();
                // A method carrying @SingleClick is exempt from the window; a null method counts
                // as not exempt.
                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onRetryClicked(listener, v, p);
                    return;
                }
            }

            // The window is shared through SingleClickAspect's static last-click time. Example:
            // last click at 2000 ms, click at 2400 ms gives 400 and is dropped; at 3000 ms the gap
            // is 1000 and it runs.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onRetryClicked(listener, v, p);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // After the toggle has started, its exceptions propagate unchanged; earlier failures
            // are logged and the toggle runs as a fallback.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onRetryClicked(listener, v, p);
        }
    }

    /**
     * Created once by initPointcut in the static initializer and reused by every onClick.
     */
    public static JoinPoint.StaticPart clickPointcut;
}
