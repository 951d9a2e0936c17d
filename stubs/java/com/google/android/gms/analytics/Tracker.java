/*
 * Plain stand-in for Google Analytics (com.google.android.gms.analytics): a tracker that sends nothing; each hit
 * (with the current screen name) goes to the Android log under the tag "GoogleAnalytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("GoogleAnalytics", "screen=" + screenName + " hit=" + hit);
    }
}
