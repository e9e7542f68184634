/*
 * Permission callback for picking an image from the gallery. PhotoSourceListener creates it when
 * the user chooses the non-camera option. A grant opens a system chooser for openable images, and
 * its result returns to the screen held by that listener.
 */
package app.infoedit;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import in.videocall.hara.R;

import java.util.List;

import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

public class AlbumPermissionListener implements PermissionCallback {

    public final PhotoSourceListener listener;

    public AlbumPermissionListener(PhotoSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        // A denial shows the shared permission dialog with a message filled with the app name, and
        // starts nothing else.
        AlertDialog.Builder dialog = PermissionUtils.buildPermissionDialog(listener.infoEdit);
        dialog.setMessage(listener.infoEdit.getString(R.string.permission_album_fail,
                listener.infoEdit.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser's result comes back to the screen's activity-result handling under request
        // code 104.
        listener.infoEdit.startActivityForResult(Intent.createChooser(intent, listener.infoEdit
                .getString(R.string.picture_choose_save)), 104);
    }
}
