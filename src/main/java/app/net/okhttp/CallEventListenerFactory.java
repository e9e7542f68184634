/*
 * Gives each OkHttp call its own metrics listener, tagged with a sequential id, the request URL
 * and a nanosecond start time.
 */
package app.net.okhttp;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;

public final class CallEventListenerFactory implements EventListener.Factory{
    public final AtomicLong nextCallId = new AtomicLong(1L);

    @Override
    public EventListener create(Call call) {
        // getAndIncrement hands out 1, 2, 3 and so on without duplicates, even when calls are
        // created on several threads at once.
        long callId = nextCallId.getAndIncrement();
        return new CallMetricsListener(callId, call.request().url(), System.nanoTime());
    }


}
