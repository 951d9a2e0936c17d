package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/getUserMoneyInfo. Its fields are added as the screens that read them are brought into the build.
 */
public class MoneyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String coin;
        private int freebean;
        private String bean;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getFreebean() {
            return freebean;
        }

        public void setFreebean(int freebean) {
            this.freebean = freebean;
        }

        public String getBean() {
            return bean;
        }

        public void setBean(String bean) {
            this.bean = bean;
        }
    }
}
