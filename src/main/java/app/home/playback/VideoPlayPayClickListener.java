/*
 * Handles the pay button on the video-play screen. Clicks are throttled to one per second, then
 * the presenter's onFollowResult is called or the store is opened, depending on the gold balance.
 * onClick wraps the click in an AspectJ join point built from the static part made at class load.
 * throttleClick checks for the SingleClick exemption and the shared last-click time on
 * SingleClickAspect before calling handleVideoPlayClick.
 */
package app.home.playback;

import android.view.View;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class VideoPlayPayClickListener implements View.OnClickListener {

    public final UIVideoPlay videoPlay;

    public VideoPlayPayClickListener(UIVideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    // Lets at most one click per second through, unless the aspect is off or the method is exempt
    public static final void throttleClick(VideoPlayPayClickListener videoPlayPayClickListener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleVideoPlayClick(videoPlayPayClickListener, view, proceedingJoinPoint);
            return;
        }
        // Marks that the pay action has begun, so an exception from inside it propagates rather
        // than causing the catch block to call the action again.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = false;
                // Methods annotated with SingleClick bypass the one-second window and do not
                // refresh the stored click time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                }
                Logger.d(AOP, "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d(AOP, "the click method is except, so proceed it");
                    proceeded = true;
                    handleVideoPlayClick(videoPlayPayClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Two clicks 400 ms apart: the first stores its time and runs, while the second finds
            // 400 below 1000 and is only logged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleVideoPlayClick(videoPlayPayClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d(AOP, "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d(AOP, e.getMessage());
            // If the throttle check throws before the action started, the action still runs once.
            handleVideoPlayClick(videoPlayPayClickListener, view, proceedingJoinPoint);
        }
    }
    private static final String AOP = "AOP";
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UIVideoPlay.java", VideoPlayPayClickListener.class);
        // Describes execution of onClick(View) returning void; throttleClick reads the method from
        // this signature to look for the exemption annotation.
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$8", "android.view.View", "view", "", "void"), 175);

    }


    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, view);
        throttleClick(this, view, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void handleVideoPlayClick(VideoPlayPayClickListener clickListener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("private_video_play_click");
        // Example: a price of 50 with 60 gold calls onFollowResult with the video's aid and id; 40
        // gold, or no video info loaded yet, opens the store instead.
        if (UIVideoPlay.getVideoInfo(clickListener.videoPlay) != null && UserManager.getManager().getGold() >= UIVideoPlay.getVideoInfo(clickListener.videoPlay).price) {
            UIVideoPlay.getPresenter(clickListener.videoPlay).onFollowResult(UIVideoPlay.getVideoInfo(clickListener.videoPlay).aid, UIVideoPlay.getVideoId(clickListener.videoPlay));
        } else {
            LoginManager.getInstance().toStore(clickListener.videoPlay);
        }
    }
}
