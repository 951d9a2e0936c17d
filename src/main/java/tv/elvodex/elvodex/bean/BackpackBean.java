package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /bag/getUserBag. Its fields are added as the screens that read them are brought into the build.
 */
public class BackpackBean {
    private List<DataBean> data;

    /** The user's backpack (SendGiftDialog). */
    public List<DataBean> getData() {
        return data;
    }

    /** One backpack entry: the gift it holds, its picture and how many. */
    public static class DataBean {
        private String bag_id;
        private String name;
        private String img;
        private int num;

        public String getBag_id() {
            return bag_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }
    }
}
