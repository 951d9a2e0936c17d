/*
 * Holds the next-video answer as a string code and a single data object describing one video, with
 * id, cover, title, uploader name, barrage count and views, each a string.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /video/getNextVideoRecById. Its fields are added as the screens that read them are brought into the build.
 */
public class VideoNextInfo {
    /**
     * data is a single object, not a list, and is null until set, so a reader checks it before
     * taking the next video's id.
     */
    private DataBean data;
    /**
     * code is a String, so it is compared with equals.
     */
    private String code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataBean {
        /**
         * These fields are a subset of VideoBackInfo.DataBean.RecListBean's, which adds duration;
         * both keep every value as a string.
         */
        private String id;
        private String cover;
        private String title;
        private String username;
        private String barrageNumbers;
        private String views;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getBarrageNumbers() {
            return barrageNumbers;
        }

        public void setBarrageNumbers(String barrageNumbers) {
            this.barrageNumbers = barrageNumbers;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
