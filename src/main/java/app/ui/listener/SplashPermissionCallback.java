/*
 * Reacts to the result of the splash screen's permission request. A grant, or a denial when the
 * requested set equals PermissionList.PHONE, initializes PermissionHelper and schedules entry from
 * the splash; any other denial checks the same permissions again.
 */
package app.ui.listener;

import androidx.annotation.NonNull;

import com.sun.common.ui.act.UISplash;

import java.util.List;

import app.analytics.Analytics;
import app.startup.PermissionHelper;
import app.startup.permission.PermissionCallback;
import app.startup.permission.PermissionList;

public class SplashPermissionCallback implements PermissionCallback {

    public final UISplash splash;
    public final String[] permissions;

    public SplashPermissionCallback(UISplash splash, String[] permissions) {
        this.splash = splash;
        this.permissions = permissions;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        Analytics.getInstance().onEvent("splash_get_permission_failed");
        // A finishing splash gets no further action, though the failure event is still recorded.
        if (splash.isFinishing()) {
            return;
        }
        // Decisions use the array given at construction, not the denied list passed in; a null or
        // empty array ends with no follow-up.
        if (splash.arraysEqual(this.permissions, PermissionList.PHONE)) {
            PermissionHelper.getInstance(splash).init();
            UISplash.scheduleEnterFrom(splash);
            return;
        }
        if (this.permissions != null && this.permissions.length != 0) {
            UISplash.checkPermissionsFrom(splash, this.permissions);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        PermissionHelper.getInstance(splash).init();
        UISplash.scheduleEnterFrom(splash);
    }
}
