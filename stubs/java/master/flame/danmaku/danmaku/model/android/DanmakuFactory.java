/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * makes danmaku items of a type (1 scroll, 4 bottom, 5 top; null for others), each shown for the context's
 * duration (3.8 s divided by the scroll speed factor).
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP
                && type != BaseDanmaku.TYPE_FIX_BOTTOM) {
            return null;
        }
        return new BaseDanmaku(type, (long) (3800 / context.scrollSpeedFactor));
    }
}
