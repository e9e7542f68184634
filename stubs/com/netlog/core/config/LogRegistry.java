// Stand-in for the player-log switch behind com.netlog.core.config: classes whose player logs are muted, and the logging call the players use.
package com.netlog.core.config;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LogRegistry {

    private static final Set<Class<?>> IGNORED = Collections.synchronizedSet(new HashSet<>());

    /** Mutes the logs written for this class; ignoring LogConfig itself mutes every player log. */
    public static void ignoreClass(Class<?> clazz) {
        IGNORED.add(clazz);
    }

    /** Prints msg under tag when the level allows it and neither the source nor LogConfig is ignored. */
    public static void log(Class<?> source, int priority, String tag, String msg) {
        if (priority < LogConfig.getLogLevel() || IGNORED.contains(source) || IGNORED.contains(LogConfig.class)) {
            return;
        }
        Log.println(priority, tag, msg);
    }
}
