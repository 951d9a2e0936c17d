package tv.elvodex.elvodex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's genres (GET /User/get_games): the subscribed ones ("mine", isSub) and the others (disSub).
 */
public class ChannelBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SubBean> isSub;
        private List<SubBean> disSub;

        public List<SubBean> getIsSub() {
            return isSub;
        }

        public List<SubBean> getDisSub() {
            return disSub;
        }
    }

    /** One genre of the channel lists; kept in the local cache, hence serializable. */
    public static class SubBean implements Serializable {
        private String gid;
        private String cname;
        private String images;
        private int index;

        public SubBean(String gid, String cname, int index) {
            this.gid = gid;
            this.cname = cname;
            this.index = index;
        }

        public String getGid() {
            return gid;
        }

        public String getCname() {
            return cname;
        }

        public int getIndex() {
            return index;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
