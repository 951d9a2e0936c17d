/*
 * Draws the theme's listDivider drawable after each visible RecyclerView child and reserves room
 * for it. getItemOffsets adds the divider's thickness below each item (VERTICAL) or to its right
 * (HORIZONTAL), and onDraw paints the drawable into that gap. Orientation must be one of those two
 * constants, and the theme must supply a listDivider drawable, because divider is dereferenced on
 * every layout and draw.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final String tag = getClass().getSimpleName();

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    private Drawable divider;

    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The attribute is read from the context's theme. recycle returns the TypedArray once the
        // drawable has been taken.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Index 0 is listDivider, the only entry in ATTRS.
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted. Any other value throws and leaves the current orientation
        // unchanged.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }



    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL can only be HORIZONTAL, given the check in
        // setOrientation.
        if (orientation == VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the parent's inner width. With width 1080 and padding 16 on each side,
        // it runs from x=16 to x=1064.
        final int left = parent.getPaddingLeft() ;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup rc = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider starts just below the child's bottom margin. A child bottom of 200 with
            // margin 0 and an intrinsic height of 2 gives y=200 to y=202, which is the gap
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top , right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop() ;
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // This is the horizontal mirror: the divider starts past the child's right margin and
            // is as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top , right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Every item, the last one included, gets a bottom inset equal to the divider's
            // height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
