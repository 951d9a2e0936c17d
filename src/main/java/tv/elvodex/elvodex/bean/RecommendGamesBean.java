/*
 * Carries one page of recommended rooms as a page count, a total count and four named room lists,
 * with plain getters and setters on the outer type. Room entries expose getters only, and no code
 * here writes their fields, so they keep Java defaults (null or 0) unless something outside this
 * code sets them.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * allPage and allCount are 0 and every list is null until set. The four lists are independent, and
 * nothing here checks them against allCount or allPage.
 */
public class RecommendGamesBean {

    private int allPage;
    private int allCount;
    private List<RecommendDataItem> list;
    private List<RecommendDataItem> hot_streamers;
    private List<RecommendDataItem> beauty;
    private List<RecommendDataItem> gaming;

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<RecommendDataItem> getList() {
        return list;
    }

    /**
     * Stores the given reference as is, without copying, so later changes to the caller's list
     * show through getList, and null is accepted; the other three list setters behave the same
     * way.
     */
    public void setList(List<RecommendDataItem> list) {
        this.list = list;
    }

    public List<RecommendDataItem> getHot_streamers() {
        return hot_streamers;
    }

    public void setHot_streamers(List<RecommendDataItem> hot_streamers) {
        this.hot_streamers = hot_streamers;
    }

    public List<RecommendDataItem> getBeauty() {
        return beauty;
    }

    public void setBeauty(List<RecommendDataItem> beauty) {
        this.beauty = beauty;
    }

    public List<RecommendDataItem> getGaming() {
        return gaming;
    }

    public void setGaming(List<RecommendDataItem> gaming) {
        this.gaming = gaming;
    }


    /** One room of a list: its ids, title, anchor, cover, label, audience and state, and its PK event if any. */
    public static class RecommendDataItem {
        private String id;
        private String cid;
        private String gid;
        private String uid;
        /**
         * A plain int with no named values defined here, so 0 means both "unset" and whatever the
         * value 0 stands for.
         */
        private int type;
        private String screenType;
        private String channel;
        private String username;
        private String headimg;
        private String img;
        /**
         * Held as text rather than a number, so callers must parse it before comparing or sorting
         * rooms by audience.
         */
        private String views;
        private String country;
        private String labelname;
        private String listcolor;
        /**
         * An int used as a flag, not a boolean; nothing here restricts it to 0 or 1, and an unset
         * entry reads as 0.
         */
        private int is_live;
        private PKEventBean pk;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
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

        public String getScreenType() {
            return screenType;
        }

        public String getChannel() {
            return channel;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getImg() {
            return img;
        }

        public String getViews() {
            return views;
        }

        public String getCountry() {
            return country;
        }

        public String getLabelname() {
            return labelname;
        }

        public String getListcolor() {
            return listcolor;
        }

        public int getIs_live() {
            return is_live;
        }

        /**
         * Returns null for an entry that has no PK event, so callers must check the result before
         * reading from it.
         */
        public PKEventBean getPk() {
            return pk;
        }
    }
}
