/*
 * Holds the start advertisement answer: a status code, one ad in data and a list of strings in
 * enterModelArr. There are no setters, so its private fields can be filled only through
 * reflection, as a default Gson reader does, and otherwise keep their defaults.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The start advertisement (GET /channels/loginAd): the ad in data, and the entertainment tab models in enterModelArr.
 */
public class AdvertisementStartBean {
    private String code;
    private DataBean data;
    private List<String> enterModelArr;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public List<String> getEnterModelArr() {
        return enterModelArr;
    }

    public static class DataBean {
        private String title;
        private String img;
        private String img_url;
        /**
         * Read as an int. When the input omits it the value is 0, so a caller using it as a
         * display length gets zero seconds.
         */
        private int displaySecond;
        private int is_click;
        private int is_channel;
        private int type;
        private int screenType;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getDisplaySecond() {
            return displaySecond;
        }

        public int getIs_click() {
            return is_click;
        }

        public int getIs_channel() {
            return is_channel;
        }

        public int getType() {
            return type;
        }

        public int getScreenType() {
            return screenType;
        }
    }
}
