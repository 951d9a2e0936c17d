/*
 * Pairs a message with a list of FansBean, the same item type that FansInfo.FansData lists, and
 * has no status code field.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /user/anchor, /user/setFanMedal.
 */
public class HostBean {
    private String message;
    private List<FansBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<FansBean> getData() {
        return data;
    }

    public void setData(List<FansBean> data) {
        this.data = data;
    }
}
