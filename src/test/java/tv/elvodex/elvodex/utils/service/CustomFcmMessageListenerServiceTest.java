/*
 * Passes two broadcasterLive messages straight into onMessageReceived, then reads the posted
 * notifications back from the NotificationManager shadow by id. message builds the data bundle and
 * leaves screenType out entirely for the vertical case. assertRoomOpened checks the title, then
 * treats the PendingIntent's saved intents as a back stack. The first entry of that stack is
 * MainActivity, and the last is the room, carrying cid and action as string extras.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: a message with action broadcasterLive, handed to the FCM listener as the host does, posts a
 * notification (id = the room) that opens the live room for screenType 1 and the vertical room otherwise, with
 * MainActivity under it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFcmMessageListenerServiceTest {

    @Test
    public void broadcasterLiveMessageOpensTheRoom() {
        CustomFcmMessageListenerService service = Robolectric.setupService(CustomFcmMessageListenerService.class);

        service.onMessageReceived(message("101", "1"));
        // Room 107 has no screenType, so it must open the vertical room. Both notifications stay
        // retrievable because their ids differ (101 and 107).
        service.onMessageReceived(message("107", null));

        assertRoomOpened(101, PlayerActivity.class);
        assertRoomOpened(107, VerticalScreenPlayerActivity.class);
    }

    private static RemoteMessage message(String cid, String screenType) {
        Bundle data = new Bundle();
        data.putString("action", "broadcasterLive");
        data.putString("cid", cid);
        data.putString("title", "Room " + cid);
        data.putString("message", "is live now");
        if (screenType != null) {
            data.putString("screenType", screenType);
        }
        return new RemoteMessage(data);
    }

    private static void assertRoomOpened(int cid, Class<?> room) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looking up by the room number relies on the notification id being the integer form of
        // the cid.
        Notification notification = shadowOf(manager).getNotification(cid);
        assertEquals("Room " + cid, shadowOf(notification).getContentTitle().toString());
        // The saved intents are the array the PendingIntent was built from. Index 0 is the bottom
        // of the stack, and the last index is the screen shown.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        Intent open = stack[stack.length - 1];
        assertEquals(room.getName(), open.getComponent().getClassName());
        // cid travels as a string extra even though the notification id is the int 101.
        assertEquals(String.valueOf(cid), open.getStringExtra("cid"));
        assertEquals("broadcasterLive", open.getStringExtra("action"));
    }
}
