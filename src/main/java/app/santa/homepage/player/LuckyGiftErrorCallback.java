/*
 * Error handler for the lucky-gift request: forwards the error code and message to the presenter's
 * view through onError.
 */
package app.santa.homepage.player;

import app.api.ApiErrorConsumer;

public class LuckyGiftErrorCallback extends ApiErrorConsumer {

    public final LuckyGiftPresenterImpl presenter;

    public LuckyGiftErrorCallback(LuckyGiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errno, String errmsg) {
        presenter.getView().onError(errno, errmsg);
    }
}
