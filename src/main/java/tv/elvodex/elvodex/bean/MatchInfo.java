package tv.elvodex.elvodex.bean;

/**
 * The running event room of the home feed (GET /indexchannel/sEventInfo).
 */
public class MatchInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
