/*
 * Handles clicks on the wheel image by running them through SingleClickAspect before calling
 * onImageClick on the WheelSurfView's listener. onClick builds a join point from the static part
 * prepared in the static initializer and hands it to aroundClick, which decides whether
 * notifyClick runs. Clicks pass straight through when the aspect is disabled or the described
 * method carries SingleClick. Otherwise one click per 1000 ms gets through, timed against a
 * last-click time kept by SingleClickAspect.
 */
package widgets.wheel.listeners;

import android.view.View;
import android.widget.ImageView;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.widgets.wheel.WheelSurfView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 转盘图片的点击监听，经点击切面节流：1000ms 内的重复点击被忽略
 */
public
class ThrottledClickListener implements View.OnClickListener {

    public final WheelSurfView wheelSurfView;

    public ThrottledClickListener(WheelSurfView wheelSurfView){
        this.wheelSurfView = wheelSurfView;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        ThrottledClickListener.aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void notifyClick(ThrottledClickListener throttledClickListener, View view, JoinPoint joinPoint) {
        // Does nothing when no listener is set; the view is cast to ImageView, so it must be one.
        if (WheelSurfView.getListener(throttledClickListener.wheelSurfView) != null) {
            WheelSurfView.getListener(throttledClickListener.wheelSurfView).onImageClick((ImageView)view);
        }
    }

    public static final void aroundClick(ThrottledClickListener throttledClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            notifyClick(throttledClickListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method marked with SingleClick is exempt from throttling.
                boolean isExpect = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                if (isExpect) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    notifyClick(throttledClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last click at 5000 ms, a click at 5600 is dropped, while a click
            // at 6000 passes and becomes the new last time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                notifyClick(throttledClickListener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // Once the click has been forwarded, errors from the listener are rethrown. Errors
            // raised before that point are logged and the click is forwarded anyway, so a failing
            // check never loses a click.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            notifyClick(throttledClickListener, view, proceedingJoinPoint);
        }
    }

    public static JoinPoint.StaticPart clickStaticPart;

    /**
     * Runs from the static initializer, so clickStaticPart is set before any onClick builds a join
     * point from it.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("WheelSurfView.java", ThrottledClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.wheel.WheelSurfView$1", "android.view.View", "v", "", "void"), 120);
    }

    static {
        ThrottledClickListener.initJoinPoints();
    }
}
