/*
 * Opens the UIFind screen when its entry is tapped, behind the same click throttle the other Me
 * click listeners use. onClick builds an AspectJ join point from the static part set at class load
 * and passes it to aroundClick, which decides whether handleClick runs. The last accepted click
 * time is static state in SingleClickAspect, so a tap here within a second of an accepted tap on
 * another of these listeners is dropped.
 */
package app.ui.me.listener;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.UIFind;
import com.sun.common.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MeFindClickListener implements View.OnClickListener {

    public final MeFragment fragment;

    public MeFindClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    static {
        // Runs at class load, before any instance exists, so staticPart is ready for the first
        // click.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("MeFragment.java", MeFindClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$20", "android.view.View", "v", "", "void"), 405);
    }

    /**
     * Declared after the static block, but it has no initializer, so the value initPointcut stores
     * at class load is kept.
     */
    public static JoinPoint.StaticPart staticPart;

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and the View is the only argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        //方法执行
        aroundClick(MeFindClickListener.this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public final static void handleClick(MeFindClickListener innerClass, View v, JoinPoint joinPoint) {
        // A fragment with no context opens nothing, yet aroundClick has already stored the time,
        // so the tap still blocks clicks for the next second.
        if (innerClass.fragment.getContext() != null) {
            UIFind.Companion.startActivity(innerClass.fragment.getContext());
        }
    }

    public final static void aroundClick(final MeFindClickListener innerClass, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!SingleClickAspect.isEnabled(aspect)) {
            //如果开关没有开启，则执行原方法
            handleClick(innerClass, v, proceedingJoinPoint);
            return;
        }
        // Lets the catch rethrow failures from handleClick while still running the handler after a
        // failure in the checks themselves.
        boolean proceeded = false;
        try {

            //获得签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method is treated as not annotated.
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

            // Stored before the handler so even a failing handler counts; uses a fresh clock read,
            // not currentTimeMillis.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            handleClick(innerClass, v, proceedingJoinPoint);

        } catch (Throwable throwable) {
            // Rethrown so a handler that failed is not run again by the fallback.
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
