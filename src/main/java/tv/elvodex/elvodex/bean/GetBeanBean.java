package tv.elvodex.elvodex.bean;

/**
 * The answer of /task/minTaskGet. Its fields are added as the screens that read them are brought into the build.
 */
public class GetBeanBean {
    private int status;
    private String message;
    private GetBeanInfoBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GetBeanInfoBean getData() {
        return data;
    }

    public void setData(GetBeanInfoBean data) {
        this.data = data;
    }
}
