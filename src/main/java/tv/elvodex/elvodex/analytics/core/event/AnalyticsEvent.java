package tv.elvodex.elvodex.analytics.core.event;

import tv.elvodex.elvodex.analytics.core.provider.AnalyticsProvider;

/**
 * One configured analytics platform: its tag (the id callers name it by, AppConstant.PlatformIds), its
 * priority (platforms are served in ascending priority) and the provider that sends. Two configurations are
 * the same platform when their tags are equal.
 */
public class AnalyticsEvent {
    private final String tag;
    private final int priority;
    private final AnalyticsProvider provider;

    public AnalyticsEvent(String tag, int priority, AnalyticsProvider provider) {
        this.tag = tag;
        this.priority = priority;
        this.provider = provider;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public AnalyticsProvider getProvider() {
        return provider;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnalyticsEvent && tag.equals(((AnalyticsEvent) o).tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
