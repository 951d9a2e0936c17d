/*
 * Runs a Google Sign-In flow through static state shared by every method. initialize stores the
 * activity and builds a GoogleApiClient that requests email, id, ID token and profile. connect and
 * disconnect manage that client, and startSignIn records an analytics event and launches the
 * sign-in screen. The result comes back to the activity's onActivityResult under RC_SIGN_IN, and
 * its intent goes to handleSignInResult, which saves account details and returns the ID token.
 * initialize must run first, because both static fields stay null until then.
 */
package tv.elvodex.elvodex.utils.googlesignin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.app.AppConstant;

public class GoogleSignInHelper {

    /**
     * Request code that marks the sign-in result among the activity's other onActivityResult
     * callbacks.
     */
    private static final int RC_SIGN_IN = 10001;

    public static void startSignIn() {
        Analytics.getInstance().track(new Event.Builder()
                        .setName("Clicked Google Account Link")
                        .build(),
                AppConstant.PlatformIds.AF.name(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.GA.name());
        // Uses the client and activity set by initialize, so calling this earlier leaves both
        // null.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        currentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Shared by all methods, and replaced on each initialize call.
     */
    private static GoogleApiClient apiClient;
    private static Activity currentActivity;

    /**
     * 初始化
     */
    public static void initialize(Activity ac) {
        // ac must also be a FragmentActivity, because the builder casts it for enableAutoManage
        // and a plain Activity throws ClassCastException.
        currentActivity = ac;
        //模式：选择的是默认的模式
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestProfile()
                .build();

        //以下是连接相关操作
        apiClient = new GoogleApiClient.Builder(currentActivity)
                .addConnectionCallbacks(new GoogleConnectionCallbacks())
                .addOnConnectionFailedListener(new ConnectionFailedListener())
                .enableAutoManage((FragmentActivity) ac, new ConnectionFailedListener())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        Log.v("signin_log", "requestIdTokena " + apiClient.getContext().getPackageName());
    }

    public static void connect() {
        // Skipping the call when apiClient is null makes connect a no-op before initialize.
        if (apiClient != null)
            apiClient.connect();
    }

    public static void disconnect() {
        // Disconnects only a client that is currently connected.
        if (apiClient != null && apiClient.isConnected())
            apiClient.disconnect();
    }

    private static class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener{
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Failures are only logged, so nothing is shown to the user here.
            Log.i("signin_log","google登录-->onConnectionFailed,connectionResult=="+connectionResult);
        }
    }

    private static class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks{

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            Log.i("signin_log","google登录-->onConnected,bundle=="+bundle);
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.i("signin_log","google登录-->onConnectionSuspended,i=="+i);
        }
    }

    private static class SignInClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.i("signin_log", "点击了登录按钮");
            // Starts the same sign-in intent as startSignIn, but without the analytics event.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
            currentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * 处理返回的结果
     */
    public static String handleSignInResult(Intent intent) {
        Log.i("signin_log", "handleSignInResult执行了");
        // Parses the intent returned under RC_SIGN_IN.
        GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        // A missing result gives the same empty string as a failed sign-in.
        if (googleSignInResult == null) {
            return "";
        }
        //在这里面返回的有登录的信息
        if (googleSignInResult.isSuccess()) {
            Log.i("signin_log", "handleSignInResult-->success");
            GoogleSignInAccount googleSignInAccount = googleSignInResult.getSignInAccount();
            // A successful result with no account falls through to the empty-string return.
            if (null != googleSignInAccount) {
                // Persists the Google id and display name under fixed keys, using the stored
                // activity as context.
                SpUtils.put(currentActivity, "user_google_id", googleSignInAccount.getId());
                SpUtils.put(currentActivity, "user_google_name", googleSignInAccount.getDisplayName());
                // The ID token is present only because initialize configured requestIdToken.
                return googleSignInAccount.getIdToken();
            }
        } else {
            // Shows the failure status in a long toast, then returns an empty string.
            Toast.makeText(currentActivity, "failed,result is :" + googleSignInResult.getStatus(), Toast.LENGTH_LONG).show();
        }
        // An empty string means no token was obtained, and callers cannot tell null results from
        // failures.
        return "";
    }
}
