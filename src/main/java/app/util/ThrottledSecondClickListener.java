/*
 * MediaPlayer error listener that marks the host's player as not playing, if the host has one.
 * Returning false lets MediaPlayer go on to call its completion listener.
 */
package app.util;

import android.media.MediaPlayer;

public class ThrottledSecondClickListener implements MediaPlayer.OnErrorListener {

    public final AudioPlayerHost host;

    public ThrottledSecondClickListener(AudioPlayerHost host) {
        this.host = host;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //如果播放声音出错
        if (AudioPlayerHost.getPlayer(host) != null) {
            AudioPlayerHost.getPlayer(host).setPlaying(false);
        }
        return false;
    }
}
