/*
 * Holds a rank list as one list of DataBean entries, each with a fan name, a nickname and two
 * ints, fan_lv_new and status. The entries carry no rank number, so a position can come only from
 * the list's order.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /channels/getRankListAll, /channels/getRankListWeek. Its fields are added as the screens that read them are brought into the build.
 */
public class RankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String fanname;
        private String nickname;
        /**
         * fan_lv_new and status are ints with no range fixed here; an unset one reads as 0.
         */
        private int fan_lv_new;
        private int status;

        public String getFanname() {
            return fanname;
        }

        public void setFanname(String fanname) {
            this.fanname = fanname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getFan_lv_new() {
            return fan_lv_new;
        }

        public void setFan_lv_new(int fan_lv_new) {
            this.fan_lv_new = fan_lv_new;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
