/*
 * Carries one room's data as private fields, each with a getter and setter, plus four nested
 * classes for the parts that repeat or nest: StreamListBean per stream line, ActiveListBean per
 * activity, NoticeInfoBean for the notice and ExtraTabInfo per extra tab. No method does more than
 * read or write one field. Gson maps JSON keys onto the field names, with @SerializedName where a
 * key can't be a Java name. Since the class and its nested classes implement Serializable, a
 * PlayerInfo can be written with Java serialization only while every object reachable from its
 * fields, including the lists and PKEventBean, is serializable too.
 */
package tv.elvodex.elvodex.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A live room as the room endpoints return it: the room and its anchor, the viewer's state in it
 * (is_desrc followed, manager role, ye/poor balances, next_key/next_times of the timed bean reward),
 * and its streams: streamList[cdn_key] is the line played, freeCDN the free line or -1.
 */
public class PlayerInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping any field changes it, and copies serialized before the change can no longer be
     * read.
     */
    private String id;
    private String cid;
    private String gid;
    private String gname;
    private String channel;
    private String channel_uid;
    /**
     * The anchor's uid is an int here, while RecommendBean's items and SearchBean's results hold
     * uid as a String, so moving a uid between them needs a conversion.
     */
    private int uid;
    private String username;
    private String headimg;
    private String room_number;
    private String tj_pic;
    private String content;
    private String notice;
    /**
     * is_notice is an int flag kept apart from notice and noticeInfo; when Gson finds no such key
     * it leaves the field at 0.
     */
    private int is_notice;
    private NoticeInfoBean noticeInfo;
    /**
     * level, experience, desrc_count and credits_2_get_vip are held as text; if they carry
     * numbers, compare them only after parsing, since in string order "10" comes before "9".
     */
    private String level;
    private String experience;
    private String desrc_count;
    private String credits_2_get_vip;
    /**
     * views is an int here but a String in PlayerRecommendRecycleBean, RecommendBean and
     * SearchBean, so the same count must be converted when it passes between them.
     */
    private int views;
    private int is_live;
    private int is_desrc;
    private int manager;
    private int ye;
    private int poor;
    /**
     * The bean only stores next_key and next_times; nothing here counts them down or updates them,
     * so they reflect the moment the reply was read.
     */
    private int next_key;
    private int next_times;
    /**
     * is_entertainment, type and screenType are strings here, while ActiveListBean and
     * RecommendBean's items hold screenType as an int, so in this class they must be compared as
     * text.
     */
    private String is_entertainment;
    private String type;
    private String screenType;
    /**
     * timeStamp is a long, so it holds seconds or milliseconds without overflow; this class fixes
     * no unit.
     */
    private long timeStamp;
    /**
     * cdn_key indexes streamList from zero: 0 picks the first StreamListBean, 2 the third. The
     * bean doesn't check it against the list's size or against a null list, so a reader must do
     * that before calling get.
     */
    private int cdn_key;
    /**
     * freeCDN indexes the same list, with -1 for none; test for -1 before using it, since
     * List.get(-1) throws IndexOutOfBoundsException.
     */
    private int freeCDN;
    private String defaultBitRate;
    private List<StreamListBean> streamList;
    private int isBeginGuess;
    private PKEventBean pk;
    /**
     * activeExist is a separate int from activeList, and nothing here keeps them in agreement, so
     * a reader still has to handle a null or empty list.
     */
    private int activeExist;
    private List<ActiveListBean> activeList;
    /**
     * is_activity with activityid and the activity_ fields describe a single activity, held apart
     * from the activeList entries.
     */
    private int is_activity;
    private String activityid;
    private String activity_title;
    private String activity_url;
    private String activity_img;
    /**
     * extraTab is a boolean, unlike the int flags above, and it defaults to false; nothing ties it
     * to extraTabInfo, which can be null or empty whatever extraTab says.
     */
    private boolean extraTab;
    private List<ExtraTabInfo> extraTabInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getTj_pic() {
        return tj_pic;
    }

    public void setTj_pic(String tj_pic) {
        this.tj_pic = tj_pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(int is_notice) {
        this.is_notice = is_notice;
    }

    public NoticeInfoBean getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(NoticeInfoBean noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getDesrc_count() {
        return desrc_count;
    }

    public void setDesrc_count(String desrc_count) {
        this.desrc_count = desrc_count;
    }

    public String getCredits_2_get_vip() {
        return credits_2_get_vip;
    }

    public void setCredits_2_get_vip(String credits_2_get_vip) {
        this.credits_2_get_vip = credits_2_get_vip;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getIs_live() {
        return is_live;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public int getIs_desrc() {
        return is_desrc;
    }

    public void setIs_desrc(int is_desrc) {
        this.is_desrc = is_desrc;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getYe() {
        return ye;
    }

    public void setYe(int ye) {
        this.ye = ye;
    }

    public int getPoor() {
        return poor;
    }

    public void setPoor(int poor) {
        this.poor = poor;
    }

    public int getNext_key() {
        return next_key;
    }

    public void setNext_key(int next_key) {
        this.next_key = next_key;
    }

    public int getNext_times() {
        return next_times;
    }

    public void setNext_times(int next_times) {
        this.next_times = next_times;
    }

    public String getIs_entertainment() {
        return is_entertainment;
    }

    public void setIs_entertainment(String is_entertainment) {
        this.is_entertainment = is_entertainment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getCdn_key() {
        return cdn_key;
    }

    public void setCdn_key(int cdn_key) {
        this.cdn_key = cdn_key;
    }

    public int getFreeCDN() {
        return freeCDN;
    }

    public void setFreeCDN(int freeCDN) {
        this.freeCDN = freeCDN;
    }

    public String getDefaultBitRate() {
        return defaultBitRate;
    }

    public void setDefaultBitRate(String defaultBitRate) {
        this.defaultBitRate = defaultBitRate;
    }

    public List<StreamListBean> getStreamList() {
        return streamList;
    }

    public void setStreamList(List<StreamListBean> streamList) {
        this.streamList = streamList;
    }

    public int getIsBeginGuess() {
        return isBeginGuess;
    }

    public void setIsBeginGuess(int isBeginGuess) {
        this.isBeginGuess = isBeginGuess;
    }

    public PKEventBean getPk() {
        return pk;
    }

    public void setPk(PKEventBean pk) {
        this.pk = pk;
    }

    public int getActiveExist() {
        return activeExist;
    }

    public void setActiveExist(int activeExist) {
        this.activeExist = activeExist;
    }

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<ActiveListBean> activeList) {
        this.activeList = activeList;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public boolean isExtraTab() {
        return extraTab;
    }

    public void setExtraTab(boolean extraTab) {
        this.extraTab = extraTab;
    }

    public List<ExtraTabInfo> getExtraTabInfo() {
        return extraTabInfo;
    }

    public void setExtraTabInfo(List<ExtraTabInfo> extraTabInfo) {
        this.extraTabInfo = extraTabInfo;
    }

    /**
     * One line (CDN) of the room's stream, with a URL per definition.
     */
    public static class StreamListBean implements Serializable {
        /**
         * original sits beside the five definition URLs; any of them is null when the reply left
         * it out, so a caller choosing a definition needs a fallback.
         */
        private String original;
        @SerializedName("160P")
        private String _$160P;
        @SerializedName("350P")
        private String _$350P;
        @SerializedName("360P")
        private String _$360P;
        @SerializedName("550P")
        private String _$550P;
        @SerializedName("900P")
        private String _$900P;

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        /**
         * The accessors keep the _$ prefix; renaming them doesn't affect parsing, which goes by
         * the fields and their annotations.
         */
        public String get_$160P() {
            return _$160P;
        }

        public void set_$160P(String _$160P) {
            this._$160P = _$160P;
        }

        public String get_$350P() {
            return _$350P;
        }

        public void set_$350P(String _$350P) {
            this._$350P = _$350P;
        }

        public String get_$360P() {
            return _$360P;
        }

        public void set_$360P(String _$360P) {
            this._$360P = _$360P;
        }

        public String get_$550P() {
            return _$550P;
        }

        public void set_$550P(String _$550P) {
            this._$550P = _$550P;
        }

        public String get_$900P() {
            return _$900P;
        }

        public void set_$900P(String _$900P) {
            this._$900P = _$900P;
        }
    }

    /**
     * One entry of activeList; its field names mix camelCase (activeText, imgUrl) with snake case
     * (is_channel) because Gson matches each JSON key to the exact field name.
     */
    public static class ActiveListBean implements Serializable {
        private String id;
        private String cid;
        private String activename;
        private String activeText;
        private String imgUrl;
        private String url;
        private int is_channel;
        private int platType;
        private int screenType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getActivename() {
            return activename;
        }

        public void setActivename(String activename) {
            this.activename = activename;
        }

        public String getActiveText() {
            return activeText;
        }

        public void setActiveText(String activeText) {
            this.activeText = activeText;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_channel() {
            return is_channel;
        }

        public void setIs_channel(int is_channel) {
            this.is_channel = is_channel;
        }

        public int getPlatType() {
            return platType;
        }

        public void setPlatType(int platType) {
            this.platType = platType;
        }

        public int getScreenType() {
            return screenType;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }
    }

    /**
     * Held in PlayerInfo.noticeInfo beside the plain notice string; is_click is an int flag that
     * reads 0 when its key is absent.
     */
    public static class NoticeInfoBean implements Serializable {
        private String notice_title;
        private String notice_content;
        private String notice_h5_title;
        private String notice_url;
        private int is_click;

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public String getNotice_h5_title() {
            return notice_h5_title;
        }

        public void setNotice_h5_title(String notice_h5_title) {
            this.notice_h5_title = notice_h5_title;
        }

        public String getNotice_url() {
            return notice_url;
        }

        public void setNotice_url(String notice_url) {
            this.notice_url = notice_url;
        }

        public int getIs_click() {
            return is_click;
        }

        public void setIs_click(int is_click) {
            this.is_click = is_click;
        }
    }

    /**
     * One extra tab, known only by its title; the order of PlayerInfo.extraTabInfo is the only
     * ordering the bean gives.
     */
    public static class ExtraTabInfo implements Serializable {
        private String extraTabTitle;

        public String getExtraTabTitle() {
            return extraTabTitle;
        }

        public void setExtraTabTitle(String extraTabTitle) {
            this.extraTabTitle = extraTabTitle;
        }
    }
}
