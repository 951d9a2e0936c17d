package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The banners of a page (GET /channels/getBanner.json, /Entertainment/getBanner).
 */
public class BannerBean {
    private String code;
    private List<BannerInfoBean> data;

    public String getCode() {
        return code;
    }

    public List<BannerInfoBean> getData() {
        return data;
    }
}
