/*
 * Shows the elapsed recording time on the record button: a frame's timestamp minus mStartTime, in
 * the timestamp's units. mStartTime is read when the task runs on the UI thread, so a capture at
 * 5000 with a start of 2000 shows 3000.
 */
package app.ui.me.listener.record;

public class ProgressRunnable implements Runnable {
    public final BaseCameraActivity activity;
    public final long time;

    public ProgressRunnable(BaseCameraActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        activity.recordBtn.setSecond(time - BaseCameraActivity.getStartTime(activity));
    }
}
