package tv.elvodex.elvodex.bean;

/**
 * The answer of /channels/stream_refresh. Its fields are added as the screens that read them are brought into the build.
 */
public class RefreshStreamBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
