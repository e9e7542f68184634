/*
 * Passes a view click to UIPremiumMember.triggerBuyClick for the held screen, behind the shared
 * one-second click throttle. onClick turns the click into a join point using the class-wide
 * staticPart. onClickAdvice then either runs onClickBody or drops the click, based on a
 * SingleClick annotation and on the last-click time held statically on SingleClickAspect. Because
 * that time is shared, rapid clicks across different throttled listeners also throttle each other.
 */
package app.premium.member;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MemberInfoClickListener implements View.OnClickListener {
    public final UIPremiumMember member;

    public MemberInfoClickListener(UIPremiumMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        // Uses staticPart, which the static initializer sets before any instance can be clicked.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        // The join point is passed both plainly and as a ProceedingJoinPoint, and the advice reads
        // the method signature from the latter.
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Shared static description of the onClick execution. It is set once on class load and is
     * needed by every onClick call.
     */
    public static JoinPoint.StaticPart staticPart;

    public static final void onClickBody(MemberInfoClickListener listener, View view, JoinPoint joinPoint) {
        // All of the click's work is delegated to the screen through this static call.
        UIPremiumMember.triggerBuyClick(listener.member);
    }

    // Throttles clicks to one per second unless the method carries SingleClick.
    public static final void onClickAdvice(MemberInfoClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the aspect is disabled, the click runs the body directly, without throttling.
        boolean enable = SingleClickAspect.isEnabled(aspect);
        if (!enable) {
            onClickBody(listener, view, proceedingJoinPoint);
        } else {
            // Lets the catch block rethrow failures from inside the body and recover only from
            // failures that happen before it.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature)signature).getMethod();
                    boolean isExcept = false;
                    // An annotated method is never throttled and does not move the shared
                    // last-click time.
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        isExcept = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClickBody(listener, view, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: with the last click at 2,000 ms, a click at 2,400 ms (difference 400)
                // is dropped. A click at 3,050 ms (difference 1,050) runs the body and becomes the
                // new last-click time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                }
                else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                if (proceeded) {
                    throw e;
                }
                // A failure before the body started is printed and logged, and the click is then
                // handled without any further throttle check.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    static {

        initStaticParts();
    }

    /**
     * Called from the static initializer; it must set staticPart before the first onClick.
     */
    public static void initStaticParts() {
        // Records the file name, the onClick method signature as strings, and a line number. The
        // advice resolves the annotated Method from this signature.
        Factory factory = new Factory("UIPremiumMember.java",
                MemberInfoClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$1", "android.view.View", "v", "", "void"), 111);
    }
}
