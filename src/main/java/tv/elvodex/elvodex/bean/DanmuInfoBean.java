/*
 * Holds one page of video barrage: data carries a list of ListBean entries and total_page. Each
 * entry keeps rtime, content and create_time as strings, and none is converted here. Ordering by
 * rtime therefore needs parsing first: compared as strings, "10" sorts before "9".
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /video/getVodBarrage, /video/getVodBarrageByTime. Its fields are added as the screens that read them are brought into the build.
 */
public class DanmuInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * list is null, not empty, when it was never set, and getList returns it by reference, so
         * changes made through it show in the bean.
         */
        private List<ListBean> list;
        /**
         * total_page reads 0 when it was never set.
         */
        private int total_page;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public static class ListBean {
            private String rtime;
            private String content;
            private String create_time;

            public String getRtime() {
                return rtime;
            }

            public void setRtime(String rtime) {
                this.rtime = rtime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
