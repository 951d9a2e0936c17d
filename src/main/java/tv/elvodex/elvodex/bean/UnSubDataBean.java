package tv.elvodex.elvodex.bean;

/**
 * The answer of a follow / unfollow request (GET /User/doSubscribe): status 1 on success, and its message.
 */
public class UnSubDataBean {
    private String code;
    private int status;
    private String message;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
