/*
 * Gson response envelope for a question summary: an int status, a message, and a QuestionSummary
 * that carries a question id and three int values keyed answer_1 to answer_3.
 */
package tv.elvodex.elvodex.ui.quiz.api.response;

import com.google.gson.annotations.SerializedName;

public class SummaryBean {

    /**
     * Primitive int, so a status missing from the JSON reads as 0.
     */
    private int status;                   //状态码
    private String message;               //消息
    private QuestionSummary data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public QuestionSummary getData() {
        return data;
    }

    public class QuestionSummary {

        @SerializedName("question_id")
        private int questionId;

        /**
         * Each answer_n is a primitive int and stays 0 when its key is missing from the JSON.
         */
        @SerializedName("answer_1")
        private int answer1;

        @SerializedName("answer_2")
        private int answer2;

        @SerializedName("answer_3")
        private int answer3;

        public int getQuestionId() {
            return questionId;
        }

        public int getAnswer1() {
            return answer1;
        }

        public int getAnswer2() {
            return answer2;
        }

        public int getAnswer3() {
            return answer3;
        }
    }
}
