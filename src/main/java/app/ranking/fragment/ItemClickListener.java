/*
 * Handles taps on ranking list items, throttling them like the other click listeners before
 * opening the tapped user's home page. onItemClick wraps the adapter, view and boxed position in
 * an AspectJ join point and hands it to throttleItemClick. That method calls openRankDetail at
 * once when the aspect is disabled or the method carries SingleClick, and otherwise only when a
 * second has passed since the last accepted click. The last-click time is kept statically in
 * SingleClickAspect and is shared across listeners.
 */
package app.ranking.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.RankResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import app.analytics.Analytics;

public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Prepared once at class load by initStaticParts; each item tap builds its join point from it.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    public final RankingChildFragment fragment;

    static {
        initStaticParts();
    }

    public ItemClickListener(RankingChildFragment fragment) {
        this.fragment = fragment;
    }

    // Lets a click through at most once per second, unless the method carries SingleClick.
    public static final void throttleItemClick(ItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            openRankDetail(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Marks that openRankDetail has started, so the catch rethrows its failures instead of
        // opening the item a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openRankDetail(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // With the last accepted tap at 5,000 ms, a tap at 5,999 is dropped, while a tap at
            // 6,000 opens the item and becomes the new reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openRankDetail(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            // A Throwable from the checks is logged, and the item still opens.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openRankDetail(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("RankingChildFragment.java", ItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.rank.RankingChildFragment$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 118);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed so it can sit in the join point's argument array next to the
        // adapter and view.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        throttleItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void openRankDetail(ItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // A tap whose position is not below the size of the fragment's data list does nothing.
        if (position < RankingChildFragment.getData(listener.fragment).size()) {
            // Logs a per-position event, for example rank_item_click_pos_2 for the third row, then
            // opens the home page for that entry's aid.
            Analytics.getInstance().onEvent("rank_item_click_pos_" + position);
            LoginManager.getInstance().openHomePageForAid(listener.fragment.getContext(),
                    ((RankResponse.RankBean) RankingChildFragment.getData(listener.fragment).get(position)).aid);
        }
    }
}
