/*
 * Removes the LoveView from its HeartStandardGSYVideoPlayer when the animator either ends or is
 * cancelled. The view is therefore taken off the player in both cases, whether the animation runs
 * to the end or is stopped early.
 */
package app.ui.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sun.common.widgets.HeartStandardGSYVideoPlayer;
import com.sun.common.widgets.other.LoveView;

/**
 * A floating heart finished (or was cancelled): it is taken off the player.
 */
public class RoomErrorCallback extends AnimatorListenerAdapter {
    public final HeartStandardGSYVideoPlayer player;
    public final LoveView loveView;

    public RoomErrorCallback(HeartStandardGSYVideoPlayer player, LoveView loveView) {
        this.player = player;
        this.loveView = loveView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        player.removeView(loveView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        player.removeView(loveView);
    }
}
