package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /userFan/getUserFanlv, /userFan/setFanPlatform: the viewer's fan state in a room and their fan badges.
 */
public class FansInfo {
    private String code;
    private String message;
    private FansData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public FansData getData() {
        return data;
    }

    public static class FansData {
        /** -1: not a fan, 0: a fan without a badge worn, 1: wearing one. */
        private int fanStatus;
        private int lv;
        private String note;
        private List<FansBean> list;

        public int getFanStatus() {
            return fanStatus;
        }

        public int getLv() {
            return lv;
        }

        public String getNote() {
            return note;
        }

        public List<FansBean> getList() {
            return list;
        }
    }
}
