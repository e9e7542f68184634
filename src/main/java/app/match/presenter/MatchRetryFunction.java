/*
 * Decides, for each error in the host fetch, whether to try again. Only ApiException code 1007, an
 * empty host, is retried, counted through the presenter's retry field; other errors fail at once.
 */
package app.match.presenter;

import com.sun.common.http.exception.ApiException;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import com.tools.log.Logger;

/**
 * restart request host if no host was found
 */
public class MatchRetryFunction implements Function<Throwable, ObservableSource<?>> {
    public final AnRetryErrorFunction retryFunction;

    public MatchRetryFunction(AnRetryErrorFunction retryFunction) {
        this.retryFunction = retryFunction;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // Code 1007 is the one MatchHostValidator throws when the response has no aid.
            if (apiException.getCode() == 1007) {
                MatchPresenter.incrementRetry(retryFunction.presenter);
                // The counter is checked after the increment. Starting from 0, failures one to
                // four give 1 to 4 and are retried, and the fifth gives 5 and stops, so at most
                // five fetches are made.
                if (MatchPresenter.getRetry(retryFunction.presenter) < 5) {
                    Logger.d("Match",
                            "retry get match host count=" + MatchPresenter.getRetry(retryFunction.presenter));
                    // The timer emits once after 5 seconds, which a retryWhen handler treats as
                    // the signal to resubscribe.
                    return Observable.timer(5, TimeUnit.SECONDS);
                }
                // Resets the counter before failing so a later attempt starts again from zero.
                MatchPresenter.setRetry(retryFunction.presenter, 0);
                return Observable.error(throwable);
            }
        }
        return Observable.error(throwable);
    }
}
