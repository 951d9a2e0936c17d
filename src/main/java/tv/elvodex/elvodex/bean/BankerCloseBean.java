/*
 * Holds one BankerContent as content, which stays null until setContent is called.
 */
package tv.elvodex.elvodex.bean;

public class BankerCloseBean {
    private BankerContent content;

    public BankerContent getContent() {
        return content;
    }

    public void setContent(BankerContent content) {
        this.content = content;
    }
}
