/*
 * Turns each frame of an integer animator into one phase of a like effect. The value's range picks
 * the phase, which sets radius, color, scale and a phase number on the LikeView and then redraws
 * it. Value 0 starts a color animator that is kept in the LikeView, and the next three phases copy
 * its current color while it runs. Reaching 1200 cancels the fade animator and removes its
 * listeners.
 */
package widgets.other.listeners;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.sun.common.widgets.other.LikeView;

/**
 * 点赞动画的帧回调监听，按动画值分阶段更新 LikeView
 */

public class LikeAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final LikeView likeView;

    public LikeAnimationListener(LikeView likeView) {
        this.likeView = likeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the driving animator produces Integer values, such as one built with
        // ofInt; a float animator would fail here.
        int value = (int) animation.getAnimatedValue();
        //动画值为0时启动变色动画
        if (value == 0) {
            // A new color animator starts only when none exists or the previous one has finished,
            // so repeated zero frames do not restart the color fade.
            if (LikeView.getAnimator(likeView) == null
                    || !LikeView.getAnimator(likeView).isRunning()) {
                LikeView.setAnimator(likeView, LikeView.createColorAnimator(
                        likeView, new int[]{LikeView.getColor(likeView), 0xFFF74769, 0xFFDE7BCC}));
                // Multiplying before dividing keeps integer precision: a total duration of 1200
                // gives 1200 * 28 / 120 = 280 ms.
                long duration = LikeView.getDuration(likeView) * 28 / 120;
                LikeView.getAnimator(likeView).setDuration(duration);
                LikeView.getAnimator(likeView).setInterpolator(new LinearInterpolator());
                LikeView.getAnimator(likeView).start();
            }
        } else if (value <= 100) {//半径随进度缩小
            float percent = LikeView.interpolate(likeView, 0, 100, value);
            // The radius shrinks from the base size: with base 40 and percent 0.5 the radius is 40
            // - 20 = 20.
            int radius = (int) (LikeView.getBaseSize(likeView) - (LikeView.getBaseSize(likeView) * percent));
            LikeView.setRadius(likeView, radius);
            if (LikeView.getAnimator(likeView) != null && LikeView.getAnimator(likeView).isRunning()) {
                int color = ((Integer) LikeView.getAnimator(likeView).getAnimatedValue());
                LikeView.setColor(likeView, color);
            }
            LikeView.setState(likeView, 0);
            likeView.invalidate();
        } else if (value <= 280) {//半径随进度扩大
            // This uses the 100–340 range, the same as the next phase, so the growth carries on
            // into it; the radius is twice the base size times percent.
            float percent = LikeView.interpolate(likeView, 100, 340, value);
            int currentRadius = (int) (LikeView.getBaseSize(likeView) * 2 * percent);
            LikeView.setRadius(likeView, currentRadius);
            if (LikeView.getAnimator(likeView) != null && LikeView.getAnimator(likeView).isRunning()) {
                int color = ((Integer) LikeView.getAnimator(likeView).getAnimatedValue());
                LikeView.setColor(likeView, color);
            }
            LikeView.setState(likeView, 1);
            likeView.invalidate();
        } else if (value <= 340) {//继续扩大半径，同时缩放比例不超过1
            float percent = LikeView.interpolate(likeView, 100, 340, value);
            // Scale falls as percent rises and is capped at 1: percent 0.1 gives 1.1, which is
            // stored as 1, and percent 0.5 gives 0.7.
            float scale = 1 - percent + 0.2F;
            LikeView.setScale(likeView, !(scale > 1) ? scale : 1);
            int currentRadius = (int) (LikeView.getBaseSize(likeView) * 2 * percent);
            LikeView.setRadius(likeView, currentRadius);
            if (LikeView.getAnimator(likeView) != null && LikeView.getAnimator(likeView).isRunning()) {
                int color = ((Integer) LikeView.getAnimator(likeView).getAnimatedValue());
                LikeView.setColor(likeView, color);
            }
            LikeView.setState(likeView, 2);
            likeView.invalidate();
        } else if (value <= 480) {
            float percent = LikeView.interpolate(likeView, 340, 480, value);
            LikeView.setScale(likeView, percent);
            int currentRadius = (int) (LikeView.getBaseSize(likeView) * 2);
            LikeView.setRadius(likeView, currentRadius);
            LikeView.setState(likeView, 3);
            likeView.invalidate();
        } else if (value <= 1200) {
            float percent = LikeView.interpolate(likeView, 480, 1200, value);
            LikeView.setScale(likeView, percent);
            LikeView.setState(likeView, 4);
            if (value == 1200) {
                //动画结束，取消并清理动画
                LikeView.getFadeAnimator(likeView).cancel();
                LikeView.getFadeAnimator(likeView).removeAllListeners();
            }
            likeView.invalidate();
        }
    }
}
