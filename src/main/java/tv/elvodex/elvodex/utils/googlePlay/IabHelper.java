/*
 * Wraps the billing service for one package. startSetup checks that in-app billing is supported
 * and keeps the service, and queryInventoryAsync, launchPurchaseFlow and consumeAsync then call
 * that service and answer their listener before they return. These three share the asyncOperation
 * slot: each claims it through startAsync, which throws IabAsyncInProgressException while another
 * operation holds it, and each frees it before calling its listener. Purchase and product JSON is
 * parsed into IabPurchase and SkuDetails, and a parse failure becomes a result with code 6. Every
 * call that uses service needs a successful startSetup first, because service stays null until
 * then and after dispose.
 */
package tv.elvodex.elvodex.utils.googlePlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-app billing (v3) helper: sets up the store's billing service, reads the inventory (product details and owned
 * purchases), runs a purchase flow with a developer payload, and consumes purchases. Only the members the app calls.
 */
public class IabHelper {

    /**
     * These are the codes the service calls answer with, and getResponseDesc turns each into text;
     * any other code, such as 7, reads as Unknown response 7.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    /**
     * Every service call in this helper passes this item type.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";

    private static final String TAG = "IabHelper";

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, IabPurchase purchase);
    }

    public interface OnInventoryQueryListener {
        void onInventoryQueryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(IabPurchase purchase, IabResult result);
    }

    /**
     * startAsync throws this when an operation is asked for while asyncOperation still names
     * another; the new operation then does nothing.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final String packageName;
    private InAppBillingService service;
    private boolean debugLogging;
    /**
     * Holds the name of the operation in progress, or null when none is running; startAsync sets
     * it.
     */
    private String asyncOperation;

    /**
     * Only the package name is kept, and every service call is made for it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        packageName = context.getPackageName();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    /**
     * Takes the service from InAppBillingService.bound and asks whether in-app billing is
     * supported. On any code but 0 the service is dropped again and the listener gets that code.
     * In both cases the listener runs before this method returns.
     */
    public void startSetup(OnSetupFinishedListener listener) {
        service = InAppBillingService.bound;
        int response = service.isBillingSupported(packageName, ITEM_TYPE_INAPP);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            service = null;
            listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
            return;
        }
        log("In-app billing version 3 supported for " + packageName);
        listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    public void queryInventoryAsync(OnInventoryQueryListener listener) throws IabAsyncInProgressException {
        // Asks for owned purchases only: with no product list, the details step is skipped.
        queryInventoryAsync(true, null, null, listener);
    }

    /** Details of the asked products (when querySkuDetails) and the purchases owned. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    OnInventoryQueryListener listener) throws IabAsyncInProgressException {
        // Throws before the inventory is touched if another operation is running.
        startAsync("refresh inventory");
        Inventory inventory = new Inventory();
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            // Owned purchases are read first. If one fails to parse, the catch skips the rest and
            // the details step, so the listener gets a partial inventory with an error result.
            for (String json : service.getPurchases(packageName, ITEM_TYPE_INAPP)) {
                inventory.addPurchase(new IabPurchase(ITEM_TYPE_INAPP, json));
            }
            // Details are asked for only when the caller wants them and names at least one
            // product; a null or empty list skips the service call.
            if (querySkuDetails && moreItemSkus != null && !moreItemSkus.isEmpty()) {
                for (String json : service.getSkuDetails(packageName, ITEM_TYPE_INAPP, moreItemSkus)) {
                    inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                }
            }
        } catch (JSONException e) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error parsing JSON response while refreshing inventory.");
        }
        // Freed before the listener runs, so the listener can start the next operation, such as a
        // consume.
        asyncOperation = null;
        listener.onInventoryQueryFinished(result, inventory);
    }

    /** Buys the product; extraData is the developer payload the purchase carries back. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        startAsync("launchPurchaseFlow");
        log("Constructing buy intent for " + sku + ", item type: " + ITEM_TYPE_INAPP);
        // The buy call returns the purchase JSON, or null when there is no purchase. The slot is
        // freed right after it, so a listener may consume the purchase at once.
        String json = service.buy(packageName, sku, ITEM_TYPE_INAPP, extraData);
        asyncOperation = null;
        // A null answer is always reported as code 3 with no purchase.
        if (json == null) {
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "The purchase of " + sku + " was not paid."), null);
            return;
        }
        // If the JSON fails to parse, the listener is called once, with code 6 and a null purchase
        // instead.
        try {
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                    new IabPurchase(ITEM_TYPE_INAPP, json));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Failed to parse purchase data."), null);
        }
    }

    /** The purchase flow answers its listener itself, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(IabPurchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        startAsync("consume");
        // A purchase without a token gets code 8 from consumeByToken, and the service is not
        // called. Either way the listener hears the code, with the sku in the message.
        int response = consumeByToken(purchase.getToken());
        asyncOperation = null;
        listener.onConsumeFinished(purchase, new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku()));
    }

    /** Owned purchases, each as {"detail": purchase JSON}. */
    public ArrayList<HashMap<String, String>> getOwnedPurchases() {
        // Unlike queryInventoryAsync, this does not claim the async slot, and it leaves each JSON
        // unparsed.
        ArrayList<HashMap<String, String>> owned = new ArrayList<>();
        for (String json : service.getPurchases(packageName, ITEM_TYPE_INAPP)) {
            HashMap<String, String> item = new HashMap<>();
            item.put("detail", json);
            owned.add(item);
        }
        return owned;
    }

    /** Consumes an owned purchase; the billing response code (0 = OK). */
    public int consumeByToken(String purchaseToken) {
        // A null or empty token means there is nothing to consume, so code 8 comes back without a
        // service call.
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
        }
        return service.consumePurchase(packageName, purchaseToken);
    }

    /** Unbinds from the billing service. */
    public void dispose() {
        // After this, any call that uses the service needs startSetup again.
        service = null;
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                return "Item unavailable";
            case BILLING_RESPONSE_RESULT_ERROR:
                return "Error";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
                return "Item not owned";
            default:
                return "Unknown response " + code;
        }
    }
}
