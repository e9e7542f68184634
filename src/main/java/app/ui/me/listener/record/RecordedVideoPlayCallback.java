package app.ui.me.listener.record;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.util.ToastUtils;
import com.tools.log.Logger;

/**
 * Playback of the just recorded video on the recording screen: a file that cannot be played is
 * reported.
 */
public class RecordedVideoPlayCallback extends GSYSampleCallBack {
    public final PlaybackConsumer consumer;

    public RecordedVideoPlayCallback(PlaybackConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onError(String url, int what, int extra, Object... objects) {
        super.onError(url, what, extra, objects);
        Logger.e("Record", "play recorded video failed what=" + what + ", extra=" + extra);
        ToastUtils.showEmptyToast("play error " + what);
    }
}
