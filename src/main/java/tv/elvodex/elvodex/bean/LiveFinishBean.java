package tv.elvodex.elvodex.bean;

/**
 * The answer of /User/closeLive, /user/stopLive. Its fields are added as the screens that read them are brought into the build.
 */
public class LiveFinishBean {
    private String code;
    private String message;
    private LiveFinishBeanInfo data;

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

    public LiveFinishBeanInfo getData() {
        return data;
    }

    public void setData(LiveFinishBeanInfo data) {
        this.data = data;
    }
}
