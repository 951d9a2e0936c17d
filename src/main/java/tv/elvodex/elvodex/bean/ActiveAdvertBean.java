package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The home feed's activity cards (GET /channels/getIndexAdvert).
 */
public class ActiveAdvertBean {
    private String code;
    private List<ActiveBean> data;

    public String getCode() {
        return code;
    }

    public List<ActiveBean> getData() {
        return data;
    }
}
