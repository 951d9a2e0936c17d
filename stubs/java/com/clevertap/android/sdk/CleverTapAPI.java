/*
 * Plain stand-in for CleverTap (com.clevertap.android.sdk; served only for androidx, which clashes with the
 * support library): sends nothing. Profiles, events and the push token go to the Android log under the tag
 * "CleverTap"; there is no CleverTap ID, and no push message comes from it.
 */
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Map;

public class CleverTapAPI {
    private static final String TAG = "CleverTap";
    private static CleverTapAPI instance;

    public enum LogLevel {
        DEBUG
    }

    public final DataHandler data = new DataHandler();
    public final EventHandler event = new EventHandler();
    public final ProfileHandler profile = new ProfileHandler();

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public static void setDebugLevel(LogLevel level) {
    }

    /** No CleverTap ID is issued here. */
    public String getCleverTapID() {
        return null;
    }

    public void onUserLogin(Map<String, Object> profile) {
        Log.d(TAG, "login " + profile);
    }

    /** No push message is CleverTap's here: the app shows them all itself. */
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return new NotificationInfo(false);
    }

    public static void createNotification(Context context, Bundle extras) {
        Log.d(TAG, "notification " + extras);
    }

    public static final class NotificationInfo {
        public final boolean fromCleverTap;

        NotificationInfo(boolean fromCleverTap) {
            this.fromCleverTap = fromCleverTap;
        }
    }

    public static final class DataHandler {
        public void pushFcmRegistrationId(String token, boolean register) {
            Log.d(TAG, "push token " + token + " register=" + register);
        }
    }

    public static final class EventHandler {
        public void push(String eventName) {
            Log.d(TAG, "event " + eventName);
        }

        public void push(String eventName, Map<String, Object> properties) {
            Log.d(TAG, "event " + eventName + " " + properties);
        }
    }

    public static final class ProfileHandler {
        public void push(Map<String, Object> properties) {
            Log.d(TAG, "profile " + properties);
        }
    }
}
