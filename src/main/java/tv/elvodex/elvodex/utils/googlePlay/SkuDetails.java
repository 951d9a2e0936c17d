/*
 * Parses one product JSON when it is built into its sku and price, and keeps the raw text for
 * toString.
 */
package tv.elvodex.elvodex.utils.googlePlay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it (its JSON: productId, price, ...).
 */
public class SkuDetails {

    private final String itemType;
    private final String sku;
    private final String price;
    private final String json;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        // Invalid JSON throws JSONException. A missing productId or price reads as an empty
        // string, and the price is kept as text, not as a number.
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        price = o.optString("price");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
