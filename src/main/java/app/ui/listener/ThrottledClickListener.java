/*
 * Shows the activity's warningView loading state and refreshes its content on click, gating each
 * click with a 1000 ms single-click throttle. The static block creates one AspectJ static join
 * point; onClick wraps it with this listener and view and passes it to onClickThrottled, the only
 * caller of onClickAction. The last-click time is static in SingleClickAspect and shared with
 * RechargeDialogFinishListener.
 */
package app.ui.listener;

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

public class ThrottledClickListener implements View.OnClickListener {

    static {
        initJoinPoints();
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    public final BaseEasyRecyclerActivity activity;

    public ThrottledClickListener(BaseEasyRecyclerActivity activity) {
        this.activity = activity;
    }

    public static final void onClickAction(ThrottledClickListener listener, View v, JoinPoint joinPoint) {
        // Loading is shown before refreshContent is called, so the indicator is already visible
        // when the refresh begins.
        listener.activity.warningView.showLoading();
        listener.activity.refreshContent();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("EasyRecyclerViewUI.java", ThrottledClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.EasyRecyclerViewUI$1", "android.view.View", "v", "", "void"), 35);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickThrottled(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click unless it follows the last accepted click within 1000 ms.
    public static final void onClickThrottled(ThrottledClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled the action runs directly, without timing or logging.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickAction(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A SingleClick annotation exempts the method: it runs immediately and the shared
                // click time is left as it was.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickAction(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 2000 ms, a click at 2999 is 999 short of
            // 1000 and dropped, while one at 3000 runs and resets the reference to 3000; dropped
            // clicks do not reset it.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Marked before running so a failure inside the action is rethrown by the catch
                // rather than triggering a repeat run.
                proceeded = true;
                onClickAction(listener, v, proceedingJoinPoint);
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("throttle the click event, view id = ");
            sb.append("");
            Logger.d("AOP", sb.toString());
        } catch (Throwable th) {
            // Only failures before the action, such as in the signature lookup, are swallowed,
            // logged and followed by one run of the action.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            onClickAction(listener, v, proceedingJoinPoint);
        }
    }
}
