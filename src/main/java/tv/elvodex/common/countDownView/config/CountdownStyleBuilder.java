/*
 * Gathers CountdownStyle settings through chained setters, each writing one field of a private
 * style and returning the builder. build hands back a copy, so later setter calls leave styles
 * already built unchanged, including one already passed to applyConfig. One builder can therefore
 * produce several styles. Fields that are never set keep CountdownStyle's defaults.
 */
package tv.elvodex.common.countDownView.config;

/**
 * Collects how a {@link tv.elvodex.common.countDownView.CountdownView} shows its time; {@link #build()} gives the
 * settled {@link CountdownStyle}.
 */
public class CountdownStyleBuilder {
    private final CountdownStyle style = new CountdownStyle();

    public CountdownStyleBuilder setTimeTextSize(float sp) {
        style.timeTextSize = sp;
        return this;
    }

    public CountdownStyleBuilder setTimeTextColor(int color) {
        style.timeTextColor = color;
        return this;
    }

    public CountdownStyleBuilder setTimeTextBold(boolean bold) {
        style.timeTextBold = bold;
        return this;
    }

    public CountdownStyleBuilder setTimeBackgroundEnabled(boolean enabled) {
        style.timeBackgroundEnabled = enabled;
        return this;
    }

    /**
     * applyConfig turns this dp value into the view's left and right padding.
     */
    public CountdownStyleBuilder setTimePadding(int dp) {
        style.timePadding = dp;
        return this;
    }

    /**
     * Used only when setTimeBackgroundEnabled(true) gives the view a rounded background.
     */
    public CountdownStyleBuilder setTimeBackgroundRadius(float dp) {
        style.timeBackgroundRadius = dp;
        return this;
    }

    public CountdownStyleBuilder setSuffixDay(String suffix) {
        style.suffixDay = suffix;
        return this;
    }

    public CountdownStyleBuilder setSuffixHour(String suffix) {
        style.suffixHour = suffix;
        return this;
    }

    public CountdownStyleBuilder setSuffixMinute(String suffix) {
        style.suffixMinute = suffix;
        return this;
    }

    public CountdownStyleBuilder setSuffixGravity(int gravity) {
        style.suffixGravity = gravity;
        return this;
    }

    public CountdownStyleBuilder setSuffixTextSize(float sp) {
        style.suffixTextSize = sp;
        return this;
    }

    public CountdownStyleBuilder setSuffixTextColor(int color) {
        style.suffixTextColor = color;
        return this;
    }

    public CountdownStyleBuilder setSuffixTextBold(boolean bold) {
        style.suffixTextBold = bold;
        return this;
    }

    /**
     * CountdownView turns any value above zero into one space before the suffix, so 1 and 20 look
     * the same.
     */
    public CountdownStyleBuilder setSuffixLeftMargin(int dp) {
        style.suffixLeftMargin = dp;
        return this;
    }

    public CountdownStyleBuilder setSuffixRightMargin(int dp) {
        style.suffixRightMargin = dp;
        return this;
    }

    /**
     * With days off, whole days are counted into the hours shown, for example 25 instead of 1 day
     * and 1 hour.
     */
    public CountdownStyleBuilder setShowDay(boolean show) {
        style.showDay = show;
        return this;
    }

    public CountdownStyleBuilder setShowHour(boolean show) {
        style.showHour = show;
        return this;
    }

    public CountdownStyleBuilder setShowMinute(boolean show) {
        style.showMinute = show;
        return this;
    }

    public CountdownStyleBuilder setShowSecond(boolean show) {
        style.showSecond = show;
        return this;
    }

    /**
     * This also makes the timer tick every 10 ms instead of every second.
     */
    public CountdownStyleBuilder setShowMillisecond(boolean show) {
        style.showMillisecond = show;
        return this;
    }

    public CountdownStyle build() {
        return style.copy();
    }
}
