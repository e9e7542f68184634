package app.util;

import android.content.Context;
import android.os.Vibrator;

import com.sun.common.core.App;

/**
 * Vibration helpers that use the system Vibrator service obtained from the App instance.
 */
public class VibrateUtils {
    /**
     * 震动
     * vibrator service vibrate implement in system
     *
     * @param milliseconds time
     */
    public static void vibrate2(long milliseconds) {
        // Every failure, including a missing VIBRATE permission, is swallowed.
        try {
            Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milliseconds);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 使用系统VIBRATE SERVICE进行震动
     *
     * @param pattern 震动的模式
     * @param repeat  true表示重复,false即普通震动
     */
    public static void vibratePattern(long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat loops from index 1 until cancelled, so the pattern needs two or more entries.
        vibrator.vibrate(pattern, repeat ? 1 : -1);
    }
}
