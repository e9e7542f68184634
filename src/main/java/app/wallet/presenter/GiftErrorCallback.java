/*
 * Handles a failed gift-system request by passing only the error message, never the code, to the
 * wallet view's onError.
 */
package app.wallet.presenter;

import app.api.ApiErrorConsumer;

public class GiftErrorCallback extends ApiErrorConsumer {

    public final WalletPresenterImpl presenter;

    public GiftErrorCallback(WalletPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}
