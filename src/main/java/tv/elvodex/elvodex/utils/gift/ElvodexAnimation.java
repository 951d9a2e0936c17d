package tv.elvodex.elvodex.utils.gift;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a full-screen gift effect on a SurfaceView: a frame naming the effect and its sender is
 * drawn maxPlays times, delay ms apart, then the surface is cleared (unless keepAlive is set for
 * that play, which keeps the last frame until stop()). The callback hears the start and the end on
 * the main thread. The effects' own frame art is not part of this build; each effect shows as a
 * plain banner.
 */
public class ElvodexAnimation {

    public interface AnimationCallback {
        void onStart();

        void onEnd();
    }

    /** Set before a play to keep its last frame on screen when it ends; reset by the next stop(). */
    public boolean keepAlive;

    private final SurfaceView surfaceView;
    private final int maxPlays;
    private final int delay;
    private final AnimationCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    private ElvodexAnimation(Builder builder) {
        surfaceView = builder.surfaceView;
        maxPlays = builder.maxPlays;
        delay = builder.delay;
        callback = builder.callback;
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Plays one effect; text and sender are the two strings queued with it (gift name, sender).
     * A play while another runs replaces it.
     */
    public void play(final EffectAnimation type, final String text, final String sender) {
        handler.removeCallbacksAndMessages(null);
        playing = true;
        if (callback != null) {
            callback.onStart();
        }
        for (int i = 0; i < maxPlays; i++) {
            final int frame = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawFrame(type.name() + " " + (text == null ? "" : text), sender, frame);
                }
            }, (long) i * delay);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!keepAlive) {
                    clear();
                }
                finish();
            }
        }, (long) maxPlays * delay);
    }

    /** Ends the current play at once and clears the surface. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        keepAlive = false;
        clear();
        finish();
    }

    private void finish() {
        if (playing) {
            playing = false;
            if (callback != null) {
                callback.onEnd();
            }
        }
    }

    private void drawFrame(String title, String sender, int frame) {
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int alpha = 255 * (frame + 1) / Math.max(1, maxPlays);
        paint.setColor(Color.argb(alpha, 0xFF, 0xC1, 0x07));
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        canvas.drawText(title, x, y, paint);
        if (sender != null) {
            canvas.drawText(sender, x, y + paint.getTextSize() * 1.2f, paint);
        }
        surfaceView.getHolder().unlockCanvasAndPost(canvas);
    }

    private void clear() {
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceView.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /** Null while the surface does not exist (the view is not on screen). */
    private Canvas lockCanvas() {
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return null;
        }
        return holder.lockCanvas();
    }

    public static class Builder {
        private final SurfaceView surfaceView;
        private int maxPlays = 1;
        private int delay;
        private AnimationCallback callback;

        public Builder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        /** How many frames one play draws. */
        public Builder setMaxPlays(int maxPlays) {
            this.maxPlays = maxPlays;
            return this;
        }

        /** Milliseconds between frames. */
        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder setCallback(AnimationCallback callback) {
            this.callback = callback;
            return this;
        }

        public ElvodexAnimation build() {
            return new ElvodexAnimation(this);
        }
    }
}
