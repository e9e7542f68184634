/*
 * Logs an analytics event and opens the wallet through LoginManager on each accepted click, with
 * clicks closer than one second apart dropped. Loading the class fills onClickStaticPart once, and
 * every onClick builds a join point from it for onClickAround. onClickAround checks for
 * SingleClick on the resolved method and otherwise compares the time against the last-click time
 * stored statically in SingleClickAspect. Because that time is shared, a click accepted by another
 * throttled listener also holds this one back.
 */
package app.ui.me.listener;

import android.view.View;

import com.tools.log.Logger;
import app.analytics.Analytics;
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

public class WalletClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Its activity is used for navigation, so it must still be attached when a click gets through.
     */
    public final MeFragment fragment;

    static {
        initStaticParts();
    }

    public WalletClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click unless the last one was less than a second ago; exempt methods always run.
    public static final void onClickAround(WalletClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling off, the event and navigation happen for every click and the shared time
        // is not updated.
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            openWalletPage(listener, v, proceedingJoinPoint);
            return;
        }
        // Becomes true right before openWalletPage runs, and lets the catch block tell whether
        // navigation had already begun.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openWalletPage(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: after an accepted click at 20000 ms, a click at 20300 ms has a 300 ms gap
            // and is dropped without an analytics event. A click at 21000 ms is accepted.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openWalletPage(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Rethrowing here avoids sending the analytics event and opening the wallet a second
            // time.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Reached only when the checks themselves failed, so the click is still honoured once.
            openWalletPage(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MeFragment.java", WalletClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$13", "android.view.View",
                "v", "", "void"), 277);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void openWalletPage(WalletClickListener listener, View v, JoinPoint joinPoint) {
        // Sent only when navigation actually runs, so a throttled click records no event.
        Analytics.getInstance().onEvent("nav_wallet_click");
        LoginManager.getInstance().goWalletDefault(listener.fragment.getActivity());
    }
}
