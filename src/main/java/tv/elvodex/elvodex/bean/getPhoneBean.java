package tv.elvodex.elvodex.bean;

/**
 * The answer of /plugs/freeKingCard, /plugs/getUserPhone. Its fields are added as the screens that read them are brought into the build.
 */
public class getPhoneBean {
    private String code;
    private String message;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
