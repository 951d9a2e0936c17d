/*
 * Stand-in for the flexbox library (com.google.android.flexbox; served only for androidx), written for this
 * project: the main-axis direction of a FlexboxLayoutManager. Only ROW (left to right, wrapping) is laid out.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
