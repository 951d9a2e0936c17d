/*
 * Holds one page of recharge entries in data together with total_page, an int page count; each
 * DataBean entry keeps acount, pay_money and time as text, just as they were set.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /user/showUserRechargeRecord.
 */
public class RechargeDetailBean {
    private List<DataBean> data;
    private int total_page;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public static class DataBean {
        private String acount;
        /**
         * pay_money and time are text, so amounts must be parsed before adding them up and times
         * before sorting by them.
         */
        private String pay_money;
        private String time;

        public String getAcount() {
            return acount;
        }

        public void setAcount(String acount) {
            this.acount = acount;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
