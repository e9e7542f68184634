/*
 * Resets the camera renderer when run; BaseCameraActivity.scheduleOnView posts it on a view as
 * resetTask.
 */
package app.ui.me.listener.record;

public class RenderResetRunnable implements Runnable {
    public final BaseCameraActivity activity;

    public RenderResetRunnable(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.glRenderer.resetRenderer();
    }
}
