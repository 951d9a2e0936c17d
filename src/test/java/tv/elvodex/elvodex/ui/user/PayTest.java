/*
 * Drives the top-up screen against a billing service placed in the static
 * InAppBillingService.bound field, which each test sets before open builds the screen. open logs
 * the viewer in, starts the screen with the stored uid as its uid extra, and waits until the
 * loading tip is gone and the balance is filled. row, text and balance read the product grid and
 * the coin figure. Each test compares what the screen shows with coins() and uses the store's
 * owned map to tell whether a purchase was consumed or left in place.
 */
package tv.elvodex.elvodex.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.ui.user.service.ShipmentServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top-up screen: the server's products with the store's prices, a server order as the purchase's payload, the
 * consumed purchase's receipt reported to the server, owned purchases reported again.
 */
public class PayTest extends BillingTestSupport {

    private PayActivity open() throws Exception {
        logIn(VIEWER, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("uid", SpUtils.getString(RuntimeEnvironment.getApplication(), "uid"));
        // The screen counts as ready only when the loading tip is hidden and the balance text is
        // non-empty, because the tests read both the grid and the balance right away.
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        await(() -> pay.findViewById(R.id.loadedTip).getVisibility() == View.GONE
                && !((TextView) pay.findViewById(R.id.coin)).getText().toString().isEmpty());
        return pay;
    }

    private static View row(PayActivity pay, int position) {
        GridView grid = pay.findViewById(R.id.pay_grid);
        // The adapter builds a fresh view for the position, not a child of the grid, so no grid
        // layout is needed; clicks on it reach whatever listener the adapter set on that view.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String balance(PayActivity pay) {
        return ((TextView) pay.findViewById(R.id.coin)).getText().toString();
    }

    /** Selects the first product (60 coins) and taps pay. */
    private static void buyFirst(PayActivity pay) {
        // Position 0 is the 60-coin product, as the name check in the first test shows.
        row(pay, 0).findViewById(R.id.pay_rl).performClick();
        click(pay, R.id.pay);
    }

    @Test
    public void unpaidStoreListsTheProductsAndCreditsNothing() throws Exception {
        PayActivity pay = open();
        int before = coins();
        // Three products, and the names at positions 0 and 2 pin their order.
        assertEquals(3, ((GridView) pay.findViewById(R.id.pay_grid)).getAdapter().getCount());
        assertEquals("60 coins", text(row(pay, 0), R.id.name));
        assertEquals("700 coins", text(row(pay, 2), R.id.name));
        assertEquals(String.valueOf(before), balance(pay));

        buyFirst(pay);
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while no
        // toast has been shown yet.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error purchasing"));
        assertEquals(before, coins());
        assertEquals(String.valueOf(before), balance(pay));
    }

    @Test
    public void paidPurchaseReachesTheServerAndTheBalanceRises() throws Exception {
        PaidBillingService store = new PaidBillingService();
        InAppBillingService.bound = store;
        PayActivity pay = open();
        int before = coins();
        // The price text comes from the bound store for product coins_60, not from the server's
        // product list.
        assertEquals("US$ coins_60", text(row(pay, 0), R.id.num));

        buyFirst(pay);
        // 60 is the first product's coin count; the test waits on the screen's balance and then
        // checks that coins() agrees.
        await(() -> balance(pay).equals(String.valueOf(before + 60)));
        assertEquals(before + 60, coins());
        // An empty owned map shows the store was told to consume the purchase once it had been
        // reported.
        assertTrue("the purchase is consumed", store.owned.isEmpty());
    }

    @Test
    public void ownedPurchaseIsReportedAgainAndAReceiptNamingNoOrderIsRefused() throws Exception {
        PaidBillingService store = new PaidBillingService();
        // Leaves in the store an owned purchase whose payload names no order the server issued, so
        // opening the screen must report it, get "no such order", and still consume it.
        store.owned.put("old", receipt("coins_60", "not-an-order", "old"));
        InAppBillingService.bound = store;
        PayActivity pay = open();
        await(() -> "no such order".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Owned", text(row(pay, 0), R.id.num));
        assertTrue("the owned purchase is consumed", store.owned.isEmpty());
        // The balance shown must still equal coins(), with nothing credited for the refused
        // receipt.
        assertEquals(String.valueOf(coins()), balance(pay));
    }

    @Test
    public void aPurchaseNotCarryingTheOrderIdIsNotConsumed() throws Exception {
        PaidBillingService store = new PaidBillingService() {
            @Override
            public String buy(String packageName, String sku, String itemType, String developerPayload) {
                // The store swaps in a payload other than the one the screen sent, so the receipt
                // names a different order; the screen must reject it, leave it in owned and credit
                // nothing.
                return super.buy(packageName, sku, itemType, "another order");
            }
        };
        InAppBillingService.bound = store;
        PayActivity pay = open();
        int before = coins();
        buyFirst(pay);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Authenticity verification failed"));
        assertEquals(1, store.owned.size());
        assertEquals(before, coins());
    }

    @Test
    public void aReceiptTheServerKeepsRefusingGoesToTheShipmentService() throws Exception {
        InAppBillingService.bound = new PaidBillingService() {
            @Override
            public String buy(String packageName, String sku, String itemType, String developerPayload) {
                // Changing purchaseState from 0 to 1 in the store's purchase data makes the server
                // keep refusing the receipt; the screen must then hand the changed receipt and its
                // product id to ShipmentServices.
                return super.buy(packageName, sku, itemType, developerPayload).replace("\"purchaseState\":0", "\"purchaseState\":1");
            }
        };
        PayActivity pay = open();
        buyFirst(pay);
        // peekNextStartedService looks without removing, so getNextStartedService below still
        // returns the same intent.
        await(() -> shadowOf(pay).peekNextStartedService() != null);
        Intent resend = shadowOf(pay).getNextStartedService();
        assertEquals(ShipmentServices.class.getName(), resend.getComponent().getClassName());
        assertEquals("coins_60", resend.getStringExtra("pc_id"));
        assertTrue(resend.getStringExtra("inapp_purchase_data").contains("\"purchaseState\":1"));
    }
}
