/*
 * Error handler for gift preloading that only writes the message to the error log and leaves the
 * view untouched.
 */
package app.gift.mvp;

import app.api.ApiErrorConsumer;
import com.tools.log.Logger;

public class GiftLoadErrorHandler extends ApiErrorConsumer {

    private final GiftPresenterImpl presenter;

    public GiftLoadErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e(message);
    }
}
