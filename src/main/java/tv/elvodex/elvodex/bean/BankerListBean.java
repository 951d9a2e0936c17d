/*
 * Wraps a list of BankerListInfoBean entries under data. The list stays null until it is set or
 * filled.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

public class BankerListBean {
    private List<BankerListInfoBean> data;

    public List<BankerListInfoBean> getData() {
        return data;
    }

    public void setData(List<BankerListInfoBean> data) {
        this.data = data;
    }
}
