/*
 * Holds the video detail answer. data groups four parts: the uploader (anchor_info), the video
 * itself with its play addresses, an advert block, and a list of recommended videos. Each part is
 * its own nested class with plain getters and setters, so a screen walks data first, then the part
 * it needs. vaddress lists one url per int definition, beside an int default_def.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /video/videoDetail. Its fields are added as the screens that read them are brought into the build.
 */
public class VideoBackInfo {
    /**
     * data is null until set, and each nested part can be null on its own, so every step of a read
     * such as getData().getVideo().getVaddress() needs its own check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private Anchor_infoBean anchor_info;
        private VideoBean video;
        private Ad_infoBean ad_info;
        /**
         * rec_list is null, not empty, when absent, so callers iterate it only after a null check.
         */
        private List<RecListBean> rec_list;

        public Anchor_infoBean getAnchor_info() {
            return anchor_info;
        }

        public void setAnchor_info(Anchor_infoBean anchor_info) {
            this.anchor_info = anchor_info;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public Ad_infoBean getAd_info() {
            return ad_info;
        }

        public void setAd_info(Ad_infoBean ad_info) {
            this.ad_info = ad_info;
        }

        public List<RecListBean> getRec_list() {
            return rec_list;
        }

        public void setRec_list(List<RecListBean> rec_list) {
            this.rec_list = rec_list;
        }

        /**
         * Anchor_infoBean keeps the uploader's head image, nickname and game name as strings, plus
         * two booleans.
         */
        public static class Anchor_infoBean {
            private String headimg;
            private String nickname;
            private String gamename;
            /**
             * is_live and is_sub are booleans, so a missing key reads the same as an explicit
             * false. Their getters, isIs_live and isIs_sub, come from putting the boolean "is"
             * prefix before the field name.
             */
            private boolean is_live;
            private boolean is_sub;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public boolean isIs_live() {
                return is_live;
            }

            public void setIs_live(boolean is_live) {
                this.is_live = is_live;
            }

            public boolean isIs_sub() {
                return is_sub;
            }

            public void setIs_sub(boolean is_sub) {
                this.is_sub = is_sub;
            }
        }

        /**
         * RecListBean is one recommended video: cover, uploader name, title, view and barrage
         * counts, duration and id, all kept as strings.
         */
        public static class RecListBean {
            private String cover;
            private String username;
            private String title;
            /**
             * views, barrageNumbers and duration are text, so sorting or summing them needs
             * parsing, which fails on null.
             */
            private String views;
            private String barrageNumbers;
            private String duration;
            /**
             * id is a string, as in VideoNextInfo.DataBean, so both sources hand over ids of the
             * same type.
             */
            private String id;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getBarrageNumbers() {
                return barrageNumbers;
            }

            public void setBarrageNumbers(String barrageNumbers) {
                this.barrageNumbers = barrageNumbers;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * VideoBean describes the video being played: barrage and view counts, ids, the stream
         * list, title, room number, upload time and intro.
         */
        public static class VideoBean {
            private String barrageNumbers;
            private String cid;
            private String uid;
            /**
             * default_def is an int and reads 0 when missing; beside the definitions inside
             * vaddress, it is the only numeric field of this part.
             */
            private int default_def;
            /**
             * vaddress is null, not empty, when absent; each entry pairs an int definition with a
             * url string.
             */
            private List<VaddressBean> vaddress;
            private String views;
            private String title;
            private String room_num;
            private String gid;
            /**
             * upload_time is a string, so any date display needs parsing by the reader.
             */
            private String upload_time;
            private String intro;

            public String getBarrageNumbers() {
                return barrageNumbers;
            }

            public void setBarrageNumbers(String barrageNumbers) {
                this.barrageNumbers = barrageNumbers;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getDefault_def() {
                return default_def;
            }

            public void setDefault_def(int default_def) {
                this.default_def = default_def;
            }

            public List<VaddressBean> getVaddress() {
                return vaddress;
            }

            public void setVaddress(List<VaddressBean> vaddress) {
                this.vaddress = vaddress;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRoom_num() {
                return room_num;
            }

            public void setRoom_num(String room_num) {
                this.room_num = room_num;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            /**
             * VaddressBean is one play address. definition reads 0 when missing, and nothing here
             * stops two entries of one list from sharing a definition.
             */
            public static class VaddressBean {
                private int definition;
                private String url;

                public int getDefinition() {
                    return definition;
                }

                public void setDefinition(int definition) {
                    this.definition = definition;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Ad_infoBean describes the advert sent with the video: an existence flag, image, title
         * and url, a channel flag, a target video number, and type, screen type and cid strings.
         */
        public static class Ad_infoBean {
            /**
             * ad_exist, is_channel and target_video are ints that read 0 when missing, while
             * ad_img, ad_title and ad_url read null.
             */
            private int ad_exist;
            private String ad_img;
            private int is_channel;
            private int target_video;
            private String ad_title;
            private String ad_url;
            /**
             * type and screenType are strings here, whereas UserSubscribeBean.DataBean keeps
             * fields of the same names as ints, so values from the two need converting before
             * comparison.
             */
            private String type;
            private String screenType;
            /**
             * cid is a string, the same type as VideoBean.cid.
             */
            private String cid;

            public int getAd_exist() {
                return ad_exist;
            }

            public void setAd_exist(int ad_exist) {
                this.ad_exist = ad_exist;
            }

            public String getAd_img() {
                return ad_img;
            }

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }

            public int getIs_channel() {
                return is_channel;
            }

            public void setIs_channel(int is_channel) {
                this.is_channel = is_channel;
            }

            public int getTarget_video() {
                return target_video;
            }

            public void setTarget_video(int target_video) {
                this.target_video = target_video;
            }

            public String getAd_title() {
                return ad_title;
            }

            public void setAd_title(String ad_title) {
                this.ad_title = ad_title;
            }

            public String getAd_url() {
                return ad_url;
            }

            public void setAd_url(String ad_url) {
                this.ad_url = ad_url;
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

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }
        }
    }
}
