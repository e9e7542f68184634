// Stand-in for the recorder's video encoder (host SDK not rebuilt): each frame handed in is written to the muxer's file as a frame record.
package render.encoder;

import android.opengl.EGLContext;

public class VideoEncoder extends MediaEncoder {
    private final int width;
    private final int height;
    private EGLContext sharedContext;

    public VideoEncoder(VideoMuxer muxer, Listener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    /** The GL context the frames' textures live in (kept; nothing is drawn here). */
    public void setEglContext(EGLContext sharedContext) {
        this.sharedContext = sharedContext;
    }

    /** Called on the GL thread for each frame while recording. */
    public boolean encodeFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
        if (!capturing) {
            return false;
        }
        muxer.writeFrame(System.nanoTime(), textureId, width, height);
        return true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
