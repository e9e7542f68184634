/*
 * Runs the quick-match flow for a MatchView. startMatch starts a one-second ticker and, after a
 * 5-second delay, fetches a match host, validates it, retries through AnRetryErrorFunction and
 * routes the result or error to callbacks. The ticker, host fetch, retry counter, host id and
 * ready flag are fields that helper classes reach through the static accessors below. resetMatch
 * stops both streams, and cancelMatch calls the server only once a host is ready and known.
 */
package app.match.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.data.remote.impl.MatchRepositoryImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;
import app.net.api.MatchHostApi;
import app.net.api.UserInfoApi;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MatchPresenter extends BasePresenter<MatchView> implements MatchPresenterContract {

    public Disposable tickerDisposable;
    public int tickCount = 0;
    public MatchHostApi mApi;
    public Disposable hostFetchDisposable;
    public UserInfoApi userInfoApi = new UserRepositoryImpl();
    public String matchHostId;
    public int retry = 0;
    public boolean isHostReady = false;

    public MatchPresenter(@NonNull MatchView view) {
        super(view);
        mApi = new MatchRepositoryImpl();
        // Registers itself with the view so the view can call the contract methods.
        getView().setPresenter(this);
    }

    @Override
    public void fetchMyInfo() {
        addDisposable(userInfoApi.fetchMyInfo().subscribe(new PersonalInfoConsumer(this), new AnErrorObserver(this)));
    }

    @Override
    public void resetMatch() {
        tickCount = 0;
        stopTicker();
        disposeHostFetch();
    }

    @Override
    public void startMatch() {
        startTicker();
        Analytics.getInstance().onEvent("get_match_host");
        // retryWhen resubscribes upstream, so every retry also re-runs the 5-second timer before
        // fetching again.
        hostFetchDisposable = Observable.timer(5, TimeUnit.SECONDS).flatMap(new FetchMatchHostMapper(this))
                .doOnNext(new MatchHostValidator(this))
                .retryWhen(new AnRetryErrorFunction(this))
                .subscribe(new AnHostResponseConsumer(this), new MatchHostErrorCallback(this));
        addDisposable(hostFetchDisposable);
    }

    public void startTicker() {
        // The count restarts on every call, even when a ticker is already running.
        tickCount = 0;
        // Returns early when a ticker exists, so repeated calls never start a second interval.
        if (tickerDisposable != null) return;
        // Ticks are produced on the io scheduler and delivered on the main thread to
        // AnCountdownConsumer.
        tickerDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AnCountdownConsumer(this));
        addDisposable(tickerDisposable);
    }

    @Override
    public void cancelMatch() {
        // Both conditions are needed: MatchHostErrorCallback clears the id and the ready flag, so
        // after a failed fetch no cancel request is sent.
        if (isHostReady && !TextUtils.isEmpty(matchHostId)) {
            addDisposable(mApi.cancelMatchRequest(matchHostId)
                    .subscribe(new CancelMatchSuccessConsumer(this), new NoOpErrorCallback(this)));
        }
    }

    public void stopTicker() {
        tickCount = 0;
        removeDisposable(tickerDisposable);
        // Clearing the field lets the next startTicker create a new interval.
        tickerDisposable = null;
    }

    public final void disposeHostFetch() {
        // The retry count resets here, so a new startMatch begins with a full set of retries.
        retry = 0;
        if (hostFetchDisposable != null
                && !hostFetchDisposable.isDisposed())
            hostFetchDisposable.dispose();
        hostFetchDisposable = null;
    }

    public static MatchHostApi getMatchApi(MatchPresenter presenter) {
        return presenter.mApi;
    }

    public static int getTickCount(MatchPresenter presenter) {
        return presenter.tickCount;
    }

    /**
     * Post-increment returns the old value: with tickCount 3 this returns 3 and leaves 4.
     */
    public static int incrementTickCount(MatchPresenter presenter) {
        return presenter.tickCount++;
    }

    /**
     * Returns the value before the increment, like incrementTickCount.
     */
    public static int incrementRetry(MatchPresenter presenter) {
        return presenter.retry++;
    }

    public static String getMatchHostId(MatchPresenter presenter) {
        return presenter.matchHostId;
    }

    public static int getRetry(MatchPresenter presenter) {
        return presenter.retry;
    }

    public static void cancelHostFetch(MatchPresenter presenter) {
        presenter.disposeHostFetch();
    }

    public static boolean setHostReady(MatchPresenter presenter, boolean ready) {
        return presenter.isHostReady = ready;
    }

    public static String setMatchHostId(MatchPresenter presenter, String matchHostId) {
        return presenter.matchHostId = matchHostId;
    }

    public static int setRetry(MatchPresenter presenter, int retry) {

        return presenter.retry = retry;
    }
}
