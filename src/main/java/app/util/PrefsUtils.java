package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sun.common.core.App;

/**
 * The app's one SharedPreferences store. Each value type has a form taking a Context and a form
 * using the application; the numbered names (putString2, getString2, putInt2, ...) are the same
 * operations under the other names the callers use.
 */
public final class PrefsUtils {

    public static final String FILE_NAME = "app_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : App.getInstance();
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(App.getInstance());
    }

    // String

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void putString2(String key, String value) {
        putString(null, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public static String getString2(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public static String getString3(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    // boolean

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    // int

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public static void putInt2(String key, int value) {
        putInt(null, key, value);
    }

    public static void saveInt(String key, int value) {
        putInt(null, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    // long

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    // int[] kept as one string joined by the separator

    public static void putIntArray(String key, int[] values, String separator) {
        if (values == null) {
            putString(null, key, null);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        putString(null, key, sb.toString());
    }

    /** The default is returned when the key is unset or a part is not a number. */
    public static int[] getIntArray(String key, String separator, int[] defValue) {
        String stored = getString(null, key, null);
        if (TextUtils.isEmpty(stored)) {
            return defValue;
        }
        String[] parts = TextUtils.split(stored, java.util.regex.Pattern.quote(separator));
        int[] values = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return defValue;
        }
        return values;
    }
}
