/*
 * Plain stand-in for ijkplayer (tv.danmaku.ijk.media.player; not served, and it needs native libraries):
 * loads the player's native libraries. Nothing is loaded here.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
