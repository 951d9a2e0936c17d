package tv.elvodex.elvodex.bean;

/**
 * The answer of /memberpay/generateOrder. Its fields are added as the screens that read them are brought into the build.
 */
public class OrderBean {
    private String code;
    private String message;
    private String orderId;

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
