/*
 * Finishes the video-play screen when its close button is clicked, gated by a single-click
 * throttle. onClick builds an AspectJ join point from the static part made in the static
 * initializer and passes it to throttleClick. throttleClick decides whether handleCloseClick runs,
 * using the last-click time kept statically on SingleClickAspect.
 */
package app.home.playback;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class VideoPlayCloseClickListener implements View.OnClickListener {

    public final UIVideoPlay videoPlay;

    public VideoPlayCloseClickListener(UIVideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    // Lets at most one click per second through, unless the aspect is off or the method is exempt
    public static final void throttleClick(VideoPlayCloseClickListener videoPlayCloseClickListener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect lets every click through unthrottled.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleCloseClick(videoPlayCloseClickListener, view, proceedingJoinPoint);
            return;
        }
        // Set just before the close action runs, so an exception thrown by that action is rethrown
        // instead of triggering the fallback call below a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = false;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                }
                Logger.d(AOP, "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d(AOP, "the click method is except, so proceed it");
                    proceeded = true;
                    handleCloseClick(videoPlayCloseClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last click at 10,000 ms and now 10,600 ms gives 600, under 1000, so the
            // click is dropped; at 11,000 ms it passes and the stored time updates first.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleCloseClick(videoPlayCloseClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d(AOP, "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            // A failure in the throttle check itself still runs the close action once, so the
            // click is not lost.
            e.printStackTrace();
            Logger.d(AOP, e.getMessage());
            handleCloseClick(videoPlayCloseClickListener, view, proceedingJoinPoint);
        }
    }
    private static final String AOP = "AOP";
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UIVideoPlay.java", VideoPlayCloseClickListener.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$7", "android.view.View", "view", "", "void"), 168);

    }


    @Override
    public void onClick(View view) {
        // The listener is both this and target, and the view is the sole argument; the cast needs
        // the returned join point to be a ProceedingJoinPoint.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, view);
        throttleClick(this, view, jp, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    public static final void handleCloseClick(VideoPlayCloseClickListener clickListener, View view, JoinPoint joinPoint) {
        clickListener.videoPlay.finish();
    }
}
