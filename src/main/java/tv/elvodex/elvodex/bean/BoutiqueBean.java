/*
 * Holds a paged video list. data carries total_page and the page's entries as BoutiqueInfo items,
 * each a set of string fields with a getter and setter apiece.
 */
package tv.elvodex.elvodex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of /video/getVideoRec. Its fields are added as the screens that read them are brought into the build.
 */
public class BoutiqueBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class BoutiqueInfo {
        /**
         * views and duration are kept as text, so they are shown as given, and any arithmetic on
         * them needs parsing that copes with null.
         */
        private String views;
        private String title;
        private String duration;
        private String cover;
        private String id;

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class DataBean {
        /**
         * An int, so a missing value reads as 0. A caller paging up to total_page must handle that
         * case.
         */
        private int total_page;
        /**
         * Declared as ArrayList, so a reader fills it with that concrete type. It is null when the
         * list is absent.
         */
        private ArrayList<BoutiqueInfo> list;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public ArrayList<BoutiqueInfo> getList() {
            return list;
        }

        public void setList(ArrayList<BoutiqueInfo> list) {
            this.list = list;
        }
    }
}
