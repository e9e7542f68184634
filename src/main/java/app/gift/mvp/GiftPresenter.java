/*
 * Gift actions the view drives: loading the list, sending, downloading and teardown.
 */
package app.gift.mvp;

import com.sun.common.model.bean.GiftSystemBean;

public interface GiftPresenter {

    void loadGifts();

    void sendGift(GiftSystemBean bean, int number, String userId, int sendLimit);

    void downloadGift(GiftSystemBean bean);

    void onDestroy();
}
