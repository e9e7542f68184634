/*
 * Presenter for uploading a recorded video to S3 and reporting it afterwards. startUpload begins a
 * transfer through S3TransferHelper, remembers its observer and id, and attaches an
 * UploadTransferListener that reports the outcome to the view. cancelUpload uses the remembered
 * id. uploadFile sends the address through VideoRecordService and routes the reply to
 * UploadSuccessConsumer or UploadErrorCallback. onDestroy detaches every transfer listener added
 * so far.
 */
package app.ui.me.listener.record;

import androidx.annotation.NonNull;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.service.VideoRecordService;
import app.api.service.impl.VideoRecordServiceImpl;
import app.mvp.base.BasePresenter;
import app.util.S3TransferHelper;

public class VideoUploadPresenter extends BasePresenter<VideoUploadView> implements UploadPresenterContract {
    /**
     * Grows by one per started upload and is only walked in onDestroy.
     */
    public List<TransferObserver> mObservers = new ArrayList<>();
    public VideoRecordService videoRecordHelper;
    /**
     * Id of the most recent transfer; 0 means no upload has started, and cancelUpload then does
     * nothing.
     */
    public int uploadId;

    public VideoUploadPresenter(@NonNull VideoUploadView view) {
        super(view);
        videoRecordHelper = new VideoRecordServiceImpl();
        // The view receives this presenter right away, so it can call the contract methods.
        getView().setPresenter(this);
    }

    @Override
    public void startUpload(String videoPath, long time) {
        TransferObserver observer = S3TransferHelper.uploadDailyRecord(new File(videoPath));
        // When no transfer is created, the method returns without any view call or listener.
        if (observer == null) {
            return;
        }
        getView().onComplete();
        mObservers.add(observer);
        uploadId = observer.getId();
        observer.setTransferListener(new UploadTransferListener(this, observer, time));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached, so later transfer callbacks do not reach a destroyed view.
        for (TransferObserver observer : mObservers) {
            observer.cleanTransferListener();
        }
    }

    @Override
    public void cancelUpload() {
        if (uploadId != 0) {
            S3TransferHelper.cancel(uploadId);
        }
    }


    @Override
    public void uploadFile(String videoUrl) {
        // The subscription is kept through addDisposable. Success and failure are both handled by
        // the two consumers, which call back into this presenter's view.
        addDisposable(videoRecordHelper.reportUser(videoUrl).subscribe(new UploadSuccessConsumer(this), new UploadErrorCallback(this)));
    }

}
