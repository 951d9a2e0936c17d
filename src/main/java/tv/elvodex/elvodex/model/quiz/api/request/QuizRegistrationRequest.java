/*
 * Holds the user, device and app version sent when registering for a quiz, written by Gson as
 * user_id, device_id and app_version.
 */
package tv.elvodex.elvodex.model.quiz.api.request;

import com.google.gson.annotations.SerializedName;

public class QuizRegistrationRequest {

    /**
     * The fields have no getters and package access, so Gson reads them directly.
     */
    @SerializedName("user_id")
    String user_id;

    @SerializedName("device_id")
    String device_id;

    @SerializedName("app_version")
    String app_version;

    public QuizRegistrationRequest(String user_id, String device_id, String app_version) {
        this.user_id = user_id;
        this.device_id = device_id;
        this.app_version = app_version;
    }
}
