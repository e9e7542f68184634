/*
 * Follow button listener for the video player page, throttled through SingleClickAspect. onClick
 * wraps the view in a join point from the static part prepared at load, and onClickAround decides
 * whether onClickBody runs. The body marks the current video's author as followed, asks the
 * player's presenter to follow that author's aid, and logs an analytics event.
 */
package app.home.playback;

import android.view.View;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import java.lang.reflect.Method;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * desc: 关注
 */
public class VideoPlayFollowListener implements View.OnClickListener {

    /**
     * Assigned once in the static block, so it is set before any click reaches onClick.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    public final UIVideoPlay play;

    static {
        initJoinPoint();
    }

    public VideoPlayFollowListener(UIVideoPlay play) {
        this.play = play;
    }

    // Runs the click body unless it follows the previous click within 1000 ms;
    // methods carrying the exemption annotation always run.
    public static final void onClickAround(VideoPlayFollowListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // When throttling is off, every click reaches the body, so rapid taps can send several
        // follow requests.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        // Lets the catch block tell a failure in the follow body from one in the throttle check.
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
                    onClickBody(listener, view, proceedingPoint);
                    return;
                }
            }
            // Example: clicks at 8000 ms and 8300 ms give a gap of 300, so the second follow is
            // dropped; a click at 9000 gives 1000 and is accepted. The stored time is updated
            // before the body sends the request.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Throwing again once the body has started keeps the follow request from being sent
            // twice; a failure before that is logged and the follow still proceeds.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    /**
     * Declares the execution the aspect resolves: onClick on UIVideoPlay$4 with one View parameter
     * v, returning void.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("UIVideoPlay.java", VideoPlayFollowListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$4",
                        "android.view.View", "v", "", "void"), 126);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(VideoPlayFollowListener listener, View v, JoinPoint point) {
        // With no video info there is no aid to follow, so the click does nothing.
        if (UIVideoPlay.getVideoInfo(listener.play) == null) {
            return;
        }
        // The local flag is set before the request is made, and the author id passed to the
        // presenter comes from the same video info object.
        UIVideoPlay.getVideoInfo(listener.play).isFollowed = true;
        UIVideoPlay.getPresenter(listener.play).follow(UIVideoPlay.getVideoInfo(listener.play).aid);
        // The analytics event is logged only after follow has been called on the presenter.
        Analytics.getInstance().onEvent("video_play_follow");
    }
}
