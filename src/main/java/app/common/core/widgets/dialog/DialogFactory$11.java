/*
 * Handles the choice of an item in a dialog by reporting the Integer tag held on a stored TextView
 * to an optional callback, then dismissing the dialog. onClick builds an AspectJ join point from
 * the static part made at class load and sends it through onClickAround. onClickAround lets the
 * click through at once if the resolved method carries SingleClick, and otherwise applies the one
 * second window kept in SingleClickAspect's shared static last click time. A click dropped by that
 * window neither calls the callback nor closes the dialog.
 */
package app.common.core.widgets.dialog;

import android.view.View;
import android.widget.TextView;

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

public final class DialogFactory$11 implements View.OnClickListener {
    /**
     * Set once by the static block through initStaticParts. Every click reuses it.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final DialogHelper.ItemSelectCallback result;
    /**
     * Its tag supplies the selected value. The tag of the clicked view is not used.
     */
    public final TextView tagView;
    public final AlertDialog dialog;

    static {
        initStaticParts();
    }

    public DialogFactory$11(DialogHelper.ItemSelectCallback result, TextView tagView, AlertDialog dialog) {
        this.result = result;
        this.tagView = tagView;
        this.dialog = dialog;
    }

    /**
     * A null callback is skipped, but the dialog is still dismissed. The tag must be an Integer,
     * otherwise the cast throws, and that exception is rethrown by onClickAround.
     */
    public static final void onClickBody(DialogFactory$11 listener, View view, JoinPoint joinPoint) {
        if (listener.result != null) {
            listener.result.onItemSelected((Integer) listener.tagView.getTag());
        }
        listener.dialog.dismiss();
    }

    // 点击节流：两次点击间隔不足 1000 毫秒时丢弃本次点击
    public static final void onClickAround(DialogFactory$11 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SingleClickAspect.isEnabled(aspect)) {
            // Marks that the action has begun, so a failure inside it is not followed by a second
            // run.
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
                    // An annotated method bypasses the time check and does not move the stored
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
                // For example, with the stored time at 20000 ms, a click at 20400 gives 400 and is
                // ignored. A click at 21500 gives 1500, runs the action and stores 21500 for the
                // next check.
                if (currentTimeMillis >= 1000L) {
                    //不小于阈值，就放行执行原方法，保存上次点击的时间
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // Only errors raised before the action began are swallowed. Those are logged, and
                // the action then runs anyway.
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

        Factory factory = new Factory("DialogFactory.java", DialogFactory$11.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$32", "android.view.View", "v", "", "void"), 1020);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        // Builds a fresh join point on each click, with this as both caller and target and view as
        // the argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        DialogFactory$11 dialogFactory$11 = this;
        onClickAround(dialogFactory$11, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
