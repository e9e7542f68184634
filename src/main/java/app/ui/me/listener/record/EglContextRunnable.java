/*
 * Runs on the GL thread, queued there by SurfaceListener, so eglGetCurrentContext returns the
 * context current where frames are drawn. The encoder gets that context before it is published as
 * eglContextHolder, so dispatchFrame never sees a holder without one.
 */
package app.ui.me.listener.record;

import android.opengl.EGL14;

import render.encoder.VideoEncoder;

public class EglContextRunnable implements Runnable {

    public final SurfaceListener listener;
    public final VideoEncoder contextHolder;

    public EglContextRunnable(SurfaceListener listener, VideoEncoder contextHolder) {
        this.listener = listener;
        this.contextHolder = contextHolder;
    }

    @Override
    public void run() {
        contextHolder.setEglContext(EGL14.eglGetCurrentContext());
        BaseCameraActivity.setEglContextHolder(listener.activity, contextHolder);
    }
}
