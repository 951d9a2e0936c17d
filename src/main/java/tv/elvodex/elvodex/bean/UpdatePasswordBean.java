package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/edit_passwd, /user/submitFeedback.
 */
public class UpdatePasswordBean {
    private String code;
    private String message;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
