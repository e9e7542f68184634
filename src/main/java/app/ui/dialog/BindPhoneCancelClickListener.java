/*
 * Handles the cancel click on a phone-binding dialog. Each click is wrapped in an AspectJ join
 * point and passed through a one-second throttle, then an analytics event is logged and the dialog
 * is dismissed. The static part that describes the onClick signature is built once, in the static
 * initializer, and reused for every click. The last-click time is static in SingleClickAspect, and
 * CheckBoxConfirmListener and DialogDismissClickListener read and write it too. A click on one of
 * them can therefore drop a click on another within the same second.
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
import app.analytics.Analytics;
import com.tools.log.Logger;

public final class BindPhoneCancelClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public BindPhoneCancelClickListener(AlertDialog paramAlertDialog) {
        this.dialog = paramAlertDialog;
    }

    public static void makeJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", BindPhoneCancelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$38", "android.view.View", "v", "", "void"), 1172);
    }

    @Override
    public void onClick(View paramView) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, paramView);
        throttleClick(this, paramView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        makeJoinPoints();
    }

    // Runs the click at most once per second unless the method is marked as excepted.
    public static final void throttleClick(BindPhoneCancelClickListener listener, View paramView, JoinPoint paramJoinPoint, SingleClickAspect paramSingleClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // When the aspect is disabled, the action runs at once, with no time check and no logging.
        if (!SingleClickAspect.isEnabled(paramSingleClickAspect)) {
            dismissDialog(listener, paramView, paramProceedingJoinPoint);
            return;
        }
        // Records whether the action has started, so the catch block can tell a failure inside the
        // action from a failure in the checks.
        boolean proceeded = false;
        try {
            Signature signature = paramProceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = false;
                if (method != null) {
                    // A SingleClick annotation on the reflected method exempts the click from the
                    // time check; a null method falls through to that check.
                    if (method.isAnnotationPresent(SingleClick.class))
                        except = true;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("the click method is except=");
                stringBuilder.append(except);
                Logger.d("AOP", stringBuilder.toString());
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissDialog(listener, paramView, paramProceedingJoinPoint);
                    return;
                }
            }
            long curTime = System.currentTimeMillis();
            // Example: last click at 10,000 ms. A click at 10,600 is dropped (600 < 1000), and one
            // at 11,000 runs and becomes the new last-click time.
            if (curTime - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissDialog(listener, paramView, paramProceedingJoinPoint);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("throttle the click event, view id = ");
                stringBuilder.append("");
                Logger.d("AOP", stringBuilder.toString());
            }
        } catch (Throwable throwable) {
            // An exception thrown by the action itself is rethrown, so the dismiss is not run a
            // second time. A failure before that point is logged and the action still runs.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            dismissDialog(listener, paramView, paramProceedingJoinPoint);
        }
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * The analytics event is sent before the dismiss call, so it is recorded even if dismissing
     * throws.
     */
    public static final void dismissDialog(BindPhoneCancelClickListener listener, View paramView, JoinPoint paramJoinPoint) {
        Analytics.getInstance().onEvent("dialog_bind_phone_cancel");
        listener.dialog.dismiss();
    }
}
