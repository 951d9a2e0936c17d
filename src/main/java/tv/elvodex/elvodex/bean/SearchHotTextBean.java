package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The hot search words (GET /plugs/hotWords), "1" in is_new for the new ones.
 */
public class SearchHotTextBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String is_new;

        public String getName() {
            return name;
        }

        public String getIs_new() {
            return is_new;
        }
    }
}
