package app.net.api;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.SendGiftResponse;
import com.sun.common.model.bean.GiftSystemBean;

import app.gift.mvp.GiftDownloadStatus;
import async.core.AsyncResult;

/**
 * Gift sending, claiming and listing.
 */
public interface GiftApi {
    /**
     * This takes a whole GiftSystemBean, while claimGift takes only a String.
     */
    AsyncResult<GiftDownloadStatus> sendGift(GiftSystemBean giftSn);

    AsyncResult<SendGiftResponse> claimGift(String giftSn);

    AsyncResult<GiftSystemResponse> getGiftList();
}
