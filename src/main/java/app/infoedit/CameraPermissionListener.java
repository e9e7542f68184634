/*
 * Permission callback for the camera option chosen in PhotoSourceListener. A grant hands off to
 * the screen's photo capture. A denial shows the shared permission dialog with a camera and
 * storage message naming the app.
 */
package app.infoedit;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import in.videocall.hara.R;

import java.util.List;

public class CameraPermissionListener implements PermissionCallback {

    public final PhotoSourceListener listener;

    public CameraPermissionListener(PhotoSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        AlertDialog.Builder dialog = PermissionUtils.buildPermissionDialog(listener.infoEdit);
        dialog.setMessage(listener.infoEdit.getString(R.string.permission_camera_storage_fail,
                listener.infoEdit.getString(R.string.app_name)))
                .show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        // The capture itself is done by UIInfoEdit; this class only gates it on the permission
        // result.
        UIInfoEdit.capturePhoto(listener.infoEdit);
    }
}
