package tv.elvodex.elvodex.bean;

/**
 * A page of a genre's or label's rooms (GET /channels/channelpage).
 */
public class ChannelListBean {
    private String code;
    private RecommendGamesBean data;

    public String getCode() {
        return code;
    }

    public RecommendGamesBean getData() {
        return data;
    }
}
