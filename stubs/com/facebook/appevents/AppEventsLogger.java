// Stand-in for facebook-core AppEventsLogger (host SDK not rebuilt): counts activations and events in memory, sends nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AppEventsLogger {
    private static int activations;
    private static int events;

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    /**
     * Only counts the event and may write it to the log; the Facebook SDK's logger queues events
     * to send to Facebook's servers.
     */
    public void logEvent(String eventName, Bundle parameters) {
        synchronized (AppEventsLogger.class) {
            events++;
        }
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
            Log.d("AppEventsLogger", "logEvent " + eventName + " " + parameters);
        }
    }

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
