package tv.elvodex.elvodex.analytics.core;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.elvodex.elvodex.analytics.core.event.AnalyticsEvent;
import tv.elvodex.elvodex.app.AppConstant;

/**
 * Sends events, screens and the user's profile to the analytics platforms that a call names by their tags
 * (AppConstant.PlatformIds), each platform once, in ascending priority. The Application configures the
 * platforms once with init; until then calls reach no platform.
 */
public class Analytics {

    private static Analytics instance = new Analytics(Collections.<AnalyticsEvent>emptyList());

    private final List<AnalyticsEvent> platforms;

    private Analytics(java.util.Collection<AnalyticsEvent> platforms) {
        this.platforms = new ArrayList<>(platforms);
        Collections.sort(this.platforms, new Comparator<AnalyticsEvent>() {
            @Override
            public int compare(AnalyticsEvent a, AnalyticsEvent b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
    }

    /** Makes the configured platforms the ones calls reach, initializing each. */
    public static synchronized Analytics init(Application application, AnalyticsConfig config) {
        Analytics analytics = new Analytics(config.getPlatforms());
        for (AnalyticsEvent platform : analytics.platforms) {
            platform.getProvider().initialize(application);
        }
        instance = analytics;
        return analytics;
    }

    public static synchronized Analytics getInstance() {
        return instance;
    }

    /** A game picked from a list; source names the control, e.g. "Icon". */
    public static void logGameClick(String game, String source) {
        getInstance().logEvent(new Event.Builder().setName("Clicked Game").putProperty("game", game)
                .putProperty("source", source).build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
    }

    private List<AnalyticsEvent> named(String... tags) {
        Set<String> wanted = new HashSet<>(Arrays.asList(tags));
        List<AnalyticsEvent> result = new ArrayList<>();
        for (AnalyticsEvent platform : platforms) {
            if (wanted.contains(platform.getTag())) {
                result.add(platform);
            }
        }
        return result;
    }

    /** An event, with its properties when it has any. */
    public void logEvent(Event event, String... tags) {
        for (AnalyticsEvent platform : named(tags)) {
            if (event.getProperties().isEmpty()) {
                platform.getProvider().trackScreen(event);
            } else {
                platform.getProvider().trackScreenWithData(event, event.getProperties());
            }
        }
    }

    public void trackEvent(Event event, String... tags) {
        logEvent(event, tags);
    }

    public void track(Event event, String... tags) {
        logEvent(event, tags);
    }

    /** The signed-in user's profile. */
    public void track(Map<String, Object> profile, String... tags) {
        for (AnalyticsEvent platform : named(tags)) {
            platform.getProvider().trackEvents(profile);
        }
    }

    /** A screen view, with the screen's properties when it has any. */
    public void trackScreen(Context context, Screen screen, String... tags) {
        for (AnalyticsEvent platform : named(tags)) {
            if (screen.getProperties().isEmpty()) {
                platform.getProvider().trackEvent(screen);
            } else {
                platform.getProvider().trackEventWithData(screen, screen.getProperties());
            }
        }
    }

    public void logScreen(Context context, Screen screen, String... tags) {
        trackScreen(context, screen, tags);
    }

    /** Sends what the named platforms still hold; called when the main screen goes. */
    public void release(String[] tags) {
        for (AnalyticsEvent platform : named(tags)) {
            platform.getProvider().flush();
        }
    }
}
