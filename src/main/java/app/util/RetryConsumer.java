/*
 * RxJava Consumer that ignores each emitted Long and calls AudioPlayerHost.onRetry with its held
 * host.
 */
package app.util;

import io.reactivex.functions.Consumer;

public class RetryConsumer implements Consumer<Long> {
    public final AudioPlayerHost host;

    public RetryConsumer(AudioPlayerHost host) {
        this.host = host;
    }

    @Override
    public void accept(Long aLong) {
        AudioPlayerHost.onRetry(host);
    }
}
