/*
 * Runs the camera preview into an OpenGL external texture and passes every frame to a
 * RenderListener. The activity calls onCreate to open the camera, onResume and onPause to drive
 * the GL view, and onDestroy to close it. The GL thread calls onSurfaceCreated, which builds the
 * texture and SurfaceTexture and attaches the preview. Each new camera frame triggers
 * requestRender, and onDrawFrame latches it and calls onFrame. The camera is touched from both the
 * UI and GL threads, so its methods share the object's lock.
 */
package app.ui.me.listener.record.renderer;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.tools.log.Logger;

/**
 * Renderer of the recording screen's GL view: the front (or back) camera previews into an external
 * texture; every new camera frame is handed to the listener (which beautifies, shows and encodes
 * it) with its bytes, texture, size, transform and time.
 */
@SuppressWarnings("deprecation")
public class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "CameraRenderer";
    public static final int PREFERRED_WIDTH = 1280;
    public static final int PREFERRED_HEIGHT = 720;

    public final Activity activity;
    public final GLSurfaceView glSurfaceView;
    public final RenderListener listener;
    public Camera camera;
    /**
     * resetRenderer flips this between front and back; openCamera reads it.
     */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Starts at the preferred size and is replaced by the supported size chooseSize picks, so it
     * keeps 1280x720 when no sizes are reported.
     */
    public int cameraWidth = PREFERRED_WIDTH;
    public int cameraHeight = PREFERRED_HEIGHT;
    public SurfaceTexture surfaceTexture;
    public int textureId;
    /**
     * Latest preview bytes, copied per frame in the camera callback and passed to onFrame; sized
     * as a YUV 4:2:0 frame, width times height times 3/2.
     */
    public byte[] frameBytes;
    public final float[] transform = new float[16];
    public int viewWidth;
    public int viewHeight;

    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, RenderListener listener) {
        this.activity = activity;
        this.glSurfaceView = glSurfaceView;
        this.listener = listener;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    /**
     * Opens the camera (the GL surface attaches the preview once it exists).
     */
    public void onCreate() {
        openCamera();
    }

    public void onResume() {
        glSurfaceView.onResume();
    }

    public void onPause() {
        glSurfaceView.onPause();
    }

    /**
     * Closes the camera and lets the listener release its GL state on the GL thread.
     */
    public void onDestroy() {
        releaseCamera();
        // GL objects must be deleted on the GL thread that owns them, so this work is queued. The
        // camera is released first so no frame is pushed into the texture being torn down.
        glSurfaceView.queueEvent(() -> {
            listener.startRender();
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        });
    }

    /**
     * The recording screen's camera button: front camera to back camera and back.
     */
    public void resetRenderer() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Release must come first: openCamera returns at once while a camera is still held.
        releaseCamera();
        openCamera();
        // Queued on the GL thread, where surfaceTexture lives; before the surface exists
        // startPreview returns and onSurfaceCreated starts the preview instead.
        glSurfaceView.queueEvent(this::startPreview);
    }

    public final synchronized void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // With no camera of the wanted facing, id stays 0 and the first camera is used.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                cameraWidth = size.width;
                cameraHeight = size.height;
                parameters.setPreviewSize(cameraWidth, cameraHeight);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            // For 1280x720 this is 1,382,400 bytes. One buffer circulates: the callback copies the
            // data out and hands the same buffer back, which the camera needs to keep delivering
            // frames.
            frameBytes = new byte[cameraWidth * cameraHeight * 3 / 2];
            camera.addCallbackBuffer(new byte[frameBytes.length]);
            camera.setPreviewCallbackWithBuffer((data, cam) -> {
                frameBytes = data.clone();
                cam.addCallbackBuffer(data);
            });
        } catch (Exception e) {
            Logger.e(TAG, "open camera failed: " + e);
            // Leaves camera null after a failed open, so startPreview does nothing.
            releaseCamera();
        }
    }

    /**
     * An exact 1280x720 wins at once; otherwise the size whose pixel count is nearest 921,600
     * wins, with ties keeping the earlier one. Between 1920x1080 (off by 1,152,000) and 960x720
     * (off by 230,400), 960x720 is picked.
     */
    public final Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width == PREFERRED_WIDTH && size.height == PREFERRED_HEIGHT) {
                return size;
            }
            if (Math.abs(size.width * size.height - PREFERRED_WIDTH * PREFERRED_HEIGHT)
                    < Math.abs(best.width * best.height - PREFERRED_WIDTH * PREFERRED_HEIGHT)) {
                best = size;
            }
        }
        return best;
    }

    public final synchronized void releaseCamera() {
        if (camera != null) {
            // Errors from stopping are ignored, so release still runs and the field is cleared.
            try {
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    public final synchronized void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            Logger.e(TAG, "start preview failed: " + e);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs again whenever the GL context is recreated, so a fresh texture is made and any old
        // SurfaceTexture is released.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // Camera frames arrive through SurfaceTexture, which needs the external OES texture
        // target.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        listener.onSurfaceCreated(gl, config);
        startPreview();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        listener.onSurfaceChanged(gl, width, height);
        listener.onSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }
        // Latches the newest camera frame into the texture; the matrix and timestamp (nanoseconds)
        // belong to that frame. The value onFrame returns is not used here.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transform);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        listener.onFrame(frameBytes, textureId, cameraWidth, cameraHeight, transform, surfaceTexture.getTimestamp());
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called off the GL thread; requestRender asks for one onDrawFrame there.
        glSurfaceView.requestRender();
    }

    /**
     * Receives the GL lifecycle and every camera frame.
     */
    public interface RenderListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /**
         * The GL state of the previous rendering can be released.
         */
        void startRender();

        void onSizeChanged(int width, int height);

        /**
         * Returns the texture that was drawn.
         */
        int onFrame(byte[] bytes, int textureId, int width, int height, float[] matrix, long timeNs);
    }
}
