/*
 * Holds a channel-extra response as a tree of plain objects. The root holds one DataBean, which
 * carries two strings and a RecDataBean, and that holds two lists: Live rooms and Video items. A
 * reader walks getData().getRecData().getLive() or getVideo(). Any link in that chain is null when
 * it was never set, and int fields read 0. Setters only store what they are given and getters
 * return the same references, so a list taken from the bean and changed by the caller shows that
 * change in the bean.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /indexchannel/channelExtraInfo. Its fields are added as the screens that read them are brought into the build.
 */
public class ChannelExtraBean {
    /**
     * Root of the tree; it stays null until setData is called, so callers check it before going
     * deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Live and Video sit directly under ChannelExtraBean even though only RecDataBean lists them,
     * so other code names them ChannelExtraBean.Live and ChannelExtraBean.Video.
     */
    public static class Live {
        /**
         * type and screenType are plain ints with no range check; a value that was never set reads
         * as 0.
         */
        private int type;
        private int screenType;
        private String cid;
        private String gid;
        private String image;
        private String channel;
        /**
         * views is text, not a count. Showing it needs no conversion, but arithmetic needs parsing
         * first, and Integer.parseInt throws NumberFormatException on anything that is not a plain
         * integer.
         */
        private String views;
        private String nickname;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getScreenType() {
            return screenType;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    public static class Video {
        private String id;
        private String cover;
        /**
         * duration and views are kept as strings in whatever form they were set; nothing in Video
         * turns them into numbers or times.
         */
        private String duration;
        private String title;
        private String views;
        private String videoLabel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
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

        public String getVideoLabel() {
            return videoLabel;
        }

        public void setVideoLabel(String videoLabel) {
            this.videoLabel = videoLabel;
        }
    }

    public static class DataBean {
        /**
         * advanve and lastTime are stored as given; nothing here reads or checks their format.
         */
        private String advanve;
        private String lastTime;
        private RecDataBean recData;

        public String getAdvanve() {
            return advanve;
        }

        public void setAdvanve(String advanve) {
            this.advanve = advanve;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public RecDataBean getRecData() {
            return recData;
        }

        public void setRecData(RecDataBean recData) {
            this.recData = recData;
        }

        public static class RecDataBean {
            /**
             * Either list is null, not empty, when it was never set, so loops over getLive() or
             * getVideo() need a null check first.
             */
            private List<Live> live;
            private List<Video> video;

            public List<Live> getLive() {
                return live;
            }

            public void setLive(List<Live> live) {
                this.live = live;
            }

            public List<Video> getVideo() {
                return video;
            }

            public void setVideo(List<Video> video) {
                this.video = video;
            }
        }
    }
}
