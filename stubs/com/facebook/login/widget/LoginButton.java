// Stand-in for facebook-login LoginButton (host SDK not rebuilt): a Button that logs in (or out) through LoginManager when clicked.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {
    private final List<String> permissions = new ArrayList<>();
    private AccessTokenTracker accessTokenTracker;

    public LoginButton(Context context) {
        // No text or styling is set; the SDK's button shows Facebook branding and log-in or
        // log-out text.
        super(context);
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                setSelected(currentAccessToken != null);
            }
        };
        setSelected(AccessToken.getCurrentAccessToken() != null);
        setOnClickListener(v -> {
            // Logs out at once; the SDK's button by default first asks in a confirmation dialog.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity(), permissions);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions.clear();
        this.permissions.addAll(Arrays.asList(permissions));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new FacebookException("Unable to get Activity.");
    }
}
