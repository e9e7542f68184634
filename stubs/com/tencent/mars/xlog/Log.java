// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): small working replacement, called members only.
package com.tencent.mars.xlog;

import android.os.Build;

/**
 * The xlog front end. No native appender is opened by the app, so, as in xlog without an
 * appender, lines go to the platform log; com.tools.log.Logger appends them to its files itself.
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /** A one-line description of the device and system, written at the head of each log file. */
    public static String getSysInfo() {
        return "[(" + Build.MANUFACTURER + ") " + Build.MODEL + "] [Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")] [" + Build.FINGERPRINT + "]";
    }
}
