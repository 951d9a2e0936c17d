/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the live player. Nothing is fetched, decoded or shown; it remembers the URL it plays and sends no events.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private ITXLivePlayListener listener;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    /** Answers 0 (started); nothing plays. */
    public int startPlay(String url, int playType) {
        playUrl = url;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public int stopRecord() {
        return 0;
    }
}
