/*
 * Retry policy for retryWhen that pairs each upstream error with an attempt number. Depending on
 * that number, it either delays a resubscription or ends the stream with the error.
 */
package app.api;

import com.sun.common.http.exception.ResponseThrowable;

import java.util.concurrent.TimeUnit;

import com.tools.log.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<Long>> {

    /**
     * Default of 3, always replaced by the constructor argument.
     */
    public int maxRetries = 3;

    public RetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Observable<Long> apply(Observable<? extends Throwable> observable) {
        return observable
                // only ResponseThrowable is retried; other errors jump straight to the last attempt
                .zipWith(Observable.range(1, maxRetries), (throwable, integer) -> {

                    if (throwable instanceof ResponseThrowable) {
                        return new RetryInfo(throwable, integer);
                    }

                    // Any other error is given count maxRetries, so the check below rethrows it at
                    // once without a delay.
                    return new RetryInfo(throwable, maxRetries);
                })
                .concatMap((Function<RetryInfo, ObservableSource<? extends Long>>) retryInfo -> {
                    int retryCount = retryInfo.getRetryCount();
                    if (maxRetries == retryCount) {
                        return Observable.error(retryInfo.getThrowable());
                    }
                    Logger.logDebug("retry count=" + retryCount);
                    // exponential backoff: 2^retryCount seconds
                    return Observable.timer((long) Math.pow(2, retryCount), TimeUnit.SECONDS, Schedulers.computation());
                });
    }

    /**
     * Carries an error and its attempt number from zipWith to concatMap.
     */
    private static final class RetryInfo {
        public Throwable throwable;
        public Integer retryCount;

        public RetryInfo(Throwable throwable, Integer retryCount) {
            this.throwable = throwable;
            this.retryCount = retryCount;
        }

        public Integer getRetryCount() {
            return retryCount;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
