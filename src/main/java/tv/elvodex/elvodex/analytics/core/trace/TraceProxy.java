package tv.elvodex.elvodex.analytics.core.trace;

/**
 * A named trace that an AnalyticsConfig can carry, keyed by its name.
 */
public class TraceProxy {
    private final String name;

    public TraceProxy(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
