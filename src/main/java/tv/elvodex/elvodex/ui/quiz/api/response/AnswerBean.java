package tv.elvodex.elvodex.ui.quiz.api.response;

/**
 * The answer to a submitted quiz answer; the quiz room reads nothing from it but its arrival.
 */
public class AnswerBean {
}
