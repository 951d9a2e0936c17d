/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the live player's settings. The stand-in player uses none.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean enable) {
    }

    public void setCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int interval) {
    }

    public void setCacheFolderPath(String path) {
    }

    public void setEnableNearestIP(boolean enable) {
    }

    public void setVideoBlockThreshold(int ms) {
    }
}
