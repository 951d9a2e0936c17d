/*
 * Bridges purchase-update broadcasts to a callback fixed at construction.
 */
package tv.elvodex.elvodex.utils.googlePlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for in-app billing purchase updates; forwards every
 * received broadcast to the listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface OnPurchasesUpdatedListener {
        void onPurchasesUpdated();
    }

    /**
     * Action clients can place in an IntentFilter; onReceive itself never compares the intent's
     * action.
     */
    public static final String ACTION_PURCHASES_UPDATED =
            "com.android.vending.billing.PURCHASES_UPDATED";

    private final OnPurchasesUpdatedListener listener;

    public IabBroadcastReceiver(final OnPurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener, a received broadcast does nothing.
        if (listener != null) {
            listener.onPurchasesUpdated();
        }
    }
}
