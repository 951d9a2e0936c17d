/*
 * Wraps the live survey answer as a list of items, each holding three strings: a name, a total
 * time and an activity value.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The answer of /anchorUser/surveyLive.
 */
public class SurveyLiveBean {
    /**
     * data is null until set, not empty, so readers check it before looping.
     */
    private List<SurveyLiveItem> data;

    public List<SurveyLiveItem> getData() {
        return data;
    }

    public void setData(List<SurveyLiveItem> data) {
        this.data = data;
    }

    public static class SurveyLiveItem {
        private String cname;
        /**
         * allTime and active are text, so any arithmetic or formatting needs parsing by the
         * caller, and that fails on null or non-numeric values.
         */
        private String allTime;
        private String active;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getAllTime() {
            return allTime;
        }

        public void setAllTime(String allTime) {
            this.allTime = allTime;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }
    }
}
