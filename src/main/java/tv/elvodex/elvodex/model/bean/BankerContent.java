/*
 * Groups three BankerCloseInfo entries named zero, one and two, each with a plain getter and
 * setter. The inner BankerCloseInfo holds five strings: choice, choice_title, theme_title, xiandou
 * and maodou. Every value here is stored as it arrives, with no checks or conversion.
 */
package tv.elvodex.elvodex.model.bean;

public class BankerContent {

    private BankerCloseInfo zero;

    private BankerCloseInfo one;

    private BankerCloseInfo two;

    public BankerCloseInfo getZero() {
        return zero;
    }

    public void setZero(BankerCloseInfo zero) {
        this.zero = zero;
    }

    public BankerCloseInfo getOne() {
        return one;
    }

    public void setOne(BankerCloseInfo one) {
        this.one = one;
    }

    public BankerCloseInfo getTwo() {
        return two;
    }

    public void setTwo(BankerCloseInfo two) {
        this.two = two;
    }

    /**
     * This is a non-static inner class, so a BankerCloseInfo instance can only be created through
     * an existing BankerContent instance.
     */
    public class BankerCloseInfo {

        private String choice;

        private String choice_title;

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public String getChoice_title() {
            return choice_title;
        }

        public void setChoice_title(String choice_title) {
            this.choice_title = choice_title;
        }

        public String getTheme_title() {
            return theme_title;
        }

        public void setTheme_title(String theme_title) {
            this.theme_title = theme_title;
        }

        public String getXiandou() {
            return xiandou;
        }

        public void setXiandou(String xiandou) {
            this.xiandou = xiandou;
        }

        public String getMaodou() {
            return maodou;
        }

        public void setMaodou(String maodou) {
            this.maodou = maodou;
        }

        /**
         * These fields are declared after their accessors; the order has no effect on behaviour.
         */
        private String theme_title;

        private String xiandou;

        private String maodou;
    }
}
