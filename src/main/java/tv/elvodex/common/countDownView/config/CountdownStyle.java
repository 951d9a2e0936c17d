/*
 * Holds plain public fields that CountdownView reads each time it redraws. copy makes an
 * independent instance, so CountdownStyleBuilder can hand out a style that its later setter calls
 * no longer change. By default hours, minutes and seconds are shown with ":" between them at 12 sp
 * in black, and days and hundredths are off.
 */
package tv.elvodex.common.countDownView.config;

import android.graphics.Color;

/**
 * How a {@link tv.elvodex.common.countDownView.CountdownView} shows its time: which units, their suffixes, sizes
 * (sp), colours and spacing (dp). Built by {@link CountdownStyleBuilder}.
 */
public class CountdownStyle {
    public float timeTextSize = 12;
    public int timeTextColor = Color.BLACK;
    public boolean timeTextBold;
    public boolean timeBackgroundEnabled;
    public int timePadding;
    public float timeBackgroundRadius;
    public String suffixDay = ":";
    public String suffixHour = ":";
    public String suffixMinute = ":";
    public int suffixGravity;
    public float suffixTextSize = 12;
    public int suffixTextColor = Color.BLACK;
    public boolean suffixTextBold;
    public int suffixLeftMargin;
    public int suffixRightMargin;
    /**
     * Turning a unit off does not drop its amount: CountdownView adds it into the next smaller
     * unit that is shown.
     */
    public boolean showDay;
    public boolean showHour = true;
    public boolean showMinute = true;
    public boolean showSecond = true;
    public boolean showMillisecond;

    /**
     * Copies field by field, so a field added to the class must also be added here, or built
     * styles will lose it.
     */
    CountdownStyle copy() {
        CountdownStyle c = new CountdownStyle();
        c.timeTextSize = timeTextSize;
        c.timeTextColor = timeTextColor;
        c.timeTextBold = timeTextBold;
        c.timeBackgroundEnabled = timeBackgroundEnabled;
        c.timePadding = timePadding;
        c.timeBackgroundRadius = timeBackgroundRadius;
        c.suffixDay = suffixDay;
        c.suffixHour = suffixHour;
        c.suffixMinute = suffixMinute;
        c.suffixGravity = suffixGravity;
        c.suffixTextSize = suffixTextSize;
        c.suffixTextColor = suffixTextColor;
        c.suffixTextBold = suffixTextBold;
        c.suffixLeftMargin = suffixLeftMargin;
        c.suffixRightMargin = suffixRightMargin;
        c.showDay = showDay;
        c.showHour = showHour;
        c.showMinute = showMinute;
        c.showSecond = showSecond;
        c.showMillisecond = showMillisecond;
        return c;
    }
}
