/*
 * Handles a tap on a dialog button by sending an analytics event, dismissing the dialog and asking
 * LoginManager to open the store for the given activity. onClick wraps the tap in an AspectJ join
 * point built from the static part prepared at class load, and hands it to onClickAround, which
 * decides whether onClickBody runs. That decision reads the SingleClickAspect enable flag and its
 * static last click time. Because that time is static, it is shared with the other dialog
 * listeners here, so an accepted tap on one can swallow a tap on another inside the one second
 * window.
 */
package app.common.core.widgets.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.login.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.analytics.Analytics;

public final class DialogFactory$1 implements View.OnClickListener {
    /**
     * Filled once by initStaticParts from the static block and reused for every join point built
     * in onClick, so it is ready before any click can arrive.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final AlertDialog dialog;
    public final FragmentActivity context;
    /**
     * Passed unchanged to LoginManager.toStore.
     */
    public final boolean fromAlert;

    static {
        initStaticParts();
    }

    public DialogFactory$1(AlertDialog dialog, FragmentActivity context, boolean fromAlert) {
        this.dialog = dialog;
        this.context = context;
        this.fromAlert = fromAlert;
    }

    /**
     * This is the real action. The event is logged first, and the store is opened only after the
     * dialog is dismissed. The join point argument is never read.
     */
    public static final void onClickBody(DialogFactory$1 listener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("chat_gold_not_enough_charge");
        listener.dialog.dismiss();
        LoginManager.getInstance().toStore(listener.context, listener.fromAlert);
    }

    // 点击节流：两次点击间隔不足 1000 毫秒时丢弃本次点击
    public static final void onClickAround(DialogFactory$1 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (SingleClickAspect.isEnabled(aspect)) {
            // Set just before onClickBody starts, so the catch block can tell whether running the
            // action again would repeat it.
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
                    // This path skips the time window and leaves the last click time unchanged.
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
                // For example, with the last accepted click at 5000 ms, a tap at 5600 gives 600
                // and is dropped. A tap at 6000 gives 1000, which passes and stores 6000.
                if (currentTimeMillis >= 1000L) {
                    //不小于阈值，就放行执行原方法，保存上次点击的时间
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // A failure thrown by onClickBody itself is rethrown, so the action never runs
                // twice. A failure in the checks above is logged and the action still runs once.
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

        Factory factory = new Factory("DialogFactory.java", DialogFactory$1.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$1", "android.view.View", "v", "", "void"), 187);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        // this is both the executing object and the target, and view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        DialogFactory$1 dialogFactory$1 = this;
        // The same join point is passed both as a plain and as a proceeding join point. The action
        // is run by onClickBody, not by proceed.
        onClickAround(dialogFactory$1, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
