/*
 * Holds one page of genres: a code string and a Data object with page, total_page and that page's
 * ClassInfo list. No setters are declared, so values only arrive through means that write private
 * fields directly; anything unset reads as null or 0.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * A page of genres (GET /indexchannel/gameColShow).
 */
public class ClassData {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int page;
        private int total_page;
        private List<ClassInfo> list;

        public int getPage() {
            return page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ClassInfo> getList() {
            return list;
        }
    }
}
