package app.mvp.signin;

import com.sun.common.model.CheckInConfigResponse;

import u31f1.u3bd2.u411e.u411e_2;

public class CheckInConfigConsumer implements u411e_2<CheckInConfigResponse> {

	public final SignInPresenter presenter;

	public CheckInConfigConsumer(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(CheckInConfigResponse s) {
		// The flag is cleared first, so loadCheckInConfig can run again even if showing the config
		// throws.
		SignInPresenter.setLoading(presenter, false);
		presenter.getView().showCheckInConfig(s);
	}
}
