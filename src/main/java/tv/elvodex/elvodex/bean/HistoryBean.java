/*
 * Serves two endpoints with one shape: a list of room entries. Each entry has getters and setters
 * and no logic. Most of its fields are Strings, including counts and flags, so callers parse or
 * compare text themselves.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /User/getRecentWatch, /channels/getChannelIsLive.
 */
public class HistoryBean {
    /**
     * Null until it is set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String username;
        private String channel;
        /**
         * views is a String, so a numeric count must be parsed by the caller.
         */
        private String views;
        private String country;
        private String img;
        /**
         * A String here, unlike the int is_live in GuardListBean.GuardListInfo; is_auto_vod below
         * is also a String flag.
         */
        private String is_live;
        private String is_auto_vod;
        /**
         * The only int field of the entry, so it reads 0 when unset.
         */
        private int type;
        private String gid;
        private String cid;
        /**
         * A String here, while GeTuiReceiverBean and GuardListBean.GuardListInfo hold screenType
         * as an int.
         */
        private String screenType;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIs_live() {
            return is_live;
        }

        public void setIs_live(String is_live) {
            this.is_live = is_live;
        }

        public String getIs_auto_vod() {
            return is_auto_vod;
        }

        public void setIs_auto_vod(String is_auto_vod) {
            this.is_auto_vod = is_auto_vod;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getScreenType() {
            return screenType;
        }

        public void setScreenType(String screenType) {
            this.screenType = screenType;
        }
    }
}
