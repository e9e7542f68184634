/*
 * Handles taps on the home video list and opens the tapped video in UIVideoPlay, with click
 * throttling from SingleClickAspect. onItemClick wraps its arguments in a join point built from
 * the static part that is prepared at class load, then passes it to onItemClickAround. That method
 * decides whether onItemClickBody runs. The body reports the tap and starts the player with the
 * item's video id.
 */
package app.home.playback;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.UserVideoResponse;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import java.lang.reflect.Method;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.chat.ChatManager;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * desc: 点击跳转视频播放页
 */
public class HomeVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by the static block when the class loads, so it is already set when onItemClick hands
     * it to Factory.makeJP.
     */
    public static JoinPoint.StaticPart itemClickStaticPart;

    public final UIHomePage page;

    static {
        initJoinPoint();
    }

    public HomeVideoItemClickListener(UIHomePage page) {
        this.page = page;
    }

    // Runs the click body unless it follows the previous click within 1000 ms;
    // methods carrying the exemption annotation always run.
    public static final void onItemClickAround(HomeVideoItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, the body runs at once, without throttling and without updating
        // the last-click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingPoint);
            return;
        }
        // Records whether the body has started, so the catch block can tell a failure inside the
        // body from one in the throttle check.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingPoint);
                    return;
                }
            }
            // Example: last click at 5000 ms and this one at 5600 gives a gap of 600, so the tap
            // is dropped; at 6000 the gap is 1000, so it runs and 6000 is stored before the body
            // starts. The time goes through static SingleClickAspect accessors, which every
            // listener in this package also uses.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A throw from the body is rethrown, so the body never runs twice. A throw before the
            // body started is logged, and the body then runs anyway, unthrottled.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onItemClickBody(listener, adapter, view, position, proceedingPoint);
        }
    }

    /**
     * Describes the execution the aspect inspects: onItemClick on UIHomePage$1, taking adapter,
     * view and position and returning void. The around method resolves this to a Method to look
     * for the exemption annotation.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("UIHomePage.java", HomeVideoItemClickListener.class);
        itemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.main.home.UIHomePage$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 224);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Arguments are packed in the order given in initJoinPoint, with position boxed; the same
        // point object is passed both as the plain and as the proceeding join point.
        JoinPoint point = Factory.makeJP(itemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onItemClickBody(HomeVideoItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint point) {
        // Reports the tap with the page's aid before navigating. The position must index the
        // page's video list, and that element is cast to UserVideoResponse; its vid travels under
        // intent_video_bean.
        ChatManager.getInstance().report(2, UIHomePage.getAid(listener.page));
        Intent intent = new Intent(listener.page, UIVideoPlay.class);
        intent.putExtra("intent_video_bean", ((UserVideoResponse) UIHomePage.getVideoList(listener.page).get(position)).vid);
        listener.page.startActivity(intent);
    }
}
