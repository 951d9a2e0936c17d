package tv.elvodex.elvodex.utils.googlePlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Represents a block of information about in-app items. Using it, you can get the {@link SkuDetails}
 * and {@link IabPurchase}s.
 */
public class Inventory {

    /**
     * Both maps are keyed by sku, and adding another entry for the same sku replaces the earlier
     * one.
     */
    Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    Map<String, IabPurchase> purchaseMap = new HashMap<>();

    /**
     * Package-private, so only this package builds inventories through addSkuDetails and
     * addPurchase.
     */
    Inventory() { }

    /**  Returns the {@link SkuDetails} object for the given product sku, or null if there is no such item in the inventory. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }

    /**  Returns the {@link IabPurchase} object for the given product sku, or null if there is no such purchase. */
    public IabPurchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /** Returns whether there is a purchase record for the given sku in the inventory.  */
    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    /** Returns whether there is details for the given sku in the inventory.  */
    public boolean hasSkuDetails(String sku) {
        return skuDetailsMap.containsKey(sku);
    }

    /**
     * Removes the purchase for the given sku from the local inventory.
     */
    public void removePurchase(String sku) {
        // Only the local record is dropped; the shown code makes no other call.
        if (purchaseMap.containsKey(sku)) {
            purchaseMap.remove(sku);
        }
    }

    /** Returns a list of all purchased skus. */
    List<String> getAllPurchasedSkus() {
        // Returns a fresh list, so changing it does not alter the inventory.
        return new ArrayList<>(purchaseMap.keySet());
    }

    /** Returns a list of all purchased skus of given type. */
    List<String> getPurchasedSkusOfType(String itemType) {
        List<String> result = new ArrayList<>();
        for (IabPurchase p : purchaseMap.values()) {
            if (p.getItemType().equals(itemType)) {
                result.add(p.getSku());
            }
        }
        return result;
    }

    /** Returns a list of all owned product purchases. */
    List<IabPurchase> getAllPurchases() {
        // Fresh list of the stored purchases, in no particular order.
        return new ArrayList<>(purchaseMap.values());
    }

    void addSkuDetails(SkuDetails d) {
        skuDetailsMap.put(d.getSku(), d);
    }

    void addPurchase(IabPurchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
