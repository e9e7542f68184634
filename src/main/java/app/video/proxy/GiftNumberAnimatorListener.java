package app.video.proxy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the vertical pulse of the gift number row: its vertical scale returns to 1.
 */
public class GiftNumberAnimatorListener extends AnimatorListenerAdapter {
    public final BaseVideoChatActivity activity;

    public GiftNumberAnimatorListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.numberAnimNumsRoot.setScaleY(1f);
        activity.numberAnimNumsRoot.requestLayout();
    }
}
