/*
 * Parses one purchase JSON when it is built and keeps the raw text for getOriginalJson and
 * toString.
 */
package tv.elvodex.elvodex.utils.googlePlay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase as the store describes it (its JSON: productId, developerPayload, purchaseToken, ...).
 */
public class IabPurchase {

    private final String itemType;
    private final String originalJson;
    private final String sku;
    private final String developerPayload;
    private final String token;

    public IabPurchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        // Throws JSONException when the text is not a JSON object; a missing field becomes an
        // empty string instead.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        sku = o.optString("productId");
        developerPayload = o.optString("developerPayload");
        // The token key wins when it is present, then purchaseToken, and otherwise the value is
        // empty: {"purchaseToken":"abc"} gives abc.
        token = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
