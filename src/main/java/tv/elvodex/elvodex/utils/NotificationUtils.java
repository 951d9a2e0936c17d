/*
 * Creates a low-importance notification channel only when the manager has none with that id, so
 * repeated calls leave an existing channel and its settings unchanged.
 */
package tv.elvodex.elvodex.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public class NotificationUtils {
    @SuppressLint("NewApi")
    public static void createChannel(NotificationManager manager, String channelId, String channelName) {
        if (manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }
}
