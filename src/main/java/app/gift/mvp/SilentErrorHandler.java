/*
 * Error handler for single gift downloads whose onError does nothing, so a failed download leaves
 * the view unchanged.
 */
package app.gift.mvp;

import app.api.ApiErrorConsumer;

public class SilentErrorHandler extends ApiErrorConsumer {

    private final GiftPresenterImpl presenter;

    public SilentErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // do nothing.
    }
}
