/*
 * Error handler in the shape RxJava's retryWhen takes: every error on the stream is mapped through
 * a MatchRetryFunction that holds this object and so the presenter.
 */
package app.match.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class AnRetryErrorFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final MatchPresenter presenter;

    public AnRetryErrorFunction(MatchPresenter owner) {
        this.presenter = owner;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
        return throwableObservable.flatMap(new MatchRetryFunction(this));
    }
}
