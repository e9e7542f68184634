/*
 * Reacts to the result of a permission request made from the chat screen. On grant it prepares a
 * photo file and opens a chooser limited to openable images; on denial it shows the permission
 * dialog with a message naming the app.
 */
package app.chat.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

import java.util.List;

import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

public class ChatPermissionCallback implements PermissionCallback {
  public final UIChat chat;

  public ChatPermissionCallback(UIChat chat) {
    this.chat = chat;
  }

  @Override public void onGranted(@NonNull List<String> granted) {
    chat.invokeCreatePhotoFile();
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*"); //从所有图片中进行选择
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    // The chosen image comes back to the chat activity's result handling under request code 2.
    chat.startActivityForResult(Intent.createChooser(intent, chat.getString(
        R.string.picture_choose_save)), 2);
  }

  @Override public void onDenied(@NonNull List<String> denied) {
    AlertDialog.Builder builder = PermissionUtils.buildPermissionDialog(chat);
    builder.setMessage(chat.getString(R.string.permission_album_fail,
        chat.getString(R.string.app_name))).show();
  }
}
