/*
 * Holds a code, a message, the list of moderators and a maxCount limit, with plain getters and
 * setters.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /channels/getAdminUsers.
 */
public class ModeratorsListBean {
    private String code;
    private List<ModeratorsItem> data;
    /**
     * A String, so comparing it with the list size needs parsing; nothing here enforces that
     * limit.
     */
    private String maxCount;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ModeratorsItem> getData() {
        return data;
    }

    public void setData(List<ModeratorsItem> data) {
        this.data = data;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
