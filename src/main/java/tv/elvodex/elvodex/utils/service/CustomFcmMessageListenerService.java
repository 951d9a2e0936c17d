/*
 * Receives Firebase data messages and turns them into notifications. The data map is copied into a
 * Bundle. Messages CleverTap flags as its own are rendered by CleverTap; all others go through
 * showNotification. That method picks a tap target: for "broadcasterLive" pushes, a player screen
 * stacked above MainActivity; otherwise, MainActivity alone. It then fetches an optional large
 * icon and posts on the "live_updates" channel. Failures are logged and reported to Crashlytics
 * instead of propagating.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.elvodex.common.commonutils.BitmapUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;

public class CustomFcmMessageListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            // Messages with no data map, such as notification-only payloads, produce nothing here.
            if (remoteMessage.getData().size() > 0) {
                Bundle extras = new Bundle();
                List<String> keys = new ArrayList<>();

                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                    keys.add(entry.getKey());
                }

                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    if (extras.containsKey("sound")) {
                        // A value sent as "sound" is copied under "wzrk_sound" before CleverTap
                        // renders the notification.
                        extras.putString("wzrk_sound", extras.getString("sound"));
                    }
                    CleverTapAPI.createNotification(getApplicationContext(), extras);
                } else {
                    showNotification(remoteMessage, extras);
                }

            }
        } catch (Throwable t) {
            // Catching Throwable means a malformed payload or a failing icon download never
            // escapes the messaging callback.
            Log.e("CustomFcmMessageListener", "Failed to handle push message", t);
            Crashlytics.logException(t);
        }
    }

    /**
     * Builds the tap target for a live push. screenType "1" opens PlayerActivity and any other
     * value opens VerticalScreenPlayerActivity, with cid and action as extras and gid and uid
     * empty. The back stack is MainActivity with its parents, then the player, so leaving the
     * player lands on the main screen. The request code is the notification id, so different
     * numeric cids get separate PendingIntents, and FLAG_ONE_SHOT allows each to fire once.
     */
    private PendingIntent buildContentIntent(int notificationId, String action, String screenType, String cid){
        // screenType must not be null here; the callers substitute "2" when it is empty.
        Intent startPlayerActV = new Intent(this, screenType.equals("1") ?PlayerActivity.class: VerticalScreenPlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("gid", "");
        bundle.putString("cid", "" + cid);
        bundle.putString("uid", "");
        bundle.putString("action", action);

        startPlayerActV.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        startPlayerActV.putExtras(bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addNextIntentWithParentStack(new Intent(this, MainActivity.class));

        stackBuilder.addNextIntent(startPlayerActV);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT);

        return resultPendingIntent;
    }

    private void showNotification(RemoteMessage message, final Bundle extras) {

        String pn = extras.getString("message");
        String title = extras.getString("title");
        String action = extras.getString("action");
        String mediaUrl=extras.getString("mediaUrl");
        String cid=extras.getString("cid");


        PendingIntent intent = null;
        // Id 0 is shared by non-live pushes and by live pushes whose cid is not an integer, so
        // those replace each other. A live push with a numeric cid reuses the cid, so a later push
        // for the same channel replaces the earlier one.
        int notificationId=0;
        if(!TextUtils.isEmpty(action) && action.equals("broadcasterLive")){
            final String screenType=extras.getString("screenType");

            try{
                // For example, cid "1234" gives notification id and request code 1234. A
                // non-numeric cid is reported and the id stays 0.
                notificationId=Integer.parseInt(cid);
            }catch(Exception e){
                Crashlytics.logException(e);
            }
            // Both branches build the same intent. An empty screenType becomes "2", which selects
            // the vertical player.
            if(isAppInForeground(getApplicationContext())) {

                intent = buildContentIntent(notificationId, action, TextUtils.isEmpty(screenType) ? "2" : screenType, cid);
            }else {
                intent = buildContentIntent(notificationId, action, TextUtils.isEmpty(screenType) ? "2" : screenType, cid);
            }
        } else {
            // Pushes without the live action just open MainActivity in a new task.
            Intent toMainActivity = new Intent(this, MainActivity.class);
            toMainActivity.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = PendingIntent.getActivity(this, 0, toMainActivity, PendingIntent.FLAG_ONE_SHOT);
        }

        try{
            // mediaUrl arrives as a JSON object whose "normal" field holds the image address. If
            // the JSON cannot be parsed, the raw string is kept and used as the address.
            if(mediaUrl!=null)
                mediaUrl=new JSONObject(mediaUrl).getString("normal");
        }catch(JSONException e){
            Log.e("My App", "Could not parse malformed JSON: \"" + mediaUrl + "\"");
        }

        // The large icon is downloaded on this thread before posting. An empty mediaUrl uses the
        // app logo instead, and a failed download leaves no large icon. setWhen puts the shown
        // timestamp six seconds ahead of now.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"live_updates")
                .setSmallIcon(R.drawable.logo_default)
                .setLargeIcon(!TextUtils.isEmpty(mediaUrl) ?downloadBitmap(mediaUrl):
                        BitmapFactory.decodeResource(getResources(), R.drawable.logo_default))
                .setContentTitle(title) .setContentText(pn) .setAutoCancel(true)
                .setWhen(System.currentTimeMillis() + 6000).setContentIntent(intent);

        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    /**
     * 判断是否运行在前台
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (appProcesses == null) {
            Log.v(getClass().getCanonicalName(), "app processes are emoty");
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly like the package counts, and only when it has
            // IMPORTANCE_FOREGROUND.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Fetches the image at url, decodes it and returns BitmapUtils.transformBitmap(bitmap, 10). An
     * IOException gives null. The stream is closed even if decoding throws, and an opened
     * connection is disconnected on every path.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            URL aURL = new URL(url);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();
            Bitmap mBitmap;
            try {
                mBitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            return BitmapUtils.transformBitmap(mBitmap, 10);
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
