/*
 * Models the binding answer as a string code, a message, and a data object naming the bound
 * account's type, id and display name, every value a string.
 */
package tv.elvodex.elvodex.bean;

/**
 * Reply of binding a third-party (Facebook / Google) account to the user.
 */
public class ThirdBean {
    /**
     * code is a String here, unlike SendGiftBean's int code, so it must be compared with equals
     * and not with ==.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    /**
     * data is null until set, so a reader checks code and message before dereferencing it.
     */
    public static class DataBean {
        private String type;
        /**
         * third_id and third_name are kept as strings as the answer gives them.
         */
        private String third_id;
        private String third_name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public String getThird_name() {
            return third_name;
        }

        public void setThird_name(String third_name) {
            this.third_name = third_name;
        }
    }
}
