// Stand-in for the renderer demo's recording constants (host SDK not rebuilt): output folder and timestamp unit.
package render.util;

import android.os.Environment;

import java.io.File;

public final class RecordConstants {
    /** Recordings go to DCIM/Camera. */
    public static final String VIDEO_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + File.separator + "Camera" + File.separator;
    /** Frame timestamps come in nanoseconds; dividing by this gives milliseconds. */
    public static final long TIMESTAMP_DIVISOR = 1000000L;

    private RecordConstants() {
    }
}
