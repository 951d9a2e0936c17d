/*
 * Has no fields and no behavior. Its only member is an empty public no-argument constructor.
 */
package tv.elvodex.elvodex.bean;

public class ImportWithContext {
    public ImportWithContext() {
    }
}
