/*
 * Reports a failed prize wheel request to the view with request id 2; it leaves loading alone,
 * since loadPrizeWheel never sets it.
 */
package app.mvp.signin;

import app.api.ApiErrorConsumer;

/**
 * 转盘奖品错误回调
 */
public class PrizeErrorCallback extends ApiErrorConsumer {

	public final SignInPresenter presenter;

	public PrizeErrorCallback(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onError(int code, String message) {
		presenter.getView().showError(2, code, message);
	}
}
