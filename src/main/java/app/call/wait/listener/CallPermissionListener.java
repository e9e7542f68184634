/*
 * Receives the result of a permission request on the calling-wait screen. When the permission is
 * granted, it logs, records an analytics event and accepts the call through UICallingWait. When it
 * is denied, it records a different event and shows a settings dialog built by PermissionUtils
 * with request code 1001.
 */
package app.call.wait.listener;

import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import java.util.List;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;
import com.tools.log.Logger;

public class CallPermissionListener implements PermissionCallback {

    public final UICallingWait callingWait;

    public CallPermissionListener(UICallingWait callingWait) {
        this.callingWait = callingWait;
    }

    @Override
    public void onPermissionGranted(List<String> list) {
        Logger.v("check permission success");
        Analytics.getInstance().onEvent("chat_start_send_agree");
        UICallingWait.invokeAccept(callingWait);
    }

    @Override
    public void onPermissionDenied(List<String> list) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        PermissionUtils.buildSettingDialog(callingWait, 1001).show();
    }
}
