/*
 * Serves as the shared answer for avatar and cover uploads: a string code, a message, and a data
 * object holding the uploaded image's img string.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/upload, /user/upload/cover.
 */
public class UserInfoAvatorBean {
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

    public static class DataBean {
        /**
         * img is the only payload; data is null until set, so callers check it before reading the
         * image.
         */
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
