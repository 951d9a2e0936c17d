/*
 * Holds a summary record: moneyAdd as a double, subs_count, views, experience, new_follow and eggs
 * as ints, and nickName as a string. Each field has only a plain getter and setter, so no total or
 * difference is computed here.
 */
package tv.elvodex.elvodex.bean;

public class LiveFinishBeanInfo {
    /**
     * moneyAdd is a double, so 0.1 plus 0.2 reads back as 0.30000000000000004 rather than exactly
     * 0.3.
     */
    private double moneyAdd;


    private int subs_count;
    private int views;
    private int experience;

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public double getMoneyAdd() {
        return moneyAdd;
    }

    public void setMoneyAdd(double moneyAdd) {
        this.moneyAdd = moneyAdd;
    }

    public int getSubs_count() {
        return subs_count;
    }

    public void setSubs_count(int subs_count) {
        this.subs_count = subs_count;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    private int new_follow;
    private String nickName;
    private int eggs;

    public int getNew_follow() {
        return new_follow;
    }

    public void setNew_follow(int new_follow) {
        this.new_follow = new_follow;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getEggs() {
        return eggs;
    }

    public void setEggs(int eggs) {
        this.eggs = eggs;
    }
}
