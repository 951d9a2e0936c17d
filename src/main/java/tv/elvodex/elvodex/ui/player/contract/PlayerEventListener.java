/*
 * Declares three void callbacks with no arguments, for when the player is ready, hits an error or
 * completes.
 */
package tv.elvodex.elvodex.ui.player.contract;

public interface PlayerEventListener {
    void onPlayerReady();
    void onPlayerError();
    void onPlayerComplete();
}
