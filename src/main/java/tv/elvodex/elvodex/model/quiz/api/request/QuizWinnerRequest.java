/*
 * Carries one user id as the body of a quiz winner request, under the key user_id.
 */
package tv.elvodex.elvodex.model.quiz.api.request;

import com.google.gson.annotations.SerializedName;

public class QuizWinnerRequest {

    /**
     * The field is a primitive int, so it is always written as a number and can never be null.
     */
    @SerializedName("user_id")
    private int user_id;

    public QuizWinnerRequest(int user_id) {
        this.user_id = user_id;
    }
}
