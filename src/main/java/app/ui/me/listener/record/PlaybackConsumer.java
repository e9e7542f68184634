/*
 * Plays back the finished recording once the stream emits, looping the local file in the screen's
 * video player.
 */
package app.ui.me.listener.record;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

public class PlaybackConsumer implements io.reactivex.functions.Consumer<Long> {
    public final UIVideoRecord record;

    public PlaybackConsumer(UIVideoRecord record) {
        this.record = record;
    }

    @Override
    public void accept(Long aLong) {
        // onStart runs even when there is no file to play.
        record.onStart();
        // videoFile is null when startRecording failed, and then nothing is played.
        if (record.videoFile != null) {
            // The show type 4 and render type 0 are global GSYVideoType settings, applied before
            // the player is set up.
            GSYVideoType.setShowType(4);
            GSYVideoType.setRenderType(0);
            UIVideoRecord.getVideoPlayer(this.record).getBackButton().setVisibility(View.INVISIBLE);
            UIVideoRecord.getVideoPlayer(this.record).getCurrentPlayer().setLooping(true);
            UIVideoRecord.getVideoPlayer(this.record).setUp("file://" + record.videoFile.getAbsolutePath(), false, "");
            UIVideoRecord.getVideoPlayer(this.record).startPlayLogic();
            UIVideoRecord.getVideoPlayer(this.record).getFullscreenButton().setVisibility(View.INVISIBLE);
            UIVideoRecord.getVideoPlayer(this.record).setVideoAllCallBack(new RecordedVideoPlayCallback(this));
        }
    }
}
