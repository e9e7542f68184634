// Stand-in for the elapsed-time ticker library behind timer.widget.TimeCounter: small working replacement that shows mm:ss (h:mm:ss past an hour) in a TextView, called members only.
package timer.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

public class TimeCounter {

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            show(SystemClock.elapsedRealtime() - startTime);
            handler.postDelayed(this, 1000L);
        }
    };

    private TimeCounter(TextView textView) {
        this.textView = textView;
    }

    public static Builder builder(TextView textView) {
        return new Builder(textView);
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Starts counting from zero. */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** Stops counting; the text keeps the last shown time. */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    /** Seconds since start. */
    public long getElapsedSeconds() {
        return running ? (SystemClock.elapsedRealtime() - startTime) / 1000L : 0L;
    }

    private void show(long elapsedMs) {
        if (textView != null) {
            textView.setText(format(elapsedMs / 1000L));
        }
    }

    static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }

    public static class Builder {
        private final TextView textView;
        private boolean autoStart;

        Builder(TextView textView) {
            this.textView = textView;
        }

        /** The counter starts as soon as it is built. */
        public Builder autoStart() {
            autoStart = true;
            return this;
        }

        /** Shows 00:00 now and starts counting when built. */
        public Builder init() {
            if (textView != null) {
                textView.setText(format(0L));
            }
            autoStart = true;
            return this;
        }

        public TimeCounter build() {
            TimeCounter counter = new TimeCounter(textView);
            if (autoStart) {
                counter.start();
            }
            return counter;
        }
    }
}
