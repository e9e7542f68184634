/*
 * Success handler for the lucky-gift request: hands each LuckyGiftResponse from the RxJava stream
 * to the presenter's view through showLuckyGift.
 */
package app.santa.homepage.player;

import com.sun.common.model.LuckyGiftResponse;

import io.reactivex.functions.Consumer;

public class LuckyGiftCallback implements Consumer<LuckyGiftResponse> {

    public final LuckyGiftPresenterImpl presenter;

    public LuckyGiftCallback(LuckyGiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LuckyGiftResponse response) {
        presenter.getView().showLuckyGift(response);
    }
}
