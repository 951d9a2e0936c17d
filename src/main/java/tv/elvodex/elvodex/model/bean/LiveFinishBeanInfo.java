/*
 * Holds four values with plain getters and setters: experience, subs_count and views as ints, and
 * moneyAdd as a double.
 */
package tv.elvodex.elvodex.model.bean;

public class LiveFinishBeanInfo {
    private int experience;
    /**
     * The only floating-point field, so fractional amounts survive here while the other values are
     * whole numbers.
     */
    private double moneyAdd;
    private int subs_count;
    private int views;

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
}
