/*
 * Shares one Gson instance and wraps its parsing so that failures are logged to the app logger and
 * Crashlytics and return null instead of throwing. Serialization is not guarded.
 */
package app.util.gson;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import com.tools.log.Logger;

public class GsonUtils {
    // 延迟初始化的 Gson 单例持有类
    private static class GsonHolder {
        /**
         * JVM class initialization builds this on the first create call and makes that first call
         * thread-safe without locking.
         */
        public static Gson gson = new Gson();
    }

    public static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * Callers must handle null: malformed JSON returns null after the raw input is logged.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return create().fromJson(json, cls);
        } catch (Exception e) {
            Logger.logParseError(json);
            Crashlytics.logException(e);
        }

        return null;
    }

    public static String toJson(Object object) {
        return create().toJson(object);
    }

    /**
     * Type overload for generic targets such as List<Foo>, with the same null-on-failure rule.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return create().fromJson(json, typeOfT);
        } catch (Exception e) {
            Logger.logParseError(json);
            Crashlytics.logException(e);
        }

        return null;
    }
}
