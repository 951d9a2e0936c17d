package tv.elvodex.elvodex.ui.quiz.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The totals of one quiz question: which answer (1 to 3) was right.
 */
public class TotalAnsweredBean {

    private Totals data;

    public Totals getData() {
        return data;
    }

    public class Totals {

        @SerializedName("correct_index")
        private int correctIndex;

        public int getCorrectIndex() {
            return correctIndex;
        }
    }
}
