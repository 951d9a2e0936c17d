/*
 * Holds a uid with int bean, ye and poor values and a float coin, each behind a plain getter and
 * setter.
 */
package tv.elvodex.elvodex.model.bean;

public class Money {
    private int bean;
    /**
     * Only coin is a float, so it takes fractional amounts, with float rounding beyond about seven
     * significant digits.
     */
    private float coin;
    private String uid;
    private int ye;
    private int poor;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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
}
