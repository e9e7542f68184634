/*
 * Watches an S3 upload of a chat video. Events are handled only when their id matches the held
 * observer's. Completion builds a bucket/file-name reference and passes it to the view with the
 * creation time, while failure or an error removes the pending message keyed by that time.
 * Cancellation is only logged, and the placeholder stays in place.
 */
package app.chat.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.core.App;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.util.FileUtils;
import com.tools.log.Logger;

public class VideoUploadListener implements TransferListener {
    private final ChatPresenter presenter;
    private final TransferObserver observer;
    private final long time;

    public VideoUploadListener(ChatPresenter presenter,
                               TransferObserver observer,
                               long time) {
        this.presenter = presenter;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        //上传状态变化
        if (observer != null && id == observer.getId()) {
            //如果上传完成，执行后续方法
            if (state == TransferState.COMPLETED) {
                // The reference is the bucket plus the name of the file that FileUtils resolves
                // from the observer's absolute upload path.
                String videoPath = observer.getBucket() + "/" + FileUtils.getFile(App.getInstance(), observer.getAbsoluteFilePath()).getName();

                Logger.i("  = " + videoPath);
                presenter.getView().onVideoUploaded(videoPath, time);
            } else if (state == TransferState.IN_PROGRESS) {
            } else if (state == TransferState.FAILED) {
                presenter.getView().removeMessage(time);
            } else if (state == TransferState.CANCELED) {
                Logger.i("upload video cancel");
            }
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

        // The percentage is for logging only. When bytesTotal is 0 the double division yields NaN
        // or infinity rather than throwing.
        double result = (bytesCurrent * 100.0 / bytesTotal);
        Logger.d("id=" + id + " " + result + "%");
        //todo 未做进度显示
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().removeMessage(time);
        Logger.i("upload video error ex=" + ex);
    }
}
