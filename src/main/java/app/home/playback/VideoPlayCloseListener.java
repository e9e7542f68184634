/*
 * Close button listener for the video player page, guarded by SingleClickAspect throttling.
 * onClick builds a join point from the static part prepared at class load and passes it to
 * onClickAround. That method decides whether onClickBody runs, and onClickBody finishes the player
 * activity.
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

/**
 * desc: 关闭页面
 */
public class VideoPlayCloseListener implements View.OnClickListener {

    /**
     * Set by the static block before any instance exists; onClick builds each join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    public final UIVideoPlay play;

    static {
        initJoinPoint();
    }

    public VideoPlayCloseListener(UIVideoPlay play) {
        this.play = play;
    }

    // Runs the click body unless it follows the previous click within 1000 ms;
    // methods carrying the exemption annotation always run.
    public static final void onClickAround(VideoPlayCloseListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // If the aspect reports itself disabled, the page closes immediately and no last-click
        // time is recorded.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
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
            // Example: previous click at 2000 ms and this one at 2400 gives 400, so the close is
            // ignored; at 3000 the gap is 1000, so the page closes and 3000 becomes the last-click
            // time shared with the other throttled listeners.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Rethrowing once the body has started stops finish from being called a second time;
            // earlier failures are logged and the page is closed anyway.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    /**
     * Builds the signature the aspect checks for the exemption annotation: onClick on
     * UIVideoPlay$3 with a single View parameter named v, returning void.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("UIVideoPlay.java", VideoPlayCloseListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$3",
                        "android.view.View", "v", "", "void"), 116);
    }

    @Override
    public void onClick(View v) {
        // The view is the only argument, matching the single parameter declared in initJoinPoint.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * finish only ends the activity; the join point is accepted but not read.
     */
    public static final void onClickBody(VideoPlayCloseListener listener, View v, JoinPoint point) {
        listener.play.finish();
    }
}
