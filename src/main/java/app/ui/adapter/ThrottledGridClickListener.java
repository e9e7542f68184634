/*
 * Marks a GridRecommendAdapter cell as selected on click, but only through a one-second throttle
 * run with AspectJ runtime classes called by hand. onClick wraps the view in a join point built
 * from the static part created at class load. throttleClick chooses between forwarding and
 * dropping the click, and invokeClick calls setSelectedPosition with the position captured at
 * construction. The throttle reads and writes the static last click time held by
 * SingleClickAspect.
 */
package app.ui.adapter;

import android.view.View;

import com.sun.common.ui.adapter.GridRecommendAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class ThrottledGridClickListener implements View.OnClickListener {
    public final GridRecommendAdapter adapter;
    public final int currentPosition;

    public ThrottledGridClickListener(GridRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.currentPosition = position;
    }

    // 指定切点为 ThrottledGridClickListener.class 里面的 onClick
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initPointcut();
    }

    public static void initPointcut() {
        // The annotation check reads the signature made here, which names onClick(View) on
        // com.sun.common.ui.adapter.GridRecommendAdapter$1.
        Factory factory = new Factory("GridRecommendAdapter.java", ThrottledGridClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.adapter.GridRecommendAdapter$1",
                        "android.view.View", "v", "", "void"),
                91);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(ThrottledGridClickListener throttledClickListener, View view,
                                           JoinPoint joinPoint, SingleClickAspect instance,
                                           ProceedingJoinPoint proceedingJoinPoint) {
        //判断是否开启点击过滤
        if (!SingleClickAspect.isEnabled(instance)) {
            // If SingleClickAspect reports throttling off, the selection is applied at once.
            invokeClick(throttledClickListener, view, proceedingJoinPoint);
            return;
        }

        // Set before invokeClick runs, so the catch block rethrows failures from the selection
        // update instead of repeating the update.
        boolean proceeded = false;
        try {
            // 获取目标方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                final Method method = ((MethodSignature) signature).getMethod();
                final boolean isExcept = (method != null) &&
                        method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                // @SingleClick on the signature's method skips the time window and leaves the last
                // click time untouched.
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    invokeClick(throttledClickListener, view, proceedingJoinPoint);
                    return;
                }
            }

            // 检查是否在最小的点击间隔内
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // 更新最后一次点击的时间
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行原方法
                proceeded = true;
                invokeClick(throttledClickListener, view, proceedingJoinPoint);
            } else {
                // Worked case: with the last accepted click at 5000 ms, a click at 5999 ms is 999
                // ms later and ends up here; a click at 6000 ms passes and stores 6000.
                Logger.d("AOP", "throttle the click event, view id = ");
            }

        } catch (Throwable throwable) {
            if (proceeded) {
                throw throwable;
            }
            // Failures before the selection update are logged, and the selection is still applied.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            invokeClick(throttledClickListener, view, proceedingJoinPoint);
        }
    }

    public static final void invokeClick(ThrottledGridClickListener throttledClickListener, View view, JoinPoint joinPoint) {
        throttledClickListener.adapter.setSelectedPosition(throttledClickListener.currentPosition);
    }

}
