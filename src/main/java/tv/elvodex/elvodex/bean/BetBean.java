/*
 * Carries a message, a status code, catbean as a string, freebean as a long, and a money_type and
 * back_money pair. The inner class BackInfo declares the same pair as separate fields, so setting
 * back_money on a BetBean changes no BackInfo, and the reverse holds too.
 */
package tv.elvodex.elvodex.bean;

public class BetBean {
    private String message;


    private String catbean;
    /**
     * freebean is numeric while catbean is text, so comparing the two needs catbean converted
     * first.
     */
    private long freebean;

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
     * Non-static inner class, so every BackInfo needs an enclosing BetBean instance to be created.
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public int getBack_money() {
        return back_money;
    }

    public void setBack_money(int back_money) {
        this.back_money = back_money;
    }


    private String money_type;
    private int back_money;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;


}
