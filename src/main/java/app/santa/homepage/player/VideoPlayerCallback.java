package app.santa.homepage.player;

import android.util.ArrayMap;
import android.view.View;

import com.sun.common.ui.act.mvp.main.home.santa.video.UISantaVideoPlay;

import app.client.common.analytics.Analytics;
import u411e.u6c6.u1fa7.u350d.u3897_2;

/**
 * Player callback that logs play errors and toggles the thumbnail; each override runs the base
 * handling first.
 */
public class VideoPlayerCallback extends u3897_2 {

    public final UISantaVideoPlay player;

    public VideoPlayerCallback(UISantaVideoPlay player) {
        this.player = player;
    }

    @Override
    public void ᾧ(String url, int what, int extra, Object... objects) {
        super.ᾧ(url, what, extra, objects);

        ArrayMap<String, Object> params = new ArrayMap<>();
        // extra is logged under the key error.
        params.put("what", what);
        params.put("error", extra);
        Analytics.getInstance().onEvent("christmas_video_play_error", params);
    }

    @Override
    public void 㔍(String url, Object... objects) {
        super.㔍(url, objects);
        // The thumbnail shows on 㔍 and is hidden again on 㬢.
        UISantaVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.VISIBLE);
    }

    @Override
    public void 㬢(String url, Object... objects) {
        super.㬢(url, objects);
        UISantaVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.INVISIBLE);
    }
}
