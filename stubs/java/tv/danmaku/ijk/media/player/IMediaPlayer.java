/*
 * Plain stand-in for ijkplayer (tv.danmaku.ijk.media.player; not served, and it needs native libraries):
 * a media player as the app's background-play service holds it.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    boolean isPlaying();

    void stop();

    void release();
}
