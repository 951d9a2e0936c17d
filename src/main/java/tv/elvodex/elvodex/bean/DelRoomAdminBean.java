package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/delRoomAdministrator.
 */
public class DelRoomAdminBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
