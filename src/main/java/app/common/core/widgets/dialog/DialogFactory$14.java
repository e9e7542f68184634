/*
 * On tap, records an analytics event, opens the phone binding screen through UIBindPhone.start,
 * and then dismisses the dialog. The tap goes from onClick, which builds an AspectJ join point
 * from the static part made at class load, to onClickAround. onClickAround either runs onClickBody
 * or drops the tap. Dropping happens only when the aspect is enabled, the resolved method lacks
 * SingleClick, and less than 1000 ms have passed since the last click time stored statically in
 * SingleClickAspect, which these listeners share.
 */
package app.common.core.widgets.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.ui.act.mvp.me.bind.UIBindPhone;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.analytics.Analytics;

public final class DialogFactory$14 implements View.OnClickListener {
    /**
     * Assigned once through the static block. onClick builds every join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final Context context;
    public final AlertDialog dialog;

    static {
        initStaticParts();
    }

    public DialogFactory$14(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * The event is sent before the screen opens, and the dialog is closed last, so a failure in
     * start leaves the dialog showing. The second argument to start is a fixed true.
     */
    public static final void onClickBody(DialogFactory$14 listener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("dialog_click_goto_bind_phone");
        UIBindPhone.start(listener.context, true);
        listener.dialog.dismiss();
    }

    // 点击节流：两次点击间隔不足 1000 毫秒时丢弃本次点击
    public static final void onClickAround(DialogFactory$14 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SingleClickAspect.isEnabled(aspect)) {
            // Lets the catch block know whether the event and the navigation have already been
            // triggered.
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
                    // When the annotation is found, the action runs at once and the shared click
                    // time is left as it was.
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
                // For example, with the stored time at 12000 ms, a tap at 12900 gives 900 and is
                // ignored. A tap at 13100 gives 1100, runs the action and stores 13100.
                if (currentTimeMillis >= 1000L) {
                    //不小于阈值，就放行执行原方法，保存上次点击的时间
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // Rethrowing here keeps the event and the navigation from happening twice.
                // Otherwise the error is logged and the action still runs.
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

        Factory factory = new Factory("DialogFactory.java", DialogFactory$14.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$37", "android.view.View", "v", "", "void"), 1164);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        // A new join point is made per click, with this as both caller and target and view as the
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        DialogFactory$14 dialogFactory$14 = this;
        onClickAround(dialogFactory$14, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
