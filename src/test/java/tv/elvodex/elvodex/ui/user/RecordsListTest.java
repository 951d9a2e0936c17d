/*
 * Seeds the backend replacement through its endpoints, then checks what the records screens show.
 * Coins are bought through generateOrder and appCallback, and gifts are sent through sendgift. The
 * account records list is driven by synthetic drag gestures and scrolling, the income screen by
 * its month picker dialog, and the broadcast records by two radio tabs. rows subtracts the list's
 * three own rows from the adapter count, and most waits are on that figure. Gift tests log in as
 * the sender first and then as the receiving anchor, because the records shown belong to whoever
 * is logged in.
 */
package tv.elvodex.elvodex.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.AccountDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.InComeActivity;
import tv.elvodex.elvodex.ui.user.activity.ShowDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account records screen's IRecyclerView list: pulled down it loads the first page of the user's top-ups
 * from the backend replacement and shows them; scrolled to its end it appends the next page; pulled again it
 * starts over from the first page. The broadcast records open on their category tab; a month without broadcasts
 * shows no rows on the day tab.
 */
public class RecordsListTest extends AccountTestSupport {

    /** Buys coins as the pay screen does: an order from the server, then the store's receipt for it. */
    private void buyCoins(String token, String productId) throws Exception {
        // The receipt carries the server's order id as developerPayload with purchaseState 0, and
        // it is URL-encoded because it travels as a query parameter.
        JsonObject order = get("memberpay/generateOrder?access_token=" + token + "&product_id=" + productId);
        String receipt = "{\"developerPayload\":\"" + order.get("orderId").getAsString() + "\",\"productId\":\""
                + productId + "\",\"purchaseState\":0}";
        get("notifypay/appCallback?access_token=" + token + "&inapp_purchase_data=" + URLEncoder.encode(receipt, "UTF-8"));
    }

    private static void pullDown(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // A 400-pixel downward drag at x 100: DOWN at y 20, twenty MOVE steps 20 pixels and 10 ms
        // apart up to y 420, then UP at 220 ms. Every event shares downTime t, so the list sees
        // one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 20 + 20 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /** Rows of the records adapter (the list adds its refresh header, header and load-more footer rows). */
    private static int rows(IRecyclerView list) {
        // For example, an adapter count of 23 after the first page means 20 records.
        return list.getAdapter().getItemCount() - 3;
    }

    @Test
    public void pullRefreshesAndScrollLoadsTheNextPage() throws Exception {
        logIn("9000000005", "123456");
        String token = SpUtils.getString(RuntimeEnvironment.getApplication(), "Access_token");
        String productId = get("content/getProductList").getAsJsonArray("data").get(0).getAsJsonObject().get("product_id").getAsString();
        // 25 purchases span more than one page: the first pull shows 20 and scrolling to the end
        // adds the other 5, which is why the waits below are for 20 and then 25.
        for (int i = 0; i < 25; i++) {
            buyCoins(token, productId);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class)
                .putExtra("uid", SpUtils.getString(RuntimeEnvironment.getApplication(), "uid"));
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        final IRecyclerView list = (IRecyclerView) screen.findViewById(R.id.irc);
        // Nothing loads before the first pull, so only the list's own rows are present.
        assertEquals(0, rows(list));

        pullDown(list);
        await(() -> rows(list) == 20);
        // Idling 100 ms of looper time lets the new rows lay out; position 2 is the first record
        // after the refresh header and header rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView firstAccount = (TextView) list.getLayoutManager().findViewByPosition(2).findViewById(R.id.acount_num);
        assertTrue(firstAccount.getText().length() > 0);

        // Scrolling by 100000 pixels, far past the content, reaches the end of the list where the
        // next page is requested.
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 25);

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The second pull must reload from page one, so the count drops from 25 back to 20 instead
        // of growing.
        pullDown(list);
        await(() -> rows(list) == 20);
    }

    @Test
    public void aMonthListsOnlyTheRecordsOfThatMonth() throws Exception {
        logIn("9000000005", "123456");
        // One purchase made now, so the month the query starts on holds exactly one record.
        buyCoins(token(), get("content/getProductList").getAsJsonArray("data").get(0).getAsJsonObject().get("product_id").getAsString());
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AccountDetailActivity.class).putExtra("uid", SpUtils.getString(RuntimeEnvironment.getApplication(), "uid"))).setup().get();
        final IRecyclerView list = (IRecyclerView) screen.findViewById(R.id.irc);
        click(screen, R.id.btn_query);
        await(() -> rows(list) == 1);

        click(screen, R.id.datePicker);
        // The month chooser appears in a popup window, so its list is read from the latest popup's
        // content view.
        RecyclerView months = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_recycler);
        await(() -> months.getChildCount() > 1);
        months.getChildAt(1).performClick(); // last month
        click(screen, R.id.btn_query);
        await(() -> rows(list) == 0);
        // The wait could pass as soon as the old row is cleared, so the looper is idled and the
        // count checked again to see that it stays at 0.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, rows(list));
    }

    @Test
    public void giftIncomeShowsEachGiftWithItsDate() throws Exception {
        logIn("9000000001", "123456");
        get("chatnew/sendgift?cid=102&gift=1&access_token=" + token());
        logIn("9000000002", "123456"); // the anchor of room 102
        InComeActivity income = Robolectric.buildActivity(InComeActivity.class).setup().get();
        final IRecyclerView list = income.findViewById(R.id.irc);
        // One gift gives the receiving anchor one income row.
        await(() -> rows(list) == 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView date = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.addDate);
        // Only the yyyy-MM-dd prefix is compared with today's date in the default time zone, so
        // the row may show a time after the date.
        assertTrue(date.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void aMonthWithoutIncomeShowsNoRowsAndNoTotal() throws Exception {
        logIn("9000000001", "123456");
        get("chatnew/sendgift?cid=102&gift=1&access_token=" + token());
        logIn("9000000002", "123456");
        InComeActivity income = Robolectric.buildActivity(InComeActivity.class).setup().get();
        final IRecyclerView list = income.findViewById(R.id.irc);
        final TextView total = income.findViewById(R.id.total);
        await(() -> rows(list) == 1);
        // Kept so the wait below can tell when the total has changed for the new month.
        String monthTotal = total.getText().toString();

        click(income, R.id.timePicker);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker month = (NumberPicker) wheels.getChildAt(2); // year, its label, month
        // For months 1 to 12, value % 12 + 1 moves to the next month and wraps 12 to 1 (3 becomes
        // 4, 12 becomes 1), so it always differs from the current month.
        month.setValue(month.getValue() % 12 + 1); // another month, without gifts
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !monthTotal.equals(total.getText().toString()));
        // The total must read as the total_x_t_coins text with 0.
        assertEquals(income.getString(R.string.total_x_t_coins, 0), total.getText().toString());
        assertEquals(0, rows(list));
    }

    @Test
    public void theBroadcastRecordsOpenOnTheCategoryTab() throws Exception {
        logIn("9000000003", "123456"); // Kabir broadcasts in Games
        ShowDetailActivity screen = Robolectric.buildActivity(ShowDetailActivity.class).setup().get();
        RadioGroup tabs = screen.findViewById(R.id.radioGroup);
        final RecyclerView list = screen.findViewById(R.id.irc);
        // Category rows have a cName view and day rows have time and date views, so the view found
        // tells which tab's row is shown.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cName) != null);
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals("Games", ((TextView) list.getChildAt(0).findViewById(R.id.cName)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.dayCount)).getText().toString());

        tabs.getChildAt(1).performClick(); // "By day": the day the broadcast began, 10 minutes before the server started
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.time) != null);
        // The expected date comes from the server's own start_time, given in seconds and hence
        // multiplied by 1000, so the check does not depend on when the test runs.
        long liveStart = get("anchorUser/playrecord?access_token=" + token()).getAsJsonObject("data").getAsJsonArray("array")
                .get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("start_time").getAsLong();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(liveStart * 1000)),
                ((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString());
        tabs.getChildAt(0).performClick();
        // Going back to the first tab must show category rows again, with only the first button
        // checked.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cName) != null);
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked() && !((RadioButton) tabs.getChildAt(1)).isChecked());
    }

    @Test
    public void aMonthWithoutBroadcastsShowsNoRowsOnTheDayTab() throws Exception {
        logIn("9000000009", "123456"); // Dev's room 109 is not live and has no broadcast this month
        ShowDetailActivity screen = Robolectric.buildActivity(ShowDetailActivity.class).setup().get();
        RadioGroup tabs = screen.findViewById(R.id.radioGroup);
        final RecyclerView list = screen.findViewById(R.id.irc);
        // The category tab still shows one row for this room before the day tab is tried.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cName) != null);
        tabs.getChildAt(1).performClick();
        // On the day tab the list must empty out completely.
        await(() -> list.getChildCount() == 0);
    }
}
