/*
 * Handles taps on money-detail list rows: each tap becomes an AspectJ join point, passes a 1000 ms
 * click throttle, and may open the home page for the row's aid. staticPart must be set before
 * onItemClick builds a join point, and the static initializer does this when the class loads.
 * throttleItemClick decides whether the tap goes ahead and then calls openItemDetail, which reads
 * the row from the screen's adapter data.
 */
package app.wallet.presenter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.MoneyDetailResponse;
import com.sun.common.ui.act.mvp.me.wallet.UIMoneyDetail;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class MoneyDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Screen that supplies the adapter data and serves as the context for opening the home page.
     */
    public final UIMoneyDetail detail;

    public MoneyDetailItemClickListener(UIMoneyDetail detail) {
        this.detail = detail;
    }

    /**
     * Ignores positions at or past the end of the adapter data (for example, position 5 with 5
     * rows) and rows whose aid is null or empty. Otherwise it logs the money_detail_item_click
     * event, then opens the home page for that aid.
     */
    public static final void openItemDetail(MoneyDetailItemClickListener detail,BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        if (position < UIMoneyDetail.adapterOf(detail.detail).getData().size()) {
            String aid = ((MoneyDetailResponse.MoneyDetailBean) UIMoneyDetail.adapterOf(detail.detail).getData().get(position)).aid;
            if (!TextUtils.isEmpty(aid)) {
                Analytics.getInstance().onEvent("money_detail_item_click");
                LoginManager.getInstance().openHomePageForAid(detail.detail, aid);
            }
        }
    }
    public static void initStaticPart() {
            Factory factory = new Factory("UIMoneyDetail.java", MoneyDetailItemClickListener.class);
            // Describes the execution of an onItemClick method taking an adapter, a view and an
            // int position; throttleItemClick reflects on this signature to check for the
            // SingleClick exemption.
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.me.wallet.UIMoneyDetail$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 62);
    }

    static {
        initStaticPart();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless it comes within 1000 ms of the last one; methods annotated with SingleClick are exempt.
    public static final void throttleItemClick(final MoneyDetailItemClickListener detail,BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExc;
        if (SingleClickAspect.isEnabled(aspectOf)) {
            // Set just before the click action runs, so the catch can tell a failure inside the
            // action, which is rethrown, from a failure in the throttle logic, after which the
            // click still runs.
            boolean proceeded = false;
            try {
                Signature sig = proceedingJoinPoint.getSignature();
                if (sig instanceof MethodSignature) {
                    Method method = ((MethodSignature) sig).getMethod();
                    if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
                        isExc = false;
                    } else  {
                        isExc = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExc);
                    if (isExc) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        openItemDetail(detail,adapter, view, position, proceedingJoinPoint);
                        return;
                    }
                }
                // The last-click time is read and written through static SingleClickAspect calls
                // that the wallet click listeners share, so a click on one can throttle another.
                // Example: last click at 5000 ms and now 5800 gives a gap of 800, so the tap is
                // dropped; at 6000 the gap is 1000, so it runs and the current time is stored.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    openItemDetail(detail,adapter, view, position, proceedingJoinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            } catch (Throwable e) {
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                openItemDetail(detail,adapter, view, position, proceedingJoinPoint);
                return;
            }
        }
        openItemDetail(detail,adapter, view, position, proceedingJoinPoint);
    }

    public static JoinPoint.StaticPart staticPart;
}
