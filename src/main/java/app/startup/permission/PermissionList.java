package app.startup.permission;

/**
 * Permission groups the screens request through PermissionUtils.requestPermissions.
 */
public final class PermissionList {

    public static final String[] CAMERA = {"android.permission.CAMERA"};

    public static final String[] MIC = {"android.permission.RECORD_AUDIO"};

    public static final String[] STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] PHONE = {"android.permission.READ_PHONE_STATE"};

    /** A video or voice call: camera and microphone. */
    public static final String[] CALL_PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    public static final String[] CAMERA_MICROPHONE = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    /** Recording a video: camera, microphone and storage for the file. */
    public static final String[] RECORD_PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** The full-screen record page opened from the main screen: as RECORD_PERMISSIONS. */
    public static final String[] ALL_SCREEN = RECORD_PERMISSIONS;

    /**
     * Asked by the splash before entering. It equals PHONE, which the splash lets the user deny
     * and still go on.
     */
    public static final String[] REQUIRED = PHONE;

    private PermissionList() {
    }
}
