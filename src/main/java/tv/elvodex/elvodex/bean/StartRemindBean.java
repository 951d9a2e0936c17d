/*
 * Carries the follow-reminder answer as a message plus a list of room entries, each pairing a room
 * id and a send flag with the anchor's name, game and icon.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /user/getGuanzhu, /user/setGuanzhu.
 */
public class StartRemindBean {
    /**
     * data is null, not an empty list, until it is set, so a caller checks it before iterating.
     */
    private List<DataBean> data;
    private String message;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * is_send is an int, so a missing key reads as 0 rather than null.
         */
        private int is_send;
        /**
         * roomID has a getter but no setter, unlike the other entry fields, so nothing in this
         * class writes it.
         */
        private String roomID;

        public int getIs_send() {
            return is_send;
        }

        public void setIs_send(int is_send) {
            this.is_send = is_send;
        }

        public String getRoomID() {
            return roomID;
        }

        private String anchorName;
        private String game;
        private String icon;

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
