/*
 * Closes an AlertDialog when a view is clicked, logging an analytics close event, but only after
 * the click passes a shared throttle. onClick builds a join point from the static part prepared
 * once in the static initializer and hands it to throttleClick, which decides whether to call
 * dismissDialog. The throttle reads and writes the last-click time kept on SingleClickAspect, so
 * listeners that use that aspect share one one-second window.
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

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import app.analytics.Analytics;

public final class DismissDialogListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointPart;
    public final AlertDialog dialog;

    static {
        // The static part must exist before any onClick call, since onClick passes it to
        // Factory.makeJP.
        initJoinPoints();
    }

    public DismissDialogListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    /**
     * Dismisses at once when the aspect is disabled or the method carries SingleClick; otherwise
     * dismisses only if at least 1000 ms passed since the last accepted click, e.g. last click at
     * 5000 and now 5400 gives 400, so the click is dropped.
     */
    public static final void throttleClick(DismissDialogListener dismissDialogListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean except;
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dismissDialog(dismissDialogListener, view, proceedingJoinPoint);
            return;
        }
        // Records whether dismissDialog was reached, so an exception from the dismissal itself is
        // rethrown rather than triggering a second dismissal.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
                    except = false;
                } else {
                    except = true;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissDialog(dismissDialogListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Clicks within one second of the previous accepted click are dropped
            long currentTimeMillis = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if (currentTimeMillis >= 1000) {
                // Only accepted clicks move the window forward; dropped clicks leave the stored
                // time unchanged.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissDialog(dismissDialogListener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            if (proceeded) {
                throw th;
            }
            // A failure while inspecting the signature or checking the time falls back to
            // dismissing, so the click still closes the dialog.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            dismissDialog(dismissDialogListener, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DismissDialogListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$40", "android.view.View", "v", "", "void"), 1212);
    }

    @Override
    public void onClick(View obj) {
        JoinPoint makeJP = Factory.makeJP(joinPointPart, (Object) this, (Object) this, (Object) obj);
        throttleClick(this, obj, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Logs the close event first, then dismisses the dialog held by the given listener.
     */
    public static final void dismissDialog(DismissDialogListener dismissDialogListener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("vip_bind_phone_dialog_close");
        dismissDialogListener.dialog.dismiss();
    }
}
