/*
 * Passes the text typed into an edit field to a callback and closes the dialog, on a click that
 * survives a one-second throttle. onClick builds a join point from the static clickJoinPoint and
 * hands it to aroundClick. aroundClick calls submitResultAndDismiss when the click is accepted or
 * exempt, or when the aspect is off. The last-click time is read and written through
 * SingleClickAspect's static accessors, so it is shared across listeners.
 */
package com.sun.common.widgets.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.main.core.aop.click.IgnoreClickThrottle;
import app.ui.dialog.DialogHelper;
import com.tools.log.Logger;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public final class DialogFactory$30 implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Optional; when it is null the dialog still closes but the typed text is discarded.
     */
    public DialogHelper.TextCallback result;
    public AlertDialog dialog;
    /**
     * Must be non-null at click time, but it is only read when result is set.
     */
    public AppCompatEditText editText;

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void submitResultAndDismiss(DialogFactory$30 listener, View view, JoinPoint joinPoint) {
        if (listener.result != null) {
            // The callback runs before dismiss, so it sees the dialog still open; if the callback
            // throws, dismiss is skipped and the error propagates out of aroundClick.
            listener.result.onText(listener.editText.getText().toString());
        }

        listener.dialog.dismiss();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DialogFactory$30.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$30", "android.view.View", "v", "", "void"), 984);
    }

    static {
        initJoinPoints();
    }

    // Drops clicks that arrive within one second of the previous one, unless the method is exempt.
    public static final void aroundClick(DialogFactory$30 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            submitResultAndDismiss(listener, view, proceedingJoinPoint);
        } else {
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    boolean except = method != null && method.isAnnotationPresent(IgnoreClickThrottle.class);
                    Logger.d("AOP", "the click method is except=" + except);
                    if (except) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        submitResultAndDismiss(listener, view, proceedingJoinPoint);
                        return;
                    }
                }

                // Example: the last accepted click was at 5,000 ms and now is 5,999 ms, a gap of
                // 999, so the text is not submitted; at 6,000 ms it is.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    submitResultAndDismiss(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // Errors from the callback or from dismiss are rethrown; errors in the throttle
                // checks are logged and the result is still submitted.
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                submitResultAndDismiss(listener, view, proceedingJoinPoint);
            }
        }
    }
}
