/*
 * Opens a follower's home page when their row is tapped, after sending the tap through the same
 * one-second click throttle the other follower listeners use. onItemClick packs the adapter, view
 * and position into a join point built from the static part prepared at class load. It then calls
 * onItemClickAdvice, which decides whether onItemClickBody runs. The last-click time lives
 * statically in SingleClickAspect, so a tap on another listener that reads it can suppress a tap
 * here within the window.
 */
package app.followers.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.UserListResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;

public class FollowerItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Made once by initStaticPart from the static initializer and reused to build each tap's join
     * point.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    /**
     * Supplies the adapter whose rows are looked up and the activity the home page opens from.
     */
    public final FollowersFragment fragment;

    static {
        initStaticPart();
    }

    public FollowerItemClickListener(FollowersFragment fragment) {

        this.fragment = fragment;
    }

    // Throttles repeated clicks unless the clicked method carries the exempt annotation
    public static final void onItemClickAdvice(FollowerItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, every tap goes straight to the body.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Set just before the body starts; the catch block uses it to rethrow a body failure
        // rather than run the body a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Taps closer than 1000 ms to the last accepted one are dropped. With the last
            // accepted tap at 2000 ms, a tap at 2999 ms is only logged, and a tap at 3000 ms runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // If the signature lookup or the time check fails, the error is printed and logged and
            // the tap still goes through.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    /**
     * Registers the intercepted method as an execution of onItemClick with adapter, v and position
     * parameters and a void result.
     */
    public static void initStaticPart() {
        Factory factory;
        onItemClickStaticPart = (factory = new Factory("FollowersFragment.java", FollowerItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowersFragment$3",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:v:position", "",
                "void"), 83);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Boxes position so it fits the join point's Object argument array.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(FollowerItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // A negative position ends the tap before the adapter is touched.
        if (position < 0) {
            return;
        }

        UserListResponse.SingleChatBean singleChatBean = FollowersFragment.getAdapter(listener.fragment).getItem(position);
        if (singleChatBean == null) {
            return;
        }
        // Opens the home page first, then records the analytics event; the event is sent only when
        // a row was found.
        LoginManager.getInstance().openHomePageForAid(listener.fragment.getActivity(), singleChatBean.aid);
        Analytics.getInstance().onEvent("follower_list_item_click");
    }
}
