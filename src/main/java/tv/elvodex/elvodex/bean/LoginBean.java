/*
 * Login answer holding a code, message, uid, mobile, access token and expiry, each with a getter
 * and setter and no checks.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /userlogin/bindMobile, /userlogin/user_login.
 */
public class LoginBean {
    /**
     * code is a String, so success tests compare text.
     */
    private String code;
    private String message;
    private String uid;
    private String mobile;
    private String access_token;
    /**
     * A long, so values beyond the int range fit; it reads 0 when never set.
     */
    private long expires_time;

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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }
}
