package tv.elvodex.elvodex.api;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tv.elvodex.common.baseapp.BaseApplication;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * Builds the REST client, ApiService, with Retrofit, the RxJava 1 call adapter, Gson and OkHttp.
 * <p>
 * Three hosts: the default API host, environment 1 (leaderboard) and environment 2 (quiz). Each is a
 * setting, the system property {@value #HOST_PROPERTY} (and {@value #HOST_PROPERTY}.1, .2 for the two
 * environments, which fall back to the default host); unset, they point at the backend replacement on this
 * machine, {@value #DEFAULT_HOST}. One ApiService is kept per host.
 */
public class ApiClient {

    public static final String HOST_PROPERTY = "elvodex.api.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8090/";

    /** Responses kept for offline use: a week. */
    private static final int CACHE_STALE_SECONDS = 7 * 24 * 60 * 60;

    private static final Map<String, ApiService> services = new HashMap<>();

    /** One HTTP cache shared by every client, since they all use the same directory. */
    private static Cache cache;

    public static ApiService getDefault() {
        return getByEnvironment(0);
    }

    /** 0: the default host; 1: the leaderboard host; 2: the quiz host. */
    public static ApiService getByEnvironment(int environment) {
        String host = getBaseUrl(environment);
        synchronized (services) {
            ApiService service = services.get(host);
            if (service == null) {
                service = create(host);
                services.put(host, service);
            }
            return service;
        }
    }

    public static String getBaseUrl() {
        return getBaseUrl(0);
    }

    static String getBaseUrl(int environment) {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        if (environment != 0) {
            host = System.getProperty(HOST_PROPERTY + "." + environment, host);
        }
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * The Cache-Control value the endpoints take: fresh answers while a network is up, else what the cache
     * holds.
     */
    public static String getCacheControlHeader() {
        Context context = BaseApplication.getAppContext();
        if (context == null || AppUtils.isNetworkAvailable(context)) {
            return "max-age=0";
        }
        return "only-if-cached, max-stale=" + CACHE_STALE_SECONDS;
    }

    private static ApiService create(String host) {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (cache == null) {
                cache = new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
            }
            http.cache(cache);
        }
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(http.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
