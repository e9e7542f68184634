package app.mvp.signin;

import com.sun.common.model.PrizeWheelResponse;

import u31f1.u3bd2.u411e.u411e_2;

public class PrizeWheelConsumer implements u411e_2<PrizeWheelResponse> {

	public final SignInPresenter presenter;

	public PrizeWheelConsumer(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(PrizeWheelResponse s) {
		// This goes through getView, which never returns null, even after onDestroy.
		presenter.getView().showPrizeWheel(s);
	}
}
