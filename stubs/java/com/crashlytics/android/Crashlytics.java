/*
 * Plain stand-in for Crashlytics (com.crashlytics.android; not served): nothing is sent anywhere, the messages and
 * exceptions the app reports go to the Android log under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
