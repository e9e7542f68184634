/*
 * Handles the free-watch button on the video play screen. A click goes through onClick, which
 * builds an AspectJ join point, then into onClickAround, where the SingleClickAspect throttle may
 * drop it, and finally into onClickBody. The body logs a watch event for every click that reaches
 * it. It then starts playback for premium or VIP users and shows the not-premium dialog to
 * everyone else.
 */
package app.home.playback;

import android.view.View;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;

import in.videocall.hara.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.client.core.account.manager.UserManager;
import app.ui.dialog.DialogHelper;
import com.tools.log.Logger;

public class VideoPlayFreeWatchClickListener implements View.OnClickListener {
	/**
	 * Created by initJoinPoints in the static block. onClick depends on it being set before any
	 * click arrives.
	 */
	public static JoinPoint.StaticPart clickJoinPoint;

	static {
		initJoinPoints();
	}
	public final UIVideoPlay	videoPlay;

	public VideoPlayFreeWatchClickListener(UIVideoPlay videoPlayVal) {
		this.videoPlay = videoPlayVal;
	}

	// Woven click advice: drops clicks within one second of the previous one unless the method is exempt
	public static final void onClickAround(VideoPlayFreeWatchClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
		// When the aspect's throttle is disabled, every click reaches the body and no click time
		// is recorded.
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
				// Methods annotated with SingleClick are exempt and run regardless of timing.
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
			// The gap check uses a last-click time shared across listeners. With the previous
			// accepted click at 5,000 ms, a click at 5,999 is ignored, while one at 6,000 proceeds
			// and resets the time.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onClickBody(listener, view, proceedingPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			// This flag keeps an exception thrown by the body from causing a second run below.
			// Errors raised before the body starts are logged, and the body still runs.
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
		clickJoinPoint = (factory = new Factory("UIVideoPlay.java", VideoPlayFreeWatchClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.home.UIVideoPlay$9",
				"android.view.View", "v", "", "void"), 187);
	}

	@Override
	public void onClick(View view) {
		JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
		onClickAround(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	public static final void onClickBody(VideoPlayFreeWatchClickListener listener, View view, JoinPoint point) {
		// The event is logged before the status check, so users who are refused access are counted
		// too.
		Analytics.getInstance().onEvent("watch_video_free");
		// Either premium or VIP status is enough to start playback.
		if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
			UIVideoPlay.startPlayFrom(listener.videoPlay);
		} else {
			DialogHelper.showNotPremiumDialog(listener.videoPlay, R.string.you_not_premium, R.string.dialog_premium_video_subtitle);
		}
	}
}
