/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the on-demand player. Nothing is fetched, decoded or shown, and no events are sent.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXVodPlayer {
    private ITXVodPlayListener vodListener;
    private ITXLivePlayListener playListener;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    /** Answers 0 (started); nothing plays. */
    public int startPlay(String url) {
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
