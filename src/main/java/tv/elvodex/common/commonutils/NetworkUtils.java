/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Each
 * public check goes through activeNetwork, which gives null for a null context or a missing
 * service, and a null network counts as not connected. The alias methods only forward to
 * isNetConnected or isWifiConnected.
 */
package tv.elvodex.common.commonutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connection, and whether it is Wi-Fi. The several "is connected" names are one check.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up through the application context of whatever context is passed
        // in.
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connection of another type, such as mobile data, gives false here even though
        // isNetConnected gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }
}
