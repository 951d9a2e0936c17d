package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/pushStreamForMobile, /user/startLive. Its fields are added as the screens that read them are brought into the build.
 */
public class LivePushBean {
    private String message;
    private String code;
    private String stream_url;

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

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }
}
