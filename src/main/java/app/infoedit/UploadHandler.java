/*
 * Message handler that works through InfoEditPresenter's pending upload paths. It shares the
 * presenter's lists with showHeaders, which fills them, and with UploadUrlConsumer, which records
 * each URL.
 */
package app.infoedit;

import android.os.Handler;
import android.os.Message;

import app.util.FileUtils;

public class UploadHandler extends Handler {

    public final InfoEditPresenter presenter;

    public UploadHandler(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    // Uploads the pending local images one at a time; each finished upload posts the next message
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (InfoEditPresenter.getPendingHeadPaths(presenter).isEmpty()) {
            presenter.getView().hideLoading();
            return;
        }
        String filePath = (String) InfoEditPresenter.getPendingHeadPaths(presenter).get(0);
        // The path is removed before uploading, so each one is tried once even if its upload
        // fails.
        InfoEditPresenter.getPendingHeadPaths(presenter).remove(filePath);

        if (FileUtils.fileExists(filePath)) {
            presenter.addDisposable(InfoEditPresenter.getInfoRepository(presenter).getUserTag(filePath)
                    .subscribe(new UploadUrlConsumer(this), new UploadErrorHandler(this)));
        } else {
            // A missing file is skipped by posting the next message at once. Example: [p1 missing,
            // p2] drops p1 and uploads p2, then the next message finds the list empty and hides
            // loading.
            sendMessage(obtainMessage());
        }
    }
}
