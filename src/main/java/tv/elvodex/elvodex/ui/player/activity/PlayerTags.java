/*
 * Holds only one private string constant, readable nowhere outside the class.
 */
package tv.elvodex.elvodex.ui.player.activity;

/**
 * PlayerTags, 保存常量
 */
public class PlayerTags {
    private final static String TAG = "c";

}
