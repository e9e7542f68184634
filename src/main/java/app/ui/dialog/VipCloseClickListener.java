/*
 * Logs a VIP dialog close event and dismisses the dialog on click, with a throttle in between.
 * onClick builds a join point from the static part set up at class load and passes it, with the
 * SingleClickAspect singleton, to onClickAdvice. That method runs onClickBody when throttling is
 * off, when SingleClick marks the method as exempt, or when at least a second has passed since the
 * last accepted click. The last-click time is held on SingleClickAspect, so it is shared by every
 * throttled listener here.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public final class VipCloseClickListener implements View.OnClickListener {

    /**
     * Created once by the static block and read on every click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    public VipCloseClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Lets a click through at most once per second unless the method is marked as exempt.
    public static final void onClickAdvice(VipCloseClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling disabled, each click logs the event and closes the dialog.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Lets the catch block see whether the body had already started before the throw.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // Without a method signature, the click is judged by the time window alone.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcepted;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcepted = true;
                } else {
                    isExcepted = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, a last accepted click at 8,000 ms rejects a click at 8,700 ms and
            // accepts one at 9,050 ms.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The new time is kept even if the body later fails.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                // Errors from the body are passed up to the caller so the dismiss is not run
                // again.
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure in the checks still lets this click log the event and close the dialog.
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        // Describes the execution of a public void onClick(View v) method for the advice.
        Factory factory = new Factory("DialogFactory.java", VipCloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$49",
                        "android.view.View", "v", "", "void"), 1441);
    }

    @Override
    public void onClick(View v) {
        // Uses the listener as this and target and the clicked view as the sole argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(VipCloseClickListener listener, View v, JoinPoint joinPoint) {
        // The event is logged before the dialog closes. If the analytics call throws, the dialog
        // stays open.
        Analytics.getInstance().onEvent("vip_dialog_close");
        listener.dialog.dismiss();
    }
}
