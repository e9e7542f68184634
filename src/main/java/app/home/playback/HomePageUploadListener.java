/*
 * Tracks one S3 transfer made through the Amazon transfer utility and reports it to the home page
 * presenter. Progress is logged as a percentage and passed to the view. State changes count only
 * for the observer's own transfer id: completion makes the presenter load a page named by bucket
 * and file, in-progress sets a count, failure shows the upload-failed message, and cancellation is
 * only logged. Errors also show the upload-failed message.
 */
package app.home.playback;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.core.App;
import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import in.videocall.hara.R;

import app.util.FileUtils;
import com.tools.log.Logger;

public class HomePageUploadListener implements TransferListener {
    public final HomePagePresenter presenter;
    public final TransferObserver observer;
    public final Context context;

    public HomePageUploadListener(HomePagePresenter homePagePresenter, TransferObserver transferObserver, Context context) {
        this.presenter = homePagePresenter;
        this.observer = transferObserver;
        this.context = context;
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().showMessage(context.getString(R.string.upload_video_failed));
        Logger.info("upload video error ex=" + ex);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        double current = bytesCurrent;
        Double.isNaN(current);
        double total = bytesTotal;
        Double.isNaN(total);
        // The percentage is computed in doubles, so a total of 0 logs NaN or Infinity instead of
        // throwing. For example, 512 of 2048 bytes logs 25.0%.
        Logger.debug("id=" + id + " " + current * 100.0 / total + "%");
        presenter.getView().setPageRange(id, bytesCurrent, bytesTotal);
    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
        TransferObserver transferObserver = observer;
        // Callbacks for any other transfer id are ignored, as are all callbacks when there is no
        // observer, so this listener never acts on a different upload.
        if (transferObserver != null && id == transferObserver.getId()) {
            if (newState == TransferState.COMPLETED) {
                // The name passed on is the bucket, a slash, then the local file's name. For
                // example, bucket "videos" and file /x/clip.mp4 give "videos/clip.mp4".
                String fileName = observer.getBucket() + "/" + FileUtils.getFile(App.getInstance(),
                        observer.getAbsoluteFilePath()).getName();
                Logger.info("  = " + fileName);
                presenter.loadPage(id, fileName);
            } else if (newState == TransferState.IN_PROGRESS) {
                presenter.getView().setTotalCount(id);
            } else if (newState == TransferState.FAILED) {
                presenter.getView().showMessage(context.getString(R.string.upload_video_failed));
            } else if (newState == TransferState.CANCELED) {
                Logger.info("upload video cancel");
            }
        }
    }
}
