/*
 * When a gift animation finishes, this hides the animation view, removes the finished entry from
 * the activity's gift queue and starts the next queued file. Queued gifts therefore play one at a
 * time.
 */
package app.video.proxy;

import android.view.View;

import com.sun.common.widgets.image.AnimatedImageView;

import java.io.File;

public class AnimationFinishListener implements AnimatedImageView.OnFinishedListener {

    public final BaseVideoChatActivity activity;

    public AnimationFinishListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.giftAnimView.clearAnimation();
        activity.giftAnimView.setVisibility(View.INVISIBLE);

        // Index 0 holds the file that just played, and the emptiness check keeps remove(0) from
        // throwing. With a queue of [a, b], a is removed and b plays; with [a], nothing more
        // plays.
        if (!BaseVideoChatActivity.getGiftQueue(activity).isEmpty()) {
            BaseVideoChatActivity.getGiftQueue(activity).remove(0);
        }
        if (!BaseVideoChatActivity.getGiftQueue(activity).isEmpty()) {
            BaseVideoChatActivity.playGiftAnimation(activity, (File) BaseVideoChatActivity.getGiftQueue(activity).get(0));
        }
    }
}
