/*
 * Logs each request line, then after proceeding the status, final URL and time taken. Headers and
 * the request body are added according to level; the response body is never read.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

import com.tools.log.Logger;

/**
 * Logs the HTTP traffic at the chosen level: NONE nothing, BASIC the request line and the result,
 * HEADERS also the headers, BODY also the request body.
 */
public class LoggingInterceptor implements Interceptor {
    public static final String TAG = "OkHttp";

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Volatile, so a setLevel made on another thread is seen by the next intercept.
     */
    public volatile Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        // A null level is taken as NONE.
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Logger.d(TAG, "--> " + request.method() + " " + request.url());
        if (level == Level.HEADERS || level == Level.BODY) {
            Logger.d(TAG, request.headers().toString());
        }
        // The body is copied into an in-memory buffer and read back as UTF-8 text.
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Logger.d(TAG, buffer.readUtf8());
        }
        // The clock starts after the request is logged, so the time covers only the rest of the
        // chain.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.d(TAG, "<-- HTTP FAILED: " + e);
            // The failure is rethrown after logging so the caller still sees it.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // The URL comes from the response's request, which is the one the rest of the chain ended
        // with.
        Logger.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level == Level.HEADERS || level == Level.BODY) {
            Logger.d(TAG, response.headers().toString());
        }
        return response;
    }
}
