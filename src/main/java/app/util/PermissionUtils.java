/*
 * Helpers for runtime and special permissions. They start requests through the Permissions builder
 * and wrap the results in listeners that go silent once the activity is destroyed. They also build
 * non-cancelable dialogs that send the user to settings, check the draw-over-other-apps permission
 * across API levels, and turn file paths into content URIs. The dialog methods return a Builder,
 * so nothing appears until the caller shows it.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.sun.common.core.App;

import in.videocall.hara.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.startup.permission.PermissionCallback;
import com.tools.log.Logger;
import app.permission.api.Permissions;
import app.permission.api.special.SpecialPermissionRequest;

public class PermissionUtils {
    /**
     * return dialog to navigate to settings.
     *
     * @param context context.
     * @return dialog.
     */
    public static AlertDialog.Builder buildPermissionDialog(Context context) {
        // Not cancelable, so the user must pick a button. The positive button's listener receives
        // the same context passed in here.
        return new AlertDialog.Builder(context, R.style.setting_dialog)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_failed)
                .setMessage(R.string.permission_message_permission_failed)
                .setPositiveButton(R.string.permission_setting, new ContextStartListener(context))
                .setNegativeButton(R.string.permission_cancel, new DismissDialogListener());
    }

    /**
     * Check if Settings.canDrawOverlays
     * <p>
     * SYSTEM_ALERT_WINDOW 权限
     */
    public static boolean canDrawOverlays(Context context) {
        // Three paths by API level: reflection below M, Settings.canDrawOverlays from M up to O,
        // and AppOpsManager.checkOpNoThrow from O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // Reflection reads the APP_OPS_SERVICE name and AppOpsManager.MODE_ALLOWED at run
                // time. Any missing field or method, or any failing call, lands in the catch and
                // reports false.
                Class clazz = Class.forName("android.content.Context");
                Field service = clazz.getDeclaredField("APP_OPS_SERVICE");
                service.setAccessible(true);
                Object object = service.get(clazz);
                if (!(object instanceof String)) {
                    return false;
                }
                String str = (String) object;
                Object obj = clazz.getMethod("getSystemService", String.class).invoke(context, str);
                Class clsAppOpsManager = Class.forName("android.app.AppOpsManager");
                Field MODE_ALLOWED = clsAppOpsManager.getDeclaredField("MODE_ALLOWED");
                MODE_ALLOWED.setAccessible(true);
                int MODE_ALLOWED_Int = MODE_ALLOWED.getInt(clsAppOpsManager);
                Method checkOp = clsAppOpsManager.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                // Uses the calling uid from Binder and this package name. The result is true only
                // on an exact MODE_ALLOWED match.
                int result = (Integer) checkOp.invoke(obj, new Object[]{24, Binder.getCallingUid(), context.getPackageName()});
                return result == MODE_ALLOWED_Int;
            } catch (Exception ex) {
                return false;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsMgr == null) {
                    return false;
                }
                int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", Process.myUid(), context.getPackageName());
                // Both MODE_ALLOWED and MODE_IGNORED return true; any other mode returns false.
                return (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED);
            } else {
                return Settings.canDrawOverlays(context);
            }
        }
    }

    public static Uri getUriForPath(String path) {
        // Delegates to getUriForFile, so the same API-level split and FileProvider authority
        // apply.
        return getUriForFile(new File(path));
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity act, PermissionCallback callback, String[]... permissions) {
        // Each varargs entry is a group of permission names. Rationale is off, and both outcomes
        // are wrapped so the callback is skipped once the activity is destroyed.
        Permissions
                .with(act)
                .runtime()
                .permission(permissions)
                .rationale(false)
                .onGranted(new GrantedListener(act, callback))
                .onDenied(new DeniedListener(act, callback))
                .start();
    }

    /**
     * Android 4.4 以上通过FileProvider方式获取uri
     *
     * @param file file
     * @return uri
     */
    public static Uri getUriForFile(File file) {
        Uri imageUri;
        // From API 20 on, the URI comes from FileProvider. Its authority, the package name plus
        // ".FileProvider", must match a provider declared for this app, or FileProvider throws
        // IllegalArgumentException. Older releases get a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            imageUri = FileProvider.getUriForFile(App.getInstance(),
                    App.getInstance().getPackageName() + ".FileProvider",
                    file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Logger.i("getImageUri ==>" + imageUri);
        return imageUri;
    }

    /**
     * return dialog to navigate to settings.
     *
     * @param activity    activity.
     * @param requestCode settings code.
     * @return dialog.
     */
    public static AlertDialog.Builder buildSettingDialog(Activity activity, int requestCode) {
        // Same dialog as buildPermissionDialog, except the positive listener receives the activity
        // and requestCode and the negative one is DismissDialogListener2.
        return new AlertDialog.Builder(activity, R.style.setting_dialog)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_failed)
                .setMessage(R.string.permission_message_permission_failed)
                .setPositiveButton(R.string.permission_setting, new ActivityStartListener(activity, requestCode))
                .setNegativeButton(R.string.permission_cancel, new DismissDialogListener2());
    }

    /**
     * 请求特殊权限
     */
    public static void requestSpecialPermission(Activity activity, @NonNull PermissionCallback callback) {
        // Listeners are set before start(). A grant reaches callback.onGranted with null, since
        // the special request yields no permission list.
        SpecialPermissionRequest specialPermission = Permissions.with(activity).special();
        specialPermission.onGranted(new SpecialPermissionCallback(activity, callback));
        specialPermission.onDenied(new ActivityAliveCallback(activity, callback));
        specialPermission.start();
    }
}
