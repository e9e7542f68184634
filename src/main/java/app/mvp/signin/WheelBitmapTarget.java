/*
 * Glide target that stores each loaded prize bitmap on its WheelConfig and counts it on the
 * screen; the wheel is built once the count equals the number of prizes in the check-in config.
 */
package app.mvp.signin;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sun.common.model.CheckInConfigResponse;
import com.sun.common.ui.act.mvp.signin.UISignIn;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WheelBitmapTarget extends SimpleTarget<Bitmap> {

	public final UISignIn signIn;
	public final CheckInConfigResponse.WheelConfig wheelConfig;

	public WheelBitmapTarget(UISignIn signIn, CheckInConfigResponse.WheelConfig wheelConfig) {
		this.signIn = signIn;
		this.wheelConfig = wheelConfig;
	}

	@Override
	public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
		// A result arriving after the screen is destroyed is ignored and not counted.
		if (signIn.isDestroyed()) return;
		UISignIn.incrementLoadedPrizeCount(signIn);
		wheelConfig.mBitmap = bitmap;
		// The count is raised before this check, so with eight prizes the eighth bitmap to arrive
		// triggers initWheel.
		if (UISignIn.getLoadedPrizeCount(signIn) == UISignIn.getCheckInConfig(signIn).prizelist.size()) {
			UISignIn.initWheel(signIn);
		}
	}
}
