/*
 * Validates the typed order number on a submit click and, if it passes, logs an analytics event
 * and asks the presenter to patch the order. Each click goes through onClickAround, which applies
 * SingleClickAspect's one-second throttle unless the aspect is disabled or the method carries
 * SingleClick. The last click time lives in SingleClickAspect statics, so it is shared with the
 * other listeners here.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

import android.text.TextUtils;
import android.view.View;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.util.ToastUtils;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder;

import in.videocall.hara.R;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener {
    /**
     * Built once in the static block; every click's join point is made from it.
     */
    public static JoinPoint.StaticPart staticPart;

    public final UIMissOrder missOrder;

    public SubmitClickListener(UIMissOrder uIMissOrder) {
        this.missOrder = uIMissOrder;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("UIMissOrder.java", SubmitClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder$3", "android.view.View", "view", "", "void"), 79);
    }

    static {
        initStaticParts();
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void handleClick(SubmitClickListener listener, View view, JoinPoint joinPoint) {
        // The text is trimmed, so a field holding only spaces counts as empty and gets the
        // order_null toast.
        String trim = UIMissOrder.getOrderNumInput(listener.missOrder).getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showToastResId(R.string.order_null);
            return;
        }
        // Pattern.matches needs the whole string to match. Tab 0 wants GPA, any one character,
        // then hyphen-joined digit groups of 4, 4, 4 and 5; any other tab wants PAYTM, any
        // character, a 5, then 23 letters or digits.
        if (!Pattern.matches(UIMissOrder.getTabIndex(listener.missOrder) == 0 ? "GPA.([0-9]{4})-([0-9]{4})-([0-9]{4})-([0-9]{5})$" : "PAYTM.5([A-Za-z0-9]{23})$", trim)) {
            ToastUtils.showToastResId(R.string.order_format_error);
            return;
        }
        Analytics.getInstance().onEvent("miss_order_request");
        // The tab index is passed as the pay type, so the request's type matches the pattern just
        // checked.
        UIMissOrder.getPresenter(listener.missOrder).patchPayOrder(trim, UIMissOrder.getTabIndex(listener.missOrder));
    }

    public static final void onClickAround(SubmitClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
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
            // Example: last accepted click at 4500 ms and this one at 5000 ms gives 500, under
            // 1000, so it is dropped and the stored time stays 4500.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            // An error thrown by handleClick itself is rethrown so the click is not run twice; an
            // error before it falls through, and the click runs anyway.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            handleClick(listener, view, proceedingJoinPoint);
        }
    }
}
