/*
 * Retry handler for the fragment's warning view. Each click is wrapped in an AspectJ join point
 * and passed through a one-second click throttle before the list is reloaded. The static
 * initializer prepares the join point once. onClick builds the runtime point, throttleClick
 * decides whether to proceed, and retryLoad does the reload.
 */
package app.user.callback;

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

public class RetryClickListener implements View.OnClickListener {

    static {
        initJoinPoints();
    }

    private final UserListFragment fragment;

    public RetryClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Builds the runtime join point for this click from the static part and hands it, with the
        // shared aspect instance, to the throttle.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", RetryClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.anchors.UserListFragment$1", "android.view.View", "v", "", "void"), 109);
    }

    public static final void throttleClick(RetryClickListener listener, View v, JoinPoint jp, SingleClickAspect aspect, ProceedingJoinPoint pjp) {
        // While the aspect is disabled, every click reloads at once.
        if (!SingleClickAspect.isEnabled(aspect)) {
            retryLoad(listener, v, pjp);
        } else {
            boolean proceeded = false;
            try {
                Signature methodPoint = pjp.getSignature();
                boolean exceptMethod = false;
                if (methodPoint instanceof MethodSignature) {
                    Method method = ((MethodSignature) methodPoint).getMethod();
                    // A method carrying SingleClick skips the time check and reloads immediately.
                    if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
                        exceptMethod = false;
                    } else {
                        exceptMethod = true;
                    }

                    Logger.d("AOP", "the click method is except=" + exceptMethod);
                    if (exceptMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        retryLoad(listener, v, pjp);
                        return;
                    }
                }

                long currentTime = System.currentTimeMillis();
                // The last click time is read from and written to SingleClickAspect, not this
                // listener. For example, with a last click at 5000 ms, a click at 5600 ms is
                // dropped, while a click at 6000 ms reloads and becomes the new last time.
                if (currentTime - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(currentTime);
                    proceeded = true;
                    retryLoad(listener, v, pjp);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // Errors raised by the reload itself are rethrown. An error before the decision is
                // logged, and the reload still runs so the retry is not lost.
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                retryLoad(listener, v, pjp);
            }

        }
    }

    public static final void retryLoad(RetryClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.onComplete();
        listener.fragment.loadData();
    }

    /**
     * It has no initializer of its own, so it keeps the value that the earlier static block
     * assigns through initJoinPoints.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
}
