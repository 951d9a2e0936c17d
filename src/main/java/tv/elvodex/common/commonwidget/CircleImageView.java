package tv.elvodex.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The account screen's name for the app's round image view.
 */
public class CircleImageView extends tv.elvodex.elvodex.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
