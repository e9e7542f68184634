// Stand-in for the renderer's GL helpers (host SDK not rebuilt): the identity matrix.
package render.gles.core;

public final class GlUtils {
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    private GlUtils() {
    }
}
