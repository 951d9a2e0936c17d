/*
 * Holds the task statistics answer as a list of tasks, each with a name, an icon, a numeric tid,
 * an is_get flag and a completion status string.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /task/getAllTaskStat.
 */
public class TaskBean {
    /**
     * data is null when unset, so an empty answer and a missing one must both be handled by the
     * reader.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String icon;
        /**
         * tid and is_get are ints, so a missing key reads as 0; a task with tid 0 cannot be told
         * apart from one that had no id.
         */
        private int tid;
        private int is_get;
        /**
         * complete_stat stays a string, so any progress value shown from it must be parsed by the
         * caller.
         */
        private String complete_stat;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getIs_get() {
            return is_get;
        }

        public void setIs_get(int is_get) {
            this.is_get = is_get;
        }

        public String getComplete_stat() {
            return complete_stat;
        }

        public void setComplete_stat(String complete_stat) {
            this.complete_stat = complete_stat;
        }
    }
}
