/*
 * Forwards screen views, named events and user profile data to CleverTap through the CleverTapAPI
 * instance that initialize obtains. initialize also pushes the Firebase token to CleverTap and
 * hands the CleverTap id to AppsFlyer as its customer user id. Every sending method reads the
 * cleverTapApi field, which is null until initialize assigns it. The track methods and trackEvents
 * catch and drop any exception, but setUserProperties has no catch, so its exceptions reach the
 * caller. Profile maps first pass through mapProfileKeys, which adds CleverTap key names inside
 * the caller's own map.
 */
package tv.elvodex.elvodex.analytics.clevertap;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

public class CleverTapPlatform implements AnalyticsProvider {
    /**
     * Null until initialize assigns it, and it stays null if getInstance throws one of the caught
     * exceptions.
     */
    private CleverTapAPI cleverTapApi;

    private final Context context;

    public CleverTapPlatform(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(Application application) {
        try {
            cleverTapApi = com.clevertap.android.sdk.CleverTapAPI.getInstance(application);

            // getToken can return null when no token has been issued yet; the value is passed on
            // as it is.
            String token = FirebaseInstanceId.getInstance().getToken();

            cleverTapApi.data.pushFcmRegistrationId(token, true);

            CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG);
            // This has to follow line 218, because the id is read from cleverTapApi before it is
            // passed to AppsFlyerLib.setCustomerUserId.
            String cleverTapId = cleverTapApi.getCleverTapID();
            AppsFlyerLib.getInstance().setCustomerUserId(cleverTapId);
        } catch (CleverTapMetaDataNotFoundException | CleverTapPermissionsNotSatisfied e) {
            // Only these two exception types are caught. The trace is printed and initialize
            // returns, so the remaining steps, such as setting the AppsFlyer customer id, are
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void track(String event) {

    }

    @Override
    public void trackValue(String key, double value) {

    }

    @Override
    public void trackLabeled(String category, String action, String label) {

    }

    @Override
    public void startSession(Context context) {

    }

    @Override
    public void flush() {

    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setUserName(String username) {

    }

    @Override
    public String getProviderName() {
        return null;
    }

    @Override
    public void trackEvents(Map<String, Object> properties) {
        // mapProfileKeys writes into the very map the caller passed, so the caller also sees the
        // added keys.
        properties = mapProfileKeys(properties);
        try {
            // Any exception is caught and dropped. This includes a NullPointerException when
            // initialize has not assigned cleverTapApi, so a failed push returns silently.
            cleverTapApi.profile.push(properties);
        } catch (Exception e) {
        }
    }


    // Copies the app's profile keys to the profile key names CleverTap uses
    private Map<String, Object> mapProfileKeys(Map<String, Object> properties) {
        // Each check adds the CleverTap name next to the original key, which is kept. For example,
        // {NickName=a, Uid=7} becomes {NickName=a, Uid=7, Name=a, Identity=7}. An existing Name,
        // Photo, Phone or Identity value is overwritten, and an unmodifiable map throws
        // UnsupportedOperationException on put.
        if (properties.containsKey("NickName")) {
            properties.put("Name", properties.get("NickName"));
        }
        if (properties.containsKey("Avatar")) {
            properties.put("Photo", properties.get("Avatar"));
        }
        if (properties.containsKey("PhoneNumber")) {
            properties.put("Phone", properties.get("PhoneNumber"));
        }
        if (properties.containsKey("Uid")) {
            properties.put("Identity", properties.get("Uid"));
        }
        return properties;
    }


    @Override
    public void setUserProperties(Map<String, Object> properties) {
        properties = mapProfileKeys(properties);
        // onUserLogin receives the map with the added keys. This call is not wrapped in try, so a
        // null cleverTapApi or any SDK exception propagates to the caller.
        cleverTapApi.onUserLogin(properties);
    }


    @Override
    public void setUserProperty(String propertyName, @NonNull Object propertyValue) {
    }

    @Override
    public void setUserAttribute(@NonNull String key, @NonNull Object value) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void trackEvent(Screen screen) {
        try {
            Map<String, Object> properties = new HashMap<>();
            // Every screen is sent as the same event, Screen Viewed, with its name under the
            // Screen Name property. Screens are therefore told apart by that property, not by the
            // event name.
            properties.put("Screen Name", screen.getName());
            cleverTapApi.event.push("Screen Viewed", properties);
        } catch (Exception e) {

        }
    }

    @Override
    public void trackScreen(Event event) {
        try {
            // Sends only the event name, with no properties.
            cleverTapApi.event.push(event.getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void trackScreenDetail(Event event, String label, String title) {
        try {
            Map<String, Object> details = new HashMap<>();
            // The label becomes the property key and the title becomes its value. For example,
            // label "genre" and title "Music" give {genre=Music}.
            details.put(label, title);
            cleverTapApi.event.push(event.getName(), details);
        } catch (Exception e) {
        }
    }

    @Override
    public void trackScreenWithData(Event event, Map<String, Object> properties) {
        try {
            // The caller's map is sent as it is; unlike trackEvents, no profile key mapping is
            // applied here.
            cleverTapApi.event.push(event.getName(), properties);
        } catch (Exception e) {
        }

    }

    @Override
    public void trackEventWithData(Screen screen, Map<String, Object> properties) {

    }
}
