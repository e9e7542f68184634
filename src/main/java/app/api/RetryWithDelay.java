package app.api;

import com.sun.common.http.exception.ResponseThrowable;

import java.util.concurrent.TimeUnit;

import app.common.log.Logger;
import u31f1.u3bd2.u1889_2;
import u31f1.u3bd2.u2171_2;
import u31f1.u3bd2.u3b22.u3897_2;
import u31f1.u3bd2.u411e.u3bd2_2;

/**
 * With maxRetries 3, waits 2 s and then 4 s; the third failure is passed on as the error.
 */
public class RetryWithDelay implements u3bd2_2<u1889_2<? extends Throwable>, u1889_2<Long>> {

    public int maxRetries = 3;

    public RetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public u1889_2<Long> apply(u1889_2<? extends Throwable> observable) {
        return observable
                // only ResponseThrowable is retried; other errors jump straight to the last attempt
                .ᾧ(u1889_2.range(1, maxRetries), (throwable, integer) -> {

                    if (throwable instanceof ResponseThrowable) {
                        return new RetryInfo(throwable, integer);
                    }

                    return new RetryInfo(throwable, maxRetries);
                })
                .ᾧ((u3bd2_2<RetryInfo, u2171_2<? extends Long>>) retryInfo -> {
                    int retryCount = retryInfo.getRetryCount();
                    // When the attempt number reaches maxRetries, the original error is emitted
                    // and retrying ends.
                    if (maxRetries == retryCount) {
                        return u1889_2.error(retryInfo.getThrowable());
                    }
                    Logger.logDebug("retry count=" + retryCount);
                    // exponential backoff: 2^retryCount seconds
                    return u1889_2.ᾧ((long) Math.pow(2, retryCount), TimeUnit.SECONDS, u3897_2.㶴());
                });
    }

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
