package app.mvp.signin;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sun.common.model.CheckInConfigResponse;
import com.sun.common.ui.act.mvp.signin.UISignIn;

import u411e.u350d.u1fa7.u3b22.u1fa7.u31f1_2;
import u411e.u350d.u1fa7.u3b22.u3897.u3897_2;

/**
 * Collects one wheel bitmap per prize and sets up the wheel when all of them have arrived.
 */
public class WheelBitmapTarget extends u31f1_2<Bitmap> {

	public final UISignIn signIn;
	public final CheckInConfigResponse.WheelConfig wheelConfig;

	public WheelBitmapTarget(UISignIn signIn, CheckInConfigResponse.WheelConfig wheelConfig) {
		this.signIn = signIn;
		this.wheelConfig = wheelConfig;
	}

	@Override
	public void ᾧ(@NonNull Bitmap bitmap, @Nullable u3897_2<? super Bitmap> transition) {
		// Results arriving after the activity is destroyed are neither counted nor stored.
		if (signIn.isDestroyed()) return;
		UISignIn.getAndIncrementLoadedCount(signIn);
		wheelConfig.mBitmap = bitmap;
		// Setup runs when the count reaches the prizelist size, for example on the third bitmap of
		// three.
		if (UISignIn.getLoadedPrizeCount(signIn) == UISignIn.getCheckInConfig(signIn).prizelist.size()) {
			UISignIn.invokeSetupWheel(signIn);
		}
	}
}
