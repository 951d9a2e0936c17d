/*
 * Holds one shared IMediaPlayer in a static field, so it lives independently of any activity.
 * start and stop only send an explicit intent for this service, and binding returns no interface.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    private static IMediaPlayer mediaPlayer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Intent createStartIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void start(final Context context) {
        context.startService(createStartIntent(context));
    }

    public static void stop(final Context context) {
        context.stopService(createStartIntent(context));
    }

    /**
     * A different player replaces the held one, which is stopped if playing and then released.
     * Passing the held instance again changes nothing. Passing null while one is held releases it
     * and clears the field.
     */
    public static void setMediaPlayer(IMediaPlayer mediaPlayer) {
        if (MediaPlayerService.mediaPlayer != null
                && MediaPlayerService.mediaPlayer != mediaPlayer) {
            if (MediaPlayerService.mediaPlayer.isPlaying()) {
                MediaPlayerService.mediaPlayer.stop();
            }
            MediaPlayerService.mediaPlayer.release();
            MediaPlayerService.mediaPlayer = null;
        }
        MediaPlayerService.mediaPlayer = mediaPlayer;
    }

    public static IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

}
