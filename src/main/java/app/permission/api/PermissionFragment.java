/*
 * Headless fragment that hosts one system permission dialog or one settings screen for its
 * activity. The static entry points fill the fields and add the fragment by tag. Once attached,
 * onActivityCreated starts whichever job was set, and the matching result callback removes the
 * fragment before handing the outcome to the caller. The fields live only in memory, so a fragment
 * the system recreates finds them null and removes itself.
 */
package app.permission.api;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible fragment that carries one permission request (or one settings screen opened for a
 * result) for its activity and removes itself when the answer came.
 */
public class PermissionFragment extends Fragment {
    /**
     * Each job has its own code, so each result callback handles only its own result.
     */
    public static final int REQUEST_PERMISSIONS = 0x5101;
    public static final int REQUEST_SETTINGS = 0x5102;

    public String[] permissions;
    public Intent settingsIntent;
    public ResultCallback<List<String>> permissionCallback;
    public Runnable settingsCallback;

    public static void request(FragmentActivity activity, String[] permissions, ResultCallback<List<String>> callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.permissionCallback = callback;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    public static void openForResult(FragmentActivity activity, Intent intent, Runnable onReturn) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.settingsIntent = intent;
        fragment.settingsCallback = onReturn;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_settings").commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (permissions != null) {
            // Permissions take precedence when both fields are set.
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else if (settingsIntent != null) {
            try {
                startActivityForResult(settingsIntent, REQUEST_SETTINGS);
            } catch (Exception e) {
                finish();
                if (settingsCallback != null) {
                    settingsCallback.run();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // A name without a matching grant entry counts as refused.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(names[i]);
            }
        }
        // Removal is committed before the caller's callback runs.
        finish();
        if (permissionCallback != null) {
            permissionCallback.onResult(refused);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not passed on; the callback learns only that the screen closed.
        if (requestCode == REQUEST_SETTINGS) {
            finish();
            if (settingsCallback != null) {
                settingsCallback.run();
            }
        }
    }

    public final void finish() {
        // getFragmentManager is null once the fragment is detached, and then there is nothing to
        // remove.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
