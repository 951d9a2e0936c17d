/*
 * Holds one topic listing: a float discount, an int count, an int title and a list of guessInfo
 * entries. Each entry gives one item a title, two choice labels and a large set of figures. The
 * figure fields follow one pattern, a prefix of xd_ or md_ and a suffix of _1 or _2, which makes
 * four groups that each carry odds, pos, banker_uid, total_money, bet_money, per and leftMoney.
 * Getters and setters move values in and out unchanged, and no method links one group to another.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

public class GuessInfoBean {
    /**
     * discount is a float, so a value such as 0.1 is stored as the nearest binary fraction and may
     * print with extra digits.
     */
    private float discount;
    /**
     * count is separate from the list, and nothing here sets it from guessInfo.size(), so the two
     * can differ.
     */
    private int count;

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public List<guessInfo> getGuessInfo() {
        return guessInfo;
    }

    public void setGuessInfo(List<guessInfo> guessInfo) {
        this.guessInfo = guessInfo;
    }

    private int title;
    /**
     * The field guessInfo and the nested type guessInfo share a name. Java keeps fields and types
     * in separate namespaces, so List<guessInfo> refers to the class and this.guessInfo to the
     * field.
     */
    private List<guessInfo> guessInfo;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing GuessInfoBean and
     * cannot be built without one. Its title is a String while the outer title is an int, so
     * neither can be assigned to the other directly.
     */
    public class guessInfo {
        private String title;

        public int getThemeOpen() {
            return themeOpen;
        }

        public void setThemeOpen(int themeOpen) {
            this.themeOpen = themeOpen;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChoice_1() {
            return choice_1;
        }

        public void setChoice_1(String choice_1) {
            this.choice_1 = choice_1;
        }

        public String getChoice_2() {
            return choice_2;
        }

        public void setChoice_2(String choice_2) {
            this.choice_2 = choice_2;
        }

        /**
         * choice_1 and choice_2 hold the two label strings, and the _1 and _2 suffixes on the
         * figure fields below use the same numbering.
         */
        private String choice_1;
        private String choice_2;
        /**
         * xian_dou and mao_dou are plain strings, and none of the xd_ or md_ fields below is
         * computed from them.
         */
        private String xian_dou;
        private String mao_dou;
        /**
         * First group, xd_ with _1: odds is kept as text, pos and per as ints, and the total and
         * bet amounts as longs, while its leftMoney is declared further down. The same
         * seven-member shape repeats for md_ with _1 and for both prefixes with _2.
         */
        private String xd_odds_1;
        private int xd_pos_1;
        private String xd_banker_uid_1;
        private long xd_total_money_1;
        private long xd_bet_money_1;
        private int xd_per_1;

        public long getXd_leftMoney_1() {
            return xd_leftMoney_1;
        }

        public void setXd_leftMoney_1(long xd_leftMoney_1) {
            this.xd_leftMoney_1 = xd_leftMoney_1;
        }

        public long getMd_leftMoney_1() {
            return md_leftMoney_1;
        }

        public void setMd_leftMoney_1(long md_leftMoney_1) {
            this.md_leftMoney_1 = md_leftMoney_1;
        }

        public long getXd_leftMoney_2() {
            return xd_leftMoney_2;
        }

        public void setXd_leftMoney_2(long xd_leftMoney_2) {
            this.xd_leftMoney_2 = xd_leftMoney_2;
        }

        public long getMd_leftMoney_2() {
            return md_leftMoney_2;
        }

        public void setMd_leftMoney_2(long md_leftMoney_2) {
            this.md_leftMoney_2 = md_leftMoney_2;
        }

        /**
         * The four leftMoney fields complete the groups. Their names mix camel case with the
         * underscore prefix and suffix, as in xd_leftMoney_1, while the other members use
         * underscores throughout, as in xd_total_money_1.
         */
        private long xd_leftMoney_1;
        private long md_leftMoney_1;
        private long xd_leftMoney_2;
        private long md_leftMoney_2;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * type and themeOpen are plain ints with no range enforced here, and an unset value reads
         * as 0.
         */
        private int type;
        private int themeOpen;

        public String getXian_dou() {
            return xian_dou;
        }

        public void setXian_dou(String xian_dou) {
            this.xian_dou = xian_dou;
        }

        public String getMao_dou() {
            return mao_dou;
        }

        public void setMao_dou(String mao_dou) {
            this.mao_dou = mao_dou;
        }

        public String getXd_odds_1() {
            return xd_odds_1;
        }

        public void setXd_odds_1(String xd_odds_1) {
            this.xd_odds_1 = xd_odds_1;
        }

        public int getXd_pos_1() {
            return xd_pos_1;
        }

        public void setXd_pos_1(int xd_pos_1) {
            this.xd_pos_1 = xd_pos_1;
        }

        public String getXd_banker_uid_1() {
            return xd_banker_uid_1;
        }

        public void setXd_banker_uid_1(String xd_banker_uid_1) {
            this.xd_banker_uid_1 = xd_banker_uid_1;
        }

        public long getXd_total_money_1() {
            return xd_total_money_1;
        }

        public void setXd_total_money_1(long xd_total_money_1) {
            this.xd_total_money_1 = xd_total_money_1;
        }

        public long getXd_bet_money_1() {
            return xd_bet_money_1;
        }

        public void setXd_bet_money_1(long xd_bet_money_1) {
            this.xd_bet_money_1 = xd_bet_money_1;
        }

        public int getXd_per_1() {
            return xd_per_1;
        }

        public void setXd_per_1(int xd_per_1) {
            this.xd_per_1 = xd_per_1;
        }

        public String getXd_odds_2() {
            return xd_odds_2;
        }

        public void setXd_odds_2(String xd_odds_2) {
            this.xd_odds_2 = xd_odds_2;
        }

        public int getXd_pos_2() {
            return xd_pos_2;
        }

        public void setXd_pos_2(int xd_pos_2) {
            this.xd_pos_2 = xd_pos_2;
        }

        public String getXd_banker_uid_2() {
            return xd_banker_uid_2;
        }

        public void setXd_banker_uid_2(String xd_banker_uid_2) {
            this.xd_banker_uid_2 = xd_banker_uid_2;
        }

        public long getXd_total_money_2() {
            return xd_total_money_2;
        }

        public void setXd_total_money_2(long xd_total_money_2) {
            this.xd_total_money_2 = xd_total_money_2;
        }

        public long getXd_bet_money_2() {
            return xd_bet_money_2;
        }

        public void setXd_bet_money_2(long xd_bet_money_2) {
            this.xd_bet_money_2 = xd_bet_money_2;
        }

        public int getXd_per_2() {
            return xd_per_2;
        }

        public void setXd_per_2(int xd_per_2) {
            this.xd_per_2 = xd_per_2;
        }

        public int getMd_per_1() {
            return md_per_1;
        }

        public void setMd_per_1(int md_per_1) {
            this.md_per_1 = md_per_1;
        }

        public String getMd_odds_1() {
            return md_odds_1;
        }

        public void setMd_odds_1(String md_odds_1) {
            this.md_odds_1 = md_odds_1;
        }

        public int getMd_pos_1() {
            return md_pos_1;
        }

        public void setMd_pos_1(int md_pos_1) {
            this.md_pos_1 = md_pos_1;
        }

        public String getMd_banker_uid_1() {
            return md_banker_uid_1;
        }

        public void setMd_banker_uid_1(String md_banker_uid_1) {
            this.md_banker_uid_1 = md_banker_uid_1;
        }

        public long getMd_total_money_1() {
            return md_total_money_1;
        }

        public void setMd_total_money_1(long md_total_money_1) {
            this.md_total_money_1 = md_total_money_1;
        }

        public long getMd_bet_money_1() {
            return md_bet_money_1;
        }

        public void setMd_bet_money_1(long md_bet_money_1) {
            this.md_bet_money_1 = md_bet_money_1;
        }

        public String getMd_odds_2() {
            return md_odds_2;
        }

        public void setMd_odds_2(String md_odds_2) {
            this.md_odds_2 = md_odds_2;
        }

        public int getMd_pos_2() {
            return md_pos_2;
        }

        public void setMd_pos_2(int md_pos_2) {
            this.md_pos_2 = md_pos_2;
        }

        public String getMd_banker_uid_2() {
            return md_banker_uid_2;
        }

        public void setMd_banker_uid_2(String md_banker_uid_2) {
            this.md_banker_uid_2 = md_banker_uid_2;
        }

        public long getMd_total_money_2() {
            return md_total_money_2;
        }

        public void setMd_total_money_2(long md_total_money_2) {
            this.md_total_money_2 = md_total_money_2;
        }

        public long getMd_bet_money_2() {
            return md_bet_money_2;
        }

        public void setMd_bet_money_2(long md_bet_money_2) {
            this.md_bet_money_2 = md_bet_money_2;
        }

        public int getMd_per_2() {
            return md_per_2;
        }

        public void setMd_per_2(int md_per_2) {
            this.md_per_2 = md_per_2;
        }

        /**
         * The remaining group members are declared after their accessors. Placement does not
         * change behavior, so each getter reads the field of the same name wherever it sits.
         */
        private int xd_per_2;
        private int md_per_1;
        private String md_odds_1;
        private int md_pos_1;
        private String md_banker_uid_1;
        private long md_total_money_1;
        private long md_bet_money_1;
        private String md_odds_2;
        private int md_pos_2;
        private String md_banker_uid_2;
        private long md_total_money_2;
        private long md_bet_money_2;
        private int md_per_2;
        /**
         * xd_pos_2 and the xd_ _2 fields after it sit apart from xd_per_2 above, but they belong
         * to the same second xd_ group as their accessors near the top.
         */
        private int xd_pos_2;
        private long xd_total_money_2;
        private long xd_bet_money_2;
        private String xd_odds_2;
        private String xd_banker_uid_2;
    }

    /**
     * Inside GuessInfoBean, the simple name Money resolves to this nested class, not to
     * tv.elvodex.elvodex.bean.Money. Qualify the name to reach the top-level one.
     */
    public class Money {
        /**
         * money_one and money_two are strings, while the top-level Money keeps its amounts as int
         * and float, so copying values between the two classes needs parsing.
         */
        private String money_one;
        private String money_two;

        public String getMoney_one() {
            return money_one;
        }

        public void setMoney_one(String money_one) {
            this.money_one = money_one;
        }

        public String getMoney_two() {
            return money_two;
        }

        public void setMoney_two(String money_two) {
            this.money_two = money_two;
        }
    }

}
