/*
 * Holds the recommended live rooms row as a code and a list of RecommendData entries, read through
 * getters only.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The recommended live rooms row (GET /channels/getRecmmend.json).
 */
public class RecommendRedBean {
    private String code;
    private List<RecommendData> data;

    public String getCode() {
        return code;
    }

    public List<RecommendData> getData() {
        return data;
    }

    public static class RecommendData {
        private String gid;
        private String cid;
        /**
         * type and screenType are strings here, though RecommendBean's items and SearchBean's
         * results hold both as ints, so here they must be compared as text.
         */
        private String type;
        private String image;
        private String channel;
        private String screenType;

        public String getGid() {
            return gid;
        }

        public String getCid() {
            return cid;
        }

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getChannel() {
            return channel;
        }

        public String getScreenType() {
            return screenType;
        }
    }
}
