/*
 * Denied-permission callback that passes the denied list to PermissionCallback.onDenied only while
 * the activity is not destroyed, so a late result is dropped.
 */
package app.util;

import android.app.Activity;

import java.util.List;

import app.startup.permission.PermissionCallback;
import app.permission.api.ResultCallback;

public final class DeniedListener implements ResultCallback<List<String>> {
    public final Activity activity;
    public final PermissionCallback callback;

    public DeniedListener(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(List<String> result) {
        if (!activity.isDestroyed()) {
            callback.onDenied(result);
        }
    }
}
