/*
 * Holds the recommendation list as a flat list of DataBean entries under data, one per recommended
 * room, each with its title, audience, cover, group and room ids, kind and screen. RecBean.Data
 * keeps only image and cid, but every field here has a setter, so a caller can fill or change
 * entries itself.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /channels/getRec. Its fields are added as the screens that read them are brought into the build.
 */
public class PlayerRecommendRecycleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String channel;
        /**
         * views is text here, while PlayerInfo keeps views as an int, so a count moved between
         * them needs parsing.
         */
        private String views;
        private String image;
        private String gid;
        private String cid;
        /**
         * type and screenType are ints, as in RecommendBean.RecommendDataItem, but
         * RecommendRedBean.RecommendData holds both as strings.
         */
        private int type;
        private int screenType;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getScreenType() {
            return screenType;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }
    }
}
