/*
 * Times one HTTP call, from a starting System.nanoTime reading to its end or failure, and logs the
 * outcome under TAG along with the call number and the URL's path.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

import com.tools.log.Logger;

/**
 * Times one HTTP call (numbered callId) and logs how long it took and how it ended.
 */
public class CallMetricsListener extends EventListener {
    public static final String TAG = "HttpMetrics";
    public static final EventListener.Factory FACTORY = new CallEventListenerFactory();

    public final long callId;
    public final HttpUrl url;
    /**
     * This must be a System.nanoTime reading, since elapsedMs subtracts it from a fresh one.
     */
    public final long startNs;

    public CallMetricsListener(long callId, HttpUrl url, long startNs) {
        this.callId = callId;
        this.url = url;
        this.startNs = startNs;
    }

    /**
     * The result is cut to whole milliseconds: a start of 1,000,000,000 ns read again at
     * 1,250,900,000 ns gives 250.
     */
    public final long elapsedMs() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
    }

    @Override
    public void callEnd(@NonNull Call call) {
        // Only the encoded path is logged, without host or query.
        Logger.d(TAG, callId + " " + url.encodedPath() + " done in " + elapsedMs() + "ms");
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        Logger.d(TAG, callId + " " + url.encodedPath() + " failed after " + elapsedMs() + "ms: " + ioe);
    }
}
