/*
 * Handles the call button on the video play screen. onClick wraps the click in an AspectJ join
 * point and passes it to onClickAround, which applies the one-second throttle from
 * SingleClickAspect and then runs onClickBody. The body needs video info: it marks the screen for
 * restart, shows both call button backgrounds, opens the home page for the video's aid and logs an
 * event. The last-click time lives in SingleClickAspect, so accepted clicks on other throttled
 * listeners count against this one.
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

public class VideoPlayCallClickListener implements View.OnClickListener {
	/**
	 * Static join point describing the onClick execution. It is built once in the static
	 * initializer, before any click can create a join point from it.
	 */
	public static JoinPoint.StaticPart clickJoinPoint;

	static {
		initJoinPoints();
	}
	public final UIVideoPlay	videoPlay;

	public VideoPlayCallClickListener(UIVideoPlay videoPlayVal) {
		this.videoPlay = videoPlayVal;
	}

	// Woven click advice: drops clicks within one second of the previous one unless the method is exempt
	public static final void onClickAround(VideoPlayCallClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
		// With throttling off, the body runs at once and the shared last-click time is left
		// unchanged.
		if (!SingleClickAspect.isThrottleEnabled(aspect)) {
			onClickBody(listener, view, proceedingPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				boolean exempt;
				// A method carrying SingleClick skips the time check entirely.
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
			// Example: the last accepted click was at 10,000 ms. A click at 10,600 is dropped,
			// while one at 11,000 passes and becomes the new last time.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onClickBody(listener, view, proceedingPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			// A failure after the body has started is rethrown, so the body never runs twice. A
			// failure before that point is logged, and the body runs anyway.
			if (proceeded) {
				throw e;
			}
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			onClickBody(listener, view, proceedingPoint);
		}
	}

	public static void initJoinPoints() {
		Factory factory;
		clickJoinPoint = (factory = new Factory("UIVideoPlay.java", VideoPlayCallClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$1",
				"android.view.View", "v", "", "void"), 89);
	}

	@Override
	public void onClick(View view) {
		JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
		onClickAround(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	public static final void onClickBody(VideoPlayCallClickListener listener, View view, JoinPoint point) {
		// Without video info the click does nothing, because the aid to open comes from it.
		if (UIVideoPlay.getVideoInfo(listener.videoPlay) != null) {
			UIVideoPlay.setRestart(listener.videoPlay, true);
			UIVideoPlay.getBtCallBg1(listener.videoPlay).show();
			UIVideoPlay.getBtCallBg2(listener.videoPlay).show();

			UIVideoPlay videoPlay = listener.videoPlay;
			LoginManager.getInstance().openHomePageForAid(videoPlay, UIVideoPlay.getVideoInfo(videoPlay).aid);
			Analytics analytics = Analytics.getInstance();
			analytics.onEvent("video_call_from_private_video");
		}
	}

}
