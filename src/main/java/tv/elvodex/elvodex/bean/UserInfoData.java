/*
 * Holds the user profile answer as one data object. The first four fields, from username to ye,
 * have getters and setters. The five anchor fields, from room_number on, have getters only, so
 * nothing here can change them after the object is built.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/getUserInfo.
 */
public class UserInfoData {
    /**
     * data is null until set, so every read goes through a null check on getData first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String username;
        private String avatar;
        /**
         * money_one and ye are strings; showing or comparing them as amounts needs parsing, which
         * fails on null or non-numeric text.
         */
        private String money_one;
        private String ye;
        /** The anchor's own room and figures, which the broadcaster panel shows. */
        private String room_number;
        /**
         * subscriber_count, anchor_experience, fansName and allDay are strings too, and stay null
         * when the answer lacks them.
         */
        private String subscriber_count;
        private String anchor_experience;
        private String fansName;
        private String allDay;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMoney_one() {
            return money_one;
        }

        public void setMoney_one(String money_one) {
            this.money_one = money_one;
        }

        public String getYe() {
            return ye;
        }

        public void setYe(String ye) {
            this.ye = ye;
        }

        public String getRoom_number() {
            return room_number;
        }

        public String getSubscriber_count() {
            return subscriber_count;
        }

        public String getAnchor_experience() {
            return anchor_experience;
        }

        public String getFansName() {
            return fansName;
        }

        public String getAllDay() {
            return allDay;
        }
    }
}
