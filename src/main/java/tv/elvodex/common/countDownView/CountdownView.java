/*
 * Shows a countdown to zero as styled text. start, or setTime, first cancels any running timer and
 * draws the starting value. It then runs a CountDownTimer whose ticks redraw the text through show
 * and report the time left to the current listener. onFinish draws zero and calls the end
 * listener. show builds one span-styled string from the style given to applyConfig, while the tick
 * interval is read from that style only when start runs. Leaving the window stops the timer.
 */
package tv.elvodex.common.countDownView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Locale;

import tv.elvodex.common.countDownView.config.CountdownStyle;

/**
 * Counts a time span down to zero and shows what is left (days, hours, minutes, seconds, as the style says),
 * telling listeners each tick and at the end.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownCurrentListener {
        void onCurrentTime(long currentTime);
    }

    /**
     * Starts as a fresh CountdownStyle, so the view can count before applyConfig is ever called.
     */
    private CountdownStyle style = new CountdownStyle();
    private CountDownTimer timer;
    private OnCountdownEndListener endListener;
    private OnCountdownCurrentListener currentListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyConfig(CountdownStyle style) {
        this.style = style;
        int pad = dp(style.timePadding);
        setPadding(pad, 0, pad, 0);
        // Only the left and right padding change; with the background disabled, whatever
        // background the view already had stays.
        if (style.timeBackgroundEnabled) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF444444);
            bg.setCornerRadius(dp(style.timeBackgroundRadius));
            setBackground(bg);
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    public void setOnCountdownCurrentLisener(OnCountdownCurrentListener listener) {
        this.currentListener = listener;
    }

    /** Sets the time left, in milliseconds, and counts it down. */
    public void setTime(long millis) {
        start(millis);
    }

    /** Counts down from the given time left, in milliseconds. */
    public void start(long millis) {
        // Cancelling first keeps only one timer running, so two calls to start never leave two
        // timers drawing over each other.
        stop();
        show(millis);
        // Ticks every 10 ms when hundredths are shown and once a second otherwise; the interval is
        // fixed here, so a style applied later keeps the old rate.
        timer = new CountDownTimer(millis, style.showMillisecond ? 10 : 1000) {
            @Override
            public void onTick(long left) {
                show(left);
                if (currentListener != null) {
                    currentListener.onCurrentTime(left);
                }
            }

            @Override
            public void onFinish() {
                // onFinish receives no time value, so zero is drawn explicitly before the end
                // listener runs.
                show(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        long totalSeconds = millis / 1000;
        long day = totalSeconds / 86400;
        // A hidden unit folds its amount into the next smaller unit that is shown. 90061000 ms is
        // 1 day 1 h 1 min 1 s, which shows as "1:01:01:01" with days on. The default style shows
        // "25:01:01" because its hours are not taken modulo 24.
        long hour = style.showDay ? totalSeconds / 3600 % 24 : totalSeconds / 3600;
        long minute = style.showHour ? totalSeconds / 60 % 60 : totalSeconds / 60;
        long second = style.showMinute ? totalSeconds % 60 : totalSeconds;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (style.showDay) append(text, String.valueOf(day), style.suffixDay);
        // A suffix is written only when a further unit follows, so the last unit shown has none;
        // seconds are joined to hundredths by a dot.
        if (style.showHour) append(text, two(hour), style.showMinute ? style.suffixHour : "");
        if (style.showMinute) append(text, two(minute), style.showSecond ? style.suffixMinute : "");
        if (style.showSecond) append(text, two(second), style.showMillisecond ? "." : "");
        // Hundredths of a second: 1234 ms gives 234 / 10 = 23, shown as "23".
        if (style.showMillisecond) append(text, two(millis % 1000 / 10), "");
        setText(text);
    }

    private void append(SpannableStringBuilder text, String time, String suffix) {
        int start = text.length();
        text.append(time);
        // Size, colour and weight are set as spans over the number's own characters only, so the
        // suffix after it can be styled separately.
        span(text, start, style.timeTextSize, style.timeTextColor, style.timeTextBold);
        if (style.timeBackgroundEnabled) {
            text.setSpan(new BackgroundColorSpan(0xFF444444), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (suffix.length() > 0) {
            start = text.length();
            // Any positive margin becomes a single space whatever its dp value, and zero adds
            // nothing.
            text.append(spaces(style.suffixLeftMargin)).append(suffix).append(spaces(style.suffixRightMargin));
            span(text, start, style.suffixTextSize, style.suffixTextColor, style.suffixTextBold);
        }
    }

    private void span(SpannableStringBuilder text, int start, float sizeSp, int color, boolean bold) {
        int end = text.length();
        text.setSpan(new AbsoluteSizeSpan((int) sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static String spaces(int dp) {
        return dp > 0 ? " " : "";
    }

    private static String two(long value) {
        return String.format(Locale.US, "%02d", value);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops ticks from calling setText and the listeners after the view has
        // left its window.
        stop();
        super.onDetachedFromWindow();
    }
}
