// Stand-in for play-services GoogleSignInOptions (host SDK not rebuilt): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Asks for the id only; the Play services DEFAULT_SIGN_IN asks for the id and the basic
     * profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(true, false, false, null);

    private final boolean requestId;
    private final boolean requestEmail;
    private final boolean requestProfile;
    private final String serverClientId;

    private GoogleSignInOptions(boolean requestId, boolean requestEmail, boolean requestProfile, String serverClientId) {
        this.requestId = requestId;
        this.requestEmail = requestEmail;
        this.requestProfile = requestProfile;
        this.serverClientId = serverClientId;
    }

    public boolean isIdRequested() {
        return requestId;
    }

    public boolean isEmailRequested() {
        return requestEmail;
    }

    public boolean isProfileRequested() {
        return requestProfile;
    }

    /** The client id an id token is asked for, or null when no id token is asked. */
    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private boolean requestId;
        private boolean requestEmail;
        private boolean requestProfile;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            requestId = options.requestId;
            requestEmail = options.requestEmail;
            requestProfile = options.requestProfile;
            serverClientId = options.serverClientId;
        }

        public Builder requestId() {
            requestId = true;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestProfile() {
            requestProfile = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            // The client id is stored unchecked; the real builder rejects an empty one.
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestId, requestEmail, requestProfile, serverClientId);
        }
    }
}
