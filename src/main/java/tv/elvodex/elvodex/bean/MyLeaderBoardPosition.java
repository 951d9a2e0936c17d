package tv.elvodex.elvodex.bean;

/**
 * The answer of /top/broadcasters/100. Its fields are added as the screens that read them are brought into the build.
 */
public class MyLeaderBoardPosition {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String ranking;
        private String tcoins_to_next;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTcoins_to_next() {
            return tcoins_to_next;
        }

        public void setTcoins_to_next(String tcoins_to_next) {
            this.tcoins_to_next = tcoins_to_next;
        }
    }
}
