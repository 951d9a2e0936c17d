/*
 * Gson request body that carries one quiz answer under the JSON key answer; with Gson's default
 * settings a null answer is left out.
 */
package tv.elvodex.elvodex.ui.quiz.api.request;

import com.google.gson.annotations.SerializedName;

public class QuizAddAnswerRequest {

    @SerializedName("answer")
    private Integer answer;

    public QuizAddAnswerRequest(Integer answer) {
        this.answer = answer;
    }

    public Integer getAnswer() {
        return answer;
    }
}
