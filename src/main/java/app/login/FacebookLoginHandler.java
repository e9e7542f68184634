/*
 * Drives Facebook sign-in through an off-screen LoginButton and turns the result into a LoginInfo.
 * login() clears any current token, stores the callback and clicks the button. The host must pass
 * activity results to onActivityResult, whose CallbackManager dispatches to onSuccess, onCancel or
 * onError. onSuccess asks the Graph API for the user's profile through FacebookProfileCallback,
 * which hands the JSON back to fetchProfile. fetchProfile issues a second request for the picture
 * URL, reports success and logs out again; most failures go through notifyError, which does
 * nothing while no callback is set.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.sun.common.core.App;
import com.sun.common.model.LoginInfo;

import in.videocall.hara.R;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;
import com.tools.log.Logger;

public class FacebookLoginHandler implements LoginHandler, FacebookCallback<LoginResult> {

    public final String TAG = FacebookLoginHandler.class.getName();

    /**
     * Never added to a layout; it exists only to start the SDK login through callOnClick and to
     * hold the callback registration.
     */
    public LoginButton loginButton;
    /**
     * Receives activity results from onActivityResult and routes them to this object's onSuccess,
     * onCancel and onError.
     */
    public CallbackManager callbackManager;

    /**
     * Set by login(); it stays null until then, so notifications that arrive earlier are dropped.
     */
    public LoginCallback callback;

    public FacebookLoginHandler(Context context) {
        loginButton = new LoginButton(context);
        loginButton.setReadPermissions("public_profile", "email");
        callbackManager = CallbackManager.Factory.create();
        // Callback registration
        loginButton.registerCallback(callbackManager, this);
    }

    /**
     * Clears the SDK session only when a current token exists; any exception is logged and
     * swallowed, so callers never see it.
     */
    public final void logOut() {
        try {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception ex) {
            Logger.e(TAG, "signOut ex : " + ex);
        }
    }

    @Override
    public void onCancel() {
        Analytics.getInstance().onEvent("login_facebook_cancel");
        notifyError(App.getInstance().getResources().getString(R.string.login_cancelled));
    }

    @Override
    public void onDestroy() {
        if (loginButton != null) {
            try {
                // Stop the button's internal token tracker, which is not exposed publicly
                Class cls = Class.forName(loginButton.getClass().getName());
                Field field = cls.getDeclaredField("accessTokenTracker");
                field.setAccessible(true);
                AccessTokenTracker accessTokenTracker = (AccessTokenTracker) field.get(loginButton);
                if (accessTokenTracker != null) {
                    accessTokenTracker.stopTracking();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the reflection succeeded; afterwards loginButton is null, so
            // login() must not be called on this instance again.
            loginButton.unregisterCallback(callbackManager);
            loginButton = null;
        }
    }

    @Override
    public void onError(FacebookException e) {
        notifyError("login error, " + e.getMessage());
    }

    public final void notifyError(String errorMessage) {
        if (callback != null) {
            callback.onLoginError(FacebookLoginHandler.this, errorMessage);
        }
    }

    public final void notifyLoginFailed() {
        notifyError(App.getInstance().getResources().getString(R.string.login_failed));
    }

    /**
     * Returns the named value as a string, or an empty string when the key is absent or reading it
     * throws; for example, a missing "email" gives "".
     */
    public final String getStringField(JSONObject object, String name) {
        String ret = "";
        try {
            if (object.has(name)) {
                ret = object.getString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Takes the /me JSON; an empty or missing id returns without calling the callback at all.
     */
    public final void fetchProfile(JSONObject object) {
        String openId = getStringField(object, "id");
        if (TextUtils.isEmpty(openId)) { return; }

        Bundle params = new Bundle();
        // With redirect=false the picture endpoint answers with JSON whose data.url holds the
        // image link read below, and height and width ask for a 300 by 300 image.
        params.putBoolean("redirect", false);
        params.putString("height", "300");
        params.putString("gtype", "normal");
        params.putString("width", "300");

        AccessToken currentToken = AccessToken.getCurrentAccessToken();
        if (currentToken != null) {
            // Request the profile picture URL instead of a redirect to the image
            GraphRequest request = new GraphRequest(
                    currentToken,
                    "/" + openId + "/picture",
                    params,
                    HttpMethod.GET,
                    response -> {
                        LoginInfo info = new LoginInfo();
                        // The type is 2 here, against 1 in GoogleLoginHandler and 3 in
                        // LoginAccountCallback.
                        info.type = 2;
                        info.token = currentToken.getToken();
                        // Missing keys become empty strings, so name and birthday are "" when they
                        // are absent from the /me response.
                        info.name = getStringField(object, "name");
                        info.birthday = getStringField(object, "birthday");
                        // A failed picture request still reports success with head left unset, and
                        // the empty catch ignores a body without data.url.
                        if (response != null && response.getError() == null) {
                            if (response.getJSONObject() != null) {
                                try {
                                    info.head = response.getJSONObject().getJSONObject("data").getString("url");
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onLoginSuccess(info);
                        }
                        // Logging out after handing off the token leaves the SDK with no current
                        // session, while the token string stays in info.
                        logOut();
                    });
            request.executeAsync();
        } else {
            // Without a current token the login ends with an empty error message.
            if (callback != null) {
                callback.onLoginError(this, "");
            }
        }
    }

    /**
     * Static bridges that let FacebookProfileCallback reach fetchProfile and notifyLoginFailed.
     */
    public static void handleProfile(FacebookLoginHandler handler, JSONObject jsonObject) {
        handler.fetchProfile(jsonObject);
    }

    public static void reportFailure(FacebookLoginHandler handler) {
        handler.notifyLoginFailed();
    }

    @Override
    public void login(LoginCallback loginCallback) {
        // Clears any earlier session first, so the new login sets the token that fetchProfile
        // later reads.
        logOut();

        this.callback = loginCallback;
        // Clicking the off-screen button starts the SDK login; its outcome arrives only once
        // onActivityResult feeds the CallbackManager.
        loginButton.callOnClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger.d(TAG, "Facebook login success.");

        // The /me request runs asynchronously; FacebookProfileCallback receives its result and
        // either passes the JSON to fetchProfile or reports failure.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new FacebookProfileCallback(this));

        Bundle parameters = new Bundle();
        // email, first_name and last_name are requested, but fetchProfile reads only id and name.
        parameters.putString("fields", "id,name,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
