/*
 * Shows a failed gift send's message through the view's showSendError; the code is dropped.
 */
package app.gift.mvp;

import app.api.ApiErrorConsumer;

public class SendGiftErrorHandler extends ApiErrorConsumer {

    private final GiftPresenterImpl presenter;

    public SendGiftErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showSendError(message);
    }
}
