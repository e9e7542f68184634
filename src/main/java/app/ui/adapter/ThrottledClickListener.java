/*
 * Handles a click on a DiamondStoreAdapter row through a one-second click throttle that calls
 * AspectJ runtime classes directly. onClick builds a join point from the static part made at class
 * load, throttleClick decides whether the click goes through, and invokeClick reports the row's
 * itemView and position to the adapter's listener. The last accepted click time lives in
 * SingleClickAspect, so clicks recorded there by other listeners also count against this one.
 */
package app.ui.adapter;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class ThrottledClickListener implements View.OnClickListener {
    public final DiamondStoreAdapter adapter;
    public final DiamondStoreAdapter.DiamondViewHolder holder;
    public final int position;

    public ThrottledClickListener(DiamondStoreAdapter adapter, DiamondStoreAdapter.DiamondViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    // 指定切点为 ThrottledClickListener.class 里面的 onClick
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initPointcut();
    }

    public static void initPointcut() {
        // The annotation check in throttleClick works from this signature, which names
        // onClick(View) on com.sun.common.ui.adapter.DiamondGPStoreAdapter$1 rather than this
        // class.
        Factory factory = new Factory("DiamondGPStoreAdapter.java", ThrottledClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.adapter.DiamondGPStoreAdapter$1",
                        "android.view.View", "view", "", "void"),
                121);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(ThrottledClickListener throttledClickListener, View view,
                                           JoinPoint joinPoint, SingleClickAspect instance,
                                           ProceedingJoinPoint proceedingJoinPoint) {
        //判断是否开启点击过滤
        if (!SingleClickAspect.isEnabled(instance)) {
            invokeClick(throttledClickListener, view, proceedingJoinPoint);
            return;
        }

        // Records whether invokeClick has started, so the catch block can tell a failure in the
        // throttle logic from one thrown by the forwarded click.
        boolean proceeded = false;
        try {
            // 获取目标方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                final Method method = ((MethodSignature) signature).getMethod();
                final boolean isExcept = (method != null) &&
                        method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                // A method carrying @SingleClick is exempt: it is forwarded without reading or
                // updating the last click time.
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
                // A dropped click leaves the last time unchanged; for example, with the last click
                // accepted at 10000 ms, a click at 10600 lands here, while one at 11000 passes and
                // resets the time to 11000.
                Logger.d("AOP", "throttle the click event, view id = ");
            }

        } catch (Throwable throwable) {
            // A failure from the forwarded click is rethrown. An earlier failure is logged and the
            // click is forwarded anyway, so an error in the check does not lose the click.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            invokeClick(throttledClickListener, view, proceedingJoinPoint);
        }
    }

    public static final void invokeClick(ThrottledClickListener throttledClickListener, View view, JoinPoint joinPoint) {
        // When no listener is set on the adapter, the click does nothing.
        if (DiamondStoreAdapter.getListener(throttledClickListener.adapter) != null) {
            DiamondStoreAdapter.getListener(throttledClickListener.adapter)
                    .onItemClick(throttledClickListener.holder.itemView, throttledClickListener.position);
        }
    }

}
