/*
 * Handles the buy button in the premium bottom sheet and throttles repeated taps. onClick builds
 * an AspectJ join point and passes it to onClickAround. That method checks SingleClickAspect's
 * state and shared click time to decide whether onClickBody runs. The body closes the sheet,
 * records an analytics event and opens the payment page for the selected premium item.
 */
package app.premium.member;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.model.PremiumItem;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PremiumBuyClickListener implements View.OnClickListener {

    /**
     * Set once in the static block and reused by every onClick.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final UIPremiumMember member;
    public final BottomSheetDialog dialog;

    static {
        initJoinPoints();
    }

    public PremiumBuyClickListener(UIPremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    // Drops a click that comes within a second of the previous one, unless the method is exempt.
    public static final void onClickAround(PremiumBuyClickListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // A disabled aspect means no throttling: the body runs and no time is stored.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        // Marks whether the body has started, so a failure after that point is rethrown rather
        // than run again.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // An @SingleClick method is exempt and skips the time check entirely.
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
            // For example, with a last click stored at 5000 ms, a tap at 5999 is dropped, while a
            // tap at 6000 runs and stores 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A failure inside the body propagates. A failure before it is logged, and the body
            // then runs once.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UIPremiumMember.java", PremiumBuyClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$6",
                "android.view.View", "v", "", "void"), 219);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(PremiumBuyClickListener listener, View view, JoinPoint point) {
        // The sheet closes and the event is recorded before the bounds check, so both happen even
        // when no payment opens.
        listener.dialog.dismiss();
        Analytics.getInstance().onEvent("premium_bottom_dialog_buy_click");
        // With 3 items, positions 0 to 2 open payment for that item's pid. A position of 3 or more
        // does nothing further.
        if (UIPremiumMember.getSelectedPosition(listener.member) < UIPremiumMember.getItems(listener.member).size()) {
            PremiumItem item = UIPremiumMember.getItems(listener.member).get(UIPremiumMember.getSelectedPosition(listener.member));
            UIPremiumMember.getPresenter(listener.member).openPaymentPage(item.pid);
        }
    }
}
