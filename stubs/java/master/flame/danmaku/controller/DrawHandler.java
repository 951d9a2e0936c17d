/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * holds the Callback a danmaku view reports to.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        /** The view is prepared: start() may be called. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
