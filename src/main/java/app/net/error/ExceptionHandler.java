/*
 * Maps any Throwable into a ResponseThrowable that holds a numeric code and a user-facing message.
 * The checks run in order and the first matching type wins, so the specific IOException subclasses
 * must stay above the generic IOException branch. The codes are 1003 for HTTP errors, 1001 for
 * parsing, 1002 for no connection or an unknown host, 1005 for SSL, 1006 for timeouts and other
 * I/O, and 1000 for anything else. An ApiException keeps its own code.
 */
package app.net.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.sun.common.http.exception.ApiException;
import com.sun.common.http.exception.ResponseThrowable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {
    /**
     * A null argument throws NullPointerException at printStackTrace, before any branch runs.
     */
    public static ResponseThrowable convertException(Throwable e) {
        ResponseThrowable ex;
        // Prints every error's stack trace before mapping, since the returned value keeps only a
        // code and a message.
        e.printStackTrace();
        if (e instanceof HttpException) {

            HttpException httpException = (HttpException) e;
            // Uses code 1003 for every HTTP status, so callers cannot tell a 404 from a 500 by
            // code.
            ex = new ResponseThrowable(e, 1003);
            // every HTTP status code gets the same message
            httpException.code();
            ex.message = "Service is not available. Please try later!";
            return ex;
        } else if (e instanceof ApiException) {
            ApiException resultException = (ApiException) e;
            // Passes the ApiException's own code and message through unchanged instead of
            // assigning a fixed value.
            ex = new ResponseThrowable(resultException,resultException.getCode());
            ex.message = resultException.getMessage();
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponseThrowable(e, 1001);
            ex.message = "Parse Error";
            return ex;
        } else if (
                e instanceof ConnectException) {
            ex = new ResponseThrowable(e, 1002);
            ex.message = "The network is not available. Please check your network Settings";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, 1005);
            ex.message = "SSL Error";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ResponseThrowable(e, 1006);
            ex.message = "Connect Timeout, Please check your network Settings";
            return ex;
        } else if (e instanceof java.net.SocketTimeoutException) {
            ex = new ResponseThrowable(e, 1006);
            ex.message = "Connect Timeout, Please check your network Settings";
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, 1002);
            ex.message = "The network is not available. Please check your network settings";
            return ex;
        } else if (e instanceof IOException) {
            ex = new ResponseThrowable(e, 1006);
            ex.message = "Connect Timeout, Please check your network Settings";
            return ex;
        } else {
            // Any other error gets code 1000 and an empty message.
            ex = new ResponseThrowable(e, 1000);
            ex.message = "";
            return ex;
        }
    }
}
