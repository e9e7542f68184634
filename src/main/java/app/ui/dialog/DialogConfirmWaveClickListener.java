/*
 * Handles the confirm tap on a dialog with a WaveView by closing the dialog, stopping the wave and
 * reporting a true match result to the optional callback. onClick turns each tap into a join point
 * from the class-wide staticPart and passes it to onClickAdvice. onClickAdvice either runs
 * onClickBody immediately, drops the tap when it falls within one second of the last recorded
 * click, or runs it after an early error. That last-click time lives statically in
 * SingleClickAspect and is shared with other listeners that use it.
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

public final class DialogConfirmWaveClickListener implements View.OnClickListener {

    /**
     * Created once by the static initializer and reused for every join point this class builds.
     */
    public static JoinPoint.StaticPart staticPart;

    public final AlertDialog dialog;
    public final  WaveView waveView;
    public final DialogHelper.MatchResultCallback matchResultCallback;


    public DialogConfirmWaveClickListener(AlertDialog dialog, WaveView waveView, DialogHelper.MatchResultCallback matchResultCallback) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.matchResultCallback = matchResultCallback;
    }

    /**
     * Reports true, where the cancel listener reports false. The dialog and waveView fields must
     * be non-null, while a null callback is simply skipped.
     */
    public static final void onClickBody(DialogConfirmWaveClickListener listener, View v, JoinPoint jointPoint) {

        listener.dialog.dismiss();
        listener.waveView.stop();
        if(listener.matchResultCallback != null) listener.matchResultCallback.onMatchResult(true);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", DialogConfirmWaveClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$58", "android.view.View", "v", "",  "void"), 1750);
    }

    static {
        // Fills staticPart at class load, before onClick can build a join point from it.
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

    public static final void onClickAdvice(DialogConfirmWaveClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint processPoint) {

        // When the aspect is disabled, every tap runs the body and the last-click time stays as it
        // was.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClickBody(listener, v, processPoint);
            return;
        }
        // Marks that onClickBody has begun, so the catch block rethrows instead of calling it
        // again.
        boolean proceeded = false;
        try {
            Signature signature = processPoint.getSignature();
            if  (signature instanceof MethodSignature) {
                Method methodSignature = ((MethodSignature) signature).getMethod();
                boolean isExpect = methodSignature != null && methodSignature.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                // If the annotation is found on the resolved method, the tap bypasses the time
                // check without recording a click time.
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
            // Example: with a stored time of 2000 ms, a tap at 2500 is 500 ms later and is
            // dropped. A tap at 3100 is 1100 ms later, so 3100 is stored and the dialog closes.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            onClickBody(listener, v, processPoint);
        }catch (Throwable e) {
            if (proceeded) {
                // A failure inside the body reaches the caller unchanged.
                throw e;
            }
            // An early failure is printed and logged, and then the tap is still handled.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            onClickBody(listener, v, processPoint);
        }
    }
}
