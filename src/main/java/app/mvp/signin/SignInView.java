/*
 * Screen-side callbacks for SignInPresenter; showError's first argument names the failed request:
 * 0 sign-in status, 1 check-in config, 2 prize wheel.
 */
package app.mvp.signin;

import com.sun.common.model.CheckInConfigResponse;
import com.sun.common.model.PrizeWheelResponse;

import app.mvp.base.BaseView;
import app.gift.bean.BaseBean;

public interface SignInView extends BaseView<SignInContract> {

	void showSignInStatus(BaseBean response);

	void showCheckInConfig(CheckInConfigResponse response);

	void showPrizeWheel(PrizeWheelResponse response);

	void showError(int method, int code, String message);
}
