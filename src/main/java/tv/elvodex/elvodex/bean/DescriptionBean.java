package tv.elvodex.elvodex.bean;

/**
 * The answer of /content/editRoomDescription. Its fields are added as the screens that read them are brought into the build.
 */
public class DescriptionBean {
    private String message;
    private String code;
    private String data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
