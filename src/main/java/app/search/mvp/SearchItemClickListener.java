/*
 * Handles taps on a result row of the search list. onItemClick packs the adapter, view and boxed
 * position into a join point. throttleClick applies the shared one-second click throttle unless it
 * finds @SingleClick on the method, and openUserDetail opens the tapped user's home page and logs
 * an analytics event. The static join point describes onItemClick with its three parameters and is
 * built once when the class loads. The last-click time goes through SingleClickAspect's static
 * accessors, so it is shared with the other throttled listeners.
 */
package app.search.mvp;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.UserListResponse;
import com.sun.common.ui.act.mvp.me.settings.search.UISearch;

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

public class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final UISearch search;

    public SearchItemClickListener(UISearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Conversions.intObject boxes the position so it fits the Object[] of join point
        // arguments, kept in the order adapter, view, position.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    public static final void openUserDetail(SearchItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // A negative position such as -1 returns before the adapter is touched, so there is no
        // navigation and no analytics event.
        if (position < 0) {
            return;
        }
        // The item is read from the UISearch adapter rather than the adapter argument, and it must
        // be a UserListResponse.SingleChatBean or the cast throws; only its aid is used.
        String aid = ((UserListResponse.SingleChatBean) UISearch.getAdapter(listener.search).getItem(position)).aid;
        // The UISearch itself is passed as the place to open from, and the analytics event below
        // is logged only after this call returns.
        LoginManager.getInstance().openHomePageForAid(listener.search, aid);
        Analytics.getInstance().onEvent("user_list_item_click");
    }


    // Lets the click through at most once per second, unless the click method is marked as exempt
    public static final void throttleClick(SearchItemClickListener listener, BaseQuickAdapter adapter, View view, int i, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean proceeded = false;
        // With the aspect disabled the tap is handled directly, with no throttle and no catch.
        if(!SingleClickAspect.isEnabled(aspect))
            openUserDetail(listener, adapter, view, i, proceedingJoinPoint);
        else
            try{
                Signature signature = proceedingJoinPoint.getSignature();
                boolean isMethodSignature = signature instanceof MethodSignature;
                boolean exception = false;
                if(isMethodSignature){
                    MethodSignature methodSignature = (MethodSignature)signature;
                    Method method = methodSignature.getMethod();
                    exception = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", (new StringBuilder("the click method is except=")).append(String.valueOf(exception)).toString());
                }
                if(exception){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openUserDetail(listener, adapter, view, i, proceedingJoinPoint);
                } else if(System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L){
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    openUserDetail(listener, adapter, view, i, proceedingJoinPoint);
                } else
                    Logger.d("AOP", "throttle the click event, view id = ");
            } catch(Throwable throwable){
                // A failure inside openUserDetail is rethrown rather than opening the page twice;
                // only a failure in the signature checks falls back to running it.
                if (proceeded) {
                    throw throwable;
                }
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                openUserDetail(listener, adapter, view, i, proceedingJoinPoint);
            }
    }


    static {
        initJoinPoints();
    }

    /**
     * This has no initializer, so the static block's assignment is kept.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    // Builds the AspectJ static join point describing onItemClick
    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory f = new org.aspectj.runtime.reflect.Factory("UISearch.java", SearchItemClickListener.class);
        clickJoinPoint = f.makeSJP("method-execution",
                f.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.me.settings.search.UISearch$5",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"),
                141);
    }
}
