/*
 * Receives the avatar upload outcome as a message: 273 shows a success toast, sets RESULT_OK and
 * returns msg.obj as "photo_url", and 546 shows a failure toast and returns no data. Every
 * message, including codes outside these two, ends by finishing the activity.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sun.common.ui.act.UIAvatarUpload;

import in.videocall.hara.R;

import app.util.ToastUtils;

public class AvatarUploadHandler extends Handler {
    public final UIAvatarUpload upload;

    public AvatarUploadHandler(UIAvatarUpload upload) {
        this.upload = upload;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 273:
                ToastUtils.showToastResId(R.string.picture_save_success);
                UIAvatarUpload.setState(upload, Activity.RESULT_OK);
                Intent intent = new Intent();
                // msg.obj must be a String or null for this cast to succeed.
                intent.putExtra("photo_url", (String) msg.obj);
                upload.setResult(UIAvatarUpload.resultCodeOf(upload), intent);
                break;
            case 546:
                ToastUtils.showToastResId(R.string.picture_save_failed);
                upload.setResult(UIAvatarUpload.resultCodeOf(upload));
                break;
        }
        upload.finish();
    }
}
