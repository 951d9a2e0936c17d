package tv.elvodex.elvodex.ui.quiz;

/**
 * The quiz question the viewer answered and the answer chosen, kept to show the question's result
 * (LiveViewFullVerFragment) once its answer totals arrive.
 */
public class SelectedAnswer {
    private int questionId;
    private int userSelectedAnswer;
    private Integer answer;
    private String question;
    private String strAnswer1;
    private String strAnswer2;
    private String strAnswer3;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /** 1, 2 or 3: the answer the viewer picked. */
    public int getUserSelectedAnswer() {
        return userSelectedAnswer;
    }

    public void setUserSelectedAnswer(int userSelectedAnswer) {
        this.userSelectedAnswer = userSelectedAnswer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getStrAnswer1() {
        return strAnswer1;
    }

    public void setStrAnswer1(String strAnswer1) {
        this.strAnswer1 = strAnswer1;
    }

    public String getStrAnswer2() {
        return strAnswer2;
    }

    public void setStrAnswer2(String strAnswer2) {
        this.strAnswer2 = strAnswer2;
    }

    public String getStrAnswer3() {
        return strAnswer3;
    }

    public void setStrAnswer3(String strAnswer3) {
        this.strAnswer3 = strAnswer3;
    }
}
