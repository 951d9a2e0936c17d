package tv.elvodex.elvodex.bean;

/**
 * The push token sent to (and echoed by) POST /user/setDeviceToken.
 */
public class DeviceTokenBean {
    private String deviceType;
    private String deviceToken;
    private String clevertapId;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setClevertapId(String clevertapId) {
        this.clevertapId = clevertapId;
    }
}
