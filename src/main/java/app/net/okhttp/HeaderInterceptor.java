/*
 * Adds common query parameters to requests aimed at the API host and lets every other request
 * through untouched. intercept builds the API URL from a revealed string resource and compares its
 * host and port with the outgoing request. On a match it appends language, version, channel,
 * package, platform and referrer values, then any stored user id, session and push token. Last
 * come the device id and IMSI, each encrypted with a revealed key and Base64-encoded. The builder
 * only wraps a new instance.
 */
package app.net.okhttp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;
import com.sun.common.core.App;

import java.io.IOException;

import in.videocall.hara.R;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.util.DesCipherUtil;
import app.util.ChannelUtils;
import app.util.DeviceInfo;
import app.util.PrefsUtils;
import app.client.core.account.manager.UserManager;

public class HeaderInterceptor implements Interceptor {

    /**
     * build returns the instance made in the constructor, so repeated build calls on one Builder
     * share one interceptor.
     */
    public static class Builder {
        public HeaderInterceptor instance;

        public Builder() {
            instance = new HeaderInterceptor();
        }

        public HeaderInterceptor build() {
            return instance;
        }
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        final HttpUrl url = originalRequest.url();
        final HttpUrl.Builder urlBuilder = url.newBuilder();

        // getHost must yield a numeric resource id, or parseInt throws NumberFormatException;
        // HttpUrl.parse returns null for an unparsable URL, which sends the request down the
        // pass-through branch.
        final HttpUrl apiUrl = HttpUrl.parse(SC.reveal(Integer.parseInt(App.getInstance().getHost())));
        // Both host and port must match, so the same host on another port is treated as foreign.
        if (apiUrl != null && url.host().equals(apiUrl.host()) && url.port() == apiUrl.port()) {
            // 默认参数
            urlBuilder.addQueryParameter("lang", DeviceInfo.getLanguage());
            urlBuilder.addQueryParameter("ver", String.valueOf(76));
            urlBuilder.addQueryParameter("channel", ChannelUtils.getChannel(App.getInstance()));
            urlBuilder.addQueryParameter("pkg", "in.videocall.hara");
            urlBuilder.addQueryParameter("platform", String.valueOf(1));
            // Unlike the user fields below, source is always added, as an empty value when no
            // referrer is stored.
            urlBuilder.addQueryParameter("source", PrefsUtils.getString2("referrer", ""));

            final String uid = UserManager.getManager().getUserId();
            // TextUtils.isEmpty is true for both null and "", so a logged-out user simply sends no
            // uid, session or push_token.
            if (!TextUtils.isEmpty(uid)) {
                urlBuilder.addQueryParameter("uid", uid);
            }

            final String token = UserManager.getManager().getSession();
            if (!TextUtils.isEmpty(token)) {
                urlBuilder.addQueryParameter("session", token);
            }

            final String pushToken = UserManager.getManager().getPushToken();
            if (!TextUtils.isEmpty(pushToken)) {
                urlBuilder.addQueryParameter("push_token", pushToken);
            }

            // device id
            final String deviceId = DeviceInfo.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                // The raw id never appears in the URL; only the DES output, Base64-encoded, is
                // sent as p1, and p2 gets the same treatment for the IMSI.
                final String encDeviceId = DesCipherUtil.encryptToBase64(deviceId, SC.reveal(R.string.server_encrypt_key));
                urlBuilder.addQueryParameter("p1", encDeviceId);
            }

            //imsi
            final String imsi = DeviceInfo.getImsi();
            if (!TextUtils.isEmpty(imsi)) {
                final String encImsi = DesCipherUtil.encryptToBase64(imsi, SC.reveal(R.string.server_encrypt_key));
                urlBuilder.addQueryParameter("p2", encImsi);
            }
            // addQueryParameter appends rather than replaces, so a request that already carried,
            // say, lang ends up with two lang values.
            final HttpUrl newUrl = urlBuilder.build();
            final Request newRequest = originalRequest.newBuilder().url(newUrl).build();
            return chain.proceed(newRequest);
        } else {
            // Requests to other hosts go out unchanged, keeping their scheme.
            return chain.proceed(chain.request());
        }
    }
}
