/*
 * On click, either hands off to ActivityDialogHandler's background settings or shows a confirm
 * dialog, behind the same one-second throttle as the other click listeners. onClick wraps the
 * static part prepared at class load into a join point and passes it to onClickAround.
 * onClickAround uses SingleClick and SingleClickAspect's shared last-click time to decide whether
 * showRunBackgroundDialog runs. That dialog's OK button goes to RunBackgroundConfirmListener,
 * which keeps a reference to this listener so it can reach the fragment's activity.
 */
package app.ui.me.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.util.ActivityDialogHandler;

import com.sun.common.core.App;
import com.sun.common.ui.act.mvp.me.MeFragment;

import in.videocall.hara.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class RunBackgroundClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        initStaticParts();
    }

    public RunBackgroundClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click unless the last one was less than a second ago; exempt methods always run.
    public static final void onClickAround(RunBackgroundClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            showRunBackgroundDialog(listener, v, proceedingJoinPoint);
            return;
        }
        // Set just before the dialog code runs, and read by the catch block to choose between
        // rethrowing and a fallback call.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                // The method is resolved from the string-built signature in onClickStaticPart, not
                // from this class's own onClick.
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    showRunBackgroundDialog(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 3000 ms. A click at 3999 ms has a 999 ms gap
            // and is logged only. A click at 4000 ms passes and moves the last-click time to 4000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                showRunBackgroundDialog(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                // Once the dialog code has run, a failure is passed on rather than retried, so at
                // most one dialog is shown per click.
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Reached only when something failed before the dialog code ran, so the user still
            // gets a response to the click.
            showRunBackgroundDialog(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MeFragment.java", RunBackgroundClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$4", "android.view.View",
                "v", "", "void"), 171);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void showRunBackgroundDialog(RunBackgroundClickListener listener, View v,
            JoinPoint joinPoint) {
        // When ActivityDialogHandler reports support, it is called directly and no dialog is
        // shown.
        if (ActivityDialogHandler.isSupport()) {
            ActivityDialogHandler.goBackgroundSettings(listener.fragment.getActivity(), "");
        } else {
            // The cancel listener and the confirm listener both receive this listener, so they can
            // reach the same fragment.
            DialogInterface.OnClickListener cancel = new MeDismissDialogListener(listener);
            DialogInterface.OnClickListener confirmClick = new RunBackgroundConfirmListener(listener);
            // Both title and message are format strings filled with the app name, which is read
            // from the fragment's resources.
            String title = App.getInstance().getString(
                    R.string.run_background_title, listener.fragment.getString(R.string.app_name));
            String message = App.getInstance().getString(
                    R.string.run_background_content_9, listener.fragment.getString(R.string.app_name));
            // Being cancelable, the dialog can be closed with the back key without calling either
            // button listener. It is built on the fragment's activity.
            new AlertDialog.Builder(listener.fragment.getActivity())
                    .setCancelable(true)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, confirmClick)
                    .setNegativeButton(R.string.cancel, cancel)
                    .show();
        }
    }
}
