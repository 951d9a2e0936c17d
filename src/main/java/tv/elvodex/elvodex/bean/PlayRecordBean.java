/*
 * Holds a play record as three levels of plain objects: DataBean wraps a list of PlayRecordArray
 * groups, and each group carries its day and time labels with a list of PlayRecordItem entries,
 * each a start and end value. A reader walks getData(), then getArray(), then each group's
 * getList(). Any level can be null when nothing was set, so each step needs a null check.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /anchorUser/playrecord.
 */
public class PlayRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class PlayRecordArray {
        private List<PlayRecordItem> list;
        private String day;
        private String time;

        public List<PlayRecordItem> getList() {
            return list;
        }

        public void setList(List<PlayRecordItem> list) {
            this.list = list;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class PlayRecordItem {
        /**
         * Both ends are long, so values past the int range fit; the code fixes no unit for them.
         */
        private long start_time;
        private long end_time;

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }

    public static class DataBean {
        private List<PlayRecordArray> array;

        public List<PlayRecordArray> getArray() {
            return array;
        }

        public void setArray(List<PlayRecordArray> array) {
            this.array = array;
        }
    }
}
