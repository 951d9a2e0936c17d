package tv.elvodex.elvodex.bean;

/**
 * One genre: its name, logo and the address (rule) of its room list.
 */
public class ClassInfo {
    private String cname;
    private String image;
    private String url;

    public String getCname() {
        return cname;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
