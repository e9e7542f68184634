/*
 * Collects device and app facts into public static fields, most of them filled by init(), which
 * depends on App.getInstance() being available. init reads package info, build fields, screen
 * density, the locale string and the country code. getDeviceId and getImsi cache telephony
 * identifiers in preferences, so the system lookup runs only while the cache is empty.
 * loadLanguage and getCountryCode also write the shared language and country_code fields as a side
 * effect. Failures in the telephony and locale calls are swallowed, so callers get null or the
 * prior field value instead of an exception.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sun.common.core.App;

import java.util.Locale;

public class DeviceInfo {
    public static String mode;

    public static float density;
    public static String country_code;
    public static String osRelease;
    public static String appVersionName;
    public static int mVersionCode;
    public static String mPackageName;
    public static String serial;
    //语言-国家
    public static String language;

    /**
     * Reads the is_ar preference flag; false when it has never been set.
     */
    public static boolean isArabic() {
        return PrefsUtils.getBoolean("is_ar", false);
    }


    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        try {
            // A cached value wins; only an empty cache triggers the TelephonyManager lookup, with
            // ANDROID_ID as the second choice.
            String deviceId = PrefsUtils.getString2("pref_imei_key", "");
            if (TextUtils.isEmpty(deviceId)) {
                TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.System.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                // Storing the result lets later calls skip the telephony access entirely.
                PrefsUtils.putString2("pref_imei_key", deviceId);
            }
            return deviceId;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getLanguage() {
        return loadLanguage(App.getInstance());
    }


    public static void init() {
        PackageInfo pInfo = null;
        try {
            pInfo = App.getInstance().getPackageManager().getPackageInfo(
                    App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            mVersionCode = pInfo.versionCode;
            appVersionName = pInfo.versionName;
            mPackageName = pInfo.packageName;
            System.nanoTime();
        }
        osRelease = Build.VERSION.RELEASE;
        mode = Build.MODEL;
        serial = Build.SERIAL;
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        density = dm.density;
        // loadLanguage already sets language itself; assigning its return value here additionally
        // applies the en_US fallback.
        language = getLanguage();
        // Called only for its side effect of filling country_code; the returned value is dropped.
        getCountryCode();
    }

    public static String getCountryCode() {
        try {
            TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            // The SIM country is preferred. Only two-letter codes are accepted, and they are
            // lower-cased with Locale.US so the result does not depend on the device locale, e.g.
            // "EG" becomes "eg".
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                country_code = simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    country_code = networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        // If neither source qualifies, the previous country_code is returned unchanged, which is
        // null before any successful call.
        return country_code;
    }

    @SuppressLint("MissingPermission")
    public static String getImsi() {
        try {
            // Same caching scheme as getDeviceId but with no fallback: the subscriber ID is stored
            // exactly as returned.
            String deviceId = PrefsUtils.getString2("pref_imsi_key", "");
            if (TextUtils.isEmpty(deviceId)) {
                TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getSubscriberId();
                PrefsUtils.putString2("pref_imsi_key", deviceId);
            }
            return deviceId;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String loadLanguage(Context context) {

        try {
            final Resources resources = context.getResources();
            final Configuration configuration = resources.getConfiguration();

            // From API 24 the first entry of the locale list is used; older releases expose a
            // single configuration locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = configuration.getLocales().get(0);
                language = locale.toString();
            }else{
                Locale locale = configuration.locale;
                // Locale.toString yields forms such as en_US or ar_EG, or just ar when the locale
                // has no country.
                language = locale.toString();
            }

        } catch (Throwable t) {
        }

        // fallback default
        return language == null ? "en_US" : language;
    }

}
