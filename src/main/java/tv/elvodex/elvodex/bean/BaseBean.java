package tv.elvodex.elvodex.bean;

/**
 * A bare answer: its code and message.
 */
public class BaseBean {
    private String code;
    private String message;
    private int status;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
