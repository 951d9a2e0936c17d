/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * a view that shows danmaku items at their times and scrolls them across it.
 */
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void pause();

    void resume();

    void release();

    void show();

    void hide();

    boolean isShown();

    void seekTo(Long ms);

    void addDanmaku(BaseDanmaku item);

    void clearDanmakusOnScreen();

    void clear();

    void enableDanmakuDrawingCache(boolean enable);

    long getCurrentTime();

    View getView();

    void setCallback(DrawHandler.Callback callback);
}
