/*
 * Hands a tag, an integer priority and an AnalyticsProvider unchanged to the AnalyticsEvent
 * constructor.
 */
package tv.elvodex.elvodex.analytics.googleanalytics;

import tv.elvodex.elvodex.analytics.core.event.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

public class GoogleAnalyticsConfig extends AnalyticsEvent {
    public GoogleAnalyticsConfig(String tag, int priority, AnalyticsProvider provider) {
        super(tag, priority, provider);
    }
}
