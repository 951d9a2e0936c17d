/*
 * Holds a uid string, the amounts bean, ye and poor as ints, and coin as a float. GuessInfoBean
 * declares its own nested Money with different fields, and that nested class hides this one by
 * simple name inside it.
 */
package tv.elvodex.elvodex.bean;

public class Money {

    private int bean;
    /**
     * A float keeps about seven significant digits, so a coin of 12345678.9 reads back as
     * 12345679.
     */
    private float coin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    public float getCoin() {
        return coin;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getYe() {
        return ye;
    }

    public void setYe(int ye) {
        this.ye = ye;
    }

    public int getPoor() {
        return poor;
    }

    public void setPoor(int poor) {
        this.poor = poor;
    }

    private int ye;
    private int poor;
}
