/*
 * Confirms a dialog when its button is tapped by logging an analytics event, invoking the confirm
 * callback and then dismissing the dialog. onClick wraps the tap in an AspectJ join point and
 * passes it to onClickAround. onClickAround checks the SingleClickAspect enable flag and the
 * SingleClick annotation, and otherwise enforces a one second gap against the static last click
 * time shared across these dialog listeners. Only an accepted tap reaches onClickBody, so a rapid
 * second tap neither confirms nor closes the dialog again.
 */
package app.common.core.widgets.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.ui.dialog.DialogHelper;
import app.aop.click.SingleClickAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.analytics.Analytics;

public final class DialogFactory$15 implements View.OnClickListener {
    /**
     * Initialised once by the static block and reused for every join point that onClick builds.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Called with no null check, so it must be non-null whenever a click can be accepted.
     */
    public final DialogHelper.ConfirmCallback confirmCallback;
    public final AlertDialog dialog;

    static {
        initStaticParts();
    }

    public DialogFactory$15(DialogHelper.ConfirmCallback confirmCallback, AlertDialog dialog) {
        this.confirmCallback = confirmCallback;
        this.dialog = dialog;
    }

    /**
     * The callback runs while the dialog is still showing, and the dialog is dismissed only after
     * onConfirm returns normally.
     */
    public static final void onClickBody(DialogFactory$15 listener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("vip_bind_phone_dialog_click");
        listener.confirmCallback.onConfirm();
        listener.dialog.dismiss();
    }

    // 点击节流：两次点击间隔不足 1000 毫秒时丢弃本次点击
    public static final void onClickAround(DialogFactory$15 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SingleClickAspect.isEnabled(aspect)) {
            // True once the action has started. This prevents a second confirm in the catch block.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) signature;
                    //获取到签名的方法
                    Method method = methodSignature.getMethod();

                    //判断方法是否为空 并且判断是否注解了SingleClick
                    boolean checkSingleClick = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + checkSingleClick);
                    // The annotated path confirms at once and leaves the stored click time
                    // untouched.
                    if (checkSingleClick) {
                        //检测到注解，是被注解的函数，就放行执行原方法
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClickBody(listener, view, proceedingJoinPoint);
                        return;
                    }
                }


                //得到当前系统时间，减去上次点击时间判断是否小于阈值
                long currentTimeMillis = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
                // For example, with the stored time at 40000 ms, a tap at 40250 gives 250 and is
                // dropped. A tap at 41000 gives 1000, confirms, and stores 41000.
                if (currentTimeMillis >= 1000L) {
                    //不小于阈值，就放行执行原方法，保存上次点击的时间
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // An exception from onConfirm is passed on to the caller. Errors in the checks are
                // logged, and the confirm then goes ahead once.
                if (proceeded) {
                    throw throwable;
                }
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                //放行
                onClickBody(listener, view, proceedingJoinPoint);
            }

        } else {
            // 如果点击事件是没有开启，就直接执行原始点击事件
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {

        Factory factory = new Factory("DialogFactory.java", DialogFactory$15.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$39", "android.view.View", "v", "", "void"), 1204);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        // this is used as both the executing object and the target, and view is the only argument
        // recorded.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        DialogFactory$15 dialogFactory$15 = this;
        onClickAround(dialogFactory$15, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
