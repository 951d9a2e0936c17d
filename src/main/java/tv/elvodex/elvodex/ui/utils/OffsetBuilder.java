/*
 * Holds an X and a Y offset set through chained setters, each of which returns the same builder.
 */
package tv.elvodex.elvodex.ui.utils;

public class OffsetBuilder {

    private float offsetX;
    private float offsetY;

    public OffsetBuilder setOffsetX(float offset) {
        offsetX = offset;
        return this;
    }

    public OffsetBuilder setOffsetY(float offset) {
        offsetY = offset;
        return this;
    }
}
