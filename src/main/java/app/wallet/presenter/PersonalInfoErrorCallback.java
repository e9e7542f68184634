/*
 * Handles a failed personal-info fetch from getMyInfo: it first hides the wallet view's loading
 * indicator, then shows the message, and it ignores the code.
 */
package app.wallet.presenter;

import app.api.ApiErrorConsumer;

public class PersonalInfoErrorCallback extends ApiErrorConsumer {

    public final WalletPresenterImpl presenter;

    public PersonalInfoErrorCallback(WalletPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().hideLoading();
        presenter.getView().onError(message);
    }
}
