package tv.elvodex.elvodex.bean;

/**
 * The answer of the user's subscription tags request (GET /user/getSubscribeList).
 */
public class TagBean {
    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
