package tv.elvodex.elvodex.utils;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.api.ApiClient;

/**
 * Signs API requests. A request sends the signed parameters' {@code token} (the signature), {@code time} (from
 * getTime) and {@code mp_openid} (from getToken(Context)).
 * <p>
 * The signature of a parameter map P: add {@code time=T} (T in Unix seconds; for signParamsWithMinutes, the
 * Unix time in whole minutes), leave out entries whose value is null, sort by key, join as
 * {@code k1=v1&k2=v2...} and take the MD5 of its UTF-8 bytes as 32 lower-case hex digits. The caller's map is
 * not changed. {@code mp_openid} is the MD5 of the signed-in uid (empty when signed out) followed by the Unix
 * time in seconds. Several callers name the same step differently; those names lead to the same method.
 */
public class RequestSigner {

    public static final RequestSigner instance = new RequestSigner();

    public static RequestSigner getInstance() {
        return instance;
    }

    /** The request time, Unix seconds. */
    public String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getTimestamp() {
        return getTime();
    }

    public String signParamsWithSeconds(Context context, Map<String, ?> params) {
        return signWithTime(params, getTime());
    }

    public String signParamsWithMinutes(Context context, Map<String, ?> params) {
        return signWithTime(params, String.valueOf(System.currentTimeMillis() / 60000));
    }

    public String sign(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    public String signParams(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    public String signPublic(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    public String getSign(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    public String getSignV1(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    public String getSignV2(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    public String getSignV3(Context context, Map<String, ?> params) {
        return signParamsWithSeconds(context, params);
    }

    static String signWithTime(Map<String, ?> params, String time) {
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    sorted.put(e.getKey(), e.getValue());
                }
            }
        }
        sorted.put("time", time);
        return AppUtils.encrypt(AppUtils.joinParams(sorted));
    }

    /** The mp_openid of the signed-in user. */
    public String getToken(Context context) {
        return AppUtils.encrypt(SpUtils.getString(context, "uid") + getTime());
    }

    /** The request time: callers pass the no-argument form where a request's {@code time} goes. */
    public String getToken() {
        return getTime();
    }

    public String getOpenId(Context context) {
        return getToken(context);
    }

    public String getMpOpenId(Context context) {
        return getToken(context);
    }

    /**
     * A GET URL on the API host: {@code <host><module>/<action>?<params>&time=<T>&token=<signature>&mp_openid=<id>}.
     */
    public String buildSignedUrl(Context context, String module, String action, Map<String, ?> params) {
        String time = getTime();
        Map<String, Object> query = new TreeMap<>();
        if (params != null) {
            query.putAll(params);
        }
        query.put("time", time);
        query.put("token", signWithTime(params, time));
        query.put("mp_openid", getToken(context));
        return ApiClient.getBaseUrl() + module + "/" + action + "?" + AppUtils.joinParams(query);
    }
}
