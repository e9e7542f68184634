/*
 * Opens the settings screen when its entry is tapped: it logs an analytics event, then starts
 * UISettings with an explicit Intent from the fragment. A click-throttle check guards the action.
 * onClick builds an AspectJ join point from the static part set up at class load and hands it to
 * aroundClick, which decides whether handleClick runs. The last accepted click time is static
 * SingleClickAspect state that all the Me click listeners share, so a tap here soon after an
 * accepted tap on another entry is ignored.
 */
package app.ui.me.listener;

import android.content.Intent;
import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.settings.UISettings;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MeSettingsClickListener implements View.OnClickListener {

    public final MeFragment fragment;

    /**
     * Set once by the static block and shared by every click's join point.
     */
    public static JoinPoint.StaticPart staticPart;

    public MeSettingsClickListener(MeFragment mActivity) {
        fragment = mActivity;
    }

    static {
        // Executed at class load, so staticPart exists before the first click.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("MeFragment.java", MeSettingsClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$12", "android.view.View", "v", "", "void"), 269);
    }

    @Override
    public void onClick(View v) {
        // This listener is passed as both this and target, with the clicked View as the only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        //方法执行
        aroundClick(MeSettingsClickListener.this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public final static void handleClick(MeSettingsClickListener innerClass, View v, JoinPoint joinPoint) {
        // Logged before startActivity, so the event is recorded even if starting the screen
        // throws.
        Analytics.getInstance().onEvent( "nav_settings_click");
        innerClass.fragment.startActivity(new Intent(innerClass.fragment.getContext(), UISettings.class));
    }

    public final static void aroundClick(final MeSettingsClickListener innerClass, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!SingleClickAspect.isEnabled(aspect)) {
            //如果开关没有开启，则执行原方法
            handleClick(innerClass, v, proceedingJoinPoint);
            return;
        }
        // Lets the catch tell whether handleClick was entered: if so it rethrows, and if not it
        // runs the handler as a fallback.
        boolean proceeded = false;
        try {

            //获得签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method is handled as not annotated.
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
            // Taps every 600 ms at 0, 600 and 1200 open settings on the first and third only,
            // because dropped taps leave the stored time unchanged.
            if (currentTimeMillis - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }

            // Written before the handler, using a new clock read rather than currentTimeMillis.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            handleClick(innerClass, v, proceedingJoinPoint);

        } catch (Throwable throwable) {
            // Rethrown so a failed handler does not start the screen a second time through the
            // fallback.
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
