/*
 * Holds a record with an int code, a boolean status, a message, a card number string, a freebean
 * count and one DataBean with a prop name, amount, uid, prop and an is_write flag. Both the outer
 * class and DataBean implement Serializable, which Java serialization needs for the nested object
 * to be written along with its parent.
 */
package tv.elvodex.elvodex.model.bean;

import java.io.Serializable;

public class UserChestBean implements Serializable {

    private int code;
    /**
     * status is a boolean here, unlike the int status in PlayerBean_t and the float status in
     * ProfileDetailBean.
     */
    private boolean status;
    private String message;
    private DataBean data;
    private String card_num;
    private int freebean;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public int getFreebean() {
        return freebean;
    }

    public void setFreebean(int freebean) {
        this.freebean = freebean;
    }

    public static class DataBean implements Serializable {

        /**
         * num is held as a String, so any arithmetic on it needs an explicit parse such as
         * Integer.parseInt, which throws on non-numeric text.
         */
        private String num;
        private String prop_name;
        /**
         * uid is an int here, unlike the String or long uid in the other classes, so it holds at
         * most 2,147,483,647.
         */
        private int uid;
        private int prop;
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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getProp() {
            return prop;
        }

        public void setProp(int prop) {
            this.prop = prop;
        }

        public boolean isIs_write() {
            return is_write;
        }

        public void setIs_write(boolean is_write) {
            this.is_write = is_write;
        }
    }
}
