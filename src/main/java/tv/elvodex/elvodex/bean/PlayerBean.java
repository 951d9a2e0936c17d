package tv.elvodex.elvodex.bean;

/**
 * The answer of /channels/channelDetail. Its fields are added as the screens that read them are brought into the build.
 */
public class PlayerBean {
    private PlayerInfo data;

    public PlayerInfo getData() {
        return data;
    }
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
