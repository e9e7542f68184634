package app.santa.homepage.player;

import com.sun.common.model.LuckyGiftResponse;

import u31f1.u3bd2.u411e.u411e_2;

/**
 * Success consumer for loadLuckyGift; passes the response straight to showLuckyGift.
 */
public class LuckyGiftCallback implements u411e_2<LuckyGiftResponse> {

    public final LuckyGiftPresenterImpl presenter;

    public LuckyGiftCallback(LuckyGiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LuckyGiftResponse response) {
        presenter.getView().showLuckyGift(response);
    }
}
