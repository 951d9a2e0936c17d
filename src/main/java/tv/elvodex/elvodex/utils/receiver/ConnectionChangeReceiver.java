package tv.elvodex.elvodex.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered in code by the rooms for CONNECTIVITY_ACTION. It tells the listener the network
 * state: onProgress(6) when a network is connected (the rooms reconnect), 7 when the network is
 * there but not connected, 8 when there is none; then onComplete(5) on Wi-Fi and onComplete(4) on
 * any other connected network (the rooms pause playback off Wi-Fi).
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    public static final int NET_CONNECTED = 6;
    public static final int NET_FAILED = 7;
    public static final int NET_NONE = 8;
    public static final int TYPE_WIFI = 5;
    public static final int TYPE_OTHER = 4;

    private ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onProgress(NET_CONNECTED);
            listener.onComplete(info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_OTHER);
        } else {
            listener.onProgress(info == null ? NET_NONE : NET_FAILED);
        }
    }
}
