/*
 * Logs a camera-click analytics event tagged with the screen's edit type, then sets the screen's
 * head flag to true before starting photo picking on that screen.
 */
package app.infoedit;

import android.view.View;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import app.analytics.Analytics;

/**
 * Handles clicks on the camera button.
 */
public class CameraClickListener implements View.OnClickListener {

    public final UIInfoEdit edit;

    public CameraClickListener(UIInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("infoedit_camera_click_" +
                UIInfoEdit.getEditType(edit));
        UIInfoEdit.setIsHead(edit, true);
        UIInfoEdit.pickPhoto(edit);
    }
}
