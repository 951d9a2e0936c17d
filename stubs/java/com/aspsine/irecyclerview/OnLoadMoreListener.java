/*
 * Stand-in for the unserved IRecyclerView library (com.aspsine.irecyclerview), written for this project:
 * the callback IRecyclerView calls when the user scrolls to the load-more footer (or taps it after an error).
 */
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
