/*
 * A ProgressBar built with the platform's horizontal progress bar style attribute, so both
 * constructors give a horizontal bar rather than the default spinner.
 */
package tv.elvodex.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (the quiz bet shares).
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
