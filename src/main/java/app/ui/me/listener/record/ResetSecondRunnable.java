/*
 * Sets the record button's displayed time back to zero on the UI thread when a new encoder surface
 * is created.
 */
package app.ui.me.listener.record;

public class ResetSecondRunnable implements Runnable {
    public final SurfaceListener listener;

    public ResetSecondRunnable(SurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recordBtn.setSecond(0);
    }
}
