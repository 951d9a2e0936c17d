package tv.elvodex.elvodex.bean;

/**
 * A live room's details (streams, activities). Its fields are added as the screens that read them are brought into
 * the build.
 */
public class PlayerInfo {
    private String notice;

    /** The room notice (EditAnnouncementActivity). */
    public String getNotice() {
        return notice;
    }

    /** One stream (quality / line) of the room. */
    public static class StreamListBean {
    }

    /** One activity banner of the room. */
    public static class ActiveListBean {
    }
}
