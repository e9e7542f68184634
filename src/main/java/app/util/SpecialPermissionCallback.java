/*
 * Grant callback for a special-permission request. While the activity is not destroyed it calls
 * PermissionCallback.onGranted with null, since the Void result carries no permission list.
 */
package app.util;

import android.app.Activity;

import app.startup.permission.PermissionCallback;
import app.permission.api.ResultCallback;

public final class SpecialPermissionCallback implements ResultCallback<Void> {
    public final Activity activity;
    public final PermissionCallback callback;

    public SpecialPermissionCallback(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(Void result) {
        if (!activity.isDestroyed()) {
            callback.onGranted(null);
        }
    }
}
