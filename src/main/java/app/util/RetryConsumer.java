package app.util;

import u31f1.u3bd2.u411e.u411e_2;

public class RetryConsumer implements u411e_2<Long> {
    public final AudioPlayerHost host;

    public RetryConsumer(AudioPlayerHost host) {
        this.host = host;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted value is ignored; every emission triggers one onRetry call on host.
        AudioPlayerHost.onRetry(host);
    }
}
