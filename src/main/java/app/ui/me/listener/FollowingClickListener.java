/*
 * Calls LoginManager.goFollowing when clicked, unless another click got through less than a second
 * earlier. onClick turns the static part that initStaticParts stores at class load into a join
 * point. It then passes that join point, with the shared SingleClickAspect, to onClickAround,
 * which decides whether openFollowingPage runs. The last-click time is held statically in
 * SingleClickAspect, so it is shared with every listener that reads it, and a recent click on any
 * of them can drop this one.
 */
package app.ui.me.listener;

import android.view.View;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class FollowingClickListener implements View.OnClickListener {

    /**
     * Filled once by the static initializer before any instance exists, and onClick relies on it
     * being set.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        initStaticParts();
    }

    public FollowingClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click unless the last one was less than a second ago; exempt methods always run.
    public static final void onClickAround(FollowingClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling off the navigation runs at once, and the shared last-click time is left
        // untouched.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            openFollowingPage(listener, v, proceedingJoinPoint);
            return;
        }
        // Records whether navigation has started, so the catch block can tell a failure inside
        // goFollowing from a failure in the checks before it.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                // Only SingleClick on the signature's method exempts a click. A null
                // method counts as not exempt.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openFollowingPage(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 5000 ms. A click at 5600 ms gives a 600 ms
            // gap and is dropped. A click at 6000 ms gives exactly 1000 ms, so it runs and 6000
            // becomes the new last-click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openFollowingPage(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A failure after navigation started is passed on, so goFollowing is never called
            // twice. A failure before it is logged, and navigation still runs once.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openFollowingPage(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MeFragment.java", FollowingClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$9", "android.view.View",
                "v", "", "void"), 247);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void openFollowingPage(FollowingClickListener listener, View v, JoinPoint joinPoint) {
        LoginManager.getInstance().goFollowing(listener.fragment.getContext());
    }
}
