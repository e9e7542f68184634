/*
 * Handles the choice in the photo source dialog. Option 0 logs a camera event and requests the
 * camera permission group through CameraPermissionListener. Any other index logs a gallery event
 * and requests storage through AlbumPermissionListener. Both listeners get this object and reach
 * the screen through its infoEdit field.
 */
package app.infoedit;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import app.startup.permission.PermissionList;
import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;
import app.util.PermissionUtils;

public class PhotoSourceListener implements DialogHelper.ItemSelectCallback {
    public final UIInfoEdit infoEdit;

    public PhotoSourceListener(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void onItemSelected(int index) {
        Analytics.getInstance().onEvent(index == 0
                ? "infoedit_dialog_camera_click_" + UIInfoEdit.getEditType(infoEdit)
                : "infoedit_dialog_gallery_click_" + UIInfoEdit.getEditType(infoEdit)
        );

        if (index == 0) {
            PermissionUtils.requestPermissions(infoEdit, new CameraPermissionListener(this),
                    new String[][]{PermissionList.CAMERA});
        } else {
            PermissionUtils.requestPermissions(infoEdit, new AlbumPermissionListener(this),
                    new String[][]{PermissionList.STORAGE});
        }
    }
}
