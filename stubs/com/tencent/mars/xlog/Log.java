// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): small working replacement, called members only.
package com.tencent.mars.xlog;

import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The xlog front end. Lines always go to the platform log; once appenderOpen has been called, lines at or
 * above its level are also appended (plain text) to files "prefix_yyyyMMdd_HHmmss_SSS.log" in its log folder,
 * each headed by getSysInfo(), a new file once the current one passes the maximum size.
 */
public class Log {

    private static int level;
    private static boolean syncWrite;
    private static long maxFileSize = 40960L;
    private static File logDir;
    private static String prefix;
    private static File currentFile;
    private static Writer writer;

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
        append(0, tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
        append(1, tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
        append(2, tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
        append(3, tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        append(4, tag, msg);
    }

    /**
     * Starts writing files: level 0 verbose .. 4 error; mode 0 (async) buffers lines until appenderFlush,
     * 1 (sync) writes each line through. cacheDir and cacheDays (xlog's mmap cache) are not used.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        appenderClose();
        Log.level = level;
        Log.syncWrite = mode == 1;
        Log.logDir = new File(logDir);
        Log.prefix = nameprefix;
    }

    public static synchronized void appenderClose() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
        logDir = null;
    }

    public static synchronized void appenderFlush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size > 0 ? size : 40960L;
    }

    private static synchronized void append(int lineLevel, String tag, String msg) {
        if (logDir == null || lineLevel < level) {
            return;
        }
        try {
            if (writer == null || currentFile.length() >= maxFileSize) {
                if (writer != null) {
                    writer.close();
                }
                if (!logDir.exists() && !logDir.mkdirs()) {
                    throw new IOException("cannot create " + logDir);
                }
                String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
                currentFile = new File(logDir, prefix + "_" + name + ".log");
                writer = new FileWriter(currentFile, true);
                writer.write(getSysInfo() + "\n");
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
            writer.write(time + " " + "VDIWE".charAt(Math.min(lineLevel, 4)) + "/" + tag + ": " + msg + "\n");
            if (syncWrite) {
                writer.flush();
            }
        } catch (IOException ignored) {
            writer = null;
        }
    }

    /** A one-line description of the device and system, written at the head of each log file. */
    public static String getSysInfo() {
        return "[(" + Build.MANUFACTURER + ") " + Build.MODEL + "] [Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")] [" + Build.FINGERPRINT + "]";
    }
}
