package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Installed-app checks and opening an app's store page. The open methods return false when no
 * activity can show the page.
 */
public final class AppInstallHelper {

    private static final String PLAY_STORE = "com.android.vending";

    private AppInstallHelper() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** A string from the application's manifest meta-data, or null when unset. */
    public static String getStoredString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Opens the uri (market://...), in the Play Store when it is installed. */
    public static boolean openMarketUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isPackageInstalled(context, PLAY_STORE)) {
            intent.setPackage(PLAY_STORE);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (intent.getPackage() != null) {
                intent.setPackage(null);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return false;
        }
    }

    /** Opens the store page of packageName. */
    public static boolean openInMarket(Context context, String packageName) {
        return openMarketUri(context, Uri.parse("market://details?id=" + packageName));
    }

    public static boolean openMarket(Context context, String packageName) {
        return openInMarket(context, packageName);
    }

    public static boolean openAppMarket(Context context, String packageName) {
        return openInMarket(context, packageName);
    }

    public static boolean openInStore(Context context, String packageName) {
        return openInMarket(context, packageName);
    }
}
