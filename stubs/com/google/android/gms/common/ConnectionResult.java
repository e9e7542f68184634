// Stand-in for play-services ConnectionResult (host SDK not rebuilt): an error code of a connection attempt.
package com.google.android.gms.common;

/**
 * Holds only a code and message, without play-services' resolution intent; toString shows the
 * code's number where play-services shows its name.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERNAL_ERROR = 8;
    public static final int CANCELED = 13;
    public static final int API_UNAVAILABLE = 16;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + ", message=" + errorMessage + "}";
    }
}
