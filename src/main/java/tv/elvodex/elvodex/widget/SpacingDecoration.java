/*
 * Gives each RecyclerView item the same left and right inset and none above or below, so
 * neighbouring items sit 2 × spacing apart.
 */
package tv.elvodex.elvodex.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Inset in pixels, since item offsets are measured in pixels.
     */
    int spacing;

    public SpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        outRect.left = spacing;
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = spacing;
    }
}
