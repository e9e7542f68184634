/*
 * Used as the listener for another animation: when that animation ends, it plays a one-second
 * settle effect on an image. The image shrinks from 120% to its normal size around its centre
 * while fading in from 30% opacity. Start and repeat events are ignored.
 */
package app.ui.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public final class ScaleFadeAnimationListener implements Animation.AnimationListener {

    public final ImageView imageView;

    public ScaleFadeAnimationListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passing true makes the set's interpolator apply to both child animations.
        final AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1.2 to 1 on both axes, with the pivot at half the view's own width and
        // height, so the image shrinks toward its centre.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1,
                1.2f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // With fill-after off the view returns to its untransformed state. That matches the final
        // frame (scale 1, alpha 1), so nothing jumps at the end.
        animationSet.setFillAfter(false);

        // Calling this replaces any animation already running on the image.
        this.imageView.startAnimation(animationSet);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
