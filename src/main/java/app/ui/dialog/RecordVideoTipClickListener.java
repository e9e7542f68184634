/*
 * Click handler for a record-video tip dialog. It first dismisses the dialog and logs an analytics
 * event, and then hands control to the caller's optional RecordVideoCallback.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.aop.click.SingleClick;
import app.analytics.Analytics;

public final class RecordVideoTipClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    /**
     * May be null. The listener treats a missing callback as "just close".
     */
    private final DialogHelper.RecordVideoCallback recordVideoCallback;

    public RecordVideoTipClickListener(AlertDialog dialog, DialogHelper.RecordVideoCallback recordVideoCallback) {
        this.dialog = dialog;
        this.recordVideoCallback = recordVideoCallback;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        dialog.dismiss();
        Analytics.getInstance().onEvent("dialog_show_record_video_tip_go");
        // With a null callback, a click only closes the dialog and logs the event.
        if (recordVideoCallback != null) {
            recordVideoCallback.onRecordVideo();
        }
    }
}
