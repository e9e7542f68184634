/*
 * Click listener for a recharge button that passes each tap through a single-click throttle before
 * opening a purchase screen. onClick builds a join point from the static part prepared in the
 * class initializer and passes it to onClickAdvice. onClickAdvice either proceeds at once, drops
 * the tap, or calls onClickBody. onClickBody picks the recharge flow or the store from the user
 * manager's flags. The last click time is read and written through static SingleClickAspect
 * methods, which TabClickListener uses too, so taps on either listener throttle each other.
 */
package app.main.presenter;

import android.view.View;

import com.sun.common.login.LoginManager;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.client.core.account.manager.UserManager;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

public class RechargeClickListener implements View.OnClickListener {
    /**
     * Describes onClick for the advice. It is built once in the static block, and every click
     * reuses it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final VideoChatTabFragment fragment;

    static {
        initStaticParts();
    }

    public RechargeClickListener(VideoChatTabFragment fragment) {
        this.fragment = fragment;
    }

    // Lets a click through at most once per second, unless the clicked method is exempt
    public static final void onClickAdvice(RechargeClickListener listener, View v, JoinPoint joinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the tap goes straight through with no throttling and no
        // timestamp update.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Records whether onClickBody has been entered. The catch uses it so that an exception
        // thrown by the body is rethrown instead of running the body a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A method carrying @SingleClick is exempt: it runs on every tap and does not
                // update the last click time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last click at 10000 ms, a tap at 10800 gives 800, which is under
            // 1000, so the tap is dropped. A tap at 11000 gives exactly 1000, so it runs and
            // stores a fresh current time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // An error raised before the body ran, such as while reading the signature, is logged
            // and the tap is still handled, so a failure in the throttle itself does not lose the
            // click.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    /**
     * Called from the static block, so onClickStaticPart has its value before any onClick can run.
     */
    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("VideoChatFragment.java", RechargeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.VideoChatFragment$1",
                "android.view.View", "v", "", "void"), 123);
    }

    @Override
    public void onClick(View v) {
        // This listener is both the this and the target of the join point, with v as its only
        // argument. The same object is passed once as a JoinPoint and once cast to
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(RechargeClickListener listener, View v, JoinPoint joinPoint) {
        // Users for whom isGclid holds go to recharge (with true) until isOver24 holds, and to the
        // store after that. Other users go to recharge (with false) only while isFirstRecharge
        // holds, and to the store otherwise.
        if (UserManager.getManager().isGclid()) {
            if (!UserManager.getManager().isOver24()) {
                LoginManager.getInstance().toRecharge(listener.fragment.getActivity(), true);
            } else {
                LoginManager.getInstance().toStore(listener.fragment.getActivity());
            }
        } else {
            if (UserManager.getManager().isFirstRecharge()) {
                LoginManager.getInstance().toRecharge(listener.fragment.getActivity(), false); //充值
            } else {
                LoginManager.getInstance().toStore(listener.fragment.getActivity());
            }
        }
    }
}
