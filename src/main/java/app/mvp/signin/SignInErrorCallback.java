/*
 * Reports a failed sign-in status request to the view with request id 0, without touching the
 * loading flag.
 */
package app.mvp.signin;

import app.api.ApiErrorConsumer;

/**
 * 签到错误回调
 */
public class SignInErrorCallback extends ApiErrorConsumer {

	public final SignInPresenter presenter;

	public SignInErrorCallback(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onError(int code, String message) {
		presenter.getView().showError(0, code, message);
	}
}
