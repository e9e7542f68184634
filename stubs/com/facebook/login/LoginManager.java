// Stand-in for facebook-login LoginManager (host SDK not rebuilt): starts the stand-in FacebookActivity and turns its result into the callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {
    /** The SDK's login request code (0xface). */
    public static final int REQUEST_CODE = 0xface;
    private static LoginManager sInstance;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS,
                permissions == null ? new ArrayList<>() : new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Only null is rejected here; the SDK also throws this for any CallbackManager that
        // CallbackManager.Factory did not make.
        if (callbackManager == null) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.unregisterCallback(REQUEST_CODE);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
            }
            return true;
        }
        List<String> granted = data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS);
        Set<String> grantedSet = granted == null ? new HashSet<>() : new HashSet<>(granted);
        AccessToken accessToken = new AccessToken(token, null, data.getStringExtra(FacebookActivity.EXTRA_USER_ID), grantedSet);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            // Denied permissions are always empty here, while the SDK lists requested permissions
            // that were not granted.
            callback.onSuccess(new LoginResult(accessToken, grantedSet, new HashSet<>()));
        }
        return true;
    }
}
