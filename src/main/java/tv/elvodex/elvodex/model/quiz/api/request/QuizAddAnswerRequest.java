/*
 * Carries the answer a user picks in a quiz, as a request body whose one field Gson writes under
 * the key answer.
 */
package tv.elvodex.elvodex.model.quiz.api.request;

import com.google.gson.annotations.SerializedName;

public class QuizAddAnswerRequest {
    @SerializedName("answer")
    private Integer answer;

    public QuizAddAnswerRequest(Integer answer) {
        // The answer is a boxed Integer, so it can be null.
        this.answer = answer;
    }

    public Integer getAnswer() {
        return answer;
    }
}
