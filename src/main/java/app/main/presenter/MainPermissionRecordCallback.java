/*
 * Reacts to the outcome of a permission request made before video recording. On grant, it logs the
 * success, records "goto_video_record" and starts UIVideoRecord from UIMain. On denial, it records
 * the failure event and shows the settings dialog that PermissionUtils builds for main with the
 * value 2001.
 */
package app.main.presenter;

import android.content.Intent;

import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

import java.util.List;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;
import com.tools.log.Logger;

public class MainPermissionRecordCallback implements PermissionCallback {

    public final UIMain main;

    public MainPermissionRecordCallback(UIMain main) {
        this.main = main;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        Logger.info("check permission success");
        Analytics.getInstance().onEvent("goto_video_record");
        main.startActivity(new Intent(main, UIVideoRecord.class));
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
        PermissionUtils.buildSettingDialog(main, 2001).show();
    }
}
