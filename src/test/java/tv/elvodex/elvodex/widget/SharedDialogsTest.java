/*
 * Checks three dialogs or popups used across screens, each reached from a real screen: the update
 * dialog from MainActivity, the phone-binding prompt from the Me tab in a bare FragmentActivity,
 * and the month picker from the account records screen. Each test builds its activity with setup()
 * and stores the controller in the inherited screenController. It then waits for the dialog or
 * list to appear, clicks through it, and checks the started intent or the updated text.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.main.fragment.MineMainFragment;
import tv.elvodex.elvodex.ui.user.activity.AccountDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs that several screens share, each opened by its own screen. */
public class SharedDialogsTest extends WidgetTestSupport {

    @Test
    public void anOlderAppIsOfferedTheUpdateWhichOpensTheStore() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The shadow exposes the installed package's mutable info, so the app can be made to look
        // outdated before MainActivity checks for updates.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(app);
        installed.versionCode = 0; // older than the version the backend announces (1)
        screenController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = (MainActivity) screenController.get();
        // The update check completes asynchronously, so the test polls until the latest dialog is
        // a showing UpdateDialog.
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.update_msg)).getText().toString().contains("First release"));

        update.findViewById(R.id.go_update).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store link uses the market scheme with the package id, and the main screen finishes
        // once it has handed off to the store.
        assertEquals("market://details?id=tv.elvodex.elvodex", store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTopUpWithoutABoundPhoneAsksToBindOneAndTheAnswerOpensTheProfile() throws Exception {
        logIn("9111111111");
        // An empty stored phone makes the top-up treat the user as having no bound phone.
        SpUtils.put(RuntimeEnvironment.getApplication(), "phone", "");
        // A bare FragmentActivity hosts the fragment so that only the Me tab's own behaviour is
        // exercised.
        screenController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = (FragmentActivity) screenController.get();
        MineMainFragment me = new MineMainFragment(); // the Me tab
        // commitNow adds the fragment synchronously, so getView() is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.recharge_layout).performClick();
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof LoginPromptDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.go_login).performClick();
        // The prompt's button opens the profile screen.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void theMonthPickedIsTheMonthTheRecordsScreenAsksFor() throws Exception {
        logIn("9111111111");
        screenController = Robolectric.buildActivity(AccountDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class)
                        .putExtra("uid", SpUtils.getString(RuntimeEnvironment.getApplication(), "uid"))).setup();
        AccountDetailActivity records = (AccountDetailActivity) screenController.get();
        TextView month = (TextView) records.findViewById(R.id.datePicker);
        // The label's starting text is kept to show that the pick changed it.
        String thisMonth = month.getText().toString();

        month.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        RecyclerView months = (RecyclerView) picker.getContentView().findViewById(R.id.item_recycler);
        awaitTrue(() -> months.getChildCount() > 1);
        // Row 1's text is read before the tap; each row view is itself the TextView.
        String lastMonth = ((TextView) months.getChildAt(1)).getText().toString();
        months.getChildAt(1).performClick();

        assertEquals(lastMonth, month.getText().toString());
        assertTrue(!thisMonth.equals(lastMonth));
        // Picking a month also closes the popup.
        assertTrue(!picker.isShowing());
    }
}
