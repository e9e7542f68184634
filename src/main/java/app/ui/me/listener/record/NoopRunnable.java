/*
 * A Runnable with an empty run; BaseCameraActivity.onProgress posts it to the UI thread.
 */
package app.ui.me.listener.record;

public class NoopRunnable implements Runnable {
    public final BaseCameraActivity activity;

    public NoopRunnable(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
