/*
 * Connects wheel events to the sign-in screen: a tap on the wheel image starts a spin. When the
 * wheel stops, the spinning flag is cleared and, if a prize response is stored, the prize dialog
 * is shown with its wheelCount.
 */
package app.mvp.signin;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import app.ui.dialog.DialogHelper;
import widgets.wheel.listeners.WheelSurfListener;

import com.sun.common.ui.act.mvp.signin.UISignIn;

public class SignInImageListener implements WheelSurfListener {

	public final UISignIn signIn;

	public SignInImageListener(UISignIn signIn) {
		this.signIn = signIn;
	}

	@Override
	public void onImageClick(ImageView view) {
		UISignIn.performSpin(signIn);
	}

	@Override
	public void onAnimate(ValueAnimator valueAnimator) {

	}

	@Override
	public void onResultSelected(int index, String winItem) {
		UISignIn.setSpinning(signIn, false);
		if (UISignIn.getPrizeResponse(signIn) != null) {
			DialogHelper.showPrizeWheelDialog(signIn, UISignIn.getPrizeResponse(signIn), UISignIn.getPrizeResponse(signIn).wheelCount);
		}
	}
}
