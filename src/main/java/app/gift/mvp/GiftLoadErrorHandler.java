package app.gift.mvp;

import app.api.RoomErrorCallback;
import app.log.Logger;

public class GiftLoadErrorHandler extends RoomErrorCallback {

    private final GiftPresenterImpl presenter;

    public GiftLoadErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e(message);
    }
}
