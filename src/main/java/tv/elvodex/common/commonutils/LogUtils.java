/*
 * Writes messages to Android's log under one fixed tag: log at info level, logd and debug both at
 * debug level, with a null message printed as "null".
 */
package tv.elvodex.common.commonutils;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtils {

    private static final String TAG = "Elvodex";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logd(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
