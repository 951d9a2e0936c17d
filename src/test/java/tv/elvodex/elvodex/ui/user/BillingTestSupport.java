package tv.elvodex.elvodex.ui.user;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-up tests: the server's wallet and orders read over HTTP, and a store that answers paid (tests only).
 */
public abstract class BillingTestSupport extends AccountTestSupport {

    /** The seed viewer. */
    static final String VIEWER = "9111111111";

    @After
    public void unpaidStoreAgain() {
        InAppBillingService.bound = new InAppBillingService();
    }

    /** The logged-in user's coins as the server holds them. */
    int coins() throws Exception {
        return get("user/getUserMoneyInfo?access_token=" + token()).getAsJsonObject("data").get("coin").getAsInt();
    }

    String newOrder(String productId) throws Exception {
        return get("memberpay/generateOrder?access_token=" + token() + "&product_id=" + productId).get("orderId").getAsString();
    }

    static String receipt(String productId, String payload, String purchaseToken) {
        return "{\"orderId\":\"GPA." + purchaseToken + "\",\"productId\":\"" + productId + "\",\"purchaseToken\":\""
                + purchaseToken + "\",\"developerPayload\":\"" + payload + "\",\"purchaseState\":0}";
    }

    /** A store where every purchase is paid: it lists each product at a price, and keeps what was bought until consumed. */
    static class PaidBillingService extends InAppBillingService {
        final Map<String, String> owned = new LinkedHashMap<>();
        private int next = 1;

        @Override
        public List<String> getSkuDetails(String packageName, String itemType, List<String> skus) {
            List<String> details = new ArrayList<>();
            for (String sku : skus) {
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + itemType + "\",\"price\":\"US$ " + sku + "\"}");
            }
            return details;
        }

        @Override
        public List<String> getPurchases(String packageName, String itemType) {
            return new ArrayList<>(owned.values());
        }

        @Override
        public String buy(String packageName, String sku, String itemType, String developerPayload) {
            String token = "tok" + next++;
            owned.put(token, receipt(sku, developerPayload, token));
            return owned.get(token);
        }

        @Override
        public int consumePurchase(String packageName, String purchaseToken) {
            return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
        }
    }
}
