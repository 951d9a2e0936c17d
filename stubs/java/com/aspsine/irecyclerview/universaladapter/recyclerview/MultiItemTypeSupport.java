/*
 * Stand-in for the unserved IRecyclerView library's universal adapter, written for this project: tells a
 * MultiItemRecycleViewAdapter the kind of each row and the layout of each kind.
 */
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
