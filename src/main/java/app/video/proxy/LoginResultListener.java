/*
 * Report-reason callback: when a reason is picked, it asks the activity's presenter to report the
 * other user on behalf of the signed-in user, and does nothing if the presenter is null.
 */
package app.video.proxy;

import app.ui.dialog.DialogHelper.ReportCallback;
import app.client.core.account.manager.UserManager;

public class LoginResultListener implements ReportCallback {
    public final BaseVideoChatActivity activity;

    public LoginResultListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportSelected(String reason) {
        if (activity.videoChatPresenter != null)
            activity.videoChatPresenter.reportUser(activity, UserManager.getManager().getUserId(), activity.otherUserId, reason);
    }
}
