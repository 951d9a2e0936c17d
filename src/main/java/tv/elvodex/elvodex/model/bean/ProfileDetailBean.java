/*
 * Holds a profile record: top-level code, status, message, an invalid flag, timestamp, token and
 * expiry, plus an Infodata object with identity, linked account names, contact details, counters
 * and an achievements list. Every method only reads or writes one field. Most numeric values are
 * floats, and Infodata is a non-static inner class, so each Infodata instance is tied to an
 * enclosing ProfileDetailBean.
 */
package tv.elvodex.elvodex.model.bean;

import android.support.annotation.Nullable;

import java.util.ArrayList;

public class ProfileDetailBean {
    @Nullable
    private String code;
    @Nullable
    private float status;
    @Nullable
    private String message;
    /**
     * data has package access rather than private, so classes in this package can read or replace
     * it directly as well as through the getter.
     */
    @Nullable
    Infodata data;
    /**
     * The explicit false matches the Java default; the getter is named getInvalid rather than
     * isInvalid.
     */
    @Nullable
    private boolean invalid = false;
    /**
     * A float stores values between 2^30 and 2^31 in steps of 128, so 1,700,000,001 set here reads
     * back as 1,700,000,000; expires_time rounds the same way.
     */
    @Nullable
    private float timeStamp;
    @Nullable
    private String access_token;
    @Nullable
    private float expires_time;

    public String getCode() {
        return code;
    }

    public float getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Infodata getData() {
        return data;
    }

    public boolean getInvalid() {
        return invalid;
    }

    public float getTimeStamp() {
        return timeStamp;
    }

    public String getAccess_token() {
        return access_token;
    }

    public float getExpires_time() {
        return expires_time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Infodata data) {
        this.data = data;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public void setTimeStamp(float timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_time(float expires_time) {
        this.expires_time = expires_time;
    }

    /**
     * Non-static inner class: Java code creates one only through an enclosing instance, as in
     * profile.new Infodata(), and each one keeps a hidden reference to that ProfileDetailBean.
     */
    public class Infodata {
        @Nullable
        private String room_number;
        @Nullable
        private String channel;
        @Nullable
        private String id;
        @Nullable
        private String fansName;
        /**
         * Counts here are floats: whole numbers stay exact up to 16,777,216 (2^24); above that
         * neighbouring values merge, so 16,777,217 reads back as 16,777,216.
         */
        @Nullable
        private float subscriber_count;
        @Nullable
        private String gid;
        @Nullable
        private String cname;
        @Nullable
        private float allDay;
        @Nullable
        private String username;
        @Nullable
        private String avatar;
        @Nullable
        private String user_acount;
        /**
         * uid is a long, unlike the String fields id and gid, so a numeric user id of any size keeps
         * its value.
         */
        @Nullable
        private long uid;
        @Nullable
        private float level;
        @Nullable
        private float percentage;
        @Nullable
        private float is_guard;
        @Nullable
        private float viewer_is_guard;
        /**
         * is_live is a float here, while the detail in PlayerBean_t keeps is_live as a String, so
         * the two classes expose it with different types.
         */
        @Nullable
        private float is_live;
        @Nullable
        private String content;
        @Nullable
        private String share_url;
        @Nullable
        private float past_stream;
        @Nullable
        private String facebookId;
        @Nullable
        private String facebookName;
        @Nullable
        private String googleId;
        @Nullable
        private String googleName;
        @Nullable
        private String email;
        @Nullable
        private String mobile;
        @Nullable
        private String name;
        @Nullable
        private float anchor_experience;
        @Nullable
        private String money_one_get;
        @Nullable
        private String money_one;
        @Nullable
        private String area;
        /**
         * poor and ye are floats here, while Money declares fields of the same names as int, so
         * moving values between the two needs a conversion.
         */
        @Nullable
        private float poor;
        @Nullable
        private float ye;
        /**
         * Package-private and starting as an empty ArrayList, so it is not null unless replaced;
         * with no getter or setter, only code in this package reaches it, and its elements are
         * typed only as Object.
         */
        @Nullable
        ArrayList<Object> achievements = new ArrayList<Object>();

        public String getRoom_number() {
            return room_number;
        }

        public String getChannel() {
            return channel;
        }

        public String getId() {
            return id;
        }

        public String getFansName() {
            return fansName;
        }

        public float getSubscriber_count() {
            return subscriber_count;
        }

        public String getGid() {
            return gid;
        }

        public String getCname() {
            return cname;
        }

        public float getAllDay() {
            return allDay;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_acount() {
            return user_acount;
        }

        public long getUid() {
            return uid;
        }

        public float getLevel() {
            return level;
        }

        public float getPercentage() {
            return percentage;
        }

        public float getIs_guard() {
            return is_guard;
        }

        public float getViewer_is_guard() {
            return viewer_is_guard;
        }

        public float getIs_live() {
            return is_live;
        }

        public String getContent() {
            return content;
        }

        public String getShare_url() {
            return share_url;
        }

        public float getPast_stream() {
            return past_stream;
        }

        public String getFacebookId() {
            return facebookId;
        }

        public String getFacebookName() {
            return facebookName;
        }

        public String getGoogleId() {
            return googleId;
        }

        public String getGoogleName() {
            return googleName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public float getAnchor_experience() {
            return anchor_experience;
        }

        public String getMoney_one_get() {
            return money_one_get;
        }

        public String getMoney_one() {
            return money_one;
        }

        public String getArea() {
            return area;
        }

        public float getPoor() {
            return poor;
        }

        public float getYe() {
            return ye;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFansName(String fansName) {
            this.fansName = fansName;
        }

        public void setSubscriber_count(float subscriber_count) {
            this.subscriber_count = subscriber_count;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setAllDay(float allDay) {
            this.allDay = allDay;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUser_acount(String user_acount) {
            this.user_acount = user_acount;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setLevel(float level) {
            this.level = level;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public void setIs_guard(float is_guard) {
            this.is_guard = is_guard;
        }

        public void setViewer_is_guard(float viewer_is_guard) {
            this.viewer_is_guard = viewer_is_guard;
        }

        public void setIs_live(float is_live) {
            this.is_live = is_live;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setPast_stream(float past_stream) {
            this.past_stream = past_stream;
        }

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public void setFacebookName(String facebookName) {
            this.facebookName = facebookName;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }

        public void setGoogleName(String googleName) {
            this.googleName = googleName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAnchor_experience(float anchor_experience) {
            this.anchor_experience = anchor_experience;
        }

        public void setMoney_one_get(String money_one_get) {
            this.money_one_get = money_one_get;
        }

        public void setMoney_one(String money_one) {
            this.money_one = money_one;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setPoor(float poor) {
            this.poor = poor;
        }

        public void setYe(float ye) {
            this.ye = ye;
        }
    }
}
