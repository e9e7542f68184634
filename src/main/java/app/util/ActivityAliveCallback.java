package app.util;

import android.app.Activity;

import app.permission.api.ResultCallback;
import app.startup.permission.PermissionCallback;

/**
 * The special permission was refused: told to the callback while its activity is still alive.
 */
public final class ActivityAliveCallback implements ResultCallback<Void> {
    public final Activity activity;
    public final PermissionCallback callback;

    public ActivityAliveCallback(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(Void result) {
        if (!activity.isDestroyed()) {
            callback.onDenied(null);
        }
    }
}
