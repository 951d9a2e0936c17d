/*
 * Models a nested description of the room's banner area. A data wrapper holds three named slots
 * (first, second and third). Each slot carries its layout values and a list of entries, and each
 * entry carries what it shows and what it opens. Every level is a plain mutable holder with a
 * getter and setter per field, so the tree can be filled reflectively or by hand. Nothing checks
 * the values, and any object or list absent from the input stays null.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The room's activity banners: up to three slots, each a pager of entries with its size in px.
 */
public class ActivitiesInfoBean {
    /**
     * Null until set. Readers walk from data to a slot to its list, and must check each step for
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The slots are independent fields, so a missing first does not move second or third into
         * its place.
         */
        private ActivityBean first;
        private ActivityBean second;
        private ActivityBean third;

        public ActivityBean getFirst() {
            return first;
        }

        public void setFirst(ActivityBean first) {
            this.first = first;
        }

        public ActivityBean getSecond() {
            return second;
        }

        public void setSecond(ActivityBean second) {
            this.second = second;
        }

        public ActivityBean getThird() {
            return third;
        }

        public void setThird(ActivityBean third) {
            this.third = third;
        }

        public static class ActivityBean {
            /**
             * This slot's entries in the order given. Null when absent, and it may also be empty.
             */
            private List<ListBean> list;
            /**
             * width, height and topMargin are kept as strings, so any numeric layout use must
             * parse them and cope with null or non-numeric text.
             */
            private String width;
            private String height;
            private String topMargin;
            /**
             * An int flag. An absent value reads as 0, the same as an explicit 0.
             */
            private int isAutoPlay;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getTopMargin() {
                return topMargin;
            }

            public void setTopMargin(String topMargin) {
                this.topMargin = topMargin;
            }

            public int getIsAutoPlay() {
                return isAutoPlay;
            }

            public void setIsAutoPlay(int isAutoPlay) {
                this.isAutoPlay = isAutoPlay;
            }

            /**
             * One entry of a slot. Strings are null and ints are 0 when the input omits them, so a
             * 0 in is_channel, platType, screenType or viewType cannot be told apart from a
             * missing value.
             */
            public static class ListBean {
                private String id;
                private String cid;
                private String activename;
                private String url;
                private String h5url;
                private String imgUrl;
                private int is_channel;
                private int platType;
                private int screenType;
                private int viewType;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getActivename() {
                    return activename;
                }

                public void setActivename(String activename) {
                    this.activename = activename;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getH5url() {
                    return h5url;
                }

                public void setH5url(String h5url) {
                    this.h5url = h5url;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public int getIs_channel() {
                    return is_channel;
                }

                public void setIs_channel(int is_channel) {
                    this.is_channel = is_channel;
                }

                public int getPlatType() {
                    return platType;
                }

                public void setPlatType(int platType) {
                    this.platType = platType;
                }

                public int getScreenType() {
                    return screenType;
                }

                public void setScreenType(int screenType) {
                    this.screenType = screenType;
                }

                public int getViewType() {
                    return viewType;
                }

                public void setViewType(int viewType) {
                    this.viewType = viewType;
                }
            }
        }
    }
}
