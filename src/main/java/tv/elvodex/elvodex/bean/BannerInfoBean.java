package tv.elvodex.elvodex.bean;

/**
 * One banner: its picture and title, and what it opens (a web page when is_channel is 0, else a room of the given
 * type and screen type, its address in img_url).
 */
public class BannerInfoBean {
    private String id;
    private String image;
    private String img_title;
    private String img_url;
    private int is_channel;
    private int type;
    private int screenType;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
