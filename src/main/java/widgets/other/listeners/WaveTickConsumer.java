package widgets.other.listeners;

import com.sun.common.widgets.other.WaveView;

import u31f1.u3bd2.u411e.u411e_2;

/**
 * 波浪视图的定时回调
 */


public class WaveTickConsumer implements u411e_2<Long> {
    public final WaveView waveView;

    public WaveTickConsumer(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted Long is ignored. Each emission only calls onTick.
        WaveView.onTick(waveView);
    }
}
