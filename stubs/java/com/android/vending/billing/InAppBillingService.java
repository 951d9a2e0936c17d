/*
 * Plain stand-in for the Play Store's in-app billing service (v3), the store side that IabHelper binds to.
 * There is no store here, so it answers UNPAID: billing is supported and every asked product is listed, but
 * with no price ("-"), nothing is owned, no purchase completes and there is nothing to consume. Tests alone
 * may put another service in `bound` (a test-only subclass that answers paid).
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** The service a helper binds to. */
    public static InAppBillingService bound = new InAppBillingService();

    public int isBillingSupported(String packageName, String itemType) {
        return RESULT_OK;
    }

    /** The JSON details of each listed product ({"productId", "type", "price"}). */
    public List<String> getSkuDetails(String packageName, String itemType, List<String> skus) {
        List<String> details = new ArrayList<>();
        for (String sku : skus) {
            details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + itemType + "\",\"price\":\"-\"}");
        }
        return details;
    }

    /** The JSON of each purchase the user owns. */
    public List<String> getPurchases(String packageName, String itemType) {
        return new ArrayList<>();
    }

    /** The JSON of the completed purchase, or null when nothing was paid. */
    public String buy(String packageName, String sku, String itemType, String developerPayload) {
        return null;
    }

    public int consumePurchase(String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
