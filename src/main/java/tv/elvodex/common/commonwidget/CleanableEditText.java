/*
 * Adds a tap-to-clear mark as the right compound drawable of an EditText. The mark is the right
 * drawable from the layout, or else a grey 16 dp oval. updateClearMark adds or removes it on every
 * text or focus change and keeps the left, top and bottom drawables. onTouchEvent treats a finger
 * lifted over the mark as a request to clear.
 */
package tv.elvodex.common.commonwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its right end while it has focus and text; tapping the mark empties it.
 */
public class CleanableEditText extends EditText {

    private Drawable clearMark;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable; the array order is left, top, right, bottom.
        clearMark = drawables[2];
        if (clearMark == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.GRAY);
            clearMark = dot;
        }
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables uses the drawable's own bounds, so the mark is sized here once: 16
        // dp at density 3 is 48 px.
        clearMark.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, so a field built without focus shows no mark even when its text
        // is already set.
        updateClearMark();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    private void updateClearMark() {
        if (clearMark == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the mark's left edge, including the drawable padding, to the
            // inner edge of the right padding; a tap on the bare padding past it is handled
            // normally.
            int markStart = getWidth() - getTotalPaddingRight();
            if (event.getX() >= markStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Consuming the event skips the default handling of this tap, such as placing the
                // cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
