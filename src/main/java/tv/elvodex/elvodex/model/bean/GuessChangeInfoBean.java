/*
 * Holds one set of values: a bankerUid, a betMoney, a total_money, a left_money, a per, an odds
 * string and a pos, plus int choice, title and money_type. Every field has a plain getter and
 * setter with no checks. Unlike several sibling beans, money_type here is an int, not a String.
 */
package tv.elvodex.elvodex.model.bean;

public class GuessChangeInfoBean {
    private String bankerUid;
    /**
     * Amounts are longs, while per stays an int.
     */
    private long betMoney;
    private int choice;
    private long total_money;
    private int per;
    private int money_type;
    /**
     * Odds stay text here as well, so numeric use requires parsing.
     */
    private String odds;
    private int pos;

    private long left_money;

    public long getLeft_money() {
        return left_money;
    }

    public void setLeft_money(long left_money) {
        this.left_money = left_money;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * title is an int here, though GuessInfoBean.guessInfo keeps its title as a String.
     */
    private int title;

    public int getMoney_type() {
        return money_type;
    }

    public void setMoney_type(int money_type) {
        this.money_type = money_type;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public long getBetMoney() {
        return betMoney;
    }

    public void setBetMoney(long betMoney) {
        this.betMoney = betMoney;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public long getTotal_money() {
        return total_money;
    }

    public void setTotal_money(long total_money) {
        this.total_money = total_money;
    }

    public String getBankerUid() {
        return bankerUid;
    }

    public void setBankerUid(String bankerUid) {
        this.bankerUid = bankerUid;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }
}
