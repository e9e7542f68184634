/*
 * Permission callback that keeps the waiting screen open on denial, unlike the finishing variant.
 * On denial it records the no-permission event and shows the settings dialog that PermissionUtils
 * builds with the value 1000. On grant it starts the call through invokeCall.
 */
package app.call.wait.listener;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import java.util.List;

public class WaitPermissionToastListener implements PermissionCallback {
    private final UICallingWait callingWait;

    public WaitPermissionToastListener(UICallingWait wait) {
        this.callingWait = wait;
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        PermissionUtils.buildSettingDialog(callingWait, 1000).show();
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        UICallingWait.invokeCall(callingWait);
    }
}
