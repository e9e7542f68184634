/*
 * Runs Google sign-in through a GoogleApiClient that the constructor builds and connects, and
 * turns the result into a LoginInfo. login() stores the callback and starts the sign-in activity
 * with request code 10001. The host must forward activity results to onActivityResult, which maps
 * success to onLoginSuccess and cancellation or any other status to onLoginError. Connection
 * failures also reach the callback through onConnectionFailed, and onDestroy unregisters the
 * listener and disconnects the client.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.sun.common.core.App;
import com.sun.common.model.LoginInfo;

import app.analytics.Analytics;
import in.videocall.hara.R;

public class GoogleLoginHandler implements LoginHandler, GoogleApiClient.OnConnectionFailedListener {

    public final String TAG = GoogleLoginHandler.class.getName();

    /**
     * Connected once in the constructor and set to null by onDestroy.
     */
    public GoogleApiClient googleApiClient;
    public Activity context;

    /**
     * Set by login(); onConnectionFailed and notifyCancelled skip the notification while it is
     * null.
     */
    public LoginCallback callback;

    public GoogleLoginHandler(Activity context) {
        this.context = context;

        // Requests email, profile, id and an ID token for the given server client ID; that ID
        // token later becomes LoginInfo.token.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .build();

        googleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
        // Connects asynchronously; a failure arrives later in onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        if (callback != null) {
            callback.onLoginError(GoogleLoginHandler.this, result.toString());
        }
    }

    @Override
    public void onDestroy() {
        if (googleApiClient != null) {
            // Unregistering before disconnecting keeps a late connection failure from reaching
            // this handler.
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

    public final void notifyCancelled() {
        Analytics.getInstance().onEvent("login_google_cancel");

        if (callback != null) {
            callback.onLoginError(GoogleLoginHandler.this, App.getInstance().getResources().getString(R.string.login_cancelled));
        }
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // 10001 must match the check in onActivityResult, and PhoneLoginHandler uses the same
        // code, so a host holding both must route each result to the handler that started it.
        context.startActivityForResult(signInIntent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result == null) {
                // No sign-in result available; ignore
                return;
            }
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    LoginInfo info = new LoginInfo();
                    info.type = 1;
                    info.name = account.getDisplayName();
                    // The ID token is present because requestIdToken was set in the options.
                    info.token = account.getIdToken();

                    if (account.getPhotoUrl() != null) {
                        info.head = account.getPhotoUrl().toString();
                    }

                    if (callback != null) {
                        // Signing out once the account is read clears the signed-in account so the
                        // next login starts fresh; this runs only while the client is connected.
                        if (googleApiClient.isConnected()) {
                            Auth.GoogleSignInApi.signOut(googleApiClient);
                        }
                        callback.onLoginSuccess(info);
                    }
                }
            } else {
                // Both the generic cancelled status and the sign-in cancelled code count as a user
                // cancellation, and any other code passes its status message on as the error.
                int statusCode = result.getStatus().getStatusCode();
                if (statusCode == Status.RESULT_CANCELED.getStatusCode()
                        || statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    notifyCancelled();
                } else {
                    callback.onLoginError(this, result.getStatus().getStatusMessage());
                }
            }
        }
    }

}
