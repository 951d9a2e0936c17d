package tv.elvodex.elvodex.bean;

/**
 * The answer of /chatnew/sendBeans. Its fields are added as the screens that read them are brought into the build.
 */
public class SendBean {
    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DataBean {
        private Money money;

        public Money getMoney() {
            return money;
        }

        public void setMoney(Money money) {
            this.money = money;
        }
    }
}
