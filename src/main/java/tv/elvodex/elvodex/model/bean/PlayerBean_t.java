/*
 * Maps a nested JSON object: the top level holds code, status and msg next to data, data holds one
 * detail, and the detail holds profile text, counters, stream address lists, activity and
 * achievement lists and a pk object. Gson's @SerializedName annotations tie JSON keys to fields
 * whose Java names differ; every other field is matched by its own name, so renaming such a field
 * changes which key fills it. Every method only reads or writes one field.
 */
package tv.elvodex.elvodex.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayerBean_t {

    /**
     * code is a String while status is an int: Gson fails the whole parse if status holds
     * non-numeric text, whereas code accepts a JSON number as text.
     */
    private String code;
    private int status;
    private String msg;
    /**
     * The fully qualified type names the nested DataBean below; a plain DataBean would resolve to
     * the same member class inside PlayerBean_t.
     */
    private tv.elvodex.elvodex.model.bean.PlayerBean_t.DataBean data;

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

    public tv.elvodex.elvodex.model.bean.PlayerBean_t.DataBean getData() {
        return data;
    }

    public void setData(tv.elvodex.elvodex.model.bean.PlayerBean_t.DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it is created without an enclosing PlayerBean_t; if the JSON lacks a detail key,
     * getDetail() returns null, so callers must check each level before reading detail fields.
     */
    public static class DataBean {

        private tv.elvodex.elvodex.model.bean.PlayerBean_t.DataBean.DetailBean detail;

        public tv.elvodex.elvodex.model.bean.PlayerBean_t.DataBean.DetailBean getDetail() {
            return detail;
        }

        public void setDetail(tv.elvodex.elvodex.model.bean.PlayerBean_t.DataBean.DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Most fields are Strings, even ones like is_live, fans or level, so they keep whatever
         * text the JSON holds; only activeExist and default_line are ints and fail the parse on
         * non-numeric text.
         */
        public static class DetailBean {

            /**
             * Element types come from PlayerInfo, so a change to PlayerInfo.ActiveListBean changes
             * how every entry here is parsed too.
             */
            private List<PlayerInfo.ActiveListBean> activeList;
            private int activeExist;
            private String uid;
            private String nickname;
            private String head_img;
            private String content;
            private String eggs;
            private String room_number;
            private String level;
            private String biography;
            private String channel_name;
            private String default_bitrate;
            private int default_line;
            /**
             * Each element is a PlayStreamBean below; the JSON value must be an array, since Gson
             * rejects an object where a List is declared.
             */
            private List<PlayStreamBean> play_stream;
            private String follow;
            private String fans;
            private String popval;
            private String is_live;
            private String cover_img;
            private String category_id;
            private String category;
            private String search_ability;
            /**
             * The JSON key share_url fills the camel-case field; there is no setter, so other
             * classes can only read it after parsing.
             */
            @SerializedName("share_url")
            private String shareUrl;

            public List<PlayerInfo.ActiveListBean> getActiveList() {
                return activeList;
            }

            public void setActiveList(List<PlayerInfo.ActiveListBean> activeList) {
                this.activeList = activeList;
            }

            public String getShareUrl() {
                return shareUrl;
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

            /**
             * Declared after its accessors; field order has no effect on Java or on which key
             * fills the field.
             */
            private String is_followed;

            public void setPlay_stream(List<PlayStreamBean> play_stream) {
                this.play_stream = play_stream;
            }

            /**
             * Entries are PlayerInfo.StreamListBean, a different class from the StreamListBean
             * nested below even though the simple names match.
             */
            private List<PlayerInfo.StreamListBean> streamList;

            public List<PlayerInfo.StreamListBean> getStreamList() {
                return streamList;
            }

            public void setStreamList(List<PlayerInfo.StreamListBean> streamList) {
                this.streamList = streamList;
            }

            /**
             * The JSON key pk fills pkEventBean, so the Java name can change freely as long as the
             * annotation string stays pk.
             */
            @SerializedName("pk")
            private PKEventBean pkEventBean;

            public PKEventBean getPkEventBean() {
                return pkEventBean;
            }

            public void setPkEventBean(PKEventBean pkEventBean) {
                this.pkEventBean = pkEventBean;
            }

            /**
             * The annotation repeats the field name, so it only matters if the field is renamed;
             * the concrete ArrayList type makes Gson build an ArrayList, and the getter hands back
             * that same mutable list.
             */
            @SerializedName("achievements")
            private ArrayList<PlayerInfo.Achievements> achievements;

            public ArrayList<PlayerInfo.Achievements> getAchievements() {
                return achievements;
            }

            public void setAchievements(ArrayList<PlayerInfo.Achievements> achievements) {
                this.achievements = achievements;
            }

            /**
             * Maps the upper-case keys TD, HD, SD and BD onto $-prefixed fields and original by
             * its own name; any key absent from an element leaves its field null.
             */
            public static class PlayStreamBean {
                @SerializedName("TD")
                private String _$TD;
                @SerializedName("HD")
                private String _$HD;
                @SerializedName("SD")
                private String _$SD;
                @SerializedName("BD")
                private String _$BD;
                private String original;

                /**
                 * The accessors keep the $ of the field names, so callers use get_$TD and set_$TD
                 * as written.
                 */
                public String get_$TD() {
                    return _$TD;
                }

                public void set_$TD(String s) {
                    _$TD = s;
                }

                public String get_$HD() {
                    return _$HD;
                }

                public void set_$HD(String s) {
                    _$HD = s;
                }

                public String get_$SD() {
                    return _$SD;
                }

                public void set_$SD(String s) {
                    _$SD = s;
                }

                public String get_$BD() {
                    return _$BD;
                }

                public void set_$BD(String s) {
                    _$BD = s;
                }

                public String getOriginal() {
                    return original;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }
            }

            /**
             * The keys 150, 350, 550 and 900 begin with a digit and so cannot be Java identifiers;
             * each maps to a _$-prefixed field, and the accessors drop the $ (get_150 reads
             * _$150).
             */
            public static class StreamListBean {

                @SerializedName("150")
                private String _$150;
                @SerializedName("350")
                private String _$350;
                @SerializedName("550")
                private String _$550;
                @SerializedName("900")
                private String _$900;

                public String get_150() {
                    return _$150;
                }

                public void set_150(String _150) {
                    this._$150 = _150;
                }

                public String get_350() {
                    return _$350;
                }

                public void set_350(String _350) {
                    this._$350 = _350;
                }

                public String get_550() {
                    return _$550;
                }

                public void set_550(String _550) {
                    this._$550 = _550;
                }

                public String get_900() {
                    return _$900;
                }

                public void set_900(String _900) {
                    this._$900 = _900;
                }
            }

        }
    }
}
