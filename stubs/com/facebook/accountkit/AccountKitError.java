// Stand-in for Account Kit's AccountKitError (host SDK not rebuilt): an error type and message.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitError implements Parcelable {
    public enum Type {
        NETWORK_CONNECTION_ERROR, SERVER_ERROR, LOGIN_INVALIDATED, INTERNAL_ERROR, ARGUMENT_ERROR
    }

    private final Type errorType;
    private final String message;

    public AccountKitError(Type errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    public Type getErrorType() {
        return errorType;
    }

    public String getUserFacingMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorType + ": " + message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorType.name());
        dest.writeString(message);
    }

    public static final Creator<AccountKitError> CREATOR = new Creator<AccountKitError>() {
        @Override
        public AccountKitError createFromParcel(Parcel in) {
            return new AccountKitError(Type.valueOf(in.readString()), in.readString());
        }

        @Override
        public AccountKitError[] newArray(int size) {
            return new AccountKitError[size];
        }
    };
}
