/*
 * GSYVideoPlayer callbacks for one hot-user list item. Audio is muted when preparation starts and
 * again once the player is prepared, and preparation also sends a start event to Analytics. On an
 * error, or when playback finishes, the adapter's showImage is called for the same holder and
 * data. Errors also report the player's what and extra codes.
 */
package app.ui.adapter;

import android.util.ArrayMap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;
import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.HotUserListAdapter;

import app.analytics.Analytics;
import com.tools.log.Logger;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayListener extends GSYSampleCallBack {
    public final HotUserListAdapter adapter;
    public final EmptyControlVideo video;
    public final UserListResponse.SingleChatBean data;
    public final BaseViewHolder helper;

    public VideoPlayListener(HotUserListAdapter adapter, EmptyControlVideo video, UserListResponse.SingleChatBean data, BaseViewHolder helper) {
        this.adapter = adapter;
        this.video = video;
        this.data = data;
        this.helper = helper;
    }

    @Override
    public void onError(String url, int what, int extra, Object... objects) {
        super.onError(url, what, extra, objects);
        Logger.v("GSYVideoPlayer", "setPlay onPlayError " + what + ",error=" + extra);
        // An error switches this row back to its image before the failure goes to analytics under
        // the keys what and error.
        adapter.showImage(helper, data);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("what", what);
        map.put("error", extra);
        Analytics.getInstance().onEvent("item_video_play_error", map);
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        // Mute is applied before the base callback runs, both here and in onPrepared.
        video.muteAudio();
        super.onStartPrepared(url, objects);
        Logger.e("GSYVideoPlayer", "setPlay onStartPrepared name=" + data.name);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        Logger.v("GSYVideoPlayer", "setPlay onAutoComplete");
        adapter.showImage(helper, data);
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        Logger.w("GSYVideoPlayer", "setPlay onPrepared name=" + data.name);
        video.muteAudio();
        super.onPrepared(url, objects);
        Analytics.getInstance().onEvent("item_video_play_start");
    }
}
