/*
 * Updates the gift count shown by the activity on each repeat of an animator, and resets the count
 * views' horizontal scale when the animator ends.
 */
package app.video.proxy;

import android.animation.Animator;

import com.sun.common.model.ReceiveGiftPushModel;

public class GiftRepeatAnimatorListener implements Animator.AnimatorListener {

    public final BaseVideoChatActivity activity;
    public final ReceiveGiftPushModel info;
    public final boolean withAnimation;

    /**
     * Next count to show. It starts at 2, so the first repeat shows 2, the second shows 3, and so
     * on.
     */
    public int repeatCount;

    public GiftRepeatAnimatorListener(BaseVideoChatActivity activity, ReceiveGiftPushModel info, boolean withAnimation) {
        this.activity = activity;
        this.info = info;
        this.withAnimation = withAnimation;
        repeatCount = 2;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Sets scaleX back to 1 and relayouts, whatever value the animation left on the view.
        activity.numberAnimNumsRoot.setScaleX(1f);
        activity.numberAnimNumsRoot.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        BaseVideoChatActivity.showGiftCountOf(activity, repeatCount, info.giftid, withAnimation);
        repeatCount++;
    }
}
