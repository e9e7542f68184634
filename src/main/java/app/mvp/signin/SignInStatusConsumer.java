/*
 * Forwards a successful sign-in status result to the view, which is whatever getView returns at
 * that moment.
 */
package app.mvp.signin;

import app.gift.bean.BaseBean;

import io.reactivex.functions.Consumer;

public class SignInStatusConsumer implements Consumer<BaseBean> {

	public final SignInPresenter presenter;

	public SignInStatusConsumer(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(BaseBean s) {
		presenter.getView().showSignInStatus(s);
	}
}
