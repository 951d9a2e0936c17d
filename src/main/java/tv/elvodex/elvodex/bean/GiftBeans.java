package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /channels/GiftInfo. Its fields are added as the screens that read them are brought into the build.
 */
public class GiftBeans {
    private List<DataBean> data;

    /** The room's gifts (SendGiftDialog). */
    public List<DataBean> getData() {
        return data;
    }

    /** One gift: id, name, price in coins, picture. */
    public static class DataBean {
        private String gift_id;
        private String name;
        private String price1;
        private String img;

        public String getGift_id() {
            return gift_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice1() {
            return price1;
        }

        public String getImg() {
            return img;
        }
    }
}
