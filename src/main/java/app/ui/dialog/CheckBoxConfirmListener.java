/*
 * Handles the confirm button of a report dialog with six check boxes. A click passes the same
 * one-second throttle as the other listeners, then the labels of the checked boxes are joined and
 * handed to the report callback. If the joined text is empty, the dialog stays open and a toast
 * asks for a choice. The join-point static part is built once, when the class loads, and the
 * last-click time is the static one in SingleClickAspect.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import in.videocall.hara.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import app.util.ToastUtils;

public final class CheckBoxConfirmListener implements View.OnClickListener {

    public final CheckBox checkBoxOne;
    public final CheckBox checkBoxTwo;
    public final CheckBox checkBoxThree;
    public final CheckBox checkBoxFour;
    public final CheckBox checkBoxFive;
    public final CheckBox checkBoxSix;
    /**
     * Used only to load the toast message when nothing is selected.
     */
    public final FragmentActivity context;
    public final AlertDialog dialog;
    /**
     * Receives the joined labels once the dialog's dismiss has been requested.
     */
    public final DialogHelper.ReportCallback listener;

    public static void makeJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", CheckBoxConfirmListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$67", "android.view.View", "v", "", "void"), 1993);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        makeJoinPoints();
    }

    public CheckBoxConfirmListener(CheckBox paramCheckBox1, CheckBox paramCheckBox2, CheckBox paramCheckBox3, CheckBox paramCheckBox4, CheckBox paramCheckBox5, CheckBox paramCheckBox6, FragmentActivity paramFragmentActivity, AlertDialog paramAlertDialog, DialogHelper.ReportCallback paramReportCallback) {
        this.checkBoxOne = paramCheckBox1;
        this.checkBoxTwo = paramCheckBox2;
        this.checkBoxThree = paramCheckBox3;
        this.checkBoxFour = paramCheckBox4;
        this.checkBoxFive = paramCheckBox5;
        this.checkBoxSix = paramCheckBox6;
        this.context = paramFragmentActivity;
        this.dialog = paramAlertDialog;
        this.listener = paramReportCallback;
    }

    // Runs the click at most once per second unless the method is marked as excepted.
    public static final void throttleClick(CheckBoxConfirmListener target, View paramView, JoinPoint paramJoinPoint, SingleClickAspect paramSingleClickAspect, ProceedingJoinPoint paramProceedingJoinPoint) {
        // When the aspect is disabled, the selection is confirmed at once, with no time check.
        if (!SingleClickAspect.isEnabled(paramSingleClickAspect)) {
            confirmSelection(target, paramView, paramProceedingJoinPoint);
            return;
        }
        // Marks whether confirmSelection has started, so the catch block does not run it a second
        // time after it has already begun.
        boolean proceeded = false;
        try {
            Signature signature = paramProceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = false;
                // Only a method carrying SingleClick skips the time check; a null method, or a
                // signature that is not a MethodSignature, goes through the one-second check.
                if (method != null) {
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
                    confirmSelection(target, paramView, paramProceedingJoinPoint);
                    return;
                }
            }
            long curTime = System.currentTimeMillis();
            // A click within one second of the last recorded click is dropped with only a log
            // line, so a fast double tap sends one report.
            if (curTime - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                confirmSelection(target, paramView, paramProceedingJoinPoint);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("throttle the click event, view id = ");
                stringBuilder.append("");
                Logger.d("AOP", stringBuilder.toString());
            }
        } catch (Throwable throwable) {
            // A failure raised after the selection was confirmed propagates. A failure in the
            // checks is logged and the selection is confirmed anyway.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            confirmSelection(target, paramView, paramProceedingJoinPoint);
        }
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    public static final void confirmSelection(CheckBoxConfirmListener target, View paramView, JoinPoint paramJoinPoint) {
        // Labels are appended in box order, one to six, with no separator. Example: boxes two and
        // five checked with labels "Spam" and "Abuse" give "SpamAbuse".
        StringBuilder values = new StringBuilder();
        if (target.checkBoxOne.isChecked())
            values.append(target.checkBoxOne.getText());
        if (target.checkBoxTwo.isChecked())
            values.append(target.checkBoxTwo.getText());
        if (target.checkBoxThree.isChecked())
            values.append(target.checkBoxThree.getText());
        if (target.checkBoxFour.isChecked())
            values.append(target.checkBoxFour.getText());
        if (target.checkBoxFive.isChecked())
            values.append(target.checkBoxFive.getText());
        if (target.checkBoxSix.isChecked())
            values.append(target.checkBoxSix.getText());
        // No checked box, or checked boxes whose labels are all empty, gives empty text; the
        // dialog then stays open and the callback is not called.
        if (TextUtils.isEmpty(values.toString())) {
            ToastUtils.showToast(target.context.getString(R.string.cx1choose_at_least_one));
        } else {
            // The dismiss is requested before the callback runs.
            target.dialog.dismiss();
            target.listener.onReportSelected(values.toString());
        }
    }
}
