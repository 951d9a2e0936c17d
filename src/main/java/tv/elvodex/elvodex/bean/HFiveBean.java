package tv.elvodex.elvodex.bean;

/**
 * A web page address the backend hands out (GET /advert/discovery): the page, and the terms and about pages.
 */
public class HFiveBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
        private String terms_url;
        private String about_url;

        public String getUrl() {
            return url;
        }

        public String getTerms_url() {
            return terms_url;
        }

        public String getAbout_url() {
            return about_url;
        }
    }
}
