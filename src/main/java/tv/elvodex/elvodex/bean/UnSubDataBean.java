package tv.elvodex.elvodex.bean;

/**
 * The answer of a follow / unfollow request (GET /User/doSubscribe): status 1 on success, and its message.
 */
public class UnSubDataBean {
    private String code;
    private int status;
    private String message;
    /** The room id (channel_id) the request sent; the answer does not carry it, the request's map sets it. */
    private transient String channelId;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
