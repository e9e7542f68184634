package app.ui.me.listener.record;

/**
 * The video encoder's surface is gone (the recording ended): the camera overlay comes back.
 */
public class EncoderStoppedRunnable implements Runnable {
    public final SurfaceListener listener;

    public EncoderStoppedRunnable(SurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.onHideOverlay(false);
    }
}
