/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * the danmaku view. It keeps a clock (ms, running between start/resume and pause, moved by seekTo) and the items
 * it is given; each item shows from its time for its duration: type 1 scrolls from the right edge to the left one
 * on a free line, types 5 and 4 stand centred on the top and bottom lines. Items are measured and drawn by the
 * context's cache stuffer in the view's own drawing pass (no separate surface thread).
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long clockOffset;
    private long resumedAt;

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        if (parser.getDanmakus() != null) {
            items.addAll(parser.getDanmakus().items());
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void pause() {
        clockOffset = getCurrentTime();
        paused = true;
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        callback = null;
        items.clear();
        shown.clear();
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void seekTo(Long ms) {
        clockOffset = ms;
        resumedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        return started && !paused ? clockOffset + SystemClock.uptimeMillis() - resumedAt : clockOffset;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (config != null && config.isDuplicateMergingEnabled()) {
            for (BaseDanmaku other : shown) {
                if (String.valueOf(other.text).equals(String.valueOf(item.text))) {
                    return;
                }
            }
        }
        items.add(item);
        invalidate();
    }

    /** Drops the items that are due (on screen or late); those still to come stay. */
    @Override
    public void clearDanmakusOnScreen() {
        long now = getCurrentTime();
        for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            if (item.getTime() <= now) {
                it.remove();
                drop(item);
            }
        }
        invalidate();
    }

    /** Redraws from the items it holds (nothing is kept drawn between frames). */
    @Override
    public void clear() {
        invalidate();
    }

    /** Items are drawn directly each frame; there is no drawing cache here. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || !started || config == null) {
            return;
        }
        long now = getCurrentTime();
        boolean hadItems = !items.isEmpty();
        for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            if (now >= item.getTime() + item.duration) {
                it.remove();
                drop(item);
                continue;
            }
            if (now < item.getTime()) {
                continue;
            }
            paint.setTextSize(item.textSize * config.getScaleTextSize());
            paint.setColor(item.textColor);
            BaseCacheStuffer stuffer = config.getCacheStuffer();
            if (item.paintWidth < 0) {
                if (stuffer.getProxy() != null) {
                    stuffer.getProxy().prepareDrawing(item, false);
                }
                stuffer.measure(item, paint, false);
            }
            if (item.line < 0) {
                item.line = freeLine(item, now);
            }
            float left;
            float top;
            if (item.type == BaseDanmaku.TYPE_SCROLL_RL) {
                left = getWidth() - (now - item.getTime()) * (getWidth() + item.paintWidth) / item.duration;
                top = item.line * item.paintHeight;
            } else {
                left = (getWidth() - item.paintWidth) / 2;
                top = item.type == BaseDanmaku.TYPE_FIX_TOP ? item.line * item.paintHeight
                        : getHeight() - (item.line + 1) * item.paintHeight;
            }
            // Only the cache stuffer draws the item here, so underlineColor is never drawn. The
            // library draws an underline under an item whose underlineColor is not 0.
            stuffer.drawDanmaku(item, canvas, left, top, paint);
            if (!shown.contains(item)) {
                shown.add(item);
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
        }
        if (callback != null) {
            timer.currMillisecond = now;
            callback.updateTimer(timer);
            if (hadItems && items.isEmpty()) {
                callback.drawingFinished();
            }
        }
        // New frames are requested only while items remain and the view is not paused. Between
        // those frames, updateTimer and danmakuShown are not called. addDanmaku, seekTo, start and
        // resume restart drawing through invalidate().
        if (!items.isEmpty() && !paused) {
            postInvalidateOnAnimation();
        }
    }

    /** The first line (within the type's maximum) that no item of the same type still occupies. */
    private int freeLine(BaseDanmaku item, long now) {
        int fit = Math.max(1, (int) (getHeight() / Math.max(1f, item.paintHeight)));
        int max = config.getMaximumLines(item.type) > 0 ? Math.min(fit, config.getMaximumLines(item.type)) : fit;
        for (int line = 0; line < max; line++) {
            if (!lineTaken(item, line, now)) {
                return line;
            }
        }
        return config.isOverlappingAllowed(item.type) ? shown.size() % max : max - 1;
    }

    private boolean lineTaken(BaseDanmaku item, int line, long now) {
        for (BaseDanmaku other : shown) {
            if (other == item || other.type != item.type || other.line != line) {
                continue;
            }
            if (item.type != BaseDanmaku.TYPE_SCROLL_RL) {
                return true;
            }
            // a scrolling item frees its line once its tail has come in from the right edge
            float right = getWidth() - (now - other.getTime()) * (getWidth() + other.paintWidth) / other.duration
                    + other.paintWidth;
            if (right > getWidth()) {
                return true;
            }
        }
        return false;
    }

    private void drop(BaseDanmaku item) {
        shown.remove(item);
        if (config != null && config.getCacheStuffer().getProxy() != null) {
            config.getCacheStuffer().getProxy().releaseResource(item);
        }
    }
}
