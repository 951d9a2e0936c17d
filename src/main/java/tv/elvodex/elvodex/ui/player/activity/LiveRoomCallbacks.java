package tv.elvodex.elvodex.ui.player.activity;

/**
 * Player and network events of a live or replay room, as VideoView reports them. The rooms name
 * the same events in several forms (onVideoStart, onPlayStart, onVideoStarted, ...); VideoView
 * calls every form, and a room overrides the ones it handles.
 */
public interface LiveRoomCallbacks {
    /** The network went away (BaseLiveUI). */
    default void onNetworkUnavailable() {
    }

    default void onVideoLoading() {
    }

    default void onVideoPrepared() {
    }

    default void onPlayPrepared() {
    }

    default void onVideoStart() {
    }

    default void onPlayStart() {
    }

    default void onVideoStarted() {
    }

    default void onPlaybackStarted() {
    }

    default void onVideoResumed() {
    }

    default void onVideoPause() {
    }

    default void onPlayPause() {
    }

    default void onVideoPaused() {
    }

    default void onPauseEvent() {
    }

    default void onVideoBufferingStart() {
    }

    default void onVideoBufferingEnd() {
    }

    default void onVideoComplete() {
    }

    default void onPlayComplete() {
    }

    default void onVideoCompleted() {
    }

    default void onComplete() {
    }

    default void onPlayError() {
    }

    default void onVideoError() {
    }

    default void onMessage(String message) {
    }

    default void onVideoStop() {
    }

    default void onVideoStopped() {
    }

    default void onStreamStopped() {
    }

    default void onVideoRelease() {
    }

    default void onVideoReleased() {
    }

    default void onFinish() {
    }
}
