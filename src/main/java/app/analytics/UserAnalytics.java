/*
 * Sends app analytics to Firebase Analytics. The constructor stores a FirebaseAnalytics instance
 * and attaches device, install and account details as user properties. The static pay helpers each
 * log a payment event carrying currency, revenue and channel parameters, and they fetch their own
 * FirebaseAnalytics for every call. onEvent and logEvent2 log named events through the stored
 * instance, so they need the constructor to have finished. getTotalMemory and
 * countUserInstalledApps supply two of the user properties.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.common.core.App;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.client.core.account.manager.UserManager;
import app.util.ChannelUtils;
import app.util.DeviceInfo;
import app.util.PrefsUtils;

public class UserAnalytics implements EventLogger {

    public FirebaseAnalytics firebaseAnalytics;

    public UserAnalytics(Context c) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(c);

        // User properties take string values, so the int version code is turned into a string by
        // concatenating it with "".
        firebaseAnalytics.setUserProperty("user_versionCode", DeviceInfo.mVersionCode + "");
        firebaseAnalytics.setUserProperty("user_versionName", DeviceInfo.appVersionName);
        firebaseAnalytics.setUserProperty("user_language", DeviceInfo.getLanguage());
        firebaseAnalytics.setUserProperty("user_country", DeviceInfo.getCountryCode());
        // getTotalMemory returns whole gigabytes, or -1 when the file cannot be read, so a failed
        // read is reported as "-1".
        firebaseAnalytics.setUserProperty("user_merm", String.valueOf(getTotalMemory()));
        // The app count is bucketed by integer division: 0 to 9 user apps give "1", 25 give "3"
        // and 100 give "11".
        firebaseAnalytics.setUserProperty("user_countap", String.valueOf(countUserInstalledApps() / 10 + 1));
        firebaseAnalytics.setUserProperty("user_model", Build.MODEL);
        // user_media is only set when preferences hold a non-empty media source. Each of the two
        // getMediaSource calls reads preferences again.
        if (!TextUtils.isEmpty(getMediaSource())) {
            firebaseAnalytics.setUserProperty("user_media", getMediaSource());
        }

        // The user id and user_type (the gender value as a string) are only set for a logged-in
        // user; otherwise no call is made for them.
        if (UserManager.getManager().isLoggedIn()) {
            firebaseAnalytics.setUserId(UserManager.getManager().getUserId());
            firebaseAnalytics.setUserProperty("user_type", String.valueOf(UserManager.getManager().getGender()));
        }
    }

    /**
     * Any Throwable thrown while filling the bundle is swallowed, so all_pay is still logged with
     * whatever keys were put before the failure.
     */
    public static void logAllPay(Context c, boolean isHead, String currency, String revenue) {
        Bundle bun = new Bundle();

        try {
            bun.putString("af_currency", currency);
            bun.putString("af_revenue", revenue);
            bun.putString("media_source_key", ChannelUtils.getChannel(c));

        } catch (Throwable t) {

        }
        FirebaseAnalytics.getInstance(c).logEvent("all_pay", bun);
    }

    /**
     * Counts the installed packages whose ApplicationInfo lacks FLAG_SYSTEM; the flags value 0
     * asks the package manager for no extra package details.
     */
    public static int countUserInstalledApps() {
        int count = 0;
        PackageManager pm = App.getInstance().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo pi : packages) {
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                count++;
        }
        return count;
    }

    /**
     * Reads only the first line of /proc/meminfo, in the Linux "MemTotal: <n> kB" form; splitting
     * on whitespace puts the number at index 1. Only IOExceptions are caught, so a missing first
     * line or a non-numeric field throws out of the method.
     */
    public static long getTotalMemory() {
        BufferedReader br = null;
        FileReader fr = null;
        long totalMem = -1;

        try {
            //只针对linux手机
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr);
            String s = br.readLine();
            String[] arr = s.split("\\s+");

            totalMem = Long.valueOf(arr[1]);
            // Kilobytes become whole gigabytes with truncation, for example 3848816 kB / 1024 =
            // 3758, and 3758 / 1024 = 3.
            totalMem = totalMem / 1024 / 1024;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one reader still lets the other be
            // closed.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return totalMem;
    }

    /**
     * Fills the same three keys as logAllPay but logs big_pay, and it does not log all_pay as
     * well.
     */
    public static void logBigPay(Context c, boolean isHead, String currency, String revenue) {
        Bundle bun = new Bundle();

        try {
            bun.putString("af_currency", currency);
            bun.putString("af_revenue", revenue);
            bun.putString("media_source_key", ChannelUtils.getChannel(c));

        } catch (Throwable t) {

        }
        FirebaseAnalytics.getInstance(c).logEvent("big_pay", bun);
    }

    /**
     * A PayPal success yields two events: all_pay first, then paypal_pay_success with the same
     * currency and revenue.
     */
    public static void logPaypalSuccess(Context c, boolean isHead, String currency, String revenue) {
        Bundle bun = new Bundle();

        try {
            logAllPay(c,false,currency,revenue);

            bun.putString("af_currency", currency);
            bun.putString("af_revenue", revenue);
            bun.putString("media_source_key", ChannelUtils.getChannel(c));

        } catch (Throwable t) {

        }
        FirebaseAnalytics.getInstance(c).logEvent("paypal_pay_success", bun);
    }

    public static void logPurchase(Context c, boolean isHead, String currency, String revenue) {
        Bundle bun = new Bundle();

        try {
            logAllPay(c,false,currency,revenue);

            bun.putString("af_currency", currency);
            bun.putString("af_revenue", revenue);
            bun.putString("media_source_key", ChannelUtils.getChannel(c));

        } catch (Throwable t) {

        }
        // isHead picks the event name: true logs af_purchase and false logs app_purchase_again.
        // all_pay has already been logged in either case.
        String event = isHead ? "af_purchase" : "app_purchase_again";
        FirebaseAnalytics.getInstance(c).logEvent(event, bun);
    }

    @Override
    public void onEvent(String event) {
        // A null map means the event carries only versionCode.
        logEvent2(event, null);
    }

    @Override
    public void logEvent2(String event, Map<String, String> eventMap) {

        Bundle bun = new Bundle();
        // versionCode is put before the map entries, so a map key named "versionCode" replaces it
        // with a string value.
        bun.putInt("versionCode", DeviceInfo.mVersionCode);
        if (eventMap != null && !eventMap.isEmpty()) {
            for (String key : eventMap.keySet()) {
                bun.putString(key, eventMap.get(key));
            }
        }
        firebaseAnalytics.logEvent(event, bun);
    }

    /**
     * Returns an empty string when nothing is stored, and the constructor treats that as no media
     * source.
     */
    public final String getMediaSource() {
        return PrefsUtils.getString2("media_source_key", "");
    }
}
