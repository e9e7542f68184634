/*
 * Checked exception that wraps a cause together with a numeric code; message is a separate public
 * field that the constructor leaves null.
 */
package com.sun.common.http.exception;

public class ResponseThrowable extends Exception{
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ResponseThrowable{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
