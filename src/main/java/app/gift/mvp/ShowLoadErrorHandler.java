package app.gift.mvp;

import app.api.RoomErrorCallback;

public class ShowLoadErrorHandler extends RoomErrorCallback {

    private final GiftPresenterImpl presenter;

    public ShowLoadErrorHandler(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showLoadError(message);
    }
}
