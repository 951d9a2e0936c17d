/*
 * Serves two endpoints with one shape: a success flag and a list of guard entries. Each entry
 * holds user, room and expiry fields with plain getters and setters. No field is parsed or
 * validated, and the numeric flags are ints that read 0 when unset.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /guard/getGuardByAnchor, /guard/getGuardByUid.
 */
public class GuardListBean {
    /**
     * Null until it is set, so callers must check it before iterating.
     */
    private List<GuardListInfo> data;
    /**
     * A primitive boolean, so it reads false when never set, the same as an explicit false.
     */
    private boolean status;

    public List<GuardListInfo> getData() {
        return data;
    }

    public void setData(List<GuardListInfo> data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class GuardListInfo {
        private String nickname;
        /**
         * type is a String here, so callers compare text, not numbers.
         */
        private String type;
        /**
         * Kept as the raw string; no date parsing happens in this class.
         */
        private String expire;
        private String cid;
        /**
         * liveType and screenType are ints that default to 0 when unset.
         */
        private int liveType;
        private int screenType;
        private String headimg;
        private String uid;
        private String channel;
        private String room_number;
        /**
         * An int here, while HistoryBean.DataBean keeps is_live as a String, so code handling both
         * must compare them differently.
         */
        private int is_live;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public int getScreenType() {
            return screenType;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getRoom_number() {
            return room_number;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }
    }
}
