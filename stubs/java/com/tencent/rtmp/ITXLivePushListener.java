/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the pusher's event listener. The stand-in pusher sends no events.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
