package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Event-tracking facade. Every event goes to each EventLogger added with addListener (the Firebase
 * reporter UserAnalytics and the others the App registers); the static purchase reports go to
 * UserAnalytics directly.
 */
public class Analytics {

    private static volatile Analytics sInstance;

    private final List<EventLogger> listeners = new ArrayList<>();

    public static Analytics getInstance() {
        if (sInstance == null) {
            synchronized (Analytics.class) {
                if (sInstance == null) {
                    sInstance = new Analytics();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addListener(EventLogger listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onEvent(String event) {
        for (EventLogger listener : snapshot()) {
            listener.onEvent(event);
        }
    }

    /**
     * Parameter values are sent as strings; a null map sends the bare event.
     */
    public void onEvent(String event, Map<String, ?> params) {
        if (params == null) {
            onEvent(event);
            return;
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (EventLogger listener : snapshot()) {
            listener.logEvent2(event, values);
        }
    }

    public void onEventWithParams(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public void trackEvent(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public void onEventFormatted(String format, Object... args) {
        onEvent(String.format(Locale.ENGLISH, format, args));
    }

    private synchronized List<EventLogger> snapshot() {
        return new ArrayList<>(listeners);
    }

    /** A Play purchase: isFirst picks the first-purchase event (see UserAnalytics.logPurchase). */
    public static void logPurchase(Context c, boolean isFirst, String currency, String revenue) {
        UserAnalytics.logPurchase(c, isFirst, currency, revenue);
    }

    /** A purchase confirmed by the server after verification. */
    public static void logPurchaseSuccess(Context c, boolean isFirst, String currency, String revenue) {
        UserAnalytics.logPurchase(c, isFirst, currency, revenue);
    }

    /** A PayPal payment, reported with the stored currency and price. */
    public static void reportPurchase(Context c, boolean isFirst, String currency, String revenue) {
        UserAnalytics.logPaypalSuccess(c, isFirst, currency, revenue);
    }

    /** The result of a log upload. */
    public static void reportUpload(Context c, boolean success, String path, String dir) {
        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        params.put("dir", dir);
        getInstance().onEvent(success ? "log_upload_success" : "log_upload_failed", params);
    }
}
