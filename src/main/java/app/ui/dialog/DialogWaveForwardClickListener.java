/*
 * Closes a dialog, stops its WaveView and, if one was given, passes the tapped view on to another
 * click listener. Each tap goes through onClick, which builds a join point from staticPart, into
 * onClickAdvice. onClickAdvice applies the one-second SingleClickAspect throttle before running
 * onClickBody. The last-click time behind that throttle is static in SingleClickAspect, so taps on
 * other listeners that use it count too.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sun.common.widgets.other.WaveView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public final class DialogWaveForwardClickListener implements View.OnClickListener {

    /**
     * Assigned once during class load and shared by all instances when join points are built.
     */
    public static JoinPoint.StaticPart staticPart;

    public final AlertDialog dialog;
    public final  WaveView waveView;
    public final  View.OnClickListener forwardListener;


    public DialogWaveForwardClickListener(AlertDialog dialog, WaveView waveView, View.OnClickListener forwardListener) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.forwardListener = forwardListener;
    }

    /**
     * Dismiss and stop always run, and forwarding runs last and only when forwardListener is
     * non-null. dialog and waveView must not be null.
     */
    public static final void onClickBody(DialogWaveForwardClickListener listener, View v, JoinPoint jointPoint) {

        listener.dialog.dismiss();
        listener.waveView.stop();
        if(listener.forwardListener != null) listener.forwardListener.onClick(v);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", DialogWaveForwardClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$61", "android.view.View", "v", "",  "void"), 1782);
    }

    static {
        // Fills staticPart at class load; onClick depends on it for Factory.makeJP.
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

    public static final void onClickAdvice(DialogWaveForwardClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint processPoint) {

        // When the aspect is disabled, the body runs for every tap and the click time is left
        // alone.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClickBody(listener, v, processPoint);
            return;
        }
        // Stays false until onClickBody is entered, which tells the catch block whether to rethrow
        // or fall back.
        boolean proceeded = false;
        try {
            Signature signature = processPoint.getSignature();
            if  (signature instanceof MethodSignature) {
                Method methodSignature = ((MethodSignature) signature).getMethod();
                boolean isExpect = methodSignature != null && methodSignature.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                // A method found with @SingleClick is run without throttling and without saving a
                // new click time.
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
            // Example: after a click stored at 1500 ms, a tap at 2400 is 900 ms later and is
            // dropped. A tap at 2600 is 1100 ms later, so 2600 is stored and the dialog closes.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            onClickBody(listener, v, processPoint);
        }catch (Throwable e) {
            if (proceeded) {
                // Exceptions from the body, including from the forwarded listener, go to the
                // caller.
                throw e;
            }
            e.printStackTrace();
            // Exceptions before the body ran are logged, and the tap is still handled.
            Logger.d("AOP",e.getMessage());
            onClickBody(listener, v, processPoint);
        }
    }
}
