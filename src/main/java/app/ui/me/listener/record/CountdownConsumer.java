/*
 * Drives the recording countdown: each tick shows 3 minus the tick, and the tick after 2 hides the
 * countdown and starts recording.
 */
package app.ui.me.listener.record;

import android.view.View;

import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

import app.util.ViewUtils;

public class CountdownConsumer implements io.reactivex.functions.Consumer<Long> {
    public final UIVideoRecord record;

    public CountdownConsumer(UIVideoRecord record) {
        this.record = record;
    }

    @Override
    public void accept(Long aLong) {
        ViewUtils.setText(UIVideoRecord.getCountDownView(this.record), (3-aLong) + "");
        // With ticks 0, 1, 2, 3 the view shows 3, 2, 1, 0, and at tick 3 it is hidden as recording
        // begins.
        if (aLong > 2) {
            ViewUtils.setVisibility(UIVideoRecord.getCountDownView(this.record), View.GONE);
            record.startRecording();
            record.recordBtn.setShowProgressText(true);
        }
    }
}
