/*
 * Handles taps on the official-message list. Each tap passes through a 1000 ms click throttle kept
 * in SingleClickAspect statics. If it gets through, the tapped item's url opens in a web screen.
 * The throttle's last-click time is shared with the other list listeners that use it. The
 * join-point description is built once, when the class loads.
 */
package app.chat.forwarders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.Officialbean;
import com.sun.common.ui.act.UIWeb;
import com.sun.common.ui.act.mvp.msg.UIOfficial;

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

public class OfficialItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Join-point description that onItemClick reads on every tap; the static block sets it before
     * any tap can arrive.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * Screen that supplies the item adapter, serves as the Intent context and starts the web
     * activity.
     */
    public final UIOfficial official;

    public OfficialItemClickListener(UIOfficial official) {
        this.official = official;
    }

    /**
     * The analytics event fires before the position check, so even a negative position is counted.
     * Items come from the official screen's adapter, not from the adapter argument. Only an item
     * with a non-empty url starts the web screen, with its title and url as extras.
     */
    public static final void performItemClick(OfficialItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("official_list_click");
        if (position >= 0) {
            Officialbean official = UIOfficial.getAdapter(listener.official).getItem(position);
            if (!TextUtils.isEmpty(official.url)) {
                Intent intent = new Intent(listener.official, UIWeb.class);
                intent.putExtra("title", official.title);
                intent.putExtra("url", official.url);
                listener.official.startActivity(intent);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("UIOfficial.java", OfficialItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.msg.UIOfficial$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 54);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Boxes the position into the join point's argument array; throttleClick reads only its
        // signature, to look for the annotation.
        JoinPoint point = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleClick(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Annotated methods skip throttling; other clicks within 1000 ms of the last one are dropped.
    public static final void throttleClick(OfficialItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint point) {
        // When the aspect is disabled, control skips to the unthrottled call at the end.
        if (SingleClickAspect.isEnabled(singleClickAspect)) {
            // Set just before the click runs, so the catch rethrows failures from the click
            // itself. Failures in the checks are logged, and the click then runs anyway.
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

                // Example: the last accepted click was at 2000 ms. A tap at 2999 gives 999 and is
                // dropped; a tap at 3000 runs and stores 3000.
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

    static {
        // Runs once at class load, so staticPart is set before onItemClick can use it.
        OfficialItemClickListener.initStaticPart();
    }
}
