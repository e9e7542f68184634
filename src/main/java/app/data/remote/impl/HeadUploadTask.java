/*
 * Supplies the subscribe logic for an Observable that uploads a head image file through
 * S3TransferHelper. The upload handle is stored on the given UserRepositoryImpl through its static
 * setObserver, and progress is then reported by an UploadTransferListener holding this task and
 * the emitter.
 */
package app.data.remote.impl;

import com.sun.common.core.App;
import com.sun.common.http.exception.ApiException;

import in.videocall.hara.R;

import app.util.S3TransferHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HeadUploadTask implements ObservableOnSubscribe<String> {
    /**
     * Owner of the shared upload handle; setObserver and getObserver read and write it on this
     * instance.
     */
    public final UserRepositoryImpl repository;
    public final String filePath;

    public HeadUploadTask(UserRepositoryImpl repository, String filePath) {
        this.repository = repository;
        this.filePath = filePath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // 开始上传头像文件，上传对象为空时回调错误
        UserRepositoryImpl.setObserver(repository, S3TransferHelper.uploadFileByPath(filePath));
        // A null handle ends the stream at once with ApiException code 10006 and a localized
        // failure message, and no listener is attached.
        if (UserRepositoryImpl.getObserver(repository) == null) {
            emitter.onError(new ApiException(10006, App.getInstance().getResources().getString(R.string.infoedit_upload_head_failure)));
            return;
        }
        // The handle is read back from the repository instead of kept in a local, so the listener
        // is attached to whatever handle is stored on it.
        UserRepositoryImpl.getObserver(repository).setTransferListener(new UploadTransferListener(HeadUploadTask.this, emitter));
    }
}
