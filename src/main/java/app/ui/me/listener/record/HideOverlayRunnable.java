/*
 * Calls the activity's onHideOverlay hook with false; it is held as
 * BaseCameraActivity.hideOverlayTask.
 */
package app.ui.me.listener.record;

public class HideOverlayRunnable implements Runnable {
    public final BaseCameraActivity activity;

    public HideOverlayRunnable(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onHideOverlay(false);
    }
}
