package app.ui.me.listener.record;

import android.view.View;

/**
 * "Stop" in the leave-while-uploading dialog of the recording screen: the upload is cancelled.
 */
public class StopUploadCallback implements View.OnClickListener {
    public final BackKeyListener listener;

    public StopUploadCallback(BackKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener.record.mPresenter != null) {
            listener.record.mPresenter.cancelUpload();
        }
    }
}
