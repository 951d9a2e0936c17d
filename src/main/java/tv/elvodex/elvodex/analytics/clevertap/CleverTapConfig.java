/*
 * Pairs a tag and an integer priority with an AnalyticsProvider, handing all three unchanged to
 * the AnalyticsEvent constructor.
 */
package tv.elvodex.elvodex.analytics.clevertap;

import tv.elvodex.elvodex.analytics.core.event.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

public class CleverTapConfig extends AnalyticsEvent {
    public CleverTapConfig(String tag, int priority, AnalyticsProvider provider) {
        super(tag, priority, provider);
    }
}
