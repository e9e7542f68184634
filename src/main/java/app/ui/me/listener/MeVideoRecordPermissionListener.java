/*
 * Receives the outcome of a permission request for video recording. If permission is granted and
 * the fragment still has a context, it logs an event and starts UIVideoRecord. If permission is
 * denied, it only logs a failure event.
 */
package app.ui.me.listener;

import android.content.Intent;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;

import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

import java.util.List;

public class MeVideoRecordPermissionListener implements PermissionCallback {

    public final MeFragment fragment;

    public MeVideoRecordPermissionListener(MeFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onPermissionGranted(List<String> permissionList) {
        // A fragment without a context ignores the grant: no event is sent and no screen opens.
        if (fragment.getContext() != null) {
            Analytics.getInstance().onEvent("goto_video_record");
            fragment.startActivity(new Intent(fragment.getContext(), UIVideoRecord.class));
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissionList) {
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
    }
}
