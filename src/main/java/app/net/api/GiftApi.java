/*
 * Declares gift operations as RxJava Observables.
 */
package app.net.api;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.SendGiftResponse;
import com.sun.common.model.bean.GiftSystemBean;

import app.gift.mvp.GiftDownloadStatus;
import io.reactivex.Observable;

public interface GiftApi {
    /**
     * Takes a whole GiftSystemBean and emits a GiftDownloadStatus, unlike claimGift, which takes a
     * string key and emits a SendGiftResponse.
     */
    Observable<GiftDownloadStatus> sendGift(GiftSystemBean giftSn);

    Observable<SendGiftResponse> claimGift(String giftSn);

    Observable<GiftSystemResponse> getGiftList();
}
