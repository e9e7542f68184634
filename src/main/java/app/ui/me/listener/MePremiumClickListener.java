/*
 * Opens the premium-membership screen, passing the source tag nav_click, when its entry is tapped,
 * behind the shared click throttle. onClick builds an AspectJ join point from the static part made
 * at class load and hands it to aroundClick, which chooses whether handleClick runs. The last
 * accepted click time sits in static SingleClickAspect state, so taps on the other Me click
 * listeners count against this one's one-second window.
 */
package app.ui.me.listener;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MePremiumClickListener implements View.OnClickListener {

    public final MeFragment fragment;

    /**
     * Built once by the static block and reused by every click's join point.
     */
    public static JoinPoint.StaticPart staticPart;

    public MePremiumClickListener(MeFragment mActivity) {
        fragment = mActivity;
    }

    static {
        // Runs at class load, so staticPart is set before the first onClick.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("MeFragment.java", MePremiumClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$11", "android.view.View", "v", "", "void"), 262);
    }

    @Override
    public void onClick(View v) {
        // This listener is both this and target, and the View is the single argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        //方法执行
        aroundClick(MePremiumClickListener.this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public final static void handleClick(MePremiumClickListener innerClass, View v, JoinPoint joinPoint) {

        // No analytics event is sent here, unlike the settings and block-record handlers.
        UIPremiumMember.startActivity(innerClass.fragment.getContext(), "nav_click");
    }

    public final static void aroundClick(final MePremiumClickListener innerClass, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!SingleClickAspect.isEnabled(aspect)) {
            //如果开关没有开启，则执行原方法
            handleClick(innerClass, v, proceedingJoinPoint);
            return;
        }
        // Tells the catch whether handleClick was entered, which decides between rethrowing and
        // the fallback.
        boolean proceeded = false;
        try {

            //获得签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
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
            // A dropped tap does not move the stored time, so the window is measured from the last
            // accepted tap, not the last tap.
            if (currentTimeMillis - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }

            // Recorded before the handler runs, from a second clock read.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            handleClick(innerClass, v, proceedingJoinPoint);

        } catch (Throwable throwable) {
            // Handler failures are rethrown so the fallback does not open the screen twice.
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
