/*
 * Watches playback progress to request a lucky gift partway through and, near the end, to pause
 * and show the Christmas box dialog, each once through flags kept on UISantaVideoPlay.
 */
package app.santa.homepage.player;

import com.sun.common.ui.act.mvp.main.home.santa.video.UISantaVideoPlay;

import app.ui.dialog.DialogHelper;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class VideoProgressListener implements GSYVideoProgressListener {

    public final UISantaVideoPlay player;

    public VideoProgressListener(UISantaVideoPlay player) {
        this.player = player;
    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        // The flag is set before loadLuckyGift, so ticks after the first one past 40 do not
        // request again.
        if (progress > 40 && !UISantaVideoPlay.readPlayPending(player) && UISantaVideoPlay.getPresenter(player) != null) {
            UISantaVideoPlay.setPlayPending(player, true);
            UISantaVideoPlay.getPresenter(player).loadLuckyGift();
        }

        //已经播放到末尾时，拦截并弹出收取圣诞盒框子
        if (progress > 98 && !UISantaVideoPlay.readVideoReady(player) && UISantaVideoPlay.getGiftResponse(player) != null) {
            // With no gift yet at a progress of 99, the check repeats on later ticks past 98 until
            // one arrives.
            UISantaVideoPlay.setVideoReady(player, true);
            UISantaVideoPlay.getVideoPlayer(player).onVideoPause();
            DialogHelper.showChristmasBoxDialog(player, UISantaVideoPlay.getGiftResponse(player));
        }
    }
}
