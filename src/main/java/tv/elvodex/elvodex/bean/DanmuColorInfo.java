/*
 * Pairs a color_css string with an int key, both plain fields that read as null and 0 until set.
 */
package tv.elvodex.elvodex.bean;

public class DanmuColorInfo {
    private String color_css;
    private int key;

    public String getColor_css() {
        return color_css;
    }

    public void setColor_css(String color_css) {
        this.color_css = color_css;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
