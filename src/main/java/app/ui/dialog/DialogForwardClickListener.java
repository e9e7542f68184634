/*
 * Closes a dialog and then passes the same tapped view to a second click listener. onClick builds
 * a join point from staticPart and routes it through onClickAdvice, which applies the
 * SingleClickAspect one-second throttle before onClickBody runs. The throttle compares against a
 * last-click time kept statically in SingleClickAspect, shared with other listeners that use the
 * aspect.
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

public final class DialogForwardClickListener implements View.OnClickListener {

    /**
     * Set once at class load and shared across instances for building join points.
     */
    public static JoinPoint.StaticPart staticPart;

    public final AlertDialog dialog;
    public final  View.OnClickListener forwardListener;


    public DialogForwardClickListener(AlertDialog dialog, View.OnClickListener forwardListener) {
        this.dialog = dialog;
        this.forwardListener = forwardListener;
    }

    /**
     * Dismisses first, then forwards, so forwardListener runs after the dialog is closed.
     * forwardListener is not null-checked here, so it must be supplied.
     */
    public static final void onClickBody(DialogForwardClickListener listener, View v, JoinPoint jointPoint) {

        listener.dialog.dismiss();
        listener.forwardListener.onClick(v);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", DialogForwardClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$62", "android.view.View", "v", "",  "void"), 1811);
    }

    static {
        // Runs at class load so staticPart exists before any onClick.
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

    public static final void onClickAdvice(DialogForwardClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint processPoint) {

        // A disabled aspect means no throttling: the body runs and the click time is not updated.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClickBody(listener, v, processPoint);
            return;
        }
        // Guards against running the body twice when an exception reaches the catch block.
        boolean proceeded = false;
        try {
            Signature signature = processPoint.getSignature();
            if  (signature instanceof MethodSignature) {
                Method methodSignature = ((MethodSignature) signature).getMethod();
                boolean isExpect = methodSignature != null && methodSignature.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                // Annotated methods proceed straight away without touching the stored click time.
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
            // Example: a stored 7000 ms and a tap at 7300 give a 300 ms gap, so the tap is
            // dropped. A tap at 8050 gives 1050, so the time becomes 8050 and the tap is
            // forwarded.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            onClickBody(listener, v, processPoint);
        }catch (Throwable e) {
            if (proceeded) {
                // If the body or the forwarded listener throws, the error propagates.
                throw e;
            }
            e.printStackTrace();
            // Errors that happen before the body are logged, and the body still runs.
            Logger.d("AOP",e.getMessage());
            onClickBody(listener, v, processPoint);
        }
    }
}
