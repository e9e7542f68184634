// Stand-in for the player-log switch behind com.netlog.core.config (GSYVideoPlayer's player log level): the level below which player logs are printed, called members only.
package com.netlog.core.config;

public class LogConfig {

    /** Level 8 (silent) and above prints nothing; lower levels print messages of that android.util.Log priority or more. */
    private static int logLevel = 3;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
