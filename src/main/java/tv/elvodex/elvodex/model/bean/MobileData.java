/*
 * Holds one record of nicknames, a key, a prop name, two int timers and a received marker, with a
 * plain getter and setter per field and no logic. It implements Serializable, so Java
 * serialization can write an instance with all its String and int fields.
 */
package tv.elvodex.elvodex.model.bean;

import java.io.Serializable;

public class MobileData implements Serializable {
    /**
     * is_received is an int, not a boolean, and the setter stores any number it is given.
     */
    private int is_received;
    private String key;
    /**
     * This field is read by getGetTreasureNickname; the method getTreasureNickname returns the
     * separate field treasureNickname, so the two names are easy to mix up.
     */
    private String getTreasureNickname;
    /**
     * Likewise this is a String field named getBean, read through getGetBean.
     */
    private String getBean;
    private int lostTime;
    private String treasureNickname;
    private String propName;
    private String nickname;
    private int countdown;

    public String getTreasureNickname() {
        return treasureNickname;
    }

    public void setTreasureNickname(String treasureNickname) {
        this.treasureNickname = treasureNickname;
    }

    public String getGetTreasureNickname() {
        return getTreasureNickname;
    }

    public void setGetTreasureNickname(String getTreasureNickname) {
        this.getTreasureNickname = getTreasureNickname;
    }

    public String getGetBean() {
        return getBean;
    }

    public void setGetBean(String getBean) {
        this.getBean = getBean;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIs_received() {
        return is_received;
    }

    public void setIs_received(int is_received) {
        this.is_received = is_received;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getLostTime() {
        return lostTime;
    }

    public void setLostTime(int lostTime) {
        this.lostTime = lostTime;
    }
}
