/*
 * Gson request body with one int user_id, sent as a JSON number, unlike the string user_id in the
 * registration request.
 */
package tv.elvodex.elvodex.ui.quiz.api.request;

import com.google.gson.annotations.SerializedName;

public class QuizWinnerRequest {

    @SerializedName("user_id")
    private int user_id;

    public QuizWinnerRequest(int user_id) {
        this.user_id = user_id;
    }

}
