/*
 * The answer carries one ModeratorsItem in data, the same type ModeratorsListBean keeps a list of,
 * along with a code and message.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /user/setRoomAdministrator.
 */
public class ModeratorsBean {
    private String message;
    private String code;
    private ModeratorsItem data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ModeratorsItem getData() {
        return data;
    }

    public void setData(ModeratorsItem data) {
        this.data = data;
    }
}
