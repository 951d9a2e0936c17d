/*
 * Three nested levels, data, then top, then each item's image_url. Nothing between them is
 * checked, so every level may be null.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /advert/getUserInfoAd.
 */
public class MineFragmentAdvertBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until it is set, so callers must check it before iterating.
         */
        private List<TopBean> top;

        public List<TopBean> getTop() {
            return top;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }

        public static class TopBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }
    }
}
