/*
 * Runs ShipmentServices through one intent as the purchase flow would. A viewer logs in, a receipt
 * is built for a newly created coins_60 order, and the service handles that intent synchronously
 * through handleIntent. The test judges success only by the viewer's coin balance, which it polls
 * until the server's credit appears.
 */
package tv.elvodex.elvodex.ui.user;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.ui.user.service.ShipmentServices;

import static org.junit.Assert.assertEquals;

/** The shipment service sends a kept receipt to the server, which credits its order's coins. */
public class ShipmentServicesTest extends BillingTestSupport {

    @Test
    public void keptReceiptIsSentAndCredited() throws Exception {
        logIn(VIEWER, "123456");
        int before = coins();
        String receipt = receipt("coins_60", newOrder("coins_60"), "tok1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipmentServices.class)
                .setAction(ShipmentServices.ACTION_REQUEST_GOODS_START)
                .putExtra("access_token", token())
                .putExtra("expires_time", SpUtils.getString(RuntimeEnvironment.getApplication(), "Expires_time"))
                .putExtra("uid", SpUtils.getString(RuntimeEnvironment.getApplication(), "uid"))
                .putExtra("pc_id", "coins_60")
                .putExtra("inapp_purchase_data", receipt);
        Robolectric.buildIntentService(ShipmentServices.class, intent).create().handleIntent();
        // The credit is applied on the server and shows up later, so await polls before the exact
        // check. With a starting balance of 100, the test waits for 160.
        await(() -> coins() == before + 60);
        assertEquals(before + 60, coins());
    }
}
