/*
 * Stand-in for the unserved IRecyclerView library (com.aspsine.irecyclerview), written for this project:
 * the callback IRecyclerView calls when the user pulls the list down past the refresh header.
 */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
