/*
 * Closes an AlertDialog, stops its WaveView and then forwards the click to an optional wrapped
 * listener, subject to a one-second throttle. onClick packs the click into a join point built from
 * the static clickJoinPoint and gives it to aroundClick. aroundClick runs dismissAndStop only for
 * accepted or exempt clicks, or when the aspect is off. The throttle's last-click time sits behind
 * SingleClickAspect's static accessors and is shared across listeners.
 */
package com.sun.common.widgets.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.main.core.aop.click.IgnoreClickThrottle;
import com.tools.log.Logger;

import com.sun.common.widgets.other.WaveView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public final class DialogFactory$4 implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;
    public AlertDialog dialog;
    /**
     * Optional; it receives the same view after the dialog is closed and the wave stopped.
     */
    public View.OnClickListener listener;
    /**
     * Must be non-null, because dismissAndStop stops it without checking.
     */
    public WaveView waveView;

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void dismissAndStop(DialogFactory$4 target, View view, JoinPoint joinPoint) {
        target.dialog.dismiss();
        target.waveView.stop();
        if (target.listener != null) {
            // Because this call comes last, the wrapped listener sees the dialog already
            // dismissed; a throw here propagates after the first two steps have already taken
            // effect.
            target.listener.onClick(view);
        }

    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DialogFactory$4.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$4", "android.view.View", "v", "", "void"), 255);
    }

    static {
        initJoinPoints();
    }

    // Drops clicks that arrive within one second of the previous one, unless the method is exempt.
    public static final void aroundClick(DialogFactory$4 target, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissAndStop(target, view, proceedingJoinPoint);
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
                        dismissAndStop(target, view, proceedingJoinPoint);
                        return;
                    }
                }

                // Example: a click 1,200 ms after the last accepted one passes and resets the
                // stamp to now; a second click 300 ms later is dropped.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    dismissAndStop(target, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // Rethrows when the failure came from dismissAndStop; otherwise logs it and still
                // runs dismissAndStop once.
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                dismissAndStop(target, view, proceedingJoinPoint);
            }
        }
    }
}
