/*
 * Holds a label id and label_name as strings, with plain accessors.
 */
package tv.elvodex.elvodex.model.bean;

public class GameLabelBean {
    /**
     * These fields have package-private access, so classes in this package can read them without
     * the getters.
     */
    String id;
    String label_name;

    public String getId() {
        return id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }
}
