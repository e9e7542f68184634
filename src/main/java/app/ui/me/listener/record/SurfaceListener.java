/*
 * Receives encoder surface callbacks and handles only VideoEncoder instances. Creation resets the
 * start time, hands the GL thread's EGL context to the encoder and zeroes the displayed time;
 * destruction clears eglContextHolder so dispatchFrame stops encoding.
 */
package app.ui.me.listener.record;

import render.encoder.MediaEncoder;
import render.encoder.VideoEncoder;

public class SurfaceListener implements MediaEncoder.Listener {
    public final BaseCameraActivity activity;

    public SurfaceListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated(MediaEncoder surface) {
        if (surface instanceof VideoEncoder) {
            VideoEncoder contextHolder = (VideoEncoder)surface;
            // The new recording's first frame sets the start time again.
            BaseCameraActivity.setStartTime(activity, 0);
            //Texture rendering is in GLThread
            activity.glSurfaceView.queueEvent(new EglContextRunnable(this, contextHolder));
            // The displayed time is zeroed on the UI thread, since recordBtn is a view.
            activity.runOnUiThread(new ResetSecondRunnable(this));
        }
    }

    @Override
    public void onSurfaceDestroyed(MediaEncoder surface) {
        if (surface instanceof VideoEncoder) {
            // Cleared at once, so frames that arrive after this are drawn but not passed to the
            // stopped encoder.
            BaseCameraActivity.setEglContextHolder(activity,null);
            activity.runOnUiThread(new EncoderStoppedRunnable(this));
        }

    }
}
