/*
 * Reacts to a permission request for video recording. On grant, it records "goto_video_record" and
 * opens UIVideoRecord from UIMain. On denial, it only records the failure event and shows nothing
 * to the user.
 */
package app.main.presenter;

import android.content.Intent;

import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

import java.util.List;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;

public class MainPermissionSilentCallback implements PermissionCallback {

    public final UIMain main;

    public MainPermissionSilentCallback(UIMain main) {
        this.main = main;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        Analytics.getInstance().onEvent("goto_video_record");
        main.startActivity(new Intent(main, UIVideoRecord.class));
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
    }
}
