/*
 * Permission callback for placing a call from the waiting screen. On denial it records a
 * no-permission event and finishes the screen; on grant it starts the call through
 * UICallingWait.invokeCall. Neither branch looks at the permission list.
 */
package app.call.wait.listener;

import app.analytics.Analytics;
import app.startup.permission.PermissionCallback;

import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import java.util.List;

public class WaitPermissionFinishListener implements PermissionCallback {

    private final UICallingWait callingWait;

    public WaitPermissionFinishListener(UICallingWait callingWait) {
        this.callingWait = callingWait;
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        callingWait.finish();
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        UICallingWait.invokeCall(callingWait);
    }
}
