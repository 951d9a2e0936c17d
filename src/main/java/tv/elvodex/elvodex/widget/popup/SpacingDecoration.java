/*
 * Adds a fixed gap of spacing pixels to the right of every RecyclerView item and no offset on the
 * other sides; for example, spacing 10 leaves 10 px after each item, including the last one.
 */
package tv.elvodex.elvodex.widget.popup;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = spacing;
    }

}
