package app.gift.mvp;

import app.api.RoomErrorCallback;

public class SilentErrorHandler extends RoomErrorCallback {

    private final GiftPresenterImpl presenter;

    public SilentErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        // do nothing.
    }
}
