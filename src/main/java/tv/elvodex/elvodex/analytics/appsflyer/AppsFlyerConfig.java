/*
 * Binds a tag and an integer priority to an AnalyticsProvider by passing all three unchanged to
 * the AnalyticsEvent constructor.
 */
package tv.elvodex.elvodex.analytics.appsflyer;

import tv.elvodex.elvodex.analytics.core.event.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

public class AppsFlyerConfig extends AnalyticsEvent {

    public AppsFlyerConfig(String tag, int priority, AnalyticsProvider provider) {
        super(tag, priority, provider);
    }
}
