/*
 * Handles the chat option in a bottom-sheet call-type dialog. It records an analytics event and
 * closes the sheet only when the callback reports that the call type is available. onClick wraps
 * the tap in a join point made from staticPart, and onClickAdvice decides, under the
 * SingleClickAspect one-second throttle, whether onClickBody runs. The last-click time is static
 * state in SingleClickAspect that other listeners using the same aspect also read and write.
 */
package app.ui.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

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

public final class DialogChatClickListener implements View.OnClickListener {

    /**
     * Built once at class load and shared by all instances as the static half of each join point.
     */
    public static JoinPoint.StaticPart staticPart;

    public final DialogHelper.CallTypeCallback callTypeCallback;
    public final BottomSheetDialog dialog;

    public DialogChatClickListener(DialogHelper.CallTypeCallback callTypeCallback, BottomSheetDialog dialog) {
        this.callTypeCallback = callTypeCallback;
        this.dialog = dialog;
    }

    /**
     * The event is logged on every run of the body. The sheet stays open when the callback is null
     * or isCallTypeAvailable returns false.
     */
    public static final void onClickBody(DialogChatClickListener listener, View v, JoinPoint jointPoint) {

        Analytics.getInstance().onEvent("call_type_dialog_click_chat");
        if(listener.callTypeCallback!=null&&listener.callTypeCallback.isCallTypeAvailable()) {
            listener.dialog.dismiss();
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", DialogChatClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$56", "android.view.View", "v", "",  "void"), 1612);
    }

    static {
        // Sets staticPart before any instance exists, since onClick hands it to Factory.makeJP.
        initStaticParts();
    }

    @Override
    @SingleClick
    public void onClick(View view) {

        JoinPoint joinPoint = Factory.makeJP(
                        staticPart, this,
                        this, view);
        onClickAdvice(this, view,
                joinPoint,
                SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickAdvice(DialogChatClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint processPoint) {

        // If the aspect reports itself disabled, no throttling happens and the stored click time
        // is not touched.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClickBody(listener, v, processPoint);
            return;
        }
        // Stays false until the body is about to run, which lets the catch block avoid a second
        // call.
        boolean proceeded = false;
        try {
            Signature signature = processPoint.getSignature();
            if  (signature instanceof MethodSignature) {
                Method methodSignature = ((MethodSignature) signature).getMethod();
                boolean isExpect = methodSignature != null && methodSignature.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                // An annotated method is let through unthrottled, so lastClickTime is not updated
                // on this path.
                if (isExpect) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, processPoint);
                    return;
                }
            }

            // 距上次点击不足1秒则丢弃本次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
                return;
            }
            // Example: a previous click at 10000 ms and a tap at 10999 give 999 < 1000, so that
            // tap is dropped. A tap at 11000 gives exactly 1000, passes, and stores 11000.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            onClickBody(listener, v, processPoint);
        }catch (Throwable e) {
            // Failures from inside onClickBody are rethrown instead of retried.
            if (proceeded) {
                throw e;
            }
            // Failures before the body ran are printed and logged, and then the body runs anyway.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            onClickBody(listener, v, processPoint);
        }
    }
}
