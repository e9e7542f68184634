package app.client.core.account.login;

import app.purchase.store.model.UserLogin;
import io.reactivex.functions.Consumer;

public class LoginSuccessConsumer implements Consumer<UserLogin> {
    private final LoginPresenter presenter;

    public LoginSuccessConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Server login succeeded: the view hides its loading, then the presenter, which may drop results
     * without a session.
     */
    @Override
    public void accept(UserLogin userInfo) {
        presenter.getView().hideLoading();
        presenter.handleLoginResult(userInfo);
    }
}
