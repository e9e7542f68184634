package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Lets the app keep running in the background: asks the system to exempt the app from battery
 * optimisation, or opens the app's settings page where the user can allow it. The instance
 * methods serve the buttons of its dialogs (ActivityDialogClickListener1-7, SettingsClickListenerA-C,
 * ActivityDialogListener).
 */
public class ActivityDialogHandler {

    /** True when the system offers the battery-optimisation exemption request (Android 6+). */
    public static boolean isSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Asks for the exemption directly; a non-empty tip is shown first. Falls back to the
     * battery-optimisation list and then to the app's settings page.
     */
    public static void goBackgroundSettings(Activity activity, String tip) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(tip);
        }
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        if (isSupport()
                && (start(activity, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri))
                || start(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)))) {
            return;
        }
        openBackgroundSettings(activity);
    }

    /** Opens the app's own settings page. */
    public static void openBackgroundSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        if (!start(activity, intent)) {
            start(activity, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /** Confirm button of the run-in-background dialog. */
    public void handleConfirm(Activity activity) {
        goBackgroundSettings(activity, null);
    }

    /** "Settings" button of the dialog. */
    public void goToSettings(Activity activity) {
        openBackgroundSettings(activity);
    }

    public void handleDialogClick(Activity activity) {
        goBackgroundSettings(activity, null);
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
