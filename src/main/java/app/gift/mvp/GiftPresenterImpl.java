/*
 * Drives the gift panel. It loads the gift list and shows it, then fetches each gift's assets and
 * reports readiness to the view; it also sends encrypted gift requests and fetches single gifts on
 * demand. Every subscription goes into the base presenter's disposables, and each error path is
 * handled by a small class bound to this presenter.
 */
package app.gift.mvp;

import com.stringcare.library.SC;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.ReceiveGiftPushModel;
import com.sun.common.model.RequestFactory;
import com.sun.common.model.bean.GiftSystemBean;

import in.videocall.hara.R;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.analytics.Analytics;
import com.tools.log.Logger;
import app.mvp.base.BasePresenter;
import app.net.api.GiftApi;
import app.net.rx.RxSchedulers;
import app.util.DesCipherUtil;

public class GiftPresenterImpl extends BasePresenter<GiftView> implements GiftPresenter {

    public GiftApi mApi;

    /**
     * Running index stamped on each gift during preloadGifts; it is reset to 0 on each preload so
     * positions follow list order.
     */
    public int pos = 0;

    public GiftPresenterImpl(GiftView view, GiftApi api) {
        super(view);
        this.mApi = api;
        this.getView().setPresenter2(this);
    }

    @Override
    public void loadGifts() {
        getView().showLoading2();
        Disposable disposable = mApi.getGiftList()
                .subscribe(response -> {
                    // Loading is hidden before the gifts are shown, and asset preloading starts
                    // only after that.
                    getView().hideLoading3();
                    getView().showGifts(response);
                    preloadGifts(response);
                }, new ShowLoadErrorHandler(this));
        addDisposable(disposable);
    }

    public void preloadGifts(GiftSystemResponse response) {
        // A null response or an empty list means nothing is preloaded and pos keeps its old value.
        if (response == null) return;
        if (response.list == null || response.list.size() == 0) return;
        pos = 0;
        Disposable disposable = Observable.fromIterable(response.list)
                .flatMap(bean -> {
                    // Positions are assigned as flatMap maps each bean in order, so three gifts
                    // get 0, 1 and 2.
                    bean.position = pos;
                    pos++;
                    return mApi.sendGift(bean)
                            .onErrorResumeNext((Throwable throwable) -> {
                                GiftDownloadStatus status = new GiftDownloadStatus();
                                status.rid = bean.rid;
                                status.pos = bean.position;
                                status.status = 1;
                                return Observable.just(status);
                            });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> {
                    // Only status 2 marks a gift as sendable; any other status, including the
                    // fallback 1, marks it not sendable.
                    if (datas.status != 2) {
                        getView().updateGiftStatus(false, datas.rid, datas.pos);
                    } else {
                        getView().updateGiftStatus(true, datas.rid, datas.pos);
                    }
                }, new GiftLoadErrorHandler(this));
        addDisposable(disposable);
    }

    @Override
    public void sendGift(GiftSystemBean bean, int number, String userId, int sendLimit) {
        HashMap<String, String> params = new HashMap<>();
        // The count goes to analytics as a string under num, in an event named after the gift: a
        // gift named X gives gift_send_X.
        params.put("num", ("" + number));
        Analytics.getInstance().onEvent("gift_send_" + bean.gname, params);
        getView().showSendProgress();
        String body = RequestFactory.createSendGiftRequest(bean, number, userId, sendLimit);
        Logger.json("SendGift-POST", body);
        // The logged body is encrypted with a key revealed from a string resource and
        // Base64-encoded before it is passed to claimGift.
        Disposable disposable = mApi.claimGift(DesCipherUtil.encryptToBase64(body, SC.reveal(R.string.server_encrypt_key)))
                .subscribe(responses -> {
                    ReceiveGiftPushModel data = new ReceiveGiftPushModel();
                    data.giftid = bean.rid;
                    // Spent beans are negative: price 10 times 3 gifts gives -30.
                    data.beans = -(bean.price * number);
                    data.gname = bean.gname;
                    data.giftShowName = bean.giftShowName;
                    data.number = number;
                    data.gicon = bean.gicon;
                    // Only the timestamp comes from the server response; all other fields are
                    // rebuilt from the bean and the count.
                    data.timestamp = responses.timestamp;
                    notifyGiftSent(data);
                }, new SendGiftErrorHandler(this));
        addDisposable(disposable);
    }

    public final void notifyGiftSent(ReceiveGiftPushModel data) {
        getView().showGiftSent(data);
        getView().refreshBalance();
    }

    @Override
    public void downloadGift(GiftSystemBean bean) {
        // There is no fallback record here: errors go to the silent handler, and the view gets the
        // bean's own rid and position.
        Disposable disposable = mApi.sendGift(bean)
                .compose(RxSchedulers.schedulers())
                .subscribe(status -> {
                    if (status.status != 2) {
                        getView().updateGiftStatus(false, bean.rid, bean.position);
                        Logger.e("Gift", "download gift error=" + status.status + " rid=" + bean.rid + " pos" + bean.position);
                    } else {
                        getView().updateGiftStatus(true, bean.rid, bean.position);
                    }
                }, new SilentErrorHandler(this));
        addDisposable(disposable);
    }
}
