package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /channels/getGuessInfo. Its fields are added as the screens that read them are brought into the build.
 */
public class GuessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GuessInfoBean> guessInfo;
        private String discount;

        public List<GuessInfoBean> getGuessInfo() {
            return guessInfo;
        }

        public void setGuessInfo(List<GuessInfoBean> guessInfo) {
            this.guessInfo = guessInfo;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }
}
