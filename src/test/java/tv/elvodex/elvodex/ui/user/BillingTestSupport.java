package tv.elvodex.elvodex.ui.user;

import com.android.vending.billing.InAppBillingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.elvodex.common.commonutils.SpUtils;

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

    JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    static String token() {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), "Access_token");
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
