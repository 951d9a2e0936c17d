/*
 * Plain stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs native device libraries, so it is not in the build):
 * the SDK's log, here the Android log.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
