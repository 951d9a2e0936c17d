package tv.elvodex.elvodex.bean;

/**
 * Reply of a call that only reports success: status true when it succeeded.
 */
public class ReturnBean {
    private String code;
    private String message;
    private boolean status;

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
