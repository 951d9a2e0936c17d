/*
 * Stand-in for the unserved IRecyclerView library (com.aspsine.irecyclerview), written for this project:
 * the paging state a list adapter carries, read by the screens to tell a refresh (replace the rows) from a
 * load-more (append them).
 */
package com.aspsine.irecyclerview.bean;

public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
