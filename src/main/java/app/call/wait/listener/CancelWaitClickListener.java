/*
 * Handles a click on the calling-wait screen by building an AspectJ join point for the onClick
 * execution and running it through the SingleClickAspect throttle. The static staticPart, set once
 * when the class loads, describes the join point, and each onClick builds a new join point from it
 * and passes it to aroundJoinPoint. The last-click time lives in SingleClickAspect, so a click on
 * another listener that uses it can cause this one to be dropped. A click that gets through calls
 * cancelWaiting, which calls UICallingWait.invokeStartCall.
 */
package app.call.wait.listener;

import android.view.View;

import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class CancelWaitClickListener implements View.OnClickListener {

    /**
     * Shared by every instance; it is null until initStaticParts has run.
     */
    public static JoinPoint.StaticPart staticPart;
    public final UICallingWait callingWait;

    static {
        // staticPart is set here once per class load and reused by every click.
        initStaticParts();
    }

    public CancelWaitClickListener(UICallingWait callingWait){
        this.callingWait = callingWait;
    }

    @Override
    public void onClick(View v) {
        // This listener is both the this and the target object, and the view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundJoinPoint(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven SingleClickAspect advice: drops clicks that come within 1000 ms of the last accepted one.
    public static final void aroundJoinPoint(CancelWaitClickListener listener, View v, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the handler runs directly and the shared last-click time is
        // left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            cancelWaiting(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    // need proceed the click method, so not throttle it
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    cancelWaiting(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 12000 ms; a click at 12999 gives 999 and is dropped,
            // and a click at 13000 gives 1000 and goes through.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Updated before the handler runs, so a throwing handler still starts a new 1000
                // ms window.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                cancelWaiting(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Errors from the handler are rethrown. Errors raised before it ran are logged, and
            // the click is then handled once without throttling.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            cancelWaiting(listener, v, proceedingJoinPoint);
        }
    }

    public static final void cancelWaiting(CancelWaitClickListener listener, View v, JoinPoint joinPoint){
        // The whole action is this single call on the wait screen; the view and join point are not
        // used.
        UICallingWait.invokeStartCall(listener.callingWait);
    }

    public static void initStaticParts() {
        // The signature names onClick(View) on a UICallingWait inner class, with a void return.
        Factory factory = new Factory("UICallingWait.java", CancelWaitClickListener.class);
        staticPart = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.video.waiting.UICallingWait$1", "android.view.View", "v", "", "void")
                , 195);
    }
}
