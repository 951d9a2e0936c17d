/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * a plain list of danmaku items.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public List<BaseDanmaku> items() {
        return items;
    }
}
