/*
 * Finishes the UIRechargeDialog screen on click, passing each click through a 1000 ms single-click
 * throttle. The static initializer builds one AspectJ static join point; onClick wraps it with
 * this listener and the view, then onClickThrottled decides whether onClickFinish runs. The
 * last-click time is held statically in SingleClickAspect, so clicks on ThrottledClickListener
 * count against the same window.
 */
package app.ui.listener;

import android.view.View;

import com.sun.common.ui.act.UIRechargeDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class RechargeDialogFinishListener implements View.OnClickListener {

    public final UIRechargeDialog dialog;

    public RechargeDialogFinishListener(UIRechargeDialog dialog) {
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    public static final void onClickFinish(RechargeDialogFinishListener listener, View view, JoinPoint joinPoint) {
        listener.dialog.finish();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UIRechargeDialog.java", RechargeDialogFinishListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.UIRechargeDialog$5", "android.view.View", "view", "", "void"), 276);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickThrottled(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click unless it follows the last accepted click within 1000 ms.
    public static final void onClickThrottled(RechargeDialogFinishListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled every click runs, unthrottled and unlogged.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickFinish(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods carrying SingleClick skip the window entirely and leave the shared click
                // time unchanged.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickFinish(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 5000 ms, now 5600 gives 600, so the click is
            // dropped; at 6000 the gap equals 1000, so it runs and 6000 becomes the reference,
            // while dropped clicks never move it.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Set before the action so an exception from it is rethrown below instead of
                // running the action a second time.
                proceeded = true;
                onClickFinish(listener, v, proceedingJoinPoint);
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("throttle the click event, view id = ");
            sb.append("");
            Logger.d("AOP", sb.toString());
        } catch (Throwable th) {
            // Errors raised while reading the signature are logged and the click still runs once.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            onClickFinish(listener, v, proceedingJoinPoint);
        }
    }
}
