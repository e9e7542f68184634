/*
 * Handles the camera and storage permission result for the chat screen. Denial shows the shared
 * permission dialog naming the app, and a grant prepares a photo file and then starts picture
 * capture.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

import java.util.List;

import app.util.PermissionUtils;
import app.startup.permission.PermissionCallback;

public class CameraPermissionCallback implements PermissionCallback {
    private final UIChat chat;

    public CameraPermissionCallback(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        PermissionUtils.buildPermissionDialog(chat)
                .setMessage(chat.getString(R.string.permission_camera_storage_fail
                        , chat.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        // The photo file is prepared before the capture is launched, and this order is kept.
        UIChat.invokeCreatePhotoFile(chat);
        UIChat.invokeTakePicture(chat);
    }
}
