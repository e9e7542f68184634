/*
 * On a failed check-in config request, clears the loading flag so loadCheckInConfig can run again,
 * then reports the error to the view with request id 1.
 */
package app.mvp.signin;

import app.api.ApiErrorConsumer;

/**
 * 签到错误回调
 */
public class CheckInErrorCallback extends ApiErrorConsumer {

	public final SignInPresenter presenter;

	public CheckInErrorCallback(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onError(int code, String message) {
		SignInPresenter.setLoading(presenter, false);
		presenter.getView().showError(1, code, message);
	}
}
