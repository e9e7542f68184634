/*
 * Handles the result of a permission request made from the chat screen. On denial it shows the
 * shared permission dialog with a message naming the app; on grant it opens a system chooser
 * limited to openable video content.
 */
package app.chat.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

import java.util.List;

import app.util.PermissionUtils;
import app.startup.permission.PermissionCallback;

public class AlbumPermissionCallback implements PermissionCallback {
    private final UIChat chat;

    public AlbumPermissionCallback(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        PermissionUtils.buildPermissionDialog(chat)
                .setMessage(chat.getString(R.string.permission_album_fail, chat.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intentChoose = Intent.createChooser(intent,
                chat.getString(R.string.video_choose_save));
        // The picked video comes back to the chat activity's result callback tagged with request
        // code 3.
        chat.startActivityForResult(intentChoose, 3);
    }
}
