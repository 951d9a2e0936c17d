/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * what a parser knows of the screen it is drawn on.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
