/*
 * Handles a tap on the block-record entry: it logs an analytics event, then asks LoginManager to
 * open the block-record screen for the fragment's context, but only if a click-throttle check lets
 * it through. onClick wraps each tap in an AspectJ join point, built from the static part made
 * once when the class loads, and passes it to aroundClick, which decides whether handleClick runs.
 * The last accepted click time is static state in SingleClickAspect, so every click listener here
 * that reads and writes it throttles against the others.
 */
package app.ui.me.listener;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MeBlockRecordClickListener implements View.OnClickListener {

    /**
     * Fragment whose context is used to open the next screen.
     */
    public final MeFragment fragment;

    /**
     * Made once by the static block below and reused by every onClick to build that click's join
     * point.
     */
    public static JoinPoint.StaticPart staticPart;

    public MeBlockRecordClickListener(MeFragment mActivity) {
        fragment = mActivity;
    }

    static {
        // Runs when the class loads, so staticPart is set before any instance can receive a click.
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("MeFragment.java", MeBlockRecordClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$15", "android.view.View", "view", "", "void"), 292);
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target of the join point, and the clicked View is its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        //方法执行
        aroundClick(MeBlockRecordClickListener.this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The event is sent before navigating, so it is recorded even if opening the screen throws.
     */
    public final static void handleClick(MeBlockRecordClickListener innerClass, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent( "me_block_records");
        LoginManager.getInstance().toBlockRecord(innerClass.fragment.getContext());
    }

    public final static void aroundClick(final MeBlockRecordClickListener innerClass, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (!SingleClickAspect.isEnabled(aspect)) {
            //如果开关没有开启，则执行原方法
            handleClick(innerClass, v, proceedingJoinPoint);
            return;
        }
        // Set just before handleClick is entered, so the catch can tell a failure in the handler
        // from a failure in the checks.
        boolean proceeded = false;
        try {

            //获得签名
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A null method counts as not annotated and falls through to the throttle.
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
            // A dropped click leaves the stored time unchanged, so taps every 600 ms at 0, 600 and
            // 1200 run the first and third only.
            if (currentTimeMillis - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }

            // The time is stored before handleClick runs, so a handler that throws still counts as
            // an accepted click. The clock is read again here rather than reusing
            // currentTimeMillis.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            handleClick(innerClass, v, proceedingJoinPoint);

        } catch (Throwable throwable) {
            // A failure from inside handleClick is rethrown instead of falling through, so the
            // handler is not run a second time.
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
