/*
 * Handles a successful check-in config response: it clears the presenter's loading flag first, so
 * loadCheckInConfig is accepted again, then passes the response to the view.
 */
package app.mvp.signin;

import com.sun.common.model.CheckInConfigResponse;

import io.reactivex.functions.Consumer;

public class CheckInConfigConsumer implements Consumer<CheckInConfigResponse> {

	public final SignInPresenter presenter;

	public CheckInConfigConsumer(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(CheckInConfigResponse s) {
		SignInPresenter.setLoading(presenter, false);
		presenter.getView().showCheckInConfig(s);
	}
}
