/*
 * Reports the Integer tag of the tapped view to a callback and then dismisses a popup window. The
 * click reaches onClickBody only through onClickAround. onClickAround reads the SingleClickAspect
 * enable flag, checks the resolved method for SingleClick, and otherwise compares the current time
 * with the static last click time that SingleClickAspect shares across these listeners. The join
 * point that onClick passes in is built from a static part that is set up when the class loads.
 */
package app.common.core.widgets.dialog;

import android.view.View;

import java.lang.reflect.Method;

import app.aop.click.SingleClick;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ElevatedPopupWindow;
import app.aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;

public final class DialogFactory$12 implements View.OnClickListener {
    /**
     * Prepared by initStaticParts during class initialisation, before any instance can receive a
     * click.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final DialogHelper.ItemSelectCallback result;
    public final ElevatedPopupWindow popup;

    static {
        initStaticParts();
    }

    public DialogFactory$12(DialogHelper.ItemSelectCallback result, ElevatedPopupWindow popup) {
        this.result = result;
        this.popup = popup;
    }

    /**
     * When the callback is null, nothing happens at all and the popup stays open. The dismiss sits
     * inside the null check. The tag comes from the clicked view, so each item view must carry an
     * Integer tag or the cast throws.
     */
    public static final void onClickBody(DialogFactory$12 listener, View view, JoinPoint joinPoint) {
        if (listener.result != null) {
            listener.result.onItemSelected((Integer) view.getTag());
            listener.popup.dismiss();
        }
    }

    // 点击节流：两次点击间隔不足 1000 毫秒时丢弃本次点击
    public static final void onClickAround(DialogFactory$12 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SingleClickAspect.isEnabled(aspect)) {
            // Tells the catch block whether the selection was already delivered, so it is never
            // delivered twice.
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
                    // In this case the click runs straight away, without the one second window and
                    // without recording its time.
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
                // For example, with the stored time at 3000 ms, a tap at 3999 gives 999 and is
                // dropped. A tap at 4000 gives exactly 1000, passes, and becomes the new stored
                // time.
                if (currentTimeMillis >= 1000L) {
                    //不小于阈值，就放行执行原方法，保存上次点击的时间
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // An exception from the callback or from the dismiss propagates to the caller. One
                // from the signature or time checks is logged, and then the click is delivered.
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

        Factory factory = new Factory("DialogFactory.java", DialogFactory$12.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$33", "android.view.View", "v", "", "void"), 1054);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        // Each click gets its own join point, with this as the executing object and target and
        // view as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        DialogFactory$12 dialogFactory$12 = this;
        onClickAround(dialogFactory$12, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
