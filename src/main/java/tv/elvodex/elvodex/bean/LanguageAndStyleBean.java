package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The languages and styles (genres) a room can be tagged with (GET /content/getCategories.json).
 */
public class LanguageAndStyleBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Language> language;
        private List<CategoriesBean> style;

        public List<Language> getLanguage() {
            return language;
        }

        public List<CategoriesBean> getStyle() {
            return style;
        }

        /** A language label: its id, English name and picture. */
        public static class Language {
            private String gid;
            private String ename;
            private String image;
            /** Chosen by the user in a language picker; not part of the answer. */
            private boolean select;

            public String getGid() {
                return gid;
            }

            public String getEname() {
                return ename;
            }

            public String getImage() {
                return image;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /** A style (genre): its id and English name. */
        public static class CategoriesBean {
            private String gid;
            private String ename;

            public String getGid() {
                return gid;
            }

            public String getEname() {
                return ename;
            }
        }
    }
}
