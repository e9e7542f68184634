/*
 * Passes each tick of an RxJava stream to WaveView.onTick; the emitted Long is ignored, so only
 * the timing of emissions matters.
 */
package widgets.other.listeners;

import com.sun.common.widgets.other.WaveView;

import io.reactivex.functions.Consumer;

/**
 * 波浪视图的定时回调
 */


public class WaveTickConsumer implements Consumer<Long> {
    public final WaveView waveView;

    public WaveTickConsumer(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void accept(Long aLong) {
        WaveView.onTick(waveView);
    }
}
