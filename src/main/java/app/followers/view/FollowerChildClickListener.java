/*
 * Toggles follow state for a follower row when one of its child views is tapped, but first sends
 * the tap through a click throttle. onItemChildClick builds an AspectJ join point from the static
 * part made once in the class initializer. It then hands the join point to onItemChildClickAdvice,
 * which decides whether onItemChildClickBody runs. The throttle compares against a last-click time
 * kept statically in SingleClickAspect, so that time is shared with the other listeners that read
 * it.
 */
package app.followers.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.tools.log.Logger;

public class FollowerChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built once by initStaticPart in the static initializer; every call to onItemChildClick
     * reuses it to make a fresh join point.
     */
    public static JoinPoint.StaticPart onItemChildClickStaticPart;

    /**
     * The owning screen; the body reads its adapter and presenter through FollowersFragment's
     * static getters.
     */
    public final FollowersFragment fragment;

    static {
        initStaticPart();
    }

    public FollowerChildClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    // Throttles repeated clicks unless the clicked method carries the exempt annotation
    public static final void onItemChildClickAdvice(FollowerChildClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is switched off, the body runs on every tap with no throttling or
        // logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemChildClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Records whether the body has started, so the catch block can tell a failure in the body
        // from a failure in the checks before it.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                // A null Method counts as not exempt, so the tap falls through to the time check.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemChildClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Uses a one-second window measured against the shared last-click time. If the last
            // accepted click was at 5000 ms, a tap at 5600 ms is dropped and a tap at 6000 ms runs
            // and stores 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Stores the new time before the body runs, so a second tap that arrives while the
                // body is running is measured from this tap.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemChildClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // An exception from the body itself is rethrown as is. An error in the checks before
            // the body is printed and logged, and the body still runs, so a failing check never
            // drops the tap.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onItemChildClickBody(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    /**
     * Describes the intercepted method as an execution of onItemChildClick with adapter, view and
     * position parameters and a void result.
     */
    public static void initStaticPart() {
        Factory factory;
        onItemChildClickStaticPart = (factory = new Factory("FollowersFragment.java", FollowerChildClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick",
                "com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowersFragment$2",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 71);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed with Conversions.intObject because the join point's argument
        // array holds Objects.
        JoinPoint joinPoint = Factory.makeJP(onItemChildClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        // The same join point object goes in both as JoinPoint and cast to ProceedingJoinPoint.
        // The advice uses the cast form to read the signature and to pass it to the body.
        onItemChildClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemChildClickBody(FollowerChildClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // Looks up the tapped row in the fragment's adapter; a null entry ends the tap without
        // sending any request.
        UserListResponse.SingleChatBean singleChatBean = FollowersFragment.getAdapter(listener.fragment).getItem(position);
        if (singleChatBean == null) {
            return;
        }
        // A row whose eoFollowed is exactly 1 goes to unFollow, and every other value, including
        // 0, goes to follow. Both calls are keyed by the row's aid.
        if (singleChatBean.eoFollowed == 1) {
            FollowersFragment.getPresenter(listener.fragment).unFollow(singleChatBean.aid);
        } else {
            FollowersFragment.getPresenter(listener.fragment).follow(singleChatBean.aid);
        }
    }
}
