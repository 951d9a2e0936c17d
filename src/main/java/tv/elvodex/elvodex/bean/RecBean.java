package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The rooms recommended next to a room (GET /channels/getRec): what a swipe in the room moves to.
 */
public class RecBean {
    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /** One recommended room: its cover image. */
    public static class Data {
        private String image;

        public String getImage() {
            return image;
        }
        private String cid;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
