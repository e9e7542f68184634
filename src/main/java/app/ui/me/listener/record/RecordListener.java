/*
 * When the record button reports that recording has finished, shows the finished controls, stops
 * recording and then processes the video, so processing runs after the muxer is stopped.
 */
package app.ui.me.listener.record;

import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;
import com.sun.common.widgets.other.RecordBtn;

public class RecordListener implements RecordBtn.OnRecordListener {

    public final UIVideoRecord record;

    public RecordListener(UIVideoRecord record) {
        this.record = record;
    }

    @Override
    public void onRecordFinished() {
        UIVideoRecord.accessShowFinishedControls(this.record);
        this.record.stopRecording();
        UIVideoRecord.accessProcessRecordedVideo(this.record);

    }
}
