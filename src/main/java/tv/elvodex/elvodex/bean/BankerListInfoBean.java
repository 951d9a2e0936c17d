/*
 * Holds one record: choice, choice_title, odds, order_id and money_type as strings, pos and pre as
 * ints, and money, banker_money, bet_money and surplus_money as longs. Each field is read and
 * written only through its plain getter and setter, with no checks between fields. Unset numeric
 * fields read as 0 and unset strings as null.
 */
package tv.elvodex.elvodex.bean;

public class BankerListInfoBean {
    private String choice_title;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    private String order_id;

    public String getChoice_title() {
        return choice_title;
    }

    public void setChoice_title(String choice_title) {
        this.choice_title = choice_title;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    /**
     * odds is text, so any arithmetic on it needs a parse by the caller, and a null or non-numeric
     * value passes through here unchanged.
     */
    private String odds;
    private int pos;

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    private String choice;
    /**
     * The amounts are long, so values above the int limit of 2147483647 fit without overflow.
     */
    private long money;
    private String money_type;

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }


    private long banker_money;

    public long getBanker_money() {
        return banker_money;
    }

    public void setBanker_money(long banker_money) {
        this.banker_money = banker_money;
    }

    private long bet_money;

    public long getBet_money() {
        return bet_money;
    }

    public void setBet_money(long bet_money) {
        this.bet_money = bet_money;
    }

    private long surplus_money;

    public long getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(long surplus_money) {
        this.surplus_money = surplus_money;
    }
    private int pre;

    public int getPre() {
        return pre;
    }

    public void setPre(int pre) {
        this.pre = pre;
    }
}
