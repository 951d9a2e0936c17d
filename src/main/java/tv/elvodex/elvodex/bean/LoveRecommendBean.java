package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The entertainment tab's recommended sections (GET /Entertainment/getRecChannel).
 */
public class LoveRecommendBean {
    private String code;
    private List<LoveRecommendInfoBean> data;

    public String getCode() {
        return code;
    }

    public List<LoveRecommendInfoBean> getData() {
        return data;
    }

    /** A section: its label (id, name, icon), whether its tiles are square, and its rooms (the same items as the home feed's sections). */
    public static class LoveRecommendInfoBean {
        private String id;
        private String gid;
        private String labelid;
        private String labelname;
        private String icon;
        private int is_square;
        private List<RecommendBean.RecommendDataItem> data;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getLabelid() {
            return labelid;
        }

        public String getLabelname() {
            return labelname;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_square() {
            return is_square;
        }

        public List<RecommendBean.RecommendDataItem> getData() {
            return data;
        }
    }
}
