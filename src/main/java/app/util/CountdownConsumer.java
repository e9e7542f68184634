package app.util;

import u31f1.u3bd2.u411e.u411e_2;

public class CountdownConsumer implements u411e_2<Long> {
    public final AudioPlayerHost host;

    public CountdownConsumer(AudioPlayerHost host) {
        this.host = host;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted value is ignored; every emission triggers one onCountdown call on host.
        AudioPlayerHost.onCountdown(host);
    }
}
