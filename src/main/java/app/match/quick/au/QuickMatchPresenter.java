/*
 * Drives the quick-match flow for a QuickMatchView. startMatch subscribes StartMatchConsumer to a
 * countdown from CountdownObservable, and each emission goes back through invokeStart to start,
 * which sends one start request with its result ignored. cancelMatch stops that countdown and
 * sends a cancel request, and loadUserList fetches the list and hands it to the view.
 */
package app.match.quick.au;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.net.api.MatchApi;
import app.net.api.UserInfoApi;
import app.data.remote.impl.MatchApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;
import app.util.CountdownObservable;
import io.reactivex.disposables.Disposable;

public class QuickMatchPresenter extends BasePresenter<QuickMatchView> implements MatchPresenter {
    public UserInfoApi clock = new UserRepositoryImpl();
    public MatchApi mApi = new MatchApiImpl();

    /**
     * Also kept in its own field so that cancelMatch can stop the request ticker by itself.
     */
    public Disposable matchDisposable;

    public QuickMatchPresenter(@NonNull QuickMatchView view) {
        super(view);
        // Registers itself so the view can call back through the MatchPresenter interface.
        getView().setPresenter(this);
    }

    // Entry point for the tick consumer to send a match request
    public static Disposable invokeStart(QuickMatchPresenter presenter) {
        return presenter.start();
    }

    public final Disposable start() {
        return mApi.startMatch().subscribe(new NoopMatchConsumer(this), new IgnoredErrorObserver(this));
    }

    @Override
    public void startMatch() {
        matchDisposable = CountdownObservable.countdown(
                0L,
                30L,
                TimeUnit.SECONDS
        ).subscribe(new StartMatchConsumer(this));
        addDisposable(matchDisposable);
    }

    @Override
    public void loadUserList() {
        addDisposable(mApi.getMatchList().subscribe(new UserListConsumer(this), new MatchErrorObserver(this)));
    }

    @Override
    public void cancelMatch() {
        Analytics.getInstance().onEvent("au_cancel_match");
        // matchDisposable is null until startMatch runs, so cancelling before starting skips
        // straight to the cancel request.
        if (matchDisposable != null && !matchDisposable.isDisposed()) {
            matchDisposable.dispose();
        }

        addDisposable(mApi.cancelMatch().subscribe(new NoopUserConsumer(this), new CancelErrorObserver(this)));
    }
}
