package tv.elvodex.elvodex.bean;

/**
 * The answer of /bag/userFontColor. Its fields are added as the screens that read them are brought into the build.
 */
public class DanmuColorBean {
    private DanmuColorInfoBean data;

    public DanmuColorInfoBean getData() {
        return data;
    }

    public void setData(DanmuColorInfoBean data) {
        this.data = data;
    }
}
