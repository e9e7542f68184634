package app.permission.api;

import android.app.Activity;

import app.permission.api.special.SpecialPermissionRequest;

/**
 * Entry of permission requests for an activity: runtime() for dangerous permissions, special()
 * for drawing over other apps.
 */
public class Permissions {
    public final Activity activity;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public RuntimeRequest runtime() {
        return new RuntimeRequest(activity);
    }

    public SpecialPermissionRequest special() {
        return new SpecialPermissionRequest(activity);
    }
}
