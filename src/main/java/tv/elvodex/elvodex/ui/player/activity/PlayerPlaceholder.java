/*
 * Empty class with no fields, methods or behaviour.
 */
package tv.elvodex.elvodex.ui.player.activity;

public class PlayerPlaceholder {

}
