/*
 * Callbacks the gift presenter drives: loading and send progress, the gift list, load and send
 * errors, sent gifts, per-gift readiness and balance refresh.
 */
package app.gift.mvp;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.ReceiveGiftPushModel;

public interface GiftView {
    void showLoading2();

    void showSendProgress();

    void showGifts(GiftSystemResponse response);

    void showLoadError(String message);

    void showSendError(String message);

    void showGiftSent(ReceiveGiftPushModel data);

    void updateGiftStatus(boolean canSend, int rid, int pos);

    void setPresenter2(GiftPresenter presenter);

    void hideLoading3();

    void refreshBalance();

}
