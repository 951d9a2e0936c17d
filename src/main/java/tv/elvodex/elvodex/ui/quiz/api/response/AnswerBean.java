package tv.elvodex.elvodex.ui.quiz.api.response;

/**
 * The answer to a submitted quiz answer; the quiz room shows its data in a toast.
 */
public class AnswerBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
