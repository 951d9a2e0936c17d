package tv.elvodex.elvodex.api;

import org.json.JSONObject;

import java.io.IOException;

import io.branch.referral.BranchError;
import io.branch.referral.network.BranchRemoteInterface;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends Branch's requests (sessions, share links) with OkHttp. While the API host setting
 * ({@value ApiClient#HOST_PROPERTY}) is set, the requests go to that host instead of Branch's own address; unset,
 * they keep Branch's address. The setting is read on each request.
 */
public class BranchRemote extends BranchRemoteInterface {

    /** The base of every URL Branch asks for. */
    private static final String BRANCH_BASE_URL = "https://api.branch.io/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient http = new OkHttpClient();

    @Override
    public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
        return send(new Request.Builder().url(toHost(url)).build());
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        return send(new Request.Builder().url(toHost(url)).post(RequestBody.create(JSON, payload.toString())).build());
    }

    private static String toHost(String url) {
        if (System.getProperty(ApiClient.HOST_PROPERTY) == null || !url.startsWith(BRANCH_BASE_URL)) {
            return url;
        }
        return ApiClient.getBaseUrl() + url.substring(BRANCH_BASE_URL.length());
    }

    private BranchResponse send(Request request) throws BranchRemoteException {
        try (Response response = http.newCall(request).execute()) {
            return new BranchResponse(response.body().string(), response.code());
        } catch (IOException e) {
            throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
        }
    }
}
