/*
 * Eases the wheel animation with a half-cosine curve and stores the latest fraction in the shared
 * array, so the caller can read it.
 */
package widgets.wheel.listeners;

import android.animation.TimeInterpolator;

import com.sun.common.widgets.wheel.WheelSurfPanView;

/**
 * 余弦缓动插值器，结果同时写入 values[0]
 */

public class CosineInterpolator implements TimeInterpolator {
    public final float[] values;
    public final WheelSurfPanView panView;

    public CosineInterpolator(WheelSurfPanView wheelSurfPanView, float[] values) {
        this.panView = wheelSurfPanView;
        this.values = values;
    }

    @Override
    public float getInterpolation(float v) {
        // The curve starts and ends slowly: v 0 gives 0, v 0.5 gives 0.5 and v 1 gives 1.
        values[0] = (float) (Math.cos(Math.PI * (1 + v)) / 2) + 0.5F;
        return values[0];
    }
}
