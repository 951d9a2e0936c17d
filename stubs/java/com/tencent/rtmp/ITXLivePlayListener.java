/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the live player's event listener. The stand-in player sends no events.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
