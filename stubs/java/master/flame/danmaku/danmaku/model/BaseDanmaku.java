/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * one danmaku item: its text (plain or Spanned), style, the time it appears (ms on the view's clock) and, once
 * measured, its size. Type 1 scrolls right to left, type 5 stands at the top, type 4 at the bottom.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public final long duration;
    public CharSequence text;
    public byte priority;
    public boolean isLive;
    public float textSize = 25;
    public int textColor = 0xFFFFFFFF;
    public int textShadowColor = 0xFF000000;
    public int underlineColor;
    public int padding;
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** The line (row) it is shown on, chosen by the view. */
    public int line = -1;
    private long time;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
