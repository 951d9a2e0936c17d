/*
 * Gson model for the quiz registration reply. It is an envelope of status, message and data, and
 * the nested DataBean holds the active quiz id, whether the user may take part and the reason if
 * not. DataBean also holds three int settings read from question_freeze, answer_gap and
 * answer_display.
 */
package tv.elvodex.elvodex.ui.quiz.api.response;

import com.google.gson.annotations.SerializedName;

public class RegisterBean {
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
     * Static nested class, so Gson can build it without an enclosing RegisterBean.
     */
    public static class DataBean {

        @SerializedName("active_quiz")
        private Integer quizId;      //当前要参与的QuizID

        /**
         * This is a Boolean wrapper that stays null when the key is absent, so unboxing
         * getCanParticipate directly would then throw.
         */
        @SerializedName("can_participate")
        private Boolean canParticipate; //是否能参与quiz

        @SerializedName("reason")
        private String reason;          // 不能参与quiz的原因

        /**
         * These three are primitives, so a key missing from the JSON leaves the value at 0 rather
         * than null.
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
