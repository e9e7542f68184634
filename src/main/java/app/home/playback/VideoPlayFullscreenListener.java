/*
 * Listener guarded by SingleClickAspect throttling whose click applies a praise on the video
 * player page. onClick wraps the view in a join point built from the static part prepared at load,
 * and onClickAround decides whether onClickBody runs. The body calls UIVideoPlay.applyPraise with
 * true.
 */
package app.home.playback;

import android.view.View;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import java.lang.reflect.Method;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class VideoPlayFullscreenListener implements View.OnClickListener {

    /**
     * Created in the static block during class loading; every onClick call depends on it being
     * set.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    public final UIVideoPlay play;

    static {
        initJoinPoint();
    }

    public VideoPlayFullscreenListener(UIVideoPlay play) {
        this.play = play;
    }

    // Runs the click body unless it follows the previous click within 1000 ms;
    // methods carrying the exemption annotation always run.
    public static final void onClickAround(VideoPlayFullscreenListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // A disabled aspect skips every check, so each click applies the praise.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        // Set just before the body is entered so the catch block knows whether to rethrow or to
        // run the body as a fallback.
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
            // Example: clicks at 12000 and 12900 ms give 900, so the second is ignored; a click at
            // 13000 gives 1000 and is accepted, storing 13000 in the shared last-click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A throw from applyPraise is rethrown rather than retried; a throw during the
            // signature check is logged, and the praise is still applied.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    /**
     * Creates the signature the aspect inspects: onClick on UIVideoPlay$5 taking one View v and
     * returning void.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("UIVideoPlay.java", VideoPlayFullscreenListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$5",
                        "android.view.View", "v", "", "void"), 139);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(VideoPlayFullscreenListener listener, View v, JoinPoint point) {
        // Passes true, whereas the double-up listener in VideoPlayerStateListener makes the same
        // call with false.
        UIVideoPlay.applyPraise(listener.play, true);
    }
}
