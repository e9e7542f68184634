/*
 * Permission result handler for the call activity: a denial only shows a rationale toast, while a
 * grant first launches any stored event intent and then asks the presenter to zoom out.
 */
package app.video.proxy;

import in.videocall.hara.R;

import java.util.List;

import app.util.ToastUtils;

public class PermissionCallback implements app.startup.permission.PermissionCallback {
    public final BaseVideoChatActivity activity;

    public PermissionCallback(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        ToastUtils.showToastResId(R.string.permission_title_permission_rationale);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (activity.getEventIntent(activity) != null) {
            activity.startActivity(activity.getEventIntent(activity));
            // Clearing the intent after launch keeps a later grant from starting the same intent
            // twice.
            activity.setEventIntentOf(activity, null);
        }

        activity.videoChatPresenter.zoomOut();
    }
}
