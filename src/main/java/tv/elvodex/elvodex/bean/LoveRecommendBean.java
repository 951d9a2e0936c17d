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

    /** A section: its label (id, name, icon), whether its tiles are square, and its rooms. */
    public static class LoveRecommendInfoBean {
        private String id;
        private String gid;
        private String labelid;
        private String labelname;
        private String icon;
        private int is_square;
        private List<RoomBean> data;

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

        public List<RoomBean> getData() {
            return data;
        }
    }

    /** One room of a section. */
    public static class RoomBean {
        private String cid;
        private String gid;
        private int type;
        private int screenType;
        private int is_live;
        private String views;
        private String nickname;
        private String channel;
        private String labelname;
        private String listcolor;
        private String image;

        public String getCid() {
            return cid;
        }

        public String getGid() {
            return gid;
        }

        public int getType() {
            return type;
        }

        public int getScreenType() {
            return screenType;
        }

        public int getIs_live() {
            return is_live;
        }

        public String getViews() {
            return views;
        }

        public String getNickname() {
            return nickname;
        }

        public String getChannel() {
            return channel;
        }

        public String getLabelname() {
            return labelname;
        }

        public String getListcolor() {
            return listcolor;
        }

        public String getImage() {
            return image;
        }
    }
}
