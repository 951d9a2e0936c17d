/*
 * Holds a guard-check response: a boolean status, which isStatus reports as false when it was
 * never set, and a DataBean whose msgNum and type are both kept as text. getData returns null
 * until setData runs.
 */
package tv.elvodex.elvodex.bean;

/**
 * The answer of /guard/checkGurad.
 */
public class CheckGuardBean {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String msgNum;
        private String type;

        public String getMsgNum() {
            return msgNum;
        }

        public void setMsgNum(String msgNum) {
            this.msgNum = msgNum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
