/*
 * Receives the outcome of a permission request for UIAuRecommendDialog. On denial it logs an event
 * and shows a permission dialog whose message names the app. On grant it sets result 101 and
 * finishes the dialog.
 */
package app.recommend.dialog.click;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

import com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog;

import in.videocall.hara.R;

import java.util.List;

public class RecommendPermissionListener implements PermissionCallback{

    public final UIAuRecommendDialog dialog;

    public RecommendPermissionListener(UIAuRecommendDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onPermissionDenied(@NonNull List<String> permissions) {
        Analytics.getInstance().onEvent("au_chat_permission_failed_");
		AlertDialog.Builder builder = PermissionUtils.buildPermissionDialog(dialog);
        // The message string takes the app name as its format argument; unlike grant, denial does
        // not finish the dialog here.
        builder.setMessage(dialog.getString(R.string.permission_camera_microphone_fail, dialog.getString(R.string.app_name))).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> permissions) {
        dialog.setResult(101);
        dialog.finish();
    }
}
