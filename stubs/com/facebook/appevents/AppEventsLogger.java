// Stand-in for facebook-core AppEventsLogger (host SDK not rebuilt): counts activations in memory, sends nothing.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AppEventsLogger {
    private static int activations;

    public static synchronized void activateApp(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application");
        }
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            activations++;
            if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
                Log.d("AppEventsLogger", "activateApp " + application.getPackageName());
            }
        }
    }

    public static synchronized int getActivationCount() {
        return activations;
    }
}
