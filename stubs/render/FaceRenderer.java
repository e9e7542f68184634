// Stand-in for the FaceUnity-style beauty renderer (host SDK not rebuilt): pass-through, frames leave as they come; beauty levels are kept only.
package render;

import android.content.Context;

public class FaceRenderer {
    public interface StatusListener {
        void onStatus(int status);
    }

    public interface ProgressListener {
        void onProgress(double progress, double max);
    }

    protected final Context context;
    protected final int maxFaces;
    private boolean initialized;
    private int deviceOrientation = 90;
    private int surfaceWidth;
    private int surfaceHeight;
    private int frameWidth;
    private int frameHeight;
    private long frameCount;
    private float smooth;
    private float whiten;
    private float ruddy;
    private float thinFace;

    protected FaceRenderer(Context context, int maxFaces) {
        this.context = context;
        this.maxFaces = maxFaces;
    }

    /** Called on the GL thread once its surface exists. */
    public void initRenderer() {
        initialized = true;
        frameCount = 0;
    }

    /** Returns the camera texture unchanged: no beauty filter runs here. */
    public int drawFrame(byte[] img, int texId, int width, int height) {
        countFrame(width, height);
        return texId;
    }

    /** Without a texture there is nothing to pass on: returns 0 (no texture). */
    public int drawFrameBytes(byte[] img, int width, int height) {
        countFrame(width, height);
        return 0;
    }

    public void updateSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    public void releaseRenderer() {
        initialized = false;
    }

    public void setSmooth(float level) {
        smooth = clamp(level);
    }

    public void setWhiten(float level) {
        whiten = clamp(level);
    }

    public void setRuddy(float level) {
        ruddy = clamp(level);
    }

    public void setThinFace(float level) {
        thinFace = clamp(level);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public long getFrameCount() {
        return frameCount;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    private void countFrame(int width, int height) {
        if (initialized) {
            frameCount++;
            frameWidth = width;
            frameHeight = height;
        }
    }

    private static float clamp(float level) {
        return Math.max(0f, Math.min(1f, level));
    }
}
