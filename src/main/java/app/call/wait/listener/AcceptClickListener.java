/*
 * Handles a click on the calling-wait screen by building an AspectJ join point for the onClick
 * execution and passing it through the SingleClickAspect throttle before acting. The static
 * staticPart, set once in the static initializer, describes the join point, and each onClick
 * builds a fresh join point from it and hands it to aroundJoinPoint. The throttle reads and writes
 * a last-click time held by SingleClickAspect, which the other click listeners in this package
 * also use. When a click gets through, handleAcceptOrHangup shows the cancel dialog if the chat
 * message marks this side as the caller, and otherwise refuses the call.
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

public class AcceptClickListener implements View.OnClickListener {

    /**
     * Join point description built by initStaticParts; it is null until the static initializer
     * runs.
     */
    public static JoinPoint.StaticPart staticPart;
    public final UICallingWait callingWait;

    static {
        // Must run before the first onClick, which builds each join point from staticPart.
        initStaticParts();
    }

    public AcceptClickListener(UICallingWait callingWait){
        this.callingWait = callingWait;
    }

    @Override
    public void onClick(View v) {
        // The listener is both the this and the target object, and the clicked view is the only
        // argument; the cast on the next line needs makeJP to return a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundJoinPoint(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven SingleClickAspect advice: drops clicks that come within 1000 ms of the last accepted one.
    public static final void aroundJoinPoint(AcceptClickListener listener, View v, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the click is handled at once, with no time check and no update
        // to the last click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleAcceptOrHangup(listener, v, proceedingJoinPoint);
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
                    handleAcceptOrHangup(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 5000 ms, a click at 5800 gives 800 and is
            // dropped, while one at 6000 gives 1000, passes, and becomes the new last click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is stored before the handler runs, so a handler that throws still
                // counts as an accepted click.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleAcceptOrHangup(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // proceeded separates a failure inside the handler, which is rethrown, from a failure
            // in the checks before it, after which the click is still handled once without the
            // throttle.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleAcceptOrHangup(listener, v, proceedingJoinPoint);
        }
    }

    public static final void handleAcceptOrHangup(AcceptClickListener listener, View v, JoinPoint joinPoint){
        // isSelfCaller on the screen's chat message picks the action: the caller gets the cancel
        // dialog and the other side refuses.
        if (UICallingWait.getChatMsg(listener.callingWait).isSelfCaller){
            UICallingWait.invokeCancelDialog(listener.callingWait);
        }else {
            UICallingWait.invokeRefuse(listener.callingWait);
        }
    }

    public static void initStaticParts() {
        // The signature is built from these name strings, describing a public-style onClick(View)
        // returning void on the named UICallingWait inner class.
        Factory factory = new Factory("UICallingWait.java", AcceptClickListener.class);
        staticPart = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.video.waiting.UICallingWait$2", "android.view.View", "v", "", "void")
                , 202);
    }
}
