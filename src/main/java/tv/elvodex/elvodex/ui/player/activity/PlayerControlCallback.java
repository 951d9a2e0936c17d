package tv.elvodex.elvodex.ui.player.activity;

/**
 * Starts and pauses the room's playback for the portrait controller (VideoView implements it).
 */
public interface PlayerControlCallback {
    void start();

    void pause();
}
