/*
 * Abstract click listener whose onClick runs through SingleClickAspect's around logic before the
 * subclass's onViewClick. A click passes two gates in turn. The first is a 1000 ms window kept by
 * SingleClickAspect, skipped when the aspect is disabled or the handler has @SingleClick. The
 * second is the per-instance delay, measured against a timestamp shared by all instances.
 */
package app.util;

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

/**
 * ViewClick事件
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public long delay;
    /**
     * Static, so a click on any ThrottledClickListener resets the window for every other instance.
     */
    public static long lastTime = 0;

    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    public ThrottledClickListener(long delay) {
        this.delay = delay;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The join point built from the static part goes to aroundOnClick both as a plain and as a
        // proceeding join point, with the aspect's singleton.
        aroundOnClick(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public abstract void onViewClick(View v);

    public boolean isFastClick(View target) {
        long currentTime = System.currentTimeMillis();
        // Example: with delay 500, lastTime 1000 and a click at 1300, 300 < 500, so the click is
        // dropped. lastTime still moves to 1300, so steady tapping keeps being dropped.
        boolean isFast = (currentTime - lastTime) < delay;
        lastTime = System.currentTimeMillis();
        return isFast;
    }

    public static final void aroundOnClick(ThrottledClickListener viewClickEvent, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            proceedClick(viewClickEvent, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Handlers with @SingleClick skip the 1000 ms window but still go through
                // isFastClick in proceedClick.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    proceedClick(viewClickEvent, view, proceedingJoinPoint);
                    return;
                }
            }
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                Logger.d("AOP", "throttle the click event, view id = ");
            } else {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                proceedClick(viewClickEvent, view, proceedingJoinPoint);
            }
        } catch (Throwable th) {
            // Once the handler has run, its exception is rethrown rather than running the click a
            // second time. Failures before that point are logged and the click proceeds.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            //有异常一定先执行逻辑
            proceedClick(viewClickEvent, view, proceedingJoinPoint);
        }
    }

    public static final void proceedClick(ThrottledClickListener viewClickEvent, View view, JoinPoint joinPoint) {
        if (viewClickEvent.isFastClick(view)) {
            return;
        }
        viewClickEvent.onViewClick(view);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("OnClickEvent.java", ThrottledClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.utils.OnClickEvent", "android.view.View", "v", "", "void"), 21);
    }
}
