/*
 * Turns a failed money-detail page request into a view error: the code is dropped and only the
 * message reaches MoneyDetailView.onError.
 */
package app.wallet.presenter;

import app.api.ApiErrorConsumer;

public class MoneyDetailErrorCallback extends ApiErrorConsumer {

    public final MoneyDetailPresenterImpl presenter;

    public MoneyDetailErrorCallback(MoneyDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}
