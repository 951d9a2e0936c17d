package tv.elvodex.elvodex.bean;

/**
 * A label's page address (the @Url label lists): the label id whose rooms are listed.
 */
public class LabelBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String labelID;

        public String getLabelID() {
            return labelID;
        }
    }
}
