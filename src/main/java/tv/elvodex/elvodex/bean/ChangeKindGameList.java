/*
 * An empty class: it has no fields and no methods besides the default constructor.
 */
package tv.elvodex.elvodex.bean;

public class ChangeKindGameList {
}
