package tv.elvodex.elvodex.bean;

/**
 * The answer of /channels/getGuessInfo: data holds the room's guesses (quiz bets) and the payout discount.
 */
public class GuessBean {
    private GuessInfoBean data;

    public GuessInfoBean getData() {
        return data;
    }

    public void setData(GuessInfoBean data) {
        this.data = data;
    }
}
