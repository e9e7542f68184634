/*
 * Reacts to the player's double-up gesture by calling UIVideoPlay.applyPraise with false, the
 * opposite flag to the one VideoPlayFullscreenListener passes.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;
import com.sun.common.widgets.HeartStandardGSYVideoPlayer;

public class VideoPlayerStateListener implements HeartStandardGSYVideoPlayer.DoubleUpListener {

    public final UIVideoPlay play;

    public VideoPlayerStateListener(UIVideoPlay play) {
        this.play = play;
    }

    @Override
    public void onDoubleUp() {
        UIVideoPlay.applyPraise(play, false);
    }
}
