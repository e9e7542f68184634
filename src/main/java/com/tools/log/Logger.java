package com.tools.log;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static log facade of the app. Every line goes through the xlog Log at or above the configured
 * level (0 verbose, 1 debug, 2 info, 3 warn, 4 error); with file logging on, the xlog appender is
 * opened on the log folder, so xlog also appends the lines to files there, a new file once the current
 * one passes the size limit. The instance returned by getBuilder holds the settings until build().
 */
public class Logger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;

    private static String sTag = "Logger";
    private static int sLevel = LEVEL_VERBOSE;
    private static File sLogDir;

    private final Context context;
    private boolean consoleLog = true;
    private String tag = sTag;
    private int level = LEVEL_VERBOSE;
    private int mode;
    private boolean fileLog;
    private long maxFileSize = 40960L;
    private boolean compress;

    private Logger(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Logger getBuilder(Context context) {
        return new Logger(context);
    }

    public Logger setConsoleLog(boolean consoleLog) {
        this.consoleLog = consoleLog;
        return this;
    }

    public Logger setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Logger setLevel(int level) {
        this.level = level;
        return this;
    }

    /** 0 writes files buffered (flushed by flush()), 1 writes each line through at once. */
    public Logger setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public Logger setFileLog(boolean fileLog) {
        this.fileLog = fileLog;
        return this;
    }

    public Logger setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    /** Kept with the settings; the xlog appender writes its files uncompressed. */
    public Logger setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Applies the settings. The console flag only decides whether files are the sole output. */
    public void build() {
        synchronized (Logger.class) {
            sTag = TextUtils.isEmpty(tag) ? "Logger" : tag;
            sLevel = level;
            sLogDir = new File(context.getFilesDir(), "xlog");
            Log.appenderClose();
            if (fileLog || !consoleLog) {
                Log.setMaxFileSize(maxFileSize);
                Log.appenderOpen(level, mode, context.getCacheDir().getPath(), sLogDir.getPath(),
                        sTag.replaceAll("[^A-Za-z0-9_]", "_"), 0);
            }
        }
    }

    /** The xlog appender heads each file with Log.getSysInfo() itself. */
    public static synchronized void setSysInfo(String sysInfo) {
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void v(String msg) {
        write(LEVEL_VERBOSE, sTag, msg);
    }

    public static void verbose(String msg) {
        write(LEVEL_VERBOSE, sTag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void d(String msg) {
        write(LEVEL_DEBUG, sTag, msg);
    }

    public static void debug(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(LEVEL_DEBUG, sTag, msg);
    }

    public static void logDebug(String msg) {
        write(LEVEL_DEBUG, sTag, msg);
    }

    public static void log(String msg) {
        write(LEVEL_DEBUG, sTag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void i(String msg) {
        write(LEVEL_INFO, sTag, msg);
    }

    public static void info(String msg) {
        write(LEVEL_INFO, sTag, msg);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARN, tag, msg);
    }

    public static void w(String msg) {
        write(LEVEL_WARN, sTag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    public static void e(String msg) {
        write(LEVEL_ERROR, sTag, msg);
    }

    public static void error(String msg) {
        write(LEVEL_ERROR, sTag, msg);
    }

    public static void error(Throwable tr) {
        write(LEVEL_ERROR, sTag, android.util.Log.getStackTraceString(tr));
    }

    public static void logException(Throwable tr) {
        write(LEVEL_ERROR, sTag, android.util.Log.getStackTraceString(tr));
    }

    public static void logParseError(String json) {
        write(LEVEL_ERROR, sTag, "json parse error: " + json);
    }

    /** Logs a JSON object or array indented; any other text is logged as it is. */
    public static void json(String tag, String json) {
        String text = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    text = new JSONObject(trimmed).toString(2);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(2);
                }
            } catch (Exception ignored) {
                text = json;
            }
        }
        write(LEVEL_DEBUG, tag, text);
    }

    public static synchronized void flush() {
        Log.appenderFlush();
    }

    /** Absolute paths of the log files written so far, oldest first. */
    public static synchronized List<String> getLogFiles() {
        flush();
        List<String> paths = new ArrayList<>();
        File[] files = sLogDir == null ? null : sLogDir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
            for (File f : files) {
                if (f.isFile()) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private static void write(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        String text = msg == null ? "null" : msg;
        switch (level) {
            case LEVEL_VERBOSE:
                Log.v(tag, text);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, text);
                break;
            case LEVEL_INFO:
                Log.i(tag, text);
                break;
            case LEVEL_WARN:
                Log.w(tag, text);
                break;
            default:
                Log.e(tag, text);
                break;
        }
    }
}
