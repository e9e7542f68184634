// Stand-in for play-services Status (host SDK not rebuilt): a status code and message; RESULT_CANCELED is a shared instance.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    public static final int CANCELED = 16;
    public static final Status RESULT_SUCCESS = new Status(SUCCESS, null);
    public static final Status RESULT_CANCELED = new Status(CANCELED, "canceled");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /** RESULT_SUCCESS or RESULT_CANCELED for their codes, else a new Status. */
    public static Status of(int statusCode, String statusMessage) {
        if (statusCode == SUCCESS) {
            return RESULT_SUCCESS;
        }
        if (statusCode == CANCELED) {
            return RESULT_CANCELED;
        }
        return new Status(statusCode, statusMessage);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=null, message=" + statusMessage + "}";
    }
}
