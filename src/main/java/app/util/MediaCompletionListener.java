/*
 * When playback completes, tells the host it finished, then passes true to the host's callback if
 * one is set.
 */
package app.util;

import android.media.MediaPlayer;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayerHost host;

    public MediaCompletionListener(AudioPlayerHost host) {
        this.host = host;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.host.onPlaybackFinished();
        if(AudioPlayerHost.getCallback(this.host) != null) {
            AudioPlayerHost.getCallback(this.host).notifyCompletion(true);
        }

    }
}
