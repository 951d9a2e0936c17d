/*
 * Plain data holder with a getter and setter for every field and no checks or derived values.
 * FansInfo.FansData and HostBean each carry a list of these. The int fields read 0 whenever they
 * were never set.
 */
package tv.elvodex.elvodex.bean;

/**
 * One fan badge of the user (HostActivity, FansWearDialog): the broadcaster, its levels, its name and whether it is worn.
 */
public class FansBean {
    private String id;
    /**
     * An int, not a boolean, so callers compare it with a number; an unset value reads 0.
     */
    private int is_sel;
    private String anchorNickName;
    /**
     * lv_new, lv and level are three separate ints, and no code here relates them to each other.
     */
    private int lv_new;
    private int lv;
    private String note;
    private String cid;
    private int level;
    private String name;
    /**
     * Typed as InfoBean, which declares no fields, so this object offers nothing to read beyond
     * whether it is null.
     */
    private InfoBean info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_sel() {
        return is_sel;
    }

    public void setIs_sel(int is_sel) {
        this.is_sel = is_sel;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public void setAnchorNickName(String anchorNickName) {
        this.anchorNickName = anchorNickName;
    }

    public int getLv_new() {
        return lv_new;
    }

    public void setLv_new(int lv_new) {
        this.lv_new = lv_new;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Has no members, so an instance holds no readable data.
     */
    public static class InfoBean {
    }
}
