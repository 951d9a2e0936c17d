package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The recommended sections of the home feed (GET /indexchannel/indexChannelRec).
 */
public class RecommendDataBean {
    private String code;
    private List<RecommendBean> data;

    public String getCode() {
        return code;
    }

    public List<RecommendBean> getData() {
        return data;
    }
}
