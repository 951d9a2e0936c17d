/*
 * Wraps the Facebook SDK for account linking. login wires a LoginButton to a fresh CallbackManager
 * and presses it, so the host must pass its activity results to callbackManager for the callback
 * to fire. Once the user is signed in, fetchUserInfo asks the Graph API for the current user's id,
 * name and large picture, and downloadAvatar saves that picture to the cache on its own thread.
 * The static helpers rely on the SDK's current access token and login manager rather than on
 * fields of this class.
 */
package tv.elvodex.elvodex.utils.googlesignin;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.elvodex.common.baseapp.BaseApplication;

/**
 * Facebook sign-in for linking an account: runs the SDK's login button, reads the signed-in user's
 * profile and downloads their picture.
 */
public class FacebookLoginHelper {

    /** Hands activity results on to the SDK; set by login. */
    public CallbackManager callbackManager;

    public interface FacebookUserInfoCallback {
        void onSuccess(FacebookUserInfo userInfo);

        void onFailure(String msg);
    }

    public interface AvatarLoadCallback {
        void onLoaded(String path);

        void onFailure(String fbErrorMsg);
    }

    public static class FacebookUserInfo {
        public String id;
        public String name;
        public String avatarUrl;

        @Override
        public String toString() {
            return "FacebookUserInfo{id=" + id + ", name=" + name + ", avatarUrl=" + avatarUrl + "}";
        }
    }

    /**
     * Starts a login through the given button and wires the trigger view to start it again;
     * onTriggerClick runs on each tap of the trigger.
     */
    @SuppressWarnings("unchecked")
    public void login(TextView trigger, final LoginButton button, Fragment fragment, FacebookCallback callback, final Runnable onTriggerClick) {
        // Each login makes a new manager that replaces the last one, so results must go to the
        // current field, not to a reference taken earlier.
        callbackManager = CallbackManager.Factory.create();
        // Only the public profile is asked for, and that covers what fetchUserInfo reads.
        button.setReadPermissions("public_profile");
        if (fragment != null) {
            button.setFragment(fragment);
        }
        button.registerCallback(callbackManager, callback);
        // Each tap runs onTriggerClick first and then presses the SDK button to start another
        // login.
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTriggerClick != null) onTriggerClick.run();
                button.performClick();
            }
        });
        // Login starts at once, without waiting for a tap.
        button.performClick();
    }

    public static void fetchUserInfo(final FacebookUserInfoCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Without a current token, the callback fails at once and no request is made.
        if (token == null) {
            callback.onFailure("not logged in to Facebook");
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the request failed. The SDK's error message is passed on
                // when there is one; otherwise the message is no profile.
                if (object == null) {
                    callback.onFailure(response == null || response.getError() == null ? "no profile" : response.getError().getErrorMessage());
                    return;
                }
                FacebookUserInfo info = new FacebookUserInfo();
                info.id = object.optString("id");
                info.name = object.optString("name");
                JSONObject picture = object.optJSONObject("picture");
                // The picture URL sits at picture.data.url. If either level is missing, avatarUrl
                // is empty rather than null.
                JSONObject data = picture == null ? null : picture.optJSONObject("data");
                info.avatarUrl = data == null ? "" : data.optString("url");
                callback.onSuccess(info);
            }
        });
        android.os.Bundle parameters = new android.os.Bundle();
        // Only these fields come back, and picture.type(large) asks for the larger image.
        parameters.putString("fields", "id,name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    /** Downloads the picture into the cache folder on a worker thread and reports the file's path. */
    public static void downloadAvatar(final String url, final AvatarLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every download uses the same file name, so a new download overwrites the
                    // last one.
                    File file = new File(BaseApplication.getAppContext().getCacheDir(), "facebook_avatar.jpg");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    } finally {
                        connection.disconnect();
                    }
                    // Both callbacks run on this worker thread, not on the main thread, so UI work
                    // must be posted back.
                    callback.onLoaded(file.getAbsolutePath());
                } catch (Exception e) {
                    // Any exception here, from a malformed URL to a failed write, reaches the
                    // callback with its message.
                    callback.onFailure("avatar download failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
