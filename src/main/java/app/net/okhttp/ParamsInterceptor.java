/*
 * Copies each non-null entry of a fixed header map onto every request before it proceeds. Builder
 * collects the entries and gives the interceptor its own copy.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds fixed headers (such as the User-Agent) to every request.
 */
public class ParamsInterceptor implements Interceptor {
    public final Map<String, String> headers;

    public ParamsInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Entries with a null value are skipped rather than sent.
            if (header.getValue() != null) {
                // header() replaces any value the request already has under that name.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String name, String value) {
            // Adding the same name twice keeps the last value at the first position.
            headers.put(name, value);
            return this;
        }

        public ParamsInterceptor build() {
            // The map is copied so later addHeader calls do not reach an interceptor already
            // built.
            return new ParamsInterceptor(new LinkedHashMap<>(headers));
        }
    }
}
