package app.mvp.signin;

import app.gift.bean.BaseBean;

import u31f1.u3bd2.u411e.u411e_2;

public class SignInStatusConsumer implements u411e_2<BaseBean> {

	public final SignInPresenter presenter;

	public SignInStatusConsumer(SignInPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(BaseBean s) {
		// getView never returns null, even after onDestroy.
		presenter.getView().showSignInStatus(s);
	}
}
