/*
 * Holds the share report's answer: a string code that nothing here can set, and a data object
 * whose single content string the caller reads through getData.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of the share / page-view report (GET /channels/shareChannel).
 */
public class ShareInfoBean {
    private String code;

    public String getCode() {
        return code;
    }
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * getData returns null until data is set, so a reader checks it before asking for content.
     */
    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
