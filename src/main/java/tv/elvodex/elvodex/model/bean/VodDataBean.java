/*
 * Wraps a list of VodListBean entries, null until set and returned as the same object.
 */
package tv.elvodex.elvodex.model.bean;

import java.util.List;

public class VodDataBean {
    private List<VodListBean> list;

    public List<VodListBean> getList() {
        return list;
    }

    public void setList(List<VodListBean> list) {
        this.list = list;
    }
}
