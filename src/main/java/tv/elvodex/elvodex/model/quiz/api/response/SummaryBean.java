/*
 * Reads the reply holding a question's answer summary: a status, a message and a QuestionSummary
 * that gives the question id and one int for each of three answers.
 */
package tv.elvodex.elvodex.model.quiz.api.response;

import com.google.gson.annotations.SerializedName;

public class SummaryBean {

    /**
     * status : 200
     * message : <string>
     * data : {"question_id":123,"answer_1":30,"answer_2":50,"answer_3":20}
     */

    private int status;
    /**
     * status is a primitive int, so a reply without the key reads as 0, not null.
     */
    private String message;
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

    /**
     * QuestionSummary has exactly three answer fields, answer_1 to answer_3, so a question with a
     * fourth answer would lose it; missing keys read as 0.
     */
    public class QuestionSummary{
        /**
         * question_id : 123
         * answer_1 : 30
         * answer_2 : 50
         * answer_3 : 20
         */
        @SerializedName("question_id")
        private int questionId;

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
