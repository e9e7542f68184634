/*
 * Forwards every frame of the wheel animator to the wheel's WheelSurfListener, if one is set.
 */
package widgets.wheel.listeners;

import android.animation.ValueAnimator;

import com.sun.common.widgets.wheel.WheelSurfPanView;

/**
 * 将转盘动画的帧更新转发给转盘回调
 */

public class AnimationUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {

    public final WheelSurfPanView panView;

    public AnimationUpdateForwarder(WheelSurfPanView wheelSurfPanView) {
        this.panView = wheelSurfPanView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The listener is fetched on each frame, so one that is set or cleared during a spin takes
        // effect on the next frame.
        if (WheelSurfPanView.getListener(panView) != null) {
            WheelSurfPanView.getListener(panView).onAnimate(valueAnimator);
        }
    }
}
