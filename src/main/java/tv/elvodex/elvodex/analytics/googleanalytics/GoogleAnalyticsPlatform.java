/*
 * Sends screen views and event hits to Google Analytics through a Tracker built from the
 * R.xml.app_tracker configuration. initialize obtains the GoogleAnalytics instance and creates the
 * tracker; until then the tracker field is null, so the send methods need initialize to have run.
 * trackEvent and trackEventWithData each send a screen view for the screen's name. trackScreen and
 * trackScreenDetail each send an event hit whose category is the event's name. The profile methods
 * only add renamed keys to the caller's map.
 */
package tv.elvodex.elvodex.analytics.googleanalytics;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

public class GoogleAnalyticsPlatform implements AnalyticsProvider {

    private GoogleAnalytics analytics;
    private Tracker tracker;

    private final Context context;

    public GoogleAnalyticsPlatform(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(Application application) {
        analytics = GoogleAnalytics.getInstance(application);
        // The null check keeps an existing tracker if initialize runs again, while analytics is
        // fetched afresh on every call.
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.app_tracker);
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
        // The returned map is ignored, so the only effect is the keys added to the caller's map.
        // For example, Uid=7 also gains Identity=7.
        mapProfileKeys(properties);
    }

    /**
     * Adds Name, Photo, Phone and Identity next to NickName, Avatar, PhoneNumber and Uid,
     * overwriting any value already under those keys and keeping the originals.
     */
    private Map<String, Object> mapProfileKeys(Map<String, Object> properties) {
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
        mapProfileKeys(properties);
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
        // The screen name is set on the tracker itself, so it stays in effect for later hits from
        // this tracker until another screen is set.
        tracker.setScreenName(screen.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void trackScreen(Event event) {
        // Only the category is set, taken from the event name; the hit has no action, label or
        // value.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(event.getName())
                .build());
    }

    @Override
    public void trackScreenDetail(Event event, String label, String title) {
        // The label and title are not placed on the hit, so this sends the same hit as
        // trackScreen.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(event.getName())
                .build());
    }


    @Override
    public void trackScreenWithData(Event event, Map<String, Object> properties) {
    }

    @Override
    public void trackEventWithData(Screen screen, Map<String, Object> properties) {
        // The properties argument is not read, so this sends the same screen view as trackEvent.
        tracker.setScreenName(screen.getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
