/*
 * Describes one wager position: title, money_type, choice, pos and per as ints, odds and bankerUid
 * as strings, and left_money, total_money and betMoney as longs. The fields are independent.
 * Nothing here keeps betMoney, left_money and total_money consistent, so any relation between them
 * is up to the code that fills the object.
 */
package tv.elvodex.elvodex.bean;

public class GuessChangeInfoBean {
    private int pos;

    public long getLeft_money() {
        return left_money;
    }

    public void setLeft_money(long left_money) {
        this.left_money = left_money;
    }

    private long left_money;
    // title 主题标题
    // money_type 下注的货币类型
    // choice 下注选项
    // betMoney 下注金额
    private int title;
    private int money_type;
    /**
     * choice is an int here, while BankerListInfoBean and BankerCloseInfo store choice as a
     * string, so moving a value between them needs a conversion.
     */
    private int choice;
    private String odds;
    private long total_money;
    private long betMoney;
    private int per;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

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

    private String bankerUid;

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }
}
