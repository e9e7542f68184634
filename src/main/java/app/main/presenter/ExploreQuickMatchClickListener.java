/*
 * Handles a tap on the explore list's quick-match control and throttles repeated taps. onClick
 * wraps the tap in an AspectJ join point and hands it to onClickAround. That method checks
 * SingleClickAspect's state and shared click time to decide whether onClickBody runs. The body
 * refills the fragment's data list from its heads and records an analytics event. It then either
 * sends a female user who does not accept talks to UIMain or starts a quick match with that list.
 */
package app.main.presenter;

import android.content.Intent;
import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.main.UIMain;

import in.videocall.hara.R;

import java.lang.reflect.Method;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.client.core.account.manager.UserManager;
import app.util.ToastUtils;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ExploreQuickMatchClickListener implements View.OnClickListener {

    /**
     * Built once by initJoinPoints; onClick reuses it for every tap.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final UserListFragment fragment;

    static {
        // Must run before any onClick, because onClick reads onClickJoinPoint.
        initJoinPoints();
    }

    public ExploreQuickMatchClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    // Drops a click that comes within a second of the previous one, unless the method is exempt.
    public static final void onClickAround(ExploreQuickMatchClickListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, every tap runs the body and the click time is neither checked
        // nor stored.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        // Set just before the body runs, so the catch block can tell a failure in the body from a
        // failure in the checks.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A method carrying @SingleClick counts as exempt and runs at once, leaving the
                // stored click time unchanged.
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
            // Example: with a last click at 10000 ms, a tap at 10600 gives 600 and is dropped. A
            // tap at 11000 gives 1000, so it runs and 11000 is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A failure thrown from the body is rethrown so the body never runs twice. A failure
            // in the checks is logged and the body still runs once.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ExploreFragment.java", ExploreQuickMatchClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.ExploreFragment$3",
                "android.view.View", "v", "", "void"), 148);
    }

    @Override
    public void onClick(View v) {
        // The one join point goes in both as JoinPoint and, cast, as ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(ExploreQuickMatchClickListener listener, View view, JoinPoint point) {
        // The list is reset before the gender check, so it changes even when the user is sent to
        // UIMain.
        UserListFragment.getData(listener.fragment).clear();
        UserListFragment.getData(listener.fragment).addAll(UserListFragment.getHeads(listener.fragment));
        // The suffix is "au" for a female user and "an" otherwise.
        Analytics.getInstance().onEvent("quick_match_banner_click_" + (UserManager.getManager().isFemale() ? "au" : "an"));
        Logger.debug("data size=" + UserListFragment.getData(listener.fragment).size());
        if (UserManager.getManager().isFemale() && !UserManager.getManager().isAcceptTalk()) {
            Intent intent = new Intent(listener.fragment.getContext(), UIMain.class);
            intent.putExtra("position", 3);
            listener.fragment.startActivity(intent);
            ToastUtils.showToastResIdOnMainThread(R.string.open_video_call);
            return;
        }
        LoginManager.getInstance().quickMatch(listener.fragment.getActivity(), UserListFragment.getData(listener.fragment));
    }
}
