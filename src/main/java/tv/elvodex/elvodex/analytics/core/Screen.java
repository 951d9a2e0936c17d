/*
 * Produces Screen tracking items through Screen.Builder alone, since the constructor is private.
 * The builder keeps a name and a HashMap of properties. build hands both to TrackingItem, and a
 * name that was never set raises IllegalStateException.
 */
package tv.elvodex.elvodex.analytics.core;

import java.util.HashMap;
import java.util.Map;

public class Screen extends TrackingItem {

    private Screen(String name, Map<String, Object> properties) {
        super(name, properties);
    }

    public static class Builder {
        private String name = null;
        private final Map<String, Object> properties;

        public Builder() {
            this.properties = new HashMap<>();
        }

        /**
         * This package-private copy constructor starts from the screen's name and copies its
         * properties into a new map, so changing the builder does not alter the map that
         * getProperties returned.
         */
        Builder(Screen screen) {
            this.name = screen.getName();
            this.properties = new HashMap<>();
            this.putProperties(screen.getProperties());
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder putProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        /**
         * Merges every entry of the given map, replacing existing keys. Unlike putProperty, it
         * allows values that are not Strings.
         */
        public Builder putProperties(Map<String, Object> properties) {
            this.properties.putAll(properties);
            return this;
        }

        public Screen build() {
            if (name == null)
                throw new IllegalStateException("No name was provided for this screen");

            return new Screen(name, properties);
        }
    }
}
