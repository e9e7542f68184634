package app.util;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.util.List;

/**
 * {@link android.hardware.Camera}工具类.
 */
public final class CameraUtils {
    public static final String TAG = "ۆ";


    /**
     * Sets preview rotation so the image appears upright for the current display rotation; unknown
     * rotations count as 0.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        int rotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: front sensor 270 with display at 90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0.
            rotation = (info.orientation + degrees) % 360;
            rotation = (360 - rotation) % 360;  // compensate the mirror
        } else {  // back-facing
            // Example: back sensor 90 in portrait (0) gives 90; turned to 90 it gives 0.
            rotation = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(rotation);
    }

    public static int getCameraOrientation(int cameraFacing){
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The argument is passed as a camera id, not compared with a facing constant.
        Camera.getCameraInfo(cameraFacing, cameraInfo);
        return cameraInfo.orientation;
    }

    /**
     * Sets Continuous Video Focus if possible.
     *
     * @param parameters Camera parameters.
     */
    public static void setContinuousVideoFocus(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        // If unsupported, the focus mode is left as is; changes take effect only once passed to
        // Camera.setParameters.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    /**
     * Sets the preview size for the {@link Camera.Parameters} if supported.
     * Falls back to the preferred preview size for video if not supported.
     * @param parameters Camera parameter.
     * @param width Preferred width.
     * @param height Preferred height.
     * @return {@code width} and {@code height} if the preview of this size is supported, otherwise
     * the preferred preview size for video, and if there is no preferred preview size for video,
     * returns {@code { 0, 0 }}.
     */
    public static int[] setPreviewSizeOrFallback(Camera.Parameters parameters, int width, int height) {
        Camera.Size fallbackPreferredSize = parameters.getPreferredPreviewSizeForVideo();
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size s : supportedSizes) {
            // Only an exact width and height match counts; no nearest size is searched.
            if (s.width == width && s.height == height) {
                parameters.setPreviewSize(width, height);
                return new int[]{ width, height };
            }
        }
        Log.e(TAG, "Unable to set preview size to " + width + "x" + height);
        if (fallbackPreferredSize != null) {
            parameters.setPreviewSize(fallbackPreferredSize.width, fallbackPreferredSize.height);
            return new int[]{ fallbackPreferredSize.width, fallbackPreferredSize.height };
        }
        // {0, 0} means the preview size was left untouched.
        return new int[]{ 0, 0 };
    }
}
