// Stand-in for FirebaseRemoteConfig (host SDK not rebuilt): the "remote" values are the run's system properties remoteconfig.<key>.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * fetchAndActivate reads every system property named remoteconfig.KEY as the fetched value of KEY
 * (no network), at most once per minimum fetch interval, and activates it. Reads fall back to the
 * static default (false) when a key was never fetched.
 */
public class FirebaseRemoteConfig {
    private static final String PREFIX = "remoteconfig.";
    private static FirebaseRemoteConfig sInstance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> active = new HashMap<>();
    private long lastFetch = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /** Completes with true when the fetched values differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        boolean changed = false;
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            if (lastFetch < 0 || now - lastFetch >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
                lastFetch = now;
                Map<String, String> fetched = new HashMap<>();
                Properties props = System.getProperties();
                for (String name : props.stringPropertyNames()) {
                    if (name.startsWith(PREFIX)) {
                        fetched.put(name.substring(PREFIX.length()), props.getProperty(name));
                    }
                }
                changed = !fetched.equals(active);
                active.clear();
                active.putAll(fetched);
            }
        }
        source.setResult(changed);
        return source.getTask();
    }

    public synchronized boolean getBoolean(String key) {
        String value = active.get(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"));
    }
}
