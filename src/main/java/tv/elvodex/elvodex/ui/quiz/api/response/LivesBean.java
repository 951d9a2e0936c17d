package tv.elvodex.elvodex.ui.quiz.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz player's lives: the count, the count now and before the last change.
 */
public class LivesBean {

    private Lives data;

    public Lives getData() {
        return data;
    }

    public class Lives {

        private int lives;

        @SerializedName("lives_curr")
        private int livesCurr;

        @SerializedName("lives_prev")
        private int livesPrev;

        public int getLives() {
            return lives;
        }

        public int getLivesCurr() {
            return livesCurr;
        }

        public int getLivesPrev() {
            return livesPrev;
        }
    }
}
