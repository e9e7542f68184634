/*
 * Formats epoch times and durations as text. Every call builds a fresh SimpleDateFormat with
 * English locale and the device default time zone, so no formatter is shared between threads.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间显示工具类
 */
public class DateFormatter {

    /**
     * Most methods here take epoch seconds and multiply them by 1000. formatDateTimeFilename and
     * formatClock take milliseconds directly.
     */
    public static String formatClockInZone(long sec) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        return sdf.format(new Date(sec * 1000));
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date(time * 1000));
    }

    public static String formatDateTimeMinutes(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(time * 1000));
    }

    /**
     * 秒 转为00:00格式
     *
     * @param secoundes 通话时长
     * @return 00:00格式的通话时长。如果时长>=1个小时，格式为时:分
     */
    public static String formatDuration(int secoundes) {
        // Example: 125 s gives 2 minutes and 5 seconds, so "02:05". For 3725 s, minute is 62 and
        // hour is 1, so the second branch prints "01:02" and the seconds are dropped.
        int minute = secoundes / 60;
        int hour = minute / 60;
        int lastSecond = secoundes % 60;
        if (hour == 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d", minute, lastSecond);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute % 60);
    }

    public static String formatDateTimeSeconds(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time * 1000));
    }

    public static String formatDateTimeFilename(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.ENGLISH).format(date);
    }

    public static String formatClock(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(timeMillis));
    }
}
