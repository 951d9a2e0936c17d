/*
 * Holds one record: nickname, key, propName, getBean, treasureNickname and getTreasureNickname as
 * strings, and countdown, lostTime and is_received as ints. The class implements Serializable so
 * instances can be written with Java object serialization, and every field is a String or an int,
 * both of which serialize.
 */
package tv.elvodex.elvodex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and reading bytes written before such a change
 * fails with InvalidClassException.
 */
public class MobileData implements Serializable {
    private String nickname;
    private int countdown;
    private int lostTime;
    private int is_received;
    private String key;
    private String propName;
    private String getBean;
    private String treasureNickname;

    public String getTreasureNickname() {
        return treasureNickname;
    }

    public void setTreasureNickname(String treasureNickname) {
        this.treasureNickname = treasureNickname;
    }

    /**
     * Accessor names follow the field names, so the field getTreasureNickname is read by
     * getGetTreasureNickname and the field getBean by getGetBean.
     */
    public String getGetTreasureNickname() {
        return getTreasureNickname;
    }

    public void setGetTreasureNickname(String getTreasureNickname) {
        this.getTreasureNickname = getTreasureNickname;
    }

    private String getTreasureNickname;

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
