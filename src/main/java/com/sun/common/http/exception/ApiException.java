package com.sun.common.http.exception;

/**
 * An error the API answered (code other than 0) or the app raised for a bad reply; unchecked so
 * Rx callbacks can throw it. ExceptionHandler turns it into a ResponseThrowable with the same
 * code and message.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code) {
        this(code, "error code " + code);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
