/*
 * Submit button listener that sends each click through SingleClickAspect's one-second throttle
 * before logging an event and submitting the profile screen. onClick builds a join point from the
 * static part prepared once in the static initializer, then calls onClickAroundAdvice, which
 * decides whether onClickBody runs. The last accepted click time is kept in SingleClickAspect, not
 * in this listener.
 */
package app.infoedit;

import android.view.View;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import java.lang.reflect.Method;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener {

    /**
     * Describes the onClick(View) execution join point; it is built once and reused for every
     * click.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final UIInfoEdit infoEdit;

    static {
        initStaticParts();
    }

    public SubmitClickListener(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    // Runs the click body unless a second click arrives within one second;
    // methods marked with SingleClick are never throttled
    public static final void onClickAroundAdvice(SubmitClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling switched off in the aspect, the body runs on every click.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A null method or a missing SingleClick annotation leaves the click subject to
                // the throttle.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: if the last accepted click was at 5000 ms, a click at 5600 ms gives 600 and
            // is dropped. A click at 6000 ms gives 1000, runs, and becomes the new last time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // If the body already started, its exception is rethrown so the body does not run
            // twice. A failure in the checks before it is logged, and the body runs anyway.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("UIInfoEdit.java", SubmitClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.info.UIInfoEdit$3",
                        "android.view.View", "v", "", "void"), 192);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, with the clicked view as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(SubmitClickListener listener, View v, JoinPoint joinPoint) {
        // The event name ends with the screen's edit type.
        Analytics.getInstance().onEvent("infoedit_submit_click_" + UIInfoEdit.getEditType(listener.infoEdit));
        UIInfoEdit.submit(listener.infoEdit);
    }
}
