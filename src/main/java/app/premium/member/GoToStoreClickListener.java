/*
 * Handles a click on a dialog button: it dismisses the dialog and then calls LoginManager.toStore
 * with the premium member screen and false. The call goes through the same one-second click
 * throttle as the other listeners here. onClick combines the class-wide staticPart with the
 * clicked view into a join point, and onClickAdvice decides from it whether onClickBody runs. The
 * throttle's last-click time is held statically on SingleClickAspect. As a result, a click here
 * can be dropped because of a recent click on another throttled listener.
 */
package app.premium.member;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class GoToStoreClickListener implements View.OnClickListener {
    public final UIPremiumMember member;
    public final AlertDialog dialog;

    public GoToStoreClickListener(UIPremiumMember member, AlertDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses staticPart, which the static initializer sets before any instance can be clicked.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        // The advice receives the join point both as given and cast to ProceedingJoinPoint, and
        // takes the signature from the cast copy.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * One static part per class, shared by every click and every instance. It must be non-null
     * before onClick builds a join point from it.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * The dialog is closed before the store is opened.
     */
    public static final void onClickBody(GoToStoreClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        LoginManager.getInstance().toStore(listener.member, false);
    }

    // Throttles clicks to one per second unless the method carries SingleClick.
    public static final void onClickAdvice(GoToStoreClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click reaches the body, and the shared last-click time
        // is neither read nor updated.
        boolean enable = SingleClickAspect.isEnabled(aspect);
        if (!enable) {
            onClickBody(listener, v, proceedingJoinPoint);
        } else {
            // Becomes true just before the body is entered. An exception after that point is
            // rethrown rather than triggering a second run of the body in the catch block.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature)signature).getMethod();
                    boolean isExcept = false;
                    // A SingleClick annotation on the resolved method skips throttling entirely
                    // and does not record a click time.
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
                // Example: with the last recorded click at 5,000 ms, a click at 5,999 ms gives 999
                // and is dropped. A click at 6,200 ms gives 1,200, runs the body, and stores
                // 6,200.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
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
        // Builds the static part from the file name, a method signature supplied as strings, and a
        // line number. The signature's method is the one whose annotation the advice checks.
        Factory factory = new Factory("UIPremiumMember.java",
                GoToStoreClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$8", "android.view.View", "v", "", "void"), 379);
    }
}
