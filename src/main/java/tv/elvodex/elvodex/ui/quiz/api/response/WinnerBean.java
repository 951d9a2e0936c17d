package tv.elvodex.elvodex.ui.quiz.api.response;

/**
 * A quiz's winners; the quiz room reads nothing from it but its arrival.
 */
public class WinnerBean {
}
