// Stand-in for the recorder's MediaEncoder base (host SDK not rebuilt): one track of a VideoMuxer, with prepared/stopped callbacks.
package render.encoder;

import java.io.IOException;

public abstract class MediaEncoder {
    public interface Listener {
        /** The encoder is prepared and can take frames. */
        void onSurfaceCreated(MediaEncoder encoder);

        /** The encoder stopped; no more frames are taken. */
        void onSurfaceDestroyed(MediaEncoder encoder);
    }

    protected final VideoMuxer muxer;
    protected final Listener listener;
    protected volatile boolean capturing;

    protected MediaEncoder(VideoMuxer muxer, Listener listener) {
        if (listener == null) {
            throw new NullPointerException("MediaEncoder.Listener is null");
        }
        if (muxer == null) {
            throw new NullPointerException("VideoMuxer is null");
        }
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
    }

    void prepare() throws IOException {
        listener.onSurfaceCreated(this);
    }

    void startRecording() {
        capturing = true;
    }

    void stopRecording() {
        if (!capturing) {
            return;
        }
        capturing = false;
        listener.onSurfaceDestroyed(this);
    }
}
