/*
 * Receives the camera and microphone permission result that VideoRecordClickListener requested,
 * and reaches the fragment through that listener. A denial logs an event and shows the settings
 * dialog with code 2001. A grant logs an event and opens the video record screen.
 */
package app.ui.me.listener;

import android.content.Intent;

import com.tools.log.Logger;
import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

import java.util.List;

public class VideoRecordPermissionCallback implements PermissionCallback {
    public final VideoRecordClickListener listener;

    public VideoRecordPermissionCallback(VideoRecordClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onPermissionDenied(List<String> permissions) {
        // The result can arrive after the fragment has detached, so both paths first check for a
        // context.
        if (listener.fragment.getContext() != null) {
            Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
            PermissionUtils.buildSettingDialog(listener.fragment.getActivity(),
                    2001)
                    .show();
        }
    }
    @Override
    public void onPermissionGranted(List<String> permissions) {
        Logger.i("check permission success");
        if (listener.fragment.getContext() != null) {
            Analytics.getInstance().onEvent("goto_video_record");
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(),
                    UIVideoRecord.class));
        }
    }
}
