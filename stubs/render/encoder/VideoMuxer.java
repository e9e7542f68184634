// Stand-in for the recorder's muxer (host SDK not rebuilt): writes a plain record file (header and one record per frame) at the given path.
package render.encoder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Not an MP4: the file starts with "SIRV" (stand-in recorded video), then width, height and a
 * record (timestamp ns, texture id) per frame. It exists from prepare() on, so the upload path
 * after a recording has a file to send.
 */
public class VideoMuxer {
    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private DataOutputStream out;
    private boolean started;
    private int frames;

    public VideoMuxer(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        outputPath = file.getAbsolutePath();
    }

    public String getOutputPath() {
        return outputPath;
    }

    public synchronized void prepare() throws IOException {
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputPath)));
        out.writeBytes("SIRV");
        for (MediaEncoder encoder : new ArrayList<>(encoders)) {
            encoder.prepare();
        }
    }

    public synchronized void startRecording() {
        if (out == null) {
            throw new IllegalStateException("prepare() first");
        }
        started = true;
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    public void stopRecording() {
        List<MediaEncoder> list;
        synchronized (this) {
            started = false;
            list = new ArrayList<>(encoders);
            encoders.clear();
        }
        for (MediaEncoder encoder : list) {
            encoder.stopRecording();
        }
        synchronized (this) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // The frames written so far stay in the file.
                }
                out = null;
            }
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized int getFrameCount() {
        return frames;
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        if (out != null) {
            throw new IllegalStateException("encoder added after prepare");
        }
        encoders.add(encoder);
    }

    synchronized void writeFrame(long ptsNs, int textureId, int width, int height) {
        if (!started || out == null) {
            return;
        }
        try {
            if (frames == 0) {
                out.writeInt(width);
                out.writeInt(height);
            }
            out.writeLong(ptsNs);
            out.writeInt(textureId);
            frames++;
        } catch (IOException e) {
            started = false;
        }
    }
}
