package tv.elvodex.elvodex.bean;

/**
 * The answer of /User/delRecentWatch.
 */
public class WatchTvReturnBean extends BaseBean {
    /** The room id (cid) the request sent; the answer does not carry it, the request's map sets it. */
    private transient String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
