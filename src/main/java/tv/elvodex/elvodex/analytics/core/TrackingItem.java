package tv.elvodex.elvodex.analytics.core;

import java.util.Map;

/**
 * What Analytics sends: a name and its properties (an Event or a Screen).
 */
public class TrackingItem {
    private final String name;
    private final Map<String, Object> properties;

    protected TrackingItem(String name, Map<String, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
