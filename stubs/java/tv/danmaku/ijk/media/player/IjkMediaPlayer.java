/*
 * Plain stand-in for ijkplayer (tv.danmaku.ijk.media.player; not served, and it needs native libraries):
 * the player's native set-up calls, which do nothing here (the app's own VideoView stands in for playback), and
 * a player that never plays.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }
}
