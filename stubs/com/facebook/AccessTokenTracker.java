// Stand-in for facebook-core AccessTokenTracker (host SDK not rebuilt): hears current-token changes on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> TRACKING = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Starts tracking at once, as the SDK's does. */
    public AccessTokenTracker() {
        // There is no check that the SDK is initialized; the SDK's constructor throws
        // FacebookSdkNotInitializedException when it is not.
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        synchronized (TRACKING) {
            if (!TRACKING.contains(this)) {
                TRACKING.add(this);
            }
        }
    }

    public void stopTracking() {
        synchronized (TRACKING) {
            TRACKING.remove(this);
        }
    }

    public boolean isTracking() {
        synchronized (TRACKING) {
            return TRACKING.contains(this);
        }
    }

    static void dispatch(AccessToken oldToken, AccessToken newToken) {
        List<AccessTokenTracker> trackers;
        synchronized (TRACKING) {
            trackers = new ArrayList<>(TRACKING);
        }
        for (AccessTokenTracker t : trackers) {
            MAIN.post(() -> {
                if (t.isTracking()) {
                    t.onCurrentAccessTokenChanged(oldToken, newToken);
                }
            });
        }
    }
}
