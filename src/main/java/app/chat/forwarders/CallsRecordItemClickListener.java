/*
 * Handles taps on call-record list items. Each tap is wrapped in an AspectJ join point and passed
 * through a 1000 ms click throttle. If the tap gets through, it is logged to analytics and the
 * tapped record's aid opens a home page. The throttle's last-click time is kept in
 * SingleClickAspect statics, so taps here and in the other list listeners that use it delay each
 * other. The join-point description is built once, when the class loads.
 */
package app.chat.forwarders;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.CallsRecordResponse;
import com.sun.common.ui.act.mvp.msg.UICallsRecord;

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

public class CallsRecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Join-point description that onItemClick reads on every tap; the static block sets it before
     * any tap can arrive.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * Screen whose adapter supplies the tapped record, and which is passed to openHomePageForAid.
     */
    public final UICallsRecord record;

    public CallsRecordItemClickListener(UICallsRecord record) {
        this.record = record;
    }

    /**
     * Ignores positions at or past the size of the record screen's adapter data. Otherwise it
     * casts the item at that position to a call record and opens the home page for its aid. Items
     * are read from the record screen's adapter, not from the adapter argument.
     */
    public static final void performItemClick(CallsRecordItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        if (position < UICallsRecord.getAdapter(listener.record).getData().size()) {
            Analytics.getInstance().onEvent("call_records_item_click");
            LoginManager.getInstance().openHomePageForAid(listener.record, ((CallsRecordResponse.CallsRecord) UICallsRecord.getAdapter(listener.record).getData().get(position)).aid);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("UICallsRecord.java", CallsRecordItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.msg.UICallsRecord$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 69);
    }

    // Annotated methods skip throttling; other clicks within 1000 ms of the last one are dropped.
    public static final void throttleClick(CallsRecordItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint point) {
        // When the aspect is disabled, control skips to the unthrottled call at the end.
        if (SingleClickAspect.isEnabled(singleClickAspect)) {
            // Set just before the click runs, so the catch can tell a failure inside the click
            // (rethrown) from a failure in the checks (logged, then the click runs anyway).
            boolean proceeded = false;
            try {
                Signature signature = point.getSignature();
                boolean singleClick;
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        singleClick = true;
                    } else singleClick = false;
                    Logger.d("AOP", "the click method is except=" + singleClick);
                    if (singleClick) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        performItemClick(listener, adapter, view, position, point);
                        return;
                    }
                }

                // Example: the last accepted click was at 5000 ms. A tap at 5600 gives 600 and is
                // dropped; a tap at 6000 gives 1000, runs, and stores 6000.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    performItemClick(listener, adapter, view, position, point);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            } catch (Throwable ex) {
                if (proceeded) {
                    throw ex;
                }
                ex.printStackTrace();
                Logger.d("AOP", ex.getMessage());
                performItemClick(listener, adapter, view, position, point);
                return;
            }
        }
        performItemClick(listener, adapter, view, position, point);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Boxes the position into the join point's argument array; throttleClick reads only the
        // join point's signature, to look for the annotation.
        JoinPoint point = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleClick(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static {
        // Runs once at class load, so staticPart is set before onItemClick can use it.
        CallsRecordItemClickListener.initStaticPart();
    }
}
