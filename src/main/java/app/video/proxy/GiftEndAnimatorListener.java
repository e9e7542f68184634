/*
 * Drives the gift-count overlay around one animator run. At start it makes numberAnimRoot visible
 * if it is not. At end it relayouts the count views, restores full opacity and adds to the
 * activity the gift file looked up by the pushed gift's id and name.
 */
package app.video.proxy;

import android.animation.Animator;
import android.view.View;

import com.sun.common.model.ReceiveGiftPushModel;

import app.gift.mvp.GiftFileUtils;

public class GiftEndAnimatorListener implements Animator.AnimatorListener {

    public final BaseVideoChatActivity activity;
    public final ReceiveGiftPushModel info;

    public GiftEndAnimatorListener(BaseVideoChatActivity activity, ReceiveGiftPushModel info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.numberAnimRoot.getVisibility() != View.VISIBLE) {
            activity.numberAnimRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        activity.numberAnimNumsRoot.requestLayout();
        activity.numberAnimRoot.setAlpha(1f);
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled run still
        // restores opacity and adds the gift file.
        BaseVideoChatActivity.addGiftFileOf(activity,
                GiftFileUtils.findGiftFile(info.giftid, info.gname));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
