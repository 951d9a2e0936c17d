/*
 * Holds one page of search results three levels deep: code, then DataBean, then its list of
 * ListBean rooms. A reader goes through getData().getList() and must check both for null. Every
 * type here exposes getters only.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * A page of search results (GET /channels/getSearchList).
 */
public class SearchBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One room found: ids, title, anchor, cover, audience, state and screen. */
        public static class ListBean {
            /**
             * The ids (id, gid, uid) are strings, while type, screenType and is_live are ints that
             * read 0 when unset; views is text, not a count, so it must be parsed before any
             * arithmetic.
             */
            private String id;
            private String gid;
            private String uid;
            private int type;
            private int screenType;
            private String channel;
            private String username;
            private String image;
            private String views;
            private String country;
            private int is_live;

            public String getId() {
                return id;
            }

            public String getGid() {
                return gid;
            }

            public String getUid() {
                return uid;
            }

            public int getType() {
                return type;
            }

            public int getScreenType() {
                return screenType;
            }

            public String getChannel() {
                return channel;
            }

            public String getUsername() {
                return username;
            }

            public String getImage() {
                return image;
            }

            public String getViews() {
                return views;
            }

            public String getCountry() {
                return country;
            }

            public int getIs_live() {
                return is_live;
            }
        }
    }
}
