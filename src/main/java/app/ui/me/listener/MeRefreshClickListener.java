/*
 * Calls MeFragment.clickBindPhone for its fragment when tapped, behind the same one-second click
 * throttle as the other Me click listeners. onClick builds an AspectJ join point from the static
 * part created at class load and passes it to aroundClick, which decides whether handleClick runs.
 * The throttle time is static in SingleClickAspect, so it is shared across all these click
 * listeners.
 */
package app.ui.me.listener;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MeRefreshClickListener implements View .OnClickListener{

    public final MeFragment fragment;

    /**
     * Created once in the static block and used for each click's join point.
     */
    public static JoinPoint.StaticPart staticPart;

    public MeRefreshClickListener(MeFragment mActivity) {
        fragment = mActivity;
    }

    static {
        // Runs at class load, before any click can arrive.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("MeFragment.java", MeRefreshClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$18", "android.view.View", "v", "", "void"), 383);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as this and target, and the View as its argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        //方法执行
        aroundClick(MeRefreshClickListener.this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public final static void handleClick(MeRefreshClickListener innerClass, View v, JoinPoint joinPoint) {
        // The work is done through a static MeFragment method that takes the fragment, not through
        // a method on the fragment itself.
        MeFragment.clickBindPhone(innerClass.fragment);
    }

    public final static void aroundClick(final MeRefreshClickListener innerClass, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!SingleClickAspect.isEnabled(aspect)) {
            //如果开关没有开启，则执行原方法
            handleClick(innerClass, v, proceedingJoinPoint);
            return;
        }
        // Separates failures in handleClick, which are rethrown, from failures in the checks,
        // which fall back to running the handler.
        boolean proceeded = false;
        try {

            //获得签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // If getMethod yields null, the tap goes on to the throttle check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    //如果当前方法是被标注的方法则执行原方法
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(innerClass, v, proceedingJoinPoint);
                    return;
                }
            }

            // ignore clicks within one second of the last accepted click
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }

            // Stored before the handler runs, so the tap counts even if the handler throws.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            handleClick(innerClass, v, proceedingJoinPoint);

        } catch (Throwable throwable) {
            // Rethrowing here keeps a failed handler from being called again below.
            if (proceeded) {
                throw throwable;
            }
            // A Throwable from the checks runs the handler here, unthrottled.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(innerClass, v, proceedingJoinPoint);
        }
    }
}
