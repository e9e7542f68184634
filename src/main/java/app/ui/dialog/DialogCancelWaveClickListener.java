/*
 * Handles the cancel tap on a dialog that shows a WaveView by closing the dialog, stopping the
 * wave and reporting a false match result to the optional callback. A tap enters onClick, which
 * builds a join point from staticPart and hands it to onClickAdvice. onClickAdvice then runs
 * onClickBody at once, drops the tap, or runs it after an error. The one-second throttle reads and
 * writes the last-click time held statically in SingleClickAspect, so a tap here is timed against
 * taps on any listener that uses it.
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

public final class DialogCancelWaveClickListener implements View.OnClickListener {

    /**
     * Describes the onClick execution; it is set once by the static block and shared by every
     * instance.
     */
    public static JoinPoint.StaticPart staticPart;

    public final AlertDialog dialog;
    public final  WaveView waveView;
    public final DialogHelper.MatchResultCallback matchResultCallback;


    public DialogCancelWaveClickListener(AlertDialog dialog, WaveView waveView, DialogHelper.MatchResultCallback matchResultCallback) {
        this.dialog = dialog;
        this.waveView = waveView;
        this.matchResultCallback = matchResultCallback;
    }

    /**
     * Dismisses the dialog before stopping the wave. A null callback is skipped, but dialog and
     * waveView must be non-null or the call throws NullPointerException.
     */
    public static final void onClickBody(DialogCancelWaveClickListener listener, View v, JoinPoint jointPoint) {

        listener.dialog.dismiss();
        listener.waveView.stop();
        if(listener.matchResultCallback != null) listener.matchResultCallback.onMatchResult(false);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", DialogCancelWaveClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$59", "android.view.View", "v", "",  "void"), 1762);
    }

    static {
        // Runs at class load so staticPart is ready for the first onClick.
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

    public static final void onClickAdvice(DialogCancelWaveClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint processPoint) {

        // With the aspect disabled, the body runs at once with no throttle and no change to the
        // last-click time.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClickBody(listener, v, processPoint);
            return;
        }
        // Lets the catch block tell whether onClickBody has already started, so one tap never runs
        // it twice.
        boolean proceeded = false;
        try {
            Signature signature = processPoint.getSignature();
            if  (signature instanceof MethodSignature) {
                Method methodSignature = ((MethodSignature) signature).getMethod();
                boolean isExpect = methodSignature != null && methodSignature.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                // When the resolved method carries @SingleClick, the throttle is skipped and the
                // last-click time is left unchanged.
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
            // Example: with the last click at 5000 ms, a tap at 5600 gives 600 < 1000 and is
            // dropped above; a tap at 6200 gives 1200, so the stored time becomes 6200 and the
            // body runs.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            onClickBody(listener, v, processPoint);
        }catch (Throwable e) {
            // An error thrown by the body itself goes on to the caller.
            if (proceeded) {
                throw e;
            }
            // An error raised before the body started, such as during the signature lookup, is
            // logged and the tap still goes through.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            onClickBody(listener, v, processPoint);
        }
    }
}
