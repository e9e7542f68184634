package app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx timers delivered on the main thread: a single delayed tick (timer, countdown(ms)), a
 * count down (countdown(delay, count[, unit]) emits count, count-1 ... 0, one per unit after the
 * first delay) and an endless periodic tick (ticks, in seconds).
 */
public final class CountdownObservable {

    private CountdownObservable() {
    }

    /** One tick (0) after delayMillis. */
    public static Observable<Long> timer(long delayMillis) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** One tick (0) after delayMillis. */
    public static Observable<Long> countdown(long delayMillis) {
        return timer(delayMillis);
    }

    /** Counts from count down to 0 in seconds, the first value after initialDelay seconds. */
    public static Observable<Long> countdown(long initialDelay, long count) {
        return countdown(initialDelay, count, TimeUnit.SECONDS);
    }

    /** Counts from count down to 0, one value per unit, the first after initialDelay units. */
    public static Observable<Long> countdown(long initialDelay, long count, TimeUnit unit) {
        return Observable.intervalRange(0L, count + 1, initialDelay, 1L, unit)
                .map(passed -> count - passed)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 0, 1, 2 ... every periodSeconds, the first after initialDelaySeconds. */
    public static Observable<Long> ticks(long initialDelaySeconds, long periodSeconds) {
        return Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
