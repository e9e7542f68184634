/*
 * Intercepts Back and Escape on a dialog and, instead of letting the dialog close, asks whether to
 * stop uploading the video, with StopUploadCallback receiving the answer.
 */
package app.ui.me.listener.record;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

import in.videocall.hara.R;

import app.ui.dialog.DialogHelper;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final UIVideoRecord record;

    public BackKeyListener(UIVideoRecord record) {
        this.record = record;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // A canceled key event is left to the dialog's default handling.
            if (event.isCanceled()) {
                return false;
            }
            DialogHelper.showHandUpTipDialog(this.record
                    , this.record.getString(R.string.stop_upload_video)
                    , this.record.getString(R.string.keep_waiting)
                    , this.record.getString(R.string.stop)
                    , new StopUploadCallback(this));
            // Returning true marks the key as consumed, so the dialog's default back handling does
            // not run.
            return true;
        }
        return false;
    }

}
