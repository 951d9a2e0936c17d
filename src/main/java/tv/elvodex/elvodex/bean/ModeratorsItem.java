package tv.elvodex.elvodex.bean;

/**
 * One moderator of the broadcaster's room: nickname and when it was added.
 */
public class ModeratorsItem {
    private String nickname;
    private String addTime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
