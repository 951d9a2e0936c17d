/*
 * Holds one page of pay records: a list of DataBean rows and total_page. Each row keeps
 * room_number, time, amount and memberpay_type_act as strings exactly as set, so summing amounts
 * or sorting by time needs parsing first.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /user/showUserPayRecord.
 */
public class ConsumeBean {
    private List<DataBean> data;
    /**
     * total_page reads 0 when it was never set, which cannot be told apart from a real zero.
     */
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
        private String room_number;
        private String time;
        /**
         * amount is text; turning it into a number with Double.parseDouble or new BigDecimal
         * throws NumberFormatException on non-numeric content.
         */
        private String amount;
        private String memberpay_type_act;

        public String getRoom_number() {
            return room_number;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMemberpay_type_act() {
            return memberpay_type_act;
        }

        public void setMemberpay_type_act(String memberpay_type_act) {
            this.memberpay_type_act = memberpay_type_act;
        }
    }
}
