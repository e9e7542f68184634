/*
 * Takes a gift system response and sends each listed gift through the gift API one at a time, so a
 * gift that fails becomes a status record instead of ending the sequence. The work runs on the IO
 * scheduler, results are observed on the main thread, and the subscription is registered with the
 * main presenter.
 */
package app.main.presenter;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.data.remote.impl.GiftApiImpl;
import app.gift.mvp.GiftDownloadStatus;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

public class GiftSystemConsumer implements Consumer<GiftSystemResponse> {
    public final MainPresenter presenter;
    public final GiftApiImpl giftListener;

    public GiftSystemConsumer(MainPresenter presenter, GiftApiImpl giftListener) {
        this.presenter = presenter;
        this.giftListener = giftListener;
    }

    @Override
    public void accept(GiftSystemResponse response) throws Exception {
        // concatMap waits for each sendGift to finish before starting the next, which keeps list
        // order. Because of onErrorResumeNext, per-gift failures never reach ErrorLogCallback, and
        // emitted statuses are discarded.
        presenter.addDisposable(Observable.fromIterable(response.list)
                .concatMap((Function<GiftSystemBean, ObservableSource<GiftDownloadStatus>>) bean -> giftListener.sendGift(bean).onErrorResumeNext(e -> {
                    // a gift that fails is reported with status 1
                    GiftDownloadStatus status = new GiftDownloadStatus();
                    status.rid = bean.rid;
                    status.pos = bean.position;
                    status.status = 1;
                    return Observable.just(status);
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {}, new ErrorLogCallback(this)));
    }
}
