/*
 * Follows one S3 transfer through TransferUtility callbacks and turns its outcome into calls on
 * the presenter's view. On completion, the uploaded address (bucket plus file name) and the
 * recording time go to showUploadProgress. Failure and cancellation both call onStart and
 * onUploadFailed, and failure also passes the time to onUploadStarted. onError makes the same
 * three calls in a different order and does not check the transfer id. Progress is only logged.
 */
package app.ui.me.listener.record;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.core.App;

import app.util.FileUtils;
import com.tools.log.Logger;

public class UploadTransferListener implements TransferListener {
    public final VideoUploadPresenter presenter;
    public final TransferObserver observer;
    public final long time;

    public UploadTransferListener(VideoUploadPresenter presenter, TransferObserver observer, long time) {
        this.presenter = presenter;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Callbacks for any other transfer id are ignored, so one listener reacts only to its own
        // observer.
        if (id != observer.getId()) return;
        if (state == TransferState.COMPLETED) {
            // For bucket "b" and a file named clip.mp4, the address is "b/clip.mp4". The name
            // comes from the file FileUtils.getFile returns for the observer's path.
            String ads = observer.getBucket() + "/" + FileUtils.getFile(App.getInstance(), observer.getAbsoluteFilePath()).getName();
            Logger.debug("  = " + ads);
            presenter.getView().showUploadProgress(ads, time);
        } else if (state == TransferState.IN_PROGRESS) {
            // still uploading, nothing to do
        } else if (state == TransferState.FAILED) {
            presenter.getView().onStart();
            presenter.getView().onUploadFailed();
            presenter.getView().onUploadStarted(time);
        } else if (state == TransferState.CANCELED) {
            presenter.getView().onStart();
            presenter.getView().onUploadFailed();
            Logger.debug("upload video cancel");
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // The division is done in double, so 512 of 2048 bytes gives 25.0, and a zero total gives
        // NaN or Infinity rather than an exception.
        double percentDone = (double) bytesCurrent * 100 / bytesTotal;
        Logger.verbose("id=" + id + " " + percentDone + "%");
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().onStart();
        presenter.getView().onUploadStarted(time);
        presenter.getView().onUploadFailed();
        Logger.debug("upload video error ex=" + ex);
    }
}
