/*
 * Closes an AlertDialog on a click, subject to a one-second throttle based on the last click time
 * that SingleClickAspect keeps for all listeners reading it. onClick builds an AspectJ join point
 * from the static part prepared at class load. onClickAdvice then decides whether onClickBody
 * runs. The static initializer prepares that part before any click is handled.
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

public final class DismissDialogListener4 implements View.OnClickListener {

    /**
     * Set once by initStaticParts; every instance's clicks share this description of the onClick
     * execution.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    public final AlertDialog dialog;

    static {
        initStaticParts();
    }

    public DismissDialogListener4(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Runs the click body unless the last accepted click is less than a second ago;
    // methods carrying the annotation are never throttled.
    public static final void onClickAdvice(DismissDialogListener4 target, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the body runs directly and the shared last click time stays
        // untouched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(target, view, proceedingJoinPoint);
            return;
        }
        // Set just before the body, so the catch can decide whether to rethrow or to fall back to
        // running the body.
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
                // Exempt clicks run at once and do not refresh the stamp.
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(target, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the stamp is at 3000 ms. A click at 3500 gives 500 and is dropped, while
            // one at 4200 gives 1200, runs, and sets the stamp to 4200.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(target, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Exceptions from the body propagate and the dialog is not dismissed twice. Errors in
            // the checks are logged and the body still runs.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(target, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("DialogFactory.java", DismissDialogListener4.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$12",
                "android.view.View", "v", "", "void"), 517);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Packs this listener and the view into a join point described by clickStaticPart.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Only dismisses the dialog captured at construction.
     */
    public static final void onClickBody(DismissDialogListener4 target, View view, JoinPoint joinPoint) {
        target.dialog.dismiss();
    }

}
