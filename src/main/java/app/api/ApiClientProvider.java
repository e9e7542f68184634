/*
 * Builds and caches the process-wide OkHttpClient, Retrofit instance and ApiService proxy used for
 * API calls. The first getApiService call starts a chain: it needs getRetrofit, which takes the
 * client from getClient, which builds it through buildHttpClient. The client trusts only a
 * certificate loaded from the app assets and accepts only one host name, which it reads from
 * resources. All three cached objects are public static fields, so anything that reassigns them
 * changes what later callers get.
 */
package app.api;

import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.stringcare.library.SC;
import com.sun.common.core.App;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;

import in.videocall.hara.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.net.okhttp.CallMetricsListener;
import app.net.okhttp.HeaderInterceptor;
import app.net.okhttp.LoggingInterceptor;
import app.net.okhttp.ParamsInterceptor;
import app.util.DesCipherUtil;

/**  
 * @Description: 创建OKHttpClient
 */
public class ApiClientProvider {
    /**
     * Shared client, assigned both inside buildHttpClient and by getClient; reused by Retrofit
     * once built.
     */
    public static OkHttpClient mClient;
    /**
     * Volatile so the double-checked locking in getApiService hands other threads a fully created
     * proxy.
     */
    public static volatile ApiService apiService;
    public static Retrofit retrofit;

    /**
     * Builds a socket factory that trusts only the certificates bundled in the assets.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        TrustManagerFactory trustManagerFactory;
        SSLContext sslContext;
        SSLSocketFactory sSLSocketFactory = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Loading with null creates an empty keystore, so only the certificates added below
            // become trust anchors and system CAs are not trusted.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            Log.d("desc===",DesCipherUtil.encrypt("hara.png","in.videocall.hara"));
            int i = 0;
            // Each asset name comes from decryptWithKey with the package name as key; certificates
            // are stored under the aliases "0", "1" and so on.
            for (String next : Arrays.asList(new String[]{
                    DesCipherUtil.decryptWithKey("W23SGA75bK4yHJshQPVJTQ==","in.videocall.hara")
            })) {
                InputStream caInput = App.getInstance().getAssets().open(next);
                keyStore.setCertificateEntry(Integer.toString(i), cf.generateCertificate(caInput));
                caInput.close();
                i++;
            }
            sslContext = SSLContext.getInstance("TLS");
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Null key managers means no client certificate is presented; trust comes only from
            // the keystore built above.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sSLSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure (missing asset, bad certificate, decrypt error) is only printed, and the
            // method returns null, which buildHttpClient passes on without a check.
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }

    public static OkHttpClient buildHttpClient() {
        LoggingInterceptor logger = new LoggingInterceptor();
        // The logger is still added to the chain, but level NONE keeps it from logging.
        logger.setLevel(LoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        ParamsInterceptor.Builder paramsBuilder = new ParamsInterceptor.Builder();
        paramsBuilder.addHeader("User-Agent", App.getUserAgent());
        // Interceptors run in the order added: params (User-Agent), headers, then the logger. The
        // disk cache is 10485760 bytes (10 MiB), all timeouts are 20 s, and cookies persist in
        // SharedPreferences. The hostname verifier accepts only a case-insensitive exact match
        // with the revealed host, so a handshake with any other name fails.
        mClient = clientBuilder.addInterceptor(paramsBuilder.build()).addInterceptor(new HeaderInterceptor.Builder().build()).cache(new Cache(App.getInstance().getCacheDir(), 10485760)).eventListenerFactory(CallMetricsListener.FACTORY).readTimeout(20000, TimeUnit.MILLISECONDS).writeTimeout(20000, TimeUnit.MILLISECONDS).connectTimeout(20000, TimeUnit.MILLISECONDS).cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getInstance()))).sslSocketFactory(createSslSocketFactory()).addInterceptor(logger).hostnameVerifier((s, sslSession) -> {
            if (s.equalsIgnoreCase(SC.reveal(R.string.host))) {
                return true;
            }
            return false;
        }).build();
        // Raises the per-host limit on concurrent requests to 25, above OkHttp's default of 5.
        mClient.dispatcher().setMaxRequestsPerHost(25);
        return mClient;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClientProvider.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.client(getClient());
                    // The environment switcher returns a string that is parsed as an int resource
                    // id and then revealed to get the base URL; a non-numeric value throws
                    // NumberFormatException here.
                    builder.baseUrl(SC.reveal(Integer.parseInt(EnvironmentSwitcher.getAppEnvironment(App.getInstance(), false))));
                    builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
                    // Retrofit tries converters in the order they are registered, so String and
                    // primitive bodies are handled by scalars before Gson sees them.
                    builder.addConverterFactory(ScalarsConverterFactory.create());
                    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            // Locks on ApiService.class, a different monitor from the one getRetrofit uses.
            synchronized (ApiService.class) {
                if (apiService == null) {
                    apiService = getRetrofit().create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    public static OkHttpClient getClient() {
        if (mClient == null) {
            // Builds only on the first call; later calls return the cached client.
            mClient = buildHttpClient();
        }
        return mClient;
    }
}
