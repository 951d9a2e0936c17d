/*
 * A list of records plus a total, each stored exactly as it was set, with no summing done here.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /anchorUser/giftsrecord.
 */
public class GiftsRecordBean {
    /**
     * Null until it is set, so callers must check it before iterating.
     */
    private List<GiftRecordItem> data;
    /**
     * A String, so any arithmetic or comparison needs the caller to parse it; nothing here checks
     * that it matches the sum of the items.
     */
    private String total_money;

    public List<GiftRecordItem> getData() {
        return data;
    }

    public void setData(List<GiftRecordItem> data) {
        this.data = data;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public static class GiftRecordItem {
        private String add_date;
        /**
         * Also a String and kept as given, like total_money.
         */
        private String money_num;

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getMoney_num() {
            return money_num;
        }

        public void setMoney_num(String money_num) {
            this.money_num = money_num;
        }
    }
}
