package tv.elvodex.elvodex.bean;

/**
 * The chat socket's address (GET /chat/goimConf).
 */
public class ImPort {
    private String code;
    private String host;

    public String getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }
}
