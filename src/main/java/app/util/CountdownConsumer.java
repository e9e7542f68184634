/*
 * RxJava Consumer that ignores each emitted Long and calls AudioPlayerHost.onCountdown with its
 * held host.
 */
package app.util;

import io.reactivex.functions.Consumer;

public class CountdownConsumer implements Consumer<Long> {
    public final AudioPlayerHost host;

    public CountdownConsumer(AudioPlayerHost host) {
        this.host = host;
    }

    @Override
    public void accept(Long aLong) {
        AudioPlayerHost.onCountdown(host);
    }
}
