/*
 * Permission callback for the microphone request. A grant needs no action here. A denial opens the
 * shared permission dialog, built with the chat screen as context, whose message has the app name
 * filled in from resources.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

import java.util.List;

import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

/**
 * 麦克风权限监听器。
 */
public class MicPermissionListener implements PermissionCallback {
    public final UIChat uiChat;

    public MicPermissionListener(UIChat uiChat) {
        this.uiChat = uiChat;
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> permissions) {
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> permissions) {
        PermissionUtils
                .buildPermissionDialog(uiChat)
                .setMessage(uiChat.getString(R.string.permission_mic_storage_fail,
                        uiChat.getString(R.string.app_name)))
                .show();
    }
}
