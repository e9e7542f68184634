// Stand-in for FirebaseAnalytics (host SDK not rebuilt): keeps events and user properties in memory, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final int MAX_EVENTS = 500;
    private static FirebaseAnalytics sInstance;

    private final List<String> events = new ArrayList<>();
    private final List<Bundle> params = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * The SDK also rejects names longer than 40 characters or not starting with a letter; this
     * stub drops only null or empty names and keeps the newest 500 in memory.
     */
    public synchronized void logEvent(String name, Bundle bundle) {
        if (name == null || name.isEmpty()) {
            return;
        }
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
            params.remove(0);
        }
        events.add(name);
        params.add(bundle == null ? new Bundle() : new Bundle(bundle));
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    // ---- reads for tests ----

    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Bundle getLastParams(String name) {
        int i = events.lastIndexOf(name);
        return i < 0 ? null : params.get(i);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserProperty(String name) {
        return userProperties.get(name);
    }
}
