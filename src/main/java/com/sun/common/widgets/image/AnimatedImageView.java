/*
 * Decodes an image from a Uri and, when it is animated and the platform can play it, plays it
 * loopCount times and reports the end through the drawable's animation callback. In every other
 * case, a still image, a decode failure or a platform before P, it posts finishTask to report the
 * end after FALLBACK_MS per loop. setImageURI, setImageResource and detaching all remove a pending
 * finishTask first, so a timer armed for a replaced image does not report.
 */
package com.sun.common.widgets.image;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Plays an animated image (gift and splash WebP) a given number of times and reports the end.
 * Where the platform cannot animate the file, the first frame is shown for FALLBACK_MS and the end
 * is reported after it.
 */
public class AnimatedImageView extends AppCompatImageView {
    public static final long FALLBACK_MS = 2000;

    public int loopCount = 1;
    public OnFinishedListener onFinishedListener;
    /**
     * Kept as one Runnable instance so removeCallbacks can find and cancel the posted timer.
     */
    public Runnable finishTask = this::notifyFinished;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * How many times the animation plays; 0 or less repeats forever.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.onFinishedListener = listener;
    }

    @Override
    public void setImageResource(int resId) {
        removeCallbacks(finishTask);
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        removeCallbacks(finishTask);
        if (uri == null) {
            super.setImageURI(null);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(getContext().getContentResolver(), uri);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                setImageDrawable(drawable);
                if (drawable instanceof AnimatedImageDrawable) {
                    AnimatedImageDrawable animated = (AnimatedImageDrawable) drawable;
                    // The repeat count counts plays after the first, so loopCount 3 sets 2 for
                    // three plays in all; 0 or less repeats forever.
                    animated.setRepeatCount(loopCount <= 0 ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
                    animated.registerAnimationCallback(new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable d) {
                            notifyFinished();
                        }
                    });
                    animated.start();
                    // Returning here skips the fallback timer; only the drawable's end callback
                    // reports.
                    return;
                }
            } catch (Exception e) {
                // A decode failure falls back to the standard loader and then to the timer below.
                super.setImageURI(uri);
            }
        } else {
            super.setImageURI(uri);
        }
        // Reached for still images, decode failures and platforms before P: loopCount 3 reports
        // after 6000 ms, while loopCount 0 or less arms no timer, so no end is reported.
        if (loopCount > 0) {
            postDelayed(finishTask, FALLBACK_MS * loopCount);
        }
    }

    public final void notifyFinished() {
        if (onFinishedListener != null) {
            onFinishedListener.onFinished();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(finishTask);
        super.onDetachedFromWindow();
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
