/*
 * Holds the parsed reply of the player endpoint: a top-level code/status/msg envelope whose data
 * carries one detail record with user, room, category, stream and activity fields. Gson's
 * @SerializedName maps the JSON keys that cannot or should not be field names onto fields: the
 * numeric stream keys, the upper-case TD/HD/SD/BD keys and "pk". Under Gson's default naming,
 * every other field is matched by its own name, so the snake_case field names mirror the JSON
 * keys. Gson fills fields directly, so accessor names can change without affecting parsing, while
 * renaming an unannotated field or an annotation value changes which key is read.
 */
package tv.elvodex.elvodex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *播放器接口bean类
 */
public class PlayerBean_t {

    /**
     * code is a String here while status is an int; when a reply omits them, status stays 0 and
     * code, msg and data stay null, so callers must check data before reaching its detail.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * These fields are declared after the accessors, but field position has no effect on the
     * mapping, which goes only by field name or annotation.
     */
    private int status;
    private String msg;
    private DataBean data;

    /**
     * DataBean only wraps detail; a reply whose data has no detail key yields a DataBean whose
     * getDetail() returns null.
     */
    public static class DataBean {
        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Most flag and count values (is_live, is_followed, follow, fans, popval, level, eggs) are
         * kept as strings exactly as sent, so callers compare or parse text; only default_line and
         * activeExist are ints, and both read as 0 when their key is absent.
         */
        public static class DetailBean {

            private String uid;
            private String nickname;
            private String head_img;
            private String biography;
            private String channel_name;
            private String content;
            private String level;
            private String default_bitrate;
            private int default_line;
            private String popval;
            private String is_live;
            private String cover_img;
            private String category_id;
            private String category;
            private String search_ability;
            private String is_followed;
            private String follow;
            private String fans;
            private String room_number;
            private String eggs;
            /**
             * play_stream is parsed into this file's PlayStreamBean, while streamList and
             * activeList take their element types from PlayerInfo; each list stays null when its
             * key is missing.
             */
            private List<PlayStreamBean> play_stream;
            private List<PlayerInfo.StreamListBean> streamList;
            private int activeExist;
            private List<PlayerInfo.ActiveListBean> activeList;

            /**
             * The JSON key is pk; the field itself may be renamed freely, but the annotation value
             * must keep matching the key the server sends.
             */
            @SerializedName("pk")
            private PKEventBean pkEventBean;        //PK活动对象

            public List<PlayerInfo.ActiveListBean> getActiveList() {
                return activeList;
            }

            public void setActiveList(List<PlayerInfo.ActiveListBean> activeList) {
                this.activeList = activeList;
            }

            public int getActiveExist() {
                return activeExist;
            }

            public void setActiveExist(int activeExist) {
                this.activeExist = activeExist;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getContent() {
                return content;
            }

            public String getEggs() {
                return eggs;
            }

            public void setEggs(String eggs) {
                this.eggs = eggs;
            }

            public String getRoom_number() {
                return room_number;
            }

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getBiography() {
                return biography;
            }

            public void setBiography(String biography) {
                this.biography = biography;
            }

            public String getChannel_name() {
                return channel_name;
            }

            public void setChannel_name(String channel_name) {
                this.channel_name = channel_name;
            }

            public String getDefault_bitrate() {
                return default_bitrate;
            }

            public void setDefault_bitrate(String default_bitrate) {
                this.default_bitrate = default_bitrate;
            }

            public int getDefault_line() {
                return default_line;
            }

            public void setDefault_line(int default_line) {
                this.default_line = default_line;
            }

            public List<PlayStreamBean> getPlay_stream() {
                return play_stream;
            }

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getFans() {
                return fans;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }

            public String getPopval() {
                return popval;
            }

            public void setPopval(String popval) {
                this.popval = popval;
            }

            public String getIs_live() {
                return is_live;
            }

            public void setIs_live(String is_live) {
                this.is_live = is_live;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSearch_ability() {
                return search_ability;
            }

            public void setSearch_ability(String search_ability) {
                this.search_ability = search_ability;
            }

            public String getIs_followed() {
                return is_followed;
            }

            public void setIs_followed(String is_followed) {
                this.is_followed = is_followed;
            }

            public void setPlay_stream(List<PlayStreamBean> play_stream) {
                this.play_stream = play_stream;
            }

            public List<PlayerInfo.StreamListBean> getStreamList() {
                return streamList;
            }

            public void setStreamList(List<PlayerInfo.StreamListBean> streamList) {
                this.streamList = streamList;
            }

            public PKEventBean getPkEventBean() {
                return pkEventBean;
            }

            public void setPkEventBean(PKEventBean pkEventBean) {
                this.pkEventBean = pkEventBean;
            }

            public static class StreamListBean {

                @SerializedName("150")
                private String stream150;
                @SerializedName("350")
                private String stream350;
                @SerializedName("550")
                private String stream550;
                @SerializedName("900")
                private String stream900;


                public String get_150() {
                    return stream150;
                }

                public void set_150(String stream150) {
                    this.stream150 = stream150;
                }

                public String get_350() {
                    return stream350;
                }

                public void set_350(String stream350) {
                    this.stream350 = stream350;
                }

                public String get_550() {
                    return stream550;
                }

                public void set_550(String stream550) {
                    this.stream550 = stream550;
                }

                public String get_900() {
                    return stream900;
                }

                public void set_900(String stream900) {
                    this.stream900 = stream900;
                }
            }

            /**
             * The upper-case keys TD, HD, SD and BD are mapped onto lower-case fields, while
             * original is matched by its own name; any key missing from a given entry leaves that
             * field null.
             */
            public static class PlayStreamBean {

                @SerializedName("TD")
                private String td;
                @SerializedName("HD")
                private String hd;
                @SerializedName("SD")
                private String sd;
                @SerializedName("BD")
                private String bd;
                private String original;

                /**
                 * The $ is only part of the Java method name; since Gson reads fields rather than
                 * accessors, these names play no part in the mapping.
                 */
                public String get_$TD() {
                    return td;
                }

                public void set_$TD(String td) {
                    this.td = td;
                }

                public String get_$HD() {
                    return hd;
                }

                public void set_$HD(String hd) {
                    this.hd = hd;
                }

                public String get_$SD() {
                    return sd;
                }

                public void set_$SD(String sd) {
                    this.sd = sd;
                }

                public String get_$BD() {
                    return bd;
                }

                public void set_$BD(String bd) {
                    this.bd = bd;
                }

                public String getOriginal() {
                    return original;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }
            }
        }
    }
}
