package tv.elvodex.common.commonutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that scrolls sideways when it is longer than the view.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
    }

    @Override
    public boolean isFocused() {
        // the marquee only runs in a focused view; this one scrolls without taking the focus
        return true;
    }
}
