/*
 * Holds a user's nickname, head image and cid, plus two int codes, type and screenType. Each has a
 * getter and setter, and nothing is checked or derived.
 */
package tv.elvodex.elvodex.bean;

public class GeTuiReceiverBean {
    private String nickname;
    private String headimg;
    private String cid;
    /**
     * Both int codes read 0 when never set, so a 0 cannot be told apart from an unset value.
     */
    private int type;
    private int screenType;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }
}
