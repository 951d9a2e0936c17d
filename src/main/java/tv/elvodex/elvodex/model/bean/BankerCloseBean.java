/*
 * Holds one BankerContent under the field content and has no logic.
 */
package tv.elvodex.elvodex.model.bean;

public class BankerCloseBean {
    private BankerContent content;

    public BankerContent getContent() {
        return content;
    }

    public void setContent(BankerContent content) {
        this.content = content;
    }
}
