/*
 * Checks the overlay permission and, when it is missing, opens the system setting for this app
 * through PermissionFragment. Once the user returns it reads the permission again and calls
 * onGranted or onDenied with null.
 */
package app.permission.api.special;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.permission.api.PermissionFragment;
import app.permission.api.ResultCallback;

/**
 * The permission to draw over other apps (the floating call window): granted at once when it is
 * held, otherwise the system setting opens and the answer is read when the user comes back.
 */
public class SpecialPermissionRequest {
    public final Activity activity;
    public ResultCallback<Void> granted;
    public ResultCallback<Void> denied;

    public SpecialPermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public SpecialPermissionRequest onGranted(ResultCallback<Void> callback) {
        this.granted = callback;
        return this;
    }

    public SpecialPermissionRequest onDenied(ResultCallback<Void> callback) {
        this.denied = callback;
        return this;
    }

    public final boolean canDraw() {
        // Below Android 6.0 (API 23) this permission needs no user approval, so it counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    public void start() {
        if (canDraw()) {
            deliver();
            return;
        }
        // The package: URI points the setting at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        if (activity instanceof FragmentActivity) {
            PermissionFragment.openForResult((FragmentActivity) activity, intent, this::deliver);
        } else {
            // Without a FragmentActivity the setting is not opened, so this reports denied unless
            // the state changed meanwhile.
            deliver();
        }
    }

    public final void deliver() {
        // The settings screen's result code is not used; the permission itself is checked again.
        if (canDraw()) {
            if (granted != null) {
                granted.onResult(null);
            }
        } else if (denied != null) {
            denied.onResult(null);
        }
    }
}
