/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the on-demand player's event listener. The stand-in player sends no events.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
