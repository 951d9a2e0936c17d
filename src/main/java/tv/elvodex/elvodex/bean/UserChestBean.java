/*
 * Holds a chest-center reply: a code/status/message envelope, a nested DataBean describing a uid
 * and prop with its name, count and is_write flag, plus card_num and freebean at the top level.
 * Both classes implement Serializable so a whole reply can go through Java serialization; DataBean
 * has to stay Serializable, or serializing a reply with non-null data fails.
 */
package tv.elvodex.elvodex.bean;

import java.io.Serializable;

/**
 * 宝箱中心实体类
 */

public class UserChestBean implements Serializable {

    /**
     * Unlike PlayerBean_t, code is an int and status a boolean, and a reply without status leaves
     * it false by Java default.
     */
    private int code;
    private boolean status;
    private String message;
    private DataBean data;
    private String card_num;
    private int freebean;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public boolean isStatus() { return status; }

    public void setStatus(boolean status) { this.status = status; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    public String getCard_num() { return card_num; }

    public void setCard_num(String card_num) { this.card_num = card_num; }

    public int getFreebean() { return freebean; }

    public void setFreebean(int freebean) { this.freebean = freebean; }

    public static class DataBean implements Serializable {

        private int uid;
        private int prop;
        /**
         * num is a String while uid and prop are ints, so the count arrives as text and callers
         * parse it themselves.
         */
        private String num;
        private String prop_name;
        private boolean is_write;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getProp_name() {
            return prop_name;
        }

        public void setProp_name(String prop_name) {
            this.prop_name = prop_name;
        }

        public int getUid() { return uid; }

        public void setUid(int uid) { this.uid = uid; }

        public int getProp() { return prop; }

        public void setProp(int prop) { this.prop = prop; }

        public boolean isIs_write() { return is_write; }

        public void setIs_write(boolean is_write) { this.is_write = is_write; }
    }
}
