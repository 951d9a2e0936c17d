package tv.elvodex.elvodex.analytics.core.provider;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;

/**
 * What one analytics platform implements. Note the names as the platforms write them: trackEvent and
 * trackEventWithData take a Screen, trackScreen, trackScreenDetail and trackScreenWithData take an Event.
 * trackEvents and setUserProperties take the user's profile.
 */
public interface AnalyticsProvider {
    void initialize(Application application);

    void setContext(Context context);

    void track(String event);

    void trackValue(String key, double value);

    void trackLabeled(String category, String action, String label);

    void startSession(Context context);

    void flush();

    void setUserId(String userId);

    void setUserName(String username);

    String getProviderName();

    void trackEvents(Map<String, Object> properties);

    void setUserProperties(Map<String, Object> properties);

    void setUserProperty(String propertyName, Object propertyValue);

    void setUserAttribute(String key, Object value);

    void reset();

    void trackEvent(Screen screen);

    void trackScreen(Event event);

    void trackScreenDetail(Event event, String label, String title);

    void trackScreenWithData(Event event, Map<String, Object> properties);

    void trackEventWithData(Screen screen, Map<String, Object> properties);
}
