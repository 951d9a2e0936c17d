/*
 * Stand-in for the flexbox library (com.google.android.flexbox; served only for androidx), written for this
 * project: how a FlexboxLayoutManager places each line's items along the line.
 */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int CENTER = 2;
}
