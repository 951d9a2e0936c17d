package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The entertainment tab's hot labels (GET /Entertainment/collectionInfo).
 */
public class LoveRecommendHotBean {
    private String code;
    private List<LoveRecommendHotInfo> data;

    public String getCode() {
        return code;
    }

    public List<LoveRecommendHotInfo> getData() {
        return data;
    }

    /** A hot label: its id, name and picture. */
    public static class LoveRecommendHotInfo {
        private String id;
        private String labelname;
        private String mobile_img;

        public String getId() {
            return id;
        }

        public String getLabelname() {
            return labelname;
        }

        public String getMobile_img() {
            return mobile_img;
        }
    }
}
