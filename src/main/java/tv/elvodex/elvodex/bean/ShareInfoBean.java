package tv.elvodex.elvodex.bean;

/**
 * The answer of the share / page-view report (GET /channels/shareChannel).
 */
public class ShareInfoBean {
    private String code;

    public String getCode() {
        return code;
    }
}
