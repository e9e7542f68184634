// Stand-in for play-services GoogleSignInApi (host SDK not rebuilt): sign-in intent to the stand-in SignInHubActivity, and its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String EXTRA_STATUS = "googleSignInStatus";
    public static final String EXTRA_STATUS_MESSAGE = "googleSignInStatusMessage";
    public static final String EXTRA_ID = "googleSignInAccount.id";
    public static final String EXTRA_NAME = "googleSignInAccount.name";
    public static final String EXTRA_TOKEN = "googleSignInAccount.idToken";
    public static final String EXTRA_EMAIL = "googleSignInAccount.email";
    public static final String EXTRA_PHOTO = "googleSignInAccount.photo";
    public static final String EXTRA_SERVER_CLIENT_ID = "googleSignInOptions.serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "googleSignInOptions.email";

    /** Starts the stand-in sign-in screen with the options the client was built with. */
    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(client.getContext(), SignInHubActivity.class);
        Object options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options instanceof GoogleSignInOptions) {
            GoogleSignInOptions o = (GoogleSignInOptions) options;
            intent.putExtra(EXTRA_SERVER_CLIENT_ID, o.getServerClientId());
            intent.putExtra(EXTRA_REQUEST_EMAIL, o.isEmailRequested());
        }
        return intent;
    }

    /** Null when there is no result data; a cancelled sign-in gives Status.RESULT_CANCELED. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS)) {
            return null;
        }
        Status status = Status.of(data.getIntExtra(EXTRA_STATUS, Status.CANCELED), data.getStringExtra(EXTRA_STATUS_MESSAGE));
        String id = data.getStringExtra(EXTRA_ID);
        if (!status.isSuccess() || id == null) {
            return new GoogleSignInResult(null, status);
        }
        String photo = data.getStringExtra(EXTRA_PHOTO);
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_EMAIL),
                photo == null || photo.isEmpty() ? null : Uri.parse(photo));
        SignInHubActivity.signedIn = account;
        return new GoogleSignInResult(account, status);
    }

    /** Forgets the signed-in account, so the next sign-in asks again. */
    public void signOut(GoogleApiClient client) {
        // Returns nothing, where the Play services API returns a PendingResult<Status> to wait on;
        // here the account is dropped at once.
        SignInHubActivity.signedIn = null;
    }
}
