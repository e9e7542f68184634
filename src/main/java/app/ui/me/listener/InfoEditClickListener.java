/*
 * Calls LoginManager.goInfoEdit with the fragment's context when clicked, dropping repeat clicks
 * that come within one second. Loading the class runs initStaticParts, which stores the
 * method-execution static part; onClick wraps it into a new join point for each click.
 * onClickAround reads that join point's signature and checks for SingleClick. It then compares the
 * time against the last-click time held statically in SingleClickAspect and calls openInfoEdit at
 * most once. Because that time is shared, clicks on other throttled listeners also count.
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

public class InfoEditClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        initStaticParts();
    }

    public InfoEditClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click unless the last one was less than a second ago; exempt methods always run.
    public static final void onClickAround(InfoEditClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            openInfoEdit(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                // If the resolved method carries SingleClick, the time check is skipped entirely
                // and the last-click time is not updated.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openInfoEdit(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // The time is stored only when a click gets through. After an accepted tap, taps at
            // 400 and 900 ms later open nothing, and the next accepted tap starts a fresh
            // one-second window.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openInfoEdit(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                // Rethrowing keeps an error from goInfoEdit visible, instead of running it a
                // second time from the fallback below.
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openInfoEdit(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MeFragment.java", InfoEditClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$10", "android.view.View",
                "v", "", "void"), 254);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The object returned by makeJP also implements ProceedingJoinPoint, which is why the cast
        // holds. The same object is passed in both join point parameters.
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void openInfoEdit(InfoEditClickListener listener, View v, JoinPoint joinPoint) {
        LoginManager.getInstance().goInfoEdit(listener.fragment.getContext());
    }
}
