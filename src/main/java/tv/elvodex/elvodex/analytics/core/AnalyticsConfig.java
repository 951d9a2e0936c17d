/*
 * Holds the analytics platform configurations and trace proxies gathered by its Builder. The
 * Builder rejects a platform already in its set, as judged by AnalyticsEvent's equals and
 * hashCode. It keys traces by getName, so a later trace with the same name replaces the earlier
 * one. build throws when no platform was added. The copy constructor replays an existing config
 * through the same add methods, so those rules apply again.
 */
package tv.elvodex.elvodex.analytics.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tv.elvodex.elvodex.analytics.core.event.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.trace.TraceProxy;

public class AnalyticsConfig {
    private final Collection<TraceProxy> traces;
    private final Collection<AnalyticsEvent> platforms;

    public AnalyticsConfig(Set<AnalyticsEvent> platforms, Collection<TraceProxy> traces) {
        this.platforms = platforms;
        this.traces = traces;
    }

    public Collection<AnalyticsEvent> getPlatforms() {
        return platforms;
    }

    public Collection<TraceProxy> getTraces() {
        return traces;
    }

    public static class Builder {
        private Set<AnalyticsEvent> platforms = new HashSet<>();
        /**
         * Keyed by trace name, so removeTrace removes whichever trace is stored under the given
         * proxy's name, not necessarily that same object.
         */
        private HashMap<String, TraceProxy> traces = new HashMap<>();

        public Builder() {

        }

        public Builder(AnalyticsConfig config) {
            for (AnalyticsEvent platform : config.getPlatforms()) {
                addPlatform(platform);
            }
            for (TraceProxy trace : config.getTraces()) {
                addTrace(trace);
            }
        }

        public Builder addPlatform(AnalyticsEvent platform) {
            if (platforms.contains(platform)) {
                throw new IllegalArgumentException("Only one configuration is allowed per platform");
            }
            platforms.add(platform);
            return this;
        }

        public Builder addTrace(TraceProxy platform) {
            traces.put(platform.getName(), platform);
            return this;
        }

        public Builder removeTrace(TraceProxy platform) {
            traces.remove(platform.getName());
            return this;
        }

        public AnalyticsConfig build() {
            if (platforms.isEmpty()) {
                throw new IllegalStateException("You should configure at least one platform");
            }
            // The config receives the builder's own set and the live values view of its map, not
            // copies. Platforms or traces added to this builder after build therefore also appear
            // in the built config.
            return new AnalyticsConfig(platforms, traces.values());
        }
    }
}
