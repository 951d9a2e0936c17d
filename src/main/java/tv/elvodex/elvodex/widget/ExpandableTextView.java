package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The anchor's introduction: collapsed to three lines, a tap shows it all and a second tap folds
 * it again. setNeed(false) shows the whole text with no folding.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private boolean need = true;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setNeed(boolean need) {
        this.need = need;
        expanded = false;
        setMaxLines(need ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    @Override
    public void onClick(View v) {
        if (need) {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        }
    }
}
