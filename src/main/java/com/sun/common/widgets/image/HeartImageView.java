/*
 * Runs one endless AnimatorSet that scales the view from 1 to 1.4 while fading it from opaque to
 * clear every DURATION ms, restarting from the start each cycle. The animator field doubles as the
 * running flag: startAnim does nothing while it is set, stopAnim clears it and resets scale and
 * alpha, and detaching from the window stops it.
 */
package com.sun.common.widgets.image;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Halo behind the call button: while animated it grows and fades out again and again.
 */
public class HeartImageView extends AppCompatImageView {
    public static final long DURATION = 1500;

    public AnimatorSet animator;

    public HeartImageView(Context context) {
        super(context);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    public void startAnim() {
        // Only one set may run; restartAnimation is the way to start over while one exists.
        if (animator != null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.4f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.4f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        for (ObjectAnimator one : new ObjectAnimator[]{scaleX, scaleY, alpha}) {
            one.setRepeatCount(ValueAnimator.INFINITE);
            one.setRepeatMode(ValueAnimator.RESTART);
        }
        animator = new AnimatorSet();
        animator.playTogether(scaleX, scaleY, alpha);
        // The set's duration overrides each child's, so all three cycles stay in step.
        animator.setDuration(DURATION);
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset even when nothing ran, so a cancelled pulse never leaves the view enlarged or half
        // transparent.
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
    }

    /**
     * Shows the halo and starts its pulse.
     */
    public void show() {
        setVisibility(VISIBLE);
        startAnim();
    }

    /**
     * Starts the pulse again from its beginning (after the screen came back).
     */
    public void restartAnimation() {
        stopAnim();
        startAnim();
    }
}
