package tv.elvodex.elvodex.bean;

import java.util.List;

/**
 * The language labels of the home feed's language row (GET /content/getLabels.json).
 */
public class NewLabelBean {
    private String code;
    private List<LanguageAndStyleBean.DataBean.Language> data;

    public String getCode() {
        return code;
    }

    public List<LanguageAndStyleBean.DataBean.Language> getData() {
        return data;
    }
}
