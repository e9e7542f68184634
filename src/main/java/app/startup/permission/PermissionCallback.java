package app.startup.permission;

import java.util.List;

/**
 * Result of a runtime permission request made through PermissionUtils. The request side calls
 * onGranted/onDenied; a listener overrides either that pair or onPermissionGranted/
 * onPermissionDenied, which onGranted/onDenied forward to.
 */
public interface PermissionCallback {

    default void onGranted(List<String> permissions) {
        onPermissionGranted(permissions);
    }

    default void onDenied(List<String> permissions) {
        onPermissionDenied(permissions);
    }

    default void onPermissionGranted(List<String> permissions) {
    }

    default void onPermissionDenied(List<String> permissions) {
    }
}
