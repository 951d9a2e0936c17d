/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the on-demand player's settings. The stand-in player uses none.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int interval) {
    }

    public void setMaxCacheItems(int count) {
    }

    public void setCacheFolderPath(String path) {
    }
}
