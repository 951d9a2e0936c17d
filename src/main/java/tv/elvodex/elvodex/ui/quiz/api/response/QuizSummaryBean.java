/*
 * Gson response model for a quiz summary: the money pool and winner count are nullable Integers,
 * and individual_payout is kept as a String.
 */
package tv.elvodex.elvodex.ui.quiz.api.response;

import com.google.gson.annotations.SerializedName;

public class QuizSummaryBean {

    @SerializedName("money_pool")
    private Integer moneyPool;

    @SerializedName("winner_count")
    private Integer winnerCount;

    /**
     * Kept as text, so any numeric use needs the caller to parse it, and a missing key leaves it
     * null.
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
