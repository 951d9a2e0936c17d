/*
 * Empty class with no fields or methods, so it carries no data.
 */
package tv.elvodex.elvodex.model.bean;

public class ImportWithContext {
}
