/*
 * Builder for one runtime-permission request. permission() collects names, the on* methods store
 * callbacks, and start() checks each name and asks for the missing ones through
 * PermissionFragment. The refused list is routed to deliver, which picks a callback.
 */
package app.permission.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions: those already granted are not asked again; the rest are asked
 * in one system dialog. onGranted gets all permissions when every one is granted, otherwise
 * onDenied gets the refused ones.
 */
public class RuntimeRequest {
    public final Activity activity;
    /**
     * A linked set drops duplicate names across groups and keeps their first order.
     */
    public final Set<String> permissions = new LinkedHashSet<>();
    public boolean rationale;
    public ResultCallback<List<String>> granted;
    public ResultCallback<List<String>> denied;

    public RuntimeRequest(Activity activity) {
        this.activity = activity;
    }

    public RuntimeRequest permission(String[]... groups) {
        for (String[] group : groups) {
            // A null group is skipped.
            if (group != null) {
                Collections.addAll(permissions, group);
            }
        }
        return this;
    }

    public RuntimeRequest rationale(boolean rationale) {
        this.rationale = rationale;
        return this;
    }

    public RuntimeRequest onGranted(ResultCallback<List<String>> callback) {
        this.granted = callback;
        return this;
    }

    public RuntimeRequest onDenied(ResultCallback<List<String>> callback) {
        this.denied = callback;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, including for an empty request, this counts as granted and no
        // dialog is shown.
        if (missing.isEmpty()) {
            deliver(new ArrayList<>());
            return;
        }
        // Only a FragmentActivity can host the fragment; otherwise every missing permission is
        // reported refused without asking.
        if (!(activity instanceof FragmentActivity)) {
            deliver(missing);
            return;
        }
        // deliver runs later, from the fragment's result callback, with the names the user
        // refused.
        PermissionFragment.request((FragmentActivity) activity, missing.toArray(new String[0]), this::deliver);
    }

    /**
     * refused: the permissions still not granted.
     */
    public final void deliver(List<String> refused) {
        if (refused.isEmpty()) {
            if (granted != null) {
                // The granted callback gets every requested name, not only the ones just asked.
                // With CAMERA already held and RECORD_AUDIO allowed in the dialog, it gets
                // [CAMERA, RECORD_AUDIO].
                granted.onResult(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            // With no denied callback set, a refusal reaches no one.
            denied.onResult(refused);
        }
    }
}
