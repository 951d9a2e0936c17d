package tv.elvodex.elvodex.bean;

/**
 * One activity (promotion) card: its picture and title, and what it opens, as a banner does.
 */
public class ActiveBean {
    private String image;
    private String img_title;
    private String img_url;
    private int is_channel;
    private int type;
    private int screenType;

    public String getImage() {
        return image;
    }

    public String getImg_title() {
        return img_title;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_channel() {
        return is_channel;
    }

    public int getType() {
        return type;
    }

    public int getScreenType() {
        return screenType;
    }
}
