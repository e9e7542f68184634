// Stand-in for Account Kit's AccountKitLoginResult (host SDK not rebuilt): token, error or cancellation of a phone login.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no getAuthorizationCode, which Account Kit's result offers for CODE logins; a CODE login
 * here carries neither a token nor a code.
 */
public final class AccountKitLoginResult implements Parcelable {
    private final AccessToken accessToken;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accessToken, flags);
        dest.writeParcelable(error, flags);
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            AccessToken token = in.readParcelable(AccessToken.class.getClassLoader());
            AccountKitError error = in.readParcelable(AccountKitError.class.getClassLoader());
            return new AccountKitLoginResult(token, error, in.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
