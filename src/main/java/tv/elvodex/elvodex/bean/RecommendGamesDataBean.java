package tv.elvodex.elvodex.bean;

/**
 * A page of rooms (GET /channels/channelpage.json) and the server's clock in seconds.
 */
public class RecommendGamesDataBean {
    private String code;
    private long timeStamp;
    private RecommendGamesBean data;

    public String getCode() {
        return code;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public RecommendGamesBean getData() {
        return data;
    }
}
