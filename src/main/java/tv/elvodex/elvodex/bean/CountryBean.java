/*
 * Holds the calling-code list: getData().getCode_maps() gives CodeMapsBean entries, each with a
 * country name and its area code as strings. No setters exist, and the list is returned as stored,
 * so it may be null.
 */
package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The country calling codes (GET /mobile/mobileAreaCodes.html).
 */
public class CountryBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CodeMapsBean> code_maps;

        public List<CodeMapsBean> getCode_maps() {
            return code_maps;
        }

        /** A country's name and calling code. */
        public static class CodeMapsBean {
            private String country;
            /**
             * area is a string, so any leading sign or zeros are kept exactly as set.
             */
            private String area;

            public String getCountry() {
                return country;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
