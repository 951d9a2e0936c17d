package tv.elvodex.elvodex.model.bean;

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

}
