/*
 * Runs UIMissOrder.applySelection with 1, false, true when its view is clicked, through the same
 * throttle path as ThrottledFirstClickListener. Both read and write SingleClickAspect's last click
 * time, so a click here within a second of an accepted click on the other listener is dropped too.
 * onClick wraps the click in a join point, and onClickAround decides whether handleClick runs.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ThrottledSecondClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart staticPart;

    public final UIMissOrder missOrder;

    public ThrottledSecondClickListener(UIMissOrder uIMissOrder) {
        this.missOrder = uIMissOrder;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("UIMissOrder.java", ThrottledSecondClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder$2", "android.view.View", "view", "", "void"), 71);
    }

    static {
        // Runs once at class load, so staticPart is set before any onClick builds a join point from
        // it.
        initStaticParts();
    }

    @Override
    public void onClick(View view) {
        ThrottledSecondClickListener listener = this;
        // The join point's this and target are this listener; its single argument is the clicked
        // view.
        JoinPoint makeJP = Factory.makeJP(staticPart, listener, listener, view);
        View clickedView = view;
        onClickAround(listener, clickedView, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void handleClick(ThrottledSecondClickListener listener, View view, JoinPoint joinPoint) {
        UIMissOrder.applySelection(listener.missOrder, 1, false, true);
    }

    public static final void onClickAround(ThrottledSecondClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, handleClick runs on every click and the stored time is left
        // alone.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleClick(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // methods carrying the annotation are exempt from throttling
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: stored time 10000 ms and a click at 10999 gives 999, under 1000, so it is
            // dropped; at 11000 the difference is exactly 1000 and the click runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            // proceeded marks that handleClick was entered, so its own errors propagate instead of
            // being swallowed and rerun.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            // A failure in the throttle check does not lose the click: it still runs once.
            handleClick(listener, view, proceedingJoinPoint);
        }
    }
}
