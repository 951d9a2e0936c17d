/*
 * Plain stand-in for Google Analytics (com.google.android.gms.analytics; the served artifact is empty): hands out
 * trackers that send nothing (their hits go to the Android log).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker's settings resource (an XML resource id) is not read: nothing is sent. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
