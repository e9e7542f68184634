/*
 * Turns S3 TransferUtility callbacks into a single RxJava outcome for a HeadUploadTask: one
 * bucket/file-name string followed by completion, or one error. It reads the transfer observer
 * stored on the task's repository through UserRepositoryImpl's static accessors, and the
 * terminated flag keeps anything from reaching the emitter after it has finished.
 */
package app.data.remote.impl;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.core.App;
import com.sun.common.http.exception.ApiException;

import in.videocall.hara.R;

import app.util.FileUtils;
import app.util.S3TransferHelper;
import io.reactivex.Emitter;

public class UploadTransferListener implements TransferListener {
    public final HeadUploadTask headUploadTask;
    public final Emitter emitter;
    private boolean terminated;

    public UploadTransferListener(HeadUploadTask headUploadTask,Emitter emitter){
        this.headUploadTask = headUploadTask;
        this.emitter = emitter;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Success needs a stored observer whose id matches and a COMPLETED state; bucket b and a
        // file named a.jpg give b/a.jpg.
        if (UserRepositoryImpl.getObserver(headUploadTask.repository) != null
                && id == UserRepositoryImpl.getObserver(headUploadTask.repository).getId() && state == TransferState.COMPLETED) {
            //上传head成功 获取到结果urL 外部key
            String objectUrl = UserRepositoryImpl.getObserver(headUploadTask.repository).getBucket() + "/" +
                    FileUtils.getFile(App.getInstance(),UserRepositoryImpl.getObserver(headUploadTask.repository).getAbsoluteFilePath()).getName();
            // Setting the flag first stops later FAILED or onError callbacks from reaching the
            // emitter.
            terminated = true;
            emitter.onNext(objectUrl);
            emitter.onComplete();
        }

        if (state == TransferState.FAILED) {
            //上传head文件失败 尝试继续上传
            UserRepositoryImpl.setObserver(headUploadTask.repository, S3TransferHelper.resume(id));
            UserRepositoryImpl.getObserver(headUploadTask.repository).setTransferListener(this);
            fail(new ApiException(10006, App.getInstance().getResources().getString(R.string.infoedit_upload_head_failure)));
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

    }

    @Override
    public void onError(int id, Exception ex) {
        fail(ex);
    }

    /**
     * At most one error is emitted, and none after completion.
     */
    private void fail(Throwable t) {
        if (terminated) {
            return;
        }
        terminated = true;
        emitter.onError(t);
    }
}
