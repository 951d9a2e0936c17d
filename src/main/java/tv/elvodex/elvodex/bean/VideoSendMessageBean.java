package tv.elvodex.elvodex.bean;

/**
 * The answer of /videoBarrage/create. Its fields are added as the screens that read them are brought into the build.
 */
public class VideoSendMessageBean {
    private String code;
    private String message;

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
}
