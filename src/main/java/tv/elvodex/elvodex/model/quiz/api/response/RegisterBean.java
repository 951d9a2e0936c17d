/*
 * Reads the reply to a quiz registration as a status, a message and a nested DataBean. DataBean
 * says which quiz is active, whether the user may take part and why not, and gives three int
 * timing values. The outer fields have no SerializedName, so Gson matches them by their own names,
 * status, message and data; the nested fields are mapped by the keys on their annotations.
 */
package tv.elvodex.elvodex.model.quiz.api.response;

import com.google.gson.annotations.SerializedName;

public class RegisterBean {

    /**
     * status is a boxed Integer and comes back null when the reply has no status key, so callers
     * must check it before unboxing.
     */
    private Integer status;
    private String message;
    private DataBean data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }


    /**
     * DataBean is a static nested class, so Gson can build it without an outer RegisterBean
     * instance.
     */
    public static class DataBean {
        /**
         * The key active_quiz fills quizId; the JSON and Java names differ, so a search for one
         * will not find the other.
         */
        @SerializedName("active_quiz")
        private Integer quizId;

        /**
         * canParticipate is a boxed Boolean and stays null when the key is absent, so an unchecked
         * unboxing in a condition would throw.
         */
        @SerializedName("can_participate")
        private Boolean canParticipate;

        /**
         * reason is plain text as the server sends it, and may be null.
         */
        @SerializedName("reason")
        private String reason;

        /**
         * The three int fields below fall back to 0 when their keys are absent, so a zero can mean
         * either missing or sent as zero.
         */
        @SerializedName("question_freeze")
        private int questionFreeze;

        @SerializedName("answer_gap")
        private int answerGap;

        @SerializedName("answer_display")
        private int answerDisplay;

        public Integer getQuizId() {
            return quizId;
        }

        public void setQuizId(Integer quizId) {
            this.quizId = quizId;
        }

        public Boolean getCanParticipate() {
            return canParticipate;
        }

        public void setCanParticipate(Boolean canParticipate) {
            this.canParticipate = canParticipate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getQuestionFreeze() {
            return questionFreeze;
        }

        public void setQuestionFreeze(int questionFreeze) {
            this.questionFreeze = questionFreeze;
        }

        public int getAnswerGap() {
            return answerGap;
        }

        public void setAnswerGap(int answerGap) {
            this.answerGap = answerGap;
        }

        public int getAnswerDisplay() {
            return answerDisplay;
        }

        public void setAnswerDisplay(int answerDisplay) {
            this.answerDisplay = answerDisplay;
        }
    }
}
