/*
 * Holds one feed section read through getters only: its id, name, icon, kind, a square-tile flag
 * and its list of RecommendDataItem rooms. With no setters on the section, its fields can change
 * only from inside the class or by reflection; within an item, only gid and uid have setters.
 * RecommendDataBean holds a list of these sections, so the path from a reply is getData(), then
 * each section's getData() for its rooms.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * A recommended section of the home feed: its name, icon, kind (type), whether its tiles are square, and its rooms.
 */
public class RecommendBean {
    private String id;
    private String name;
    private String icon;
    private int type;
    /**
     * is_square is an int flag, not a boolean, and an unset one reads as 0.
     */
    private int is_square;
    private List<RecommendDataItem> data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getIs_square() {
        return is_square;
    }

    public List<RecommendDataItem> getData() {
        return data;
    }

    /** One room of a section. */
    public static class RecommendDataItem {
        private String cid;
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
        /**
         * gid and uid are declared after the getters above, which has no effect on access; uid is
         * a String here though PlayerInfo holds it as an int.
         */
        private String gid;
        private String uid;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
