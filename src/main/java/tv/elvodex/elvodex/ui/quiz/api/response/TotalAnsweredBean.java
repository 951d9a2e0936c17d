package tv.elvodex.elvodex.ui.quiz.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The totals of one quiz question: how many chose each answer, and which answer (1 to 3) was
 * right.
 */
public class TotalAnsweredBean {

    private Totals data;

    public Totals getData() {
        return data;
    }

    public class Totals {

        @SerializedName("answer_1")
        private int answer1;

        @SerializedName("answer_2")
        private int answer2;

        @SerializedName("answer_3")
        private int answer3;

        @SerializedName("correct_index")
        private int correctIndex;

        public int getAnswer1() {
            return answer1;
        }

        public int getAnswer2() {
            return answer2;
        }

        public int getAnswer3() {
            return answer3;
        }

        public int getCorrectIndex() {
            return correctIndex;
        }
    }
}
