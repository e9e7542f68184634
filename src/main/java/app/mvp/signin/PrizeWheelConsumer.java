/*
 * Passes a successful prize wheel response straight to the presenter's view, with no loading flag
 * to reset.
 */
package app.mvp.signin;

import com.sun.common.model.PrizeWheelResponse;

import io.reactivex.functions.Consumer;

public class PrizeWheelConsumer implements Consumer<PrizeWheelResponse> {

	public final SignInPresenter presenter;

	public PrizeWheelConsumer(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(PrizeWheelResponse s) {
		presenter.getView().showPrizeWheel(s);
	}
}
