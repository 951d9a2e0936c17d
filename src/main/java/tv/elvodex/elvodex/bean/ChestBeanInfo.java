/*
 * Holds a treasure-check response: a status flag, a total count kept as a string, and a list of
 * DataBean entries. Each entry has a string key and three ints, countdown, lostTime and
 * is_received. Getters return the stored values, the list by reference, and every int reads 0
 * until it is set.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /channels/isHaveTreasure. Its fields are added as the screens that read them are brought into the build.
 */
public class ChestBeanInfo {
    private boolean status;
    /**
     * The total is stored text and is not derived from data.size(); nothing here keeps the two in
     * step.
     */
    private String treasure_total_count;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTreasure_total_count() {
        return treasure_total_count;
    }

    public void setTreasure_total_count(String treasure_total_count) {
        this.treasure_total_count = treasure_total_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String key;
        /**
         * countdown and lostTime are ints with no unit or range fixed here, and each reads 0 when
         * it was never set.
         */
        private int countdown;
        private int lostTime;
        private int is_received;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public int getLostTime() {
            return lostTime;
        }

        public void setLostTime(int lostTime) {
            this.lostTime = lostTime;
        }

        public int getIs_received() {
            return is_received;
        }

        public void setIs_received(int is_received) {
            this.is_received = is_received;
        }
    }
}
