/*
 * Reacts to GSY player events for the Santa video screen: playback errors are sent to analytics,
 * and the thumbnail image is shown or hidden as playback starts or resets.
 */
package app.santa.homepage.player;

import android.util.ArrayMap;
import android.view.View;

import com.sun.common.ui.act.mvp.main.home.santa.video.UISantaVideoPlay;

import app.analytics.Analytics;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayerCallback extends GSYSampleCallBack {

    public final UISantaVideoPlay player;

    public VideoPlayerCallback(UISantaVideoPlay player) {
        this.player = player;
    }

    @Override
    public void onError(String url, int what, int extra, Object... objects) {
        // Each override calls the GSYSampleCallBack version first, then adds its own step.
        super.onError(url, what, extra, objects);

        // The codes go under the keys what and error, so extra is stored under error.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("what", what);
        params.put("error", extra);
        Analytics.getInstance().onEvent("christmas_video_play_error", params);
    }

    @Override
    public void onPlayStart(String url, Object... objects) {
        super.onPlayStart(url, objects);
        // The thumbnail shows on onPlayStart and is hidden again on onPlayReset.
        UISantaVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayReset(String url, Object... objects) {
        super.onPlayReset(url, objects);
        UISantaVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.INVISIBLE);
    }
}
