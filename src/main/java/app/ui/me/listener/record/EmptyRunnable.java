/*
 * A Runnable whose run does nothing; BaseCameraActivity.onStatus posts it to the UI thread.
 */
package app.ui.me.listener.record;

public class EmptyRunnable implements Runnable {

    public final BaseCameraActivity activity;

    public EmptyRunnable(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        
    }
}
