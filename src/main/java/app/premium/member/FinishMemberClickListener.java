/*
 * Handles a click on a dialog button: it dismisses the dialog and then finishes the premium member
 * screen, with a click throttle applied first. onClick builds a join point from the class-wide
 * staticPart and passes it to onClickAdvice. onClickAdvice decides whether to run onClickBody now,
 * drop the click, or run the body anyway after an error in its own checks. The last-click time is
 * read and written through static SingleClickAspect calls, so it is shared with every other
 * listener here that uses them. A click within a second of a throttled click on any of those
 * listeners is dropped.
 */
package app.premium.member;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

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

public class FinishMemberClickListener implements View.OnClickListener {
    public final UIPremiumMember member;
    public final AlertDialog dialog;

    public FinishMemberClickListener(UIPremiumMember member, AlertDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses staticPart, which the static initializer sets before any instance can be clicked.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        // The same join point is passed twice: once as given and once cast to ProceedingJoinPoint.
        // The advice reads the method signature from the cast copy.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static description of the onClick method execution, shared by every instance and used to
     * build each click's join point. It is null until initStaticParts runs.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * The dialog is dismissed before the screen is finished.
     */
    public static final void onClickBody(FinishMemberClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        listener.member.finish();
    }

    // Throttles clicks to one per second unless the method carries SingleClick.
    public static final void onClickAdvice(FinishMemberClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports itself disabled, the body runs straight away, with no time
        // check, logging or last-click update.
        boolean enable = SingleClickAspect.isEnabled(aspect);
        if (!enable) {
            onClickBody(listener, v, proceedingJoinPoint);
        } else {
            // Records whether the body has started. The catch block uses it to tell a failure
            // inside the body, which is rethrown, from a failure in the throttle checks, which is
            // logged before the body runs once anyway.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature)signature).getMethod();
                    boolean isExcept = false;
                    // The null check on method keeps the annotation test from throwing. An
                    // annotated method bypasses the time check and leaves the shared last-click
                    // time unchanged.
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        isExcept = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClickBody(listener, v, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: with the last click recorded at 10,000 ms, a click at 10,600 ms gives
                // 600, which is below 1000, so it is dropped. A click at 11,000 ms gives exactly
                // 1000, so it passes and becomes the new last-click time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    // The time is stored before the body runs, so a body that throws still counts
                    // as the last click for throttling.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                }
                else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                onClickBody(listener, v, proceedingJoinPoint);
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
        // Describes the method for the join point: source file name, modifiers, method name,
        // declaring type, parameter types and names, exceptions, return type, and a line number.
        // The advice's annotation check reads its Method from this signature.
        Factory factory = new Factory("UIPremiumMember.java",
                FinishMemberClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$9", "android.view.View", "v", "", "void"), 386);
    }
}
