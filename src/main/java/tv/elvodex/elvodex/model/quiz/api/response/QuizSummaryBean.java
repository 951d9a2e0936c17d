/*
 * Holds the quiz summary that Gson reads from JSON: the money pool, the winner count and each
 * winner's payout.
 */
package tv.elvodex.elvodex.model.quiz.api.response;

import com.google.gson.annotations.SerializedName;

public class QuizSummaryBean {

    /**
     * The pool and the count are boxed Integers, so each stays null when its key is missing from
     * the JSON.
     */
    @SerializedName("money_pool")
    private Integer moneyPool;

    @SerializedName("winner_count")
    private Integer winnerCount;

    /**
     * The payout arrives as a String, not a number, so callers show or parse it themselves.
     */
    @SerializedName("individual_payout")
    private String individualPayout;

    public Integer getMoneyPool() {
        return moneyPool;
    }

    public void setMoneyPool(Integer moneyPool) {
        this.moneyPool = moneyPool;
    }

    public Integer getWinnerCount() {
        return winnerCount;
    }

    public void setWinnerCount(Integer winnerCount) {
        this.winnerCount = winnerCount;
    }

    public String getIndividualPayout() {
        return individualPayout;
    }

    public void setIndividualPayout(String individualPayout) {
        this.individualPayout = individualPayout;
    }
}
