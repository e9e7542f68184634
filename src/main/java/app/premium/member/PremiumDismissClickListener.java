/*
 * Closes the premium bottom sheet on tap, with repeated taps throttled. onClick builds an AspectJ
 * join point, and onClickAround decides from SingleClickAspect's state and the shared click time
 * whether the dismissal runs.
 */
package app.premium.member;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumDismissClickListener implements View.OnClickListener {

    /**
     * Filled by initJoinPoints in the static block before any onClick can use it.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final UIPremiumMember member;
    public final BottomSheetDialog dialog;

    static {
        initJoinPoints();
    }

    public PremiumDismissClickListener(UIPremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    // Drops a click that comes within a second of the previous one, unless the method is exempt.
    public static final void onClickAround(PremiumDismissClickListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // A disabled aspect lets every tap through without reading or writing the click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        // Marks whether the body has started, so a failure from the body is rethrown rather than
        // running the body again.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // @SingleClick on the method marks the tap as exempt from the time check.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingPoint);
                    return;
                }
            }
            // For example, with a last click at 2000 ms, a tap at 2500 is dropped; a tap at 3000
            // runs and stores 3000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Only a failure raised before the body ran falls through here; it is logged and the
            // body then runs once.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UIPremiumMember.java", PremiumDismissClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$4",
                "android.view.View", "v", "", "void"), 200);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(PremiumDismissClickListener listener, View view, JoinPoint point) {
        listener.dialog.dismiss();
    }
}
