/*
 * Holds eight int fields: money, time, key, poor, ye, next_times, next_key and today_date. Each
 * has a plain getter and setter, with no checks across fields. Every field is a primitive int, so
 * an unset field reads as 0 and a caller cannot tell a missing value from a real zero.
 */
package tv.elvodex.elvodex.bean;

public class GetBeanInfoBean {
    private int money;
    private int time;
    private int key;

    private int poor;
    private int ye;
    private int next_times;
    private int next_key;
    /**
     * today_date is an int, so whatever form it takes must fit in 32 bits, at most 2147483647.
     */
    private int today_date;

    public int getNext_key() {
        return next_key;
    }

    public void setNext_key(int next_key) {
        this.next_key = next_key;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getPoor() {
        return poor;
    }

    public void setPoor(int poor) {
        this.poor = poor;
    }

    public int getYe() {
        return ye;
    }

    public void setYe(int ye) {
        this.ye = ye;
    }

    public int getNext_times() {
        return next_times;
    }

    public void setNext_times(int next_times) {
        this.next_times = next_times;
    }

    public int getToday_date() {
        return today_date;
    }

    public void setToday_date(int today_date) {
        this.today_date = today_date;
    }
}
