/*
 * Receives each successful gift-system response from the RxJava stream that
 * WalletPresenterImpl.loadGiftSystem subscribes to, and hands it unchanged to the wallet view's
 * showGiftSystem.
 */
package app.wallet.presenter;

import com.sun.common.model.GiftSystemResponse;

import io.reactivex.functions.Consumer;

public class GiftSystemConsumer implements Consumer<GiftSystemResponse> {

    public final WalletPresenterImpl presenter;

    public GiftSystemConsumer(WalletPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GiftSystemResponse giftSystemResponse) {
        presenter.getView().showGiftSystem(giftSystemResponse);
    }
}
