/*
 * Holds one entry with a pos, a choice and its title, an order_id, and money values. Amounts are
 * stored as long, while odds and money_type are strings. Each field has a plain getter and setter
 * with no validation.
 */
package tv.elvodex.elvodex.model.bean;

public class BankerListInfoBean {


    /**
     * Integer position kept as given; nothing in this class ties it to an index in any list.
     */
    private int pos;
    private String choice;
    private String order_id;

    private String choice_title;

    /**
     * Odds are kept as text, so any arithmetic on them needs parsing by the caller.
     */
    private String odds;
    private String money_type;
    /**
     * money, banker_money, bet_money and surplus_money are separate longs; this class does not
     * keep them consistent with each other.
     */
    private long money;
    private long banker_money;
    private long bet_money;
    private long surplus_money;

    /**
     * pre is an int stored without any range check.
     */
    private int pre;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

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

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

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

    public long getBanker_money() {
        return banker_money;
    }

    public void setBanker_money(long banker_money) {
        this.banker_money = banker_money;
    }

    public long getBet_money() {
        return bet_money;
    }

    public void setBet_money(long bet_money) {
        this.bet_money = bet_money;
    }

    public long getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(long surplus_money) {
        this.surplus_money = surplus_money;
    }

    public int getPre() {
        return pre;
    }

    public void setPre(int pre) {
        this.pre = pre;
    }
}
