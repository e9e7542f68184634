/*
 * Per-frame listener that copies the animator's current value into the radar group's sweep angle,
 * then triggers the scan update with that stored angle.
 */
package app.ui.radar;

import android.animation.ValueAnimator;

import com.sun.common.widgets.radar.RadarHeartViewGroup;

public class RadarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RadarHeartViewGroup group;

    public RadarUpdateListener(RadarHeartViewGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, as ValueAnimator.ofFloat gives; any other type fails
        // the cast.
        RadarHeartViewGroup.setSweepAngle(group, (float) valueAnimator.getAnimatedValue());
        RadarHeartViewGroup.onScanUpdate(group, RadarHeartViewGroup.getSweepAngle(group));
    }
}
