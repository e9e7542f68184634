/*
 * Click handler on the Santa homepage that opens the Santa video through LoginManager and records
 * an analytics event. onClick wraps each click in an AspectJ join point and passes it through a
 * single-click throttle before playSantaVideo runs. The static part describing onClick is built
 * once when the class loads. The last-click time is read and written through static
 * SingleClickAspect methods, not kept in the listener, so it is shared with anything else that
 * uses those methods.
 */
package app.santa.homepage;

import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

public class PlayVideoClickListener implements View.OnClickListener {

    /**
     * Describes the onClick join point; the static initializer sets it, so it exists before any
     * click builds a join point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final UISantaHomepage homepage;

    static {
        initStaticPart();
    }

    public PlayVideoClickListener(UISantaHomepage homepage) {
        this.homepage = homepage;
    }

    // Click throttling around onClick: clicks within 1000 ms of the last one are dropped,
    // unless the method carries the SingleClick annotation or the aspect is disabled.
    public static final void onClickAroundAdvice(PlayVideoClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Set when the invoked method carries SingleClick, which exempts that click from the
        // throttle.
        boolean skip = false;
        if (!SingleClickAspect.isEnabled(aspect)) {
            playSantaVideo(listener, view, proceedingJoinPoint);
            return;
        }
        // Records whether playSantaVideo has started, so the catch block can tell a failure in the
        // checks from a failure in the video launch.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isAnnotated = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isAnnotated);
                skip = isAnnotated;
            }
            if (skip) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                playSantaVideo(listener, view, proceedingJoinPoint);
                return;
            }

            // Worked case: last click at 5000 ms and now 5600 ms gives a gap of 600, below 1000,
            // so the click is dropped; at 6000 ms the gap is 1000 and it goes through.
            long curTime = System.currentTimeMillis();
            long lastTime = SingleClickAspect.getLastClickTime();
            if((curTime - lastTime) >= 1000L) {
                // The time is read again here rather than reusing curTime; an exempt click above
                // never updates it.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                playSantaVideo(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Rethrow once the launch has run, so a failure there is not answered by launching the
            // video a second time.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure in the throttle checks themselves still lets the click through.
            playSantaVideo(listener, view, proceedingJoinPoint);
        }
    }

    /**
     * Builds the method-execution static part for onClick from the factory's signature data.
     */
    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("UISantaHomepage.java", PlayVideoClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage$3",
                "android.view.View", "v", "", "void"), 96);
    }

    @Override
    public void onClick(View view) {
        // This listener serves as both the this and target object, with the clicked view as the
        // only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAroundAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void playSantaVideo(PlayVideoClickListener listener, View view, JoinPoint joinPoint) {
        // Opens the homepage's video URL in the simple video player via LoginManager, then logs
        // the click event once that call returns.
        LoginManager.getInstance().toSimpleVideoPlay(listener.homepage, UISantaHomepage.getVideoUrl(listener.homepage));
        Analytics.getInstance().onEvent("click_goto_play_santa_video");
    }
}
