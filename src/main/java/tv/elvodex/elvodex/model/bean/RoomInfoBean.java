/*
 * Holds one package-private username string behind a plain getter and setter.
 */
package tv.elvodex.elvodex.model.bean;

public class RoomInfoBean {
    String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
