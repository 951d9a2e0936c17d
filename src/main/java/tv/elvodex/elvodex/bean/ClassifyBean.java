package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * A genre set's sub-genres (the @Url classify lists): each one's name and list address rule.
 */
public class ClassifyBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GidItem> gidsArr;

        public List<GidItem> getGidsArr() {
            return gidsArr;
        }
    }

    public static class GidItem {
        private String cname;
        private String url_rule;

        public String getCname() {
            return cname;
        }

        public String getUrl_rule() {
            return url_rule;
        }
    }
}
