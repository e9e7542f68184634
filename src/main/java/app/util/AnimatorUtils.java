package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * ObjectAnimator builders for the gift banner: a property pulse repeated a number of times, a
 * horizontal slide, and delayed slide/fade steps. Durations and delays are in milliseconds.
 */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    /** Animates property through values, played repeatCount more times after the first. */
    public static Animator animateProperty(View view, String property, long duration, int repeatCount, float[] values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        animator.setRepeatCount(Math.max(repeatCount, 0));
        return animator;
    }

    public static Animator repeatAnimator(View view, String property, long duration, int repeatCount, float[] values) {
        return animateProperty(view, property, duration, repeatCount, values);
    }

    /** translationX through values. */
    public static Animator animateTranslationX(View view, long duration, float[] values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", values);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator slideX(View view, long duration, float[] values) {
        return animateTranslationX(view, duration, values);
    }

    /** translationX from one value to another, started after startDelay. */
    public static Animator createTranslationX(View view, long duration, long startDelay, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public static Animator slideXDelayed(View view, long duration, long startDelay, float from, float to) {
        return createTranslationX(view, duration, startDelay, from, to);
    }

    /** alpha through values, started after startDelay. */
    public static Animator animateAlpha(View view, long duration, long startDelay, float[] values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public static Animator fadeDelayed(View view, long duration, long startDelay, float[] values) {
        return animateAlpha(view, duration, startDelay, values);
    }
}
