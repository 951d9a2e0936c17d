/*
 * Keeps a stream path, a seek position and a four-value playback state, and turns each state
 * change into events for the room's LiveRoomCallbacks. Public calls change the state at once and
 * only queue an event number through mainHandler. dispatch later turns that number into one or
 * more callback calls. A new path queues LOADING. start from idle queues PREPARED then STARTED,
 * and from paused or suspended only RESUMED. Stopping and releasing both return to idle. Many
 * public methods are one-line aliases for start, suspend, stopPlayback, release, reset or
 * resetRender.
 */
package tv.elvodex.elvodex.ui.player.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import tv.elvodex.elvodex.ui.player.activity.LiveRoomCallbacks;
import tv.elvodex.elvodex.ui.player.activity.PlayerControlCallback;

/**
 * The rooms' player view. It holds the stream path and the playback state (idle, playing, paused,
 * suspended, stopped) and reports each change to the room's listener on the main thread. Decoding
 * is the native player's work, which is not part of this build (ijkplayer is a stand-in here), so
 * the surface stays black, the duration stays 0 and the position moves only by seekTo.
 * The rooms call the same actions under several names; those are kept as aliases.
 */
public class VideoView extends FrameLayout implements PlayerControlCallback {
    /**
     * Stopped and released have no value of their own: both land on STATE_IDLE, and only path
     * decides whether start() can play again.
     */
    private static final int STATE_IDLE = 0, STATE_PLAYING = 1, STATE_PAUSED = 2, STATE_SUSPENDED = 3;

    /**
     * Bound to the main looper, so events reach the listener on the UI thread, always after the
     * call that queued them has returned.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private String path;
    private int position;
    private int state = STATE_IDLE;
    private boolean mediaCodecEnabled;
    private boolean backgroundMode;
    private TableLayout hudView;
    /**
     * Typed Object and checked with instanceof in dispatch, so a null listener receives nothing.
     * It is read when the event runs, not when it is queued, so a listener set in between also
     * gets the earlier events.
     */
    private Object listener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The room; VideoView reports its events only through LiveRoomCallbacks. */
    public void setPlayerListener(LiveRoomCallbacks listener) {
        this.listener = listener;
    }

    public void setCallback(LiveRoomCallbacks listener) {
        setPlayerListener(listener);
    }

    public void setCallbacks(LiveRoomCallbacks listener) {
        setPlayerListener(listener);
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A new path starts over without a STOPPED event, even if the old stream was playing.
        position = 0;
        state = STATE_IDLE;
        post(EVENT_LOADING);
    }

    public String getVideoPath() {
        return path;
    }

    @Override
    public void start() {
        // Without a path there is nothing to open, and a second start while playing queues no
        // duplicate events.
        if (path == null || state == STATE_PLAYING) {
            return;
        }
        // Paused and suspended resume the open stream, and only idle counts as a fresh open.
        // Example: setVideoPath, start, pause, start queues LOADING, PREPARED, STARTED, PAUSED,
        // RESUMED.
        boolean resumed = state == STATE_PAUSED || state == STATE_SUSPENDED;
        state = STATE_PLAYING;
        if (!resumed) {
            post(EVENT_PREPARED);
        }
        post(resumed ? EVENT_RESUMED : EVENT_STARTED);
    }

    @Override
    public void pause() {
        // Only a playing stream pauses; pausing when idle or suspended changes nothing and queues
        // nothing.
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            post(EVENT_PAUSED);
        }
    }

    public void resume() {
        start();
    }

    public void resumePlay() {
        start();
    }

    public void resumeVideo() {
        start();
    }

    public void suspend() {
        // Suspending queues no event, and an idle view cannot be suspended. While suspended,
        // isPaused() is false, and start() queues RESUMED.
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            state = STATE_SUSPENDED;
        }
    }

    public void suspendPlayback() {
        suspend();
    }

    public boolean isSuspended() {
        return state == STATE_SUSPENDED;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /** Stops the stream; start() opens the same path again. */
    public void stopPlayback() {
        // A second call while idle queues nothing. The path and position are kept, so the next
        // start() queues PREPARED and STARTED as for a new stream.
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            post(EVENT_STOPPED);
        }
    }

    /** With clear, the path is dropped too, so start() does nothing until a new path is set. */
    public void stopPlayback(boolean clear) {
        stopPlayback();
        if (clear) {
            path = null;
        }
    }

    public void stop() {
        stopPlayback();
    }

    public void stopVideo() {
        stopPlayback();
    }

    public void stopStream() {
        stopPlayback();
    }

    public void release(boolean clearTargetState) {
        // Measured before anything is cleared: RELEASED is queued only when there was a stream or
        // a path. With clearTargetState false the path survives, so every further call queues
        // RELEASED again.
        boolean had = state != STATE_IDLE || path != null;
        state = STATE_IDLE;
        if (clearTargetState) {
            path = null;
        }
        if (had) {
            post(EVENT_RELEASED);
        }
    }

    public void releasePlayer() {
        release(false);
    }

    public void releaseAll() {
        release(true);
    }

    public void destroyVideo() {
        release(true);
    }

    public void destroyPlayer() {
        release(true);
    }

    /** Reopens the current path from the start. */
    public void reconnect() {
        // Forcing idle first makes start() take the fresh-open branch, so the listener gets
        // PREPARED and STARTED but no STOPPED.
        if (path != null) {
            state = STATE_IDLE;
            start();
        }
    }

    public void reset() {
        // Only the state changes: no event is queued, and the path and position stay.
        state = STATE_IDLE;
    }

    public void resetPlayer() {
        reset();
    }

    public void resetState() {
        reset();
    }

    public void resetVideo() {
        reset();
    }

    public void resetStream() {
        reset();
    }

    /** Drops the last frame: the surface is recreated. */
    public void resetRender() {
        // Removing the SurfaceView drops its surface. Adding it back at index 0 gives it a new
        // surface and keeps it beneath any other child of this layout.
        removeView(surfaceView);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void releaseRender() {
        resetRender();
    }

    public void clearSurface() {
        resetRender();
    }

    public void clearRender() {
        resetRender();
    }

    public void setClearFrame(boolean clear) {
        if (clear) {
            resetRender();
        }
    }

    /** Without a decoder the position does not advance by itself; a seek moves it. */
    public void seekTo(int position) {
        // Negative positions become 0. There is no upper bound because the duration is always 0.
        this.position = Math.max(0, position);
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }

    public int getBufferPercentage() {
        return 0;
    }

    public void setMediaCodecEnabled(boolean enabled) {
        mediaCodecEnabled = enabled;
    }

    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
    }

    /** Shows the stream's path and decoder in the debug HUD. */
    public void showMediaInfo() {
        // Without a HUD table there is nowhere to draw. Old rows are removed first so repeated
        // calls do not stack them, and a null path shows as the text null.
        if (hudView == null) {
            return;
        }
        hudView.removeAllViews();
        TableLayoutBinder binder = new TableLayoutBinder(getContext(), hudView);
        binder.addInfoRow("path", String.valueOf(path));
        binder.addInfoRow("decoder", mediaCodecEnabled ? "MediaCodec" : "software");
    }

    public void toggleHudInfo() {
        showMediaInfo();
    }

    public void onHudClick() {
        showMediaInfo();
    }

    public boolean isBackgroundPlayEnabled() {
        // Background mode is only a flag; no playback method reads it.
        return backgroundMode;
    }

    public boolean isBackgroundMode() {
        return backgroundMode;
    }

    public void switchBackgroundMode() {
        backgroundMode = !backgroundMode;
    }

    public void enterBackground() {
        backgroundMode = true;
    }

    public void stopBackgroundPlay() {
        backgroundMode = false;
    }

    private static final int EVENT_LOADING = 0, EVENT_PREPARED = 1, EVENT_STARTED = 2, EVENT_RESUMED = 3,
            EVENT_PAUSED = 4, EVENT_STOPPED = 5, EVENT_RELEASED = 6;

    private void post(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    private void dispatch(int event) {
        if (listener instanceof LiveRoomCallbacks) {
            LiveRoomCallbacks l = (LiveRoomCallbacks) listener;
            // Each event calls several callback names in the order below, so a listener sees more
            // than one call per event. An unknown number calls nothing.
            switch (event) {
                case EVENT_LOADING:
                    l.onVideoLoading();
                    break;
                case EVENT_PREPARED:
                    l.onVideoPrepared();
                    l.onPlayPrepared();
                    break;
                case EVENT_STARTED:
                    l.onVideoStart();
                    l.onPlayStart();
                    l.onVideoStarted();
                    l.onPlaybackStarted();
                    break;
                // RESUMED also calls onVideoStart and onPlayStart, so those two fire on both a
                // fresh start and a resume. onVideoStarted and onPlaybackStarted fire only on a
                // fresh start.
                case EVENT_RESUMED:
                    l.onVideoResumed();
                    l.onVideoStart();
                    l.onPlayStart();
                    break;
                case EVENT_PAUSED:
                    l.onVideoPause();
                    l.onPlayPause();
                    l.onVideoPaused();
                    l.onPauseEvent();
                    break;
                case EVENT_STOPPED:
                    l.onVideoStop();
                    l.onVideoStopped();
                    l.onStreamStopped();
                    break;
                case EVENT_RELEASED:
                    l.onVideoRelease();
                    l.onVideoReleased();
                    break;
                default:
                    break;
            }
        }
    }
}
