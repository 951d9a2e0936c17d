/*
 * Groups up to three BankerCloseInfo records in the slots zero, one and two. Each record is a set
 * of five strings: choice, choice_title, theme_title, maodou and xiandou. No value is parsed or
 * checked, every field stays null until its setter runs, and each getter returns whatever was
 * stored.
 */
package tv.elvodex.elvodex.bean;

public class BankerContent {
    /**
     * Non-static inner class, so each BankerCloseInfo holds a reference to an enclosing
     * BankerContent and cannot be built with new BankerCloseInfo() unless one is available.
     */
    public class BankerCloseInfo {
        private String choice;
        private String choice_title;
        private String theme_title;
        private String maodou;
        private String xiandou;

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
    }

    private BankerCloseInfo zero;
    private BankerCloseInfo one;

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
     * Declared after its accessors, but field order has no effect in Java, so two behaves just
     * like zero and one.
     */
    private BankerCloseInfo two;


}
