/*
 * Reports a failed gift list load by passing its message to the view's showLoadError; the code is
 * dropped.
 */
package app.gift.mvp;

import app.api.ApiErrorConsumer;

public class ShowLoadErrorHandler extends ApiErrorConsumer {

    private final GiftPresenterImpl presenter;

    public ShowLoadErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showLoadError(message);
    }
}
