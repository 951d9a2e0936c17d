/*
 * Holds the followed rooms as a read-only string code plus a list of entries. Each entry carries
 * ids, owner name, type flags, a live flag, channel, views, country, image and an auto-vod value.
 * No class in it has setters.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The rooms the user follows (GET /User/getUsersSubscribe), live ones first.
 */
public class UserSubscribeBean {
    private String code;
    /**
     * data is null, not empty, when the answer has no list, so a reader checks it before looping.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String gid;
        private String uid;
        private String username;
        /**
         * type, screenType and is_live are ints and read 0 when missing; every other entry field
         * is a string and reads null.
         */
        private int type;
        private int screenType;
        private int is_live;
        private String channel;
        private String views;
        private String country;
        private String image;
        /**
         * is_auto_vod is a string, unlike the int is_live, so it is tested with equals on its
         * text.
         */
        private String is_auto_vod;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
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

        public String getChannel() {
            return channel;
        }

        public String getViews() {
            return views;
        }

        public String getCountry() {
            return country;
        }

        public String getImage() {
            return image;
        }

        public String getIs_auto_vod() {
            return is_auto_vod;
        }
    }
}
