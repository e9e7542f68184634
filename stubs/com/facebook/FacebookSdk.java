// Stand-in for facebook-core FacebookSdk (host SDK not rebuilt): settings only; nothing is sent anywhere.
package com.facebook;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    private static Executor executor;
    private static boolean autoLogAppEventsEnabled = true;
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> LOGGING = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public static synchronized void setExecutor(Executor e) {
        if (e == null) {
            throw new NullPointerException("executor");
        }
        executor = e;
    }

    /** The app's executor, or a single background thread when none was set. */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            // The SDK's default is a thread pool, so background requests here run one at a time
            // rather than in parallel.
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static synchronized boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static synchronized void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        LOGGING.add(behavior);
    }

    public static synchronized boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return debugEnabled && LOGGING.contains(behavior);
    }
}
