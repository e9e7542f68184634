/*
 * Tracks one S3 upload of a local log file for UIMain. Each end state clears UIMain's
 * uploading-log flag, and a successful upload also removes the local file.
 */
package app.main.presenter;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.ui.act.mvp.main.UIMain;

import java.io.File;

import app.util.FileUtils;
import com.tools.log.Logger;

public class UploadTransferListener implements TransferListener {

    public final TransferObserver observer;
    public final File file;
    public final UIMain main;

    public UploadTransferListener(UIMain main, TransferObserver observer, File file) {
        this.main = main;
        this.observer = observer;
        this.file = file;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Bucket and file name, used only in log messages.
        String url = observer.getBucket() + "/" + file.getName();
        if (state == TransferState.COMPLETED) {
            Logger.d("log", "upload file:" + url + " success");
            // The file is deleted only on COMPLETED, so after a FAILED upload it stays on disk.
            FileUtils.delete(file);
            UIMain.setUploadingLog(main, false);
        } else if (state == TransferState.FAILED) {
            // States other than COMPLETED and FAILED leave the flag as it is.
            UIMain.setUploadingLog(main, false);
            Logger.d("log", "upload file:" + url + " failed");
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public void onError(int id, Exception ex) {
        UIMain.setUploadingLog(main, false);
    }
}
