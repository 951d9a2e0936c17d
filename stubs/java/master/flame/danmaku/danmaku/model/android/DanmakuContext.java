/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * the settings a danmaku view draws with: text style (2 = stroked, with its stroke width), scroll speed and
 * text scale, the cache stuffer that measures and draws items, the most lines per type, whether items of a type
 * may overlap, and whether an item whose text is already on screen is dropped (duplicate merging).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    boolean duplicateMergingEnabled;
    BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    final Map<Integer, Integer> maximumLines = new HashMap<>();
    final Map<Integer, Boolean> overlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        if (cacheStuffer instanceof SpannedCacheStuffer) {
            ((SpannedCacheStuffer) cacheStuffer).strokeWidth =
                    style == DANMAKU_STYLE_STROKEN && values.length > 0 ? values[0] : 0;
        }
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        if (cacheStuffer instanceof SpannedCacheStuffer && stuffer instanceof SpannedCacheStuffer) {
            ((SpannedCacheStuffer) stuffer).strokeWidth = ((SpannedCacheStuffer) cacheStuffer).strokeWidth;
        }
        cacheStuffer = stuffer;
        stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) {
            maximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlappingEnablePair) {
        overlapping.clear();
        if (overlappingEnablePair != null) {
            overlapping.putAll(overlappingEnablePair);
        }
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    /** The most lines items of this type take (0: as many as fit). */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    /** True when items of this type may be drawn over one another (their map value is true). */
    public boolean isOverlappingAllowed(int type) {
        return Boolean.TRUE.equals(overlapping.get(type));
    }
}
