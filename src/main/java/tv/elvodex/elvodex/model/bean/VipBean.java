/*
 * Holds one entry with uid, expire, headimg, anchor_id, type and id strings plus a nested
 * RoomInfoBean, each package-private with a plain getter and setter.
 */
package tv.elvodex.elvodex.model.bean;

public class VipBean {
    String uid;
    /**
     * expire is kept as a String, so comparing it as a time needs parsing first, which this class
     * does not do.
     */
    String expire;
    String headimg;
    String anchor_id;
    /**
     * roomInfo stays null until set, so getRoomInfo().getUsername() needs a null check first.
     */
    RoomInfoBean roomInfo;
    String type;
    String id;

    public String getUid() {
        return uid;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getExpire() {
        return expire;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
