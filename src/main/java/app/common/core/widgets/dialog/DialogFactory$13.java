/*
 * Dismisses a dialog and then starts the UISignIn activity from the stored context when the button
 * is tapped. onClick turns the tap into an AspectJ join point and passes it to onClickAround.
 * Whether onClickBody runs depends on the SingleClickAspect enable flag, on whether the resolved
 * method carries SingleClick, and on the one second window measured against the static last click
 * time shared by these listeners. A tap dropped by the window leaves the dialog open.
 */
package app.common.core.widgets.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.ui.act.mvp.signin.UISignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;

public final class DialogFactory$13 implements View.OnClickListener {
    /**
     * Built once in the static block by initStaticParts and read by every onClick call.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final AlertDialog dialog;
    public final Context context;

    static {
        initStaticParts();
    }

    public DialogFactory$13(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * The dialog is dismissed before the sign-in screen is launched. If startActivity throws, the
     * dialog is already closed and the error propagates, because onClickAround rethrows failures
     * raised after the action began.
     */
    public static final void onClickBody(DialogFactory$13 listener, View view, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        listener.context.startActivity(new Intent(listener.context, UISignIn.class));
    }

    // 点击节流：两次点击间隔不足 1000 毫秒时丢弃本次点击
    public static final void onClickAround(DialogFactory$13 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SingleClickAspect.isEnabled(aspect)) {
            // Becomes true just before the action starts. The catch block uses it to avoid a
            // second launch.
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
                    // A match here runs the action with no time check and no update to the stored
                    // click time.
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
                // For example, with the stored time at 7000 ms, a tap at 7300 gives 300 and is
                // dropped. A tap at 8200 gives 1200, launches the screen and stores 8200.
                if (currentTimeMillis >= 1000L) {
                    //不小于阈值，就放行执行原方法，保存上次点击的时间
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // Failures from the action are passed on, not retried. Earlier failures are
                // logged, and the action is then run once.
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

        Factory factory = new Factory("DialogFactory.java", DialogFactory$13.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$35", "android.view.View", "v", "", "void"), 1134);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        // The join point carries this as both the executing object and the target, and view as its
        // sole argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        DialogFactory$13 dialogFactory$13 = this;
        onClickAround(dialogFactory$13, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
