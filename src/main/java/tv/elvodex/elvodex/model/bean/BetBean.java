/*
 * Holds a bet result: an int status, a message, a catbean string, a long freebean, a money_type
 * and an int back_money. Each field has a plain getter and setter. The inner BackInfo carries its
 * own back_money and money_type pair.
 */
package tv.elvodex.elvodex.model.bean;

public class BetBean {

    private int status;
    private String message;
    /**
     * catbean is a String while freebean is a long, so the two need different handling when shown
     * or compared.
     */
    private String catbean;
    private long freebean;
    private String money_type;

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    private int back_money;

    public int getBack_money() {
        return back_money;
    }

    public void setBack_money(int back_money) {
        this.back_money = back_money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCatbean() {
        return catbean;
    }

    public void setCatbean(String catbean) {
        this.catbean = catbean;
    }

    public long getFreebean() {
        return freebean;
    }

    public void setFreebean(long freebean) {
        this.freebean = freebean;
    }

    /**
     * This non-static inner class can only be created through a BetBean instance; its two fields
     * are separate from the outer ones with the same names.
     */
    public class BackInfo {

        private int back_money;

        private String money_type;

        public int getBack_money() {
            return back_money;
        }

        public void setBack_money(int back_money) {
            this.back_money = back_money;
        }

        public String getMoney_type() {
            return money_type;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }
    }
}
