// Stand-in for play-services' sign-in screen (host SDK not rebuilt): answers with the account the run names, or cancels.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Status;

/**
 * The account comes from the starting intent's extra "signin.account", else the system property
 * signin.google.account, else signin.account. Its form is "id,name[,token[,email[,photoUrl]]]";
 * the token defaults to the id. No account, or the value "cancel", cancels the sign-in.
 * Declare it in the manifest to start it as a real activity.
 */
public class SignInHubActivity extends Activity {
    /** The last account handed to the app, until signOut. */
    public static volatile GoogleSignInAccount signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String spec = getIntent().getStringExtra("signin.account");
        if (spec == null) {
            spec = System.getProperty("signin.google.account", System.getProperty("signin.account"));
        }
        Intent data = new Intent();
        String[] parts = spec == null ? new String[0] : spec.split(",", -1);
        if (parts.length < 2 || parts[0].trim().isEmpty() || "cancel".equals(spec.trim())) {
            data.putExtra(GoogleSignInApi.EXTRA_STATUS, Status.CANCELED);
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        String id = parts[0].trim();
        String token = parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim() : id;
        boolean askedToken = getIntent().getStringExtra(GoogleSignInApi.EXTRA_SERVER_CLIENT_ID) != null;
        boolean askedEmail = getIntent().getBooleanExtra(GoogleSignInApi.EXTRA_REQUEST_EMAIL, false);
        data.putExtra(GoogleSignInApi.EXTRA_STATUS, Status.SUCCESS);
        data.putExtra(GoogleSignInApi.EXTRA_ID, id);
        data.putExtra(GoogleSignInApi.EXTRA_NAME, parts[1].trim());
        if (askedToken) {
            data.putExtra(GoogleSignInApi.EXTRA_TOKEN, token);
        }
        if (askedEmail && parts.length > 3) {
            data.putExtra(GoogleSignInApi.EXTRA_EMAIL, parts[3].trim());
        }
        if (parts.length > 4) {
            data.putExtra(GoogleSignInApi.EXTRA_PHOTO, parts[4].trim());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
