/*
 * Handles the go-home-page button on the video play screen. onClick creates an AspectJ join point
 * and calls onClickAround. That method lets the click through when throttling is off, when the
 * method has SingleClick, or when a second has passed since the last accepted click recorded in
 * SingleClickAspect. onClickBody then opens the home page for the current video's aid and logs an
 * analytics event. Only clicks that pass the time check update the shared last-click time.
 */
package app.home.playback;

import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class VideoPlayGoHomeClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoints from the static block and reused as the static part of each
     * click's join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final UIVideoPlay	videoPlay;

    public VideoPlayGoHomeClickListener(UIVideoPlay videoPlayVal) {

        this.videoPlay = videoPlayVal;
    }

    // Woven click advice: drops clicks within one second of the previous one unless the method is exempt
    public static final void onClickAround(VideoPlayGoHomeClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isThrottleEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        // Records whether the body has started. The catch block uses it to decide whether a caught
        // error is rethrown or recovered from.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean exempt;
                // A SingleClick annotation marks the method as exempt, so the time window below is
                // skipped.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    exempt = true;
                } else {
                    exempt = false;
                }
                Logger.d("AOP", "the click method is except=" + exempt);
                if (exempt) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingPoint);
                    return;
                }
            }
            // A gap of exactly 1000 ms is accepted. For example, with the last click at 20,000 ms,
            // a click at 20,999 is dropped and one at 21,000 proceeds.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Rethrowing here stops a failure inside the body from running the body a second time
            // in the fallback below.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Errors from reading the signature or the clock end up here, and the click still goes
            // through.
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("UIVideoPlay.java", VideoPlayGoHomeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$6",
                "android.view.View", "v", "", "void"), 146);
    }

    @Override
    public void onClick(View view) {
        // The same object is passed both as a plain join point and as a proceeding one; only the
        // proceeding one reaches the body.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAround(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(VideoPlayGoHomeClickListener listener, View view, JoinPoint point) {
        // Without video info there is no aid to open, so the click is ignored and no event is
        // logged.
        if (UIVideoPlay.getVideoInfo(listener.videoPlay) == null) return;
        UIVideoPlay videoPlay = listener.videoPlay;
        LoginManager.getInstance().openHomePageForAid(videoPlay, UIVideoPlay.getVideoInfo(videoPlay).aid);
        Analytics.getInstance().onEvent("video_gohomepage");
    }


}
