/*
 * Opens room 101 in PlayerActivity through PlayerActivity.start and drives the chat tab's dialogs
 * and popups as a user would. Each test asserts on the backend state or the next screen the user's
 * choice leads to. open replays the started intent into a controller kept in screenController and
 * waits for the room title to appear. landscape later rotates that same controller. Setup steps
 * call the backend with read before the room opens, so the room's first load already sees the
 * gift, guard or bean. Dialogs are found through ShadowDialog, and popups through the application
 * shadow's latest popup window.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.widget.popup.GuardListPopup2;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup2;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.RoomRecommendListPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room's chat-tab popups (PlayerActivity's ChatFragment), each opened by its control, its choice acted on. */
public class LiveRoomPopupsTest extends RoomPopupsTestSupport {
    @Test
    public void aBeanGivenFromTheBeanDialogReachesTheAnchor() throws Exception {
        read("task/minTaskGet?access_token=" + viewer.getAccess_token()); // the viewer collects a timed bean
        PlayerActivity room = open();
        // The bean control is tapped only once the chat socket reports connected.
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        room.findViewById(R.id.ivDanmu).performClick();
        Dialog beans = ShadowDialog.getLatestDialog();
        assertTrue(beans.isShowing());
        beans.findViewById(R.id.give_beans).performClick();
        // Success is read from the server: the viewer's freebean balance drops to "0" once the
        // bean is given.
        awaitTrue(() -> read("user/getUserMoneyInfo?access_token=" + viewer.getAccess_token()).contains("\"freebean\":\"0\""));
    }

    @Test
    public void aFanBadgeWornFromTheFansDialogIsTheOneTheServerShows() throws Exception {
        read("chatnew/sendgift?cid=101&gift=4&access_token=" + viewer.getAccess_token()); // 500 coins: fan level 6
        PlayerActivity room = open();
        // The tap is repeated inside the poll until a showing dialog results. idle runs each tap's
        // queued work before the check.
        awaitTrue(() -> {
            room.findViewById(R.id.fans_root).performClick(); // "No Fan Level Data" until the room's fan info is in
            idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog fans = ShadowDialog.getLatestDialog();
        awaitTrue(() -> fans.findViewById(R.id.toggle_btn) != null);
        fans.findViewById(R.id.toggle_btn).performClick();
        // An is_sel of 1 in the server's fan data for room 101 confirms that the badge toggled in
        // the dialog is now the worn one.
        awaitTrue(() -> read("userFan/getUserFanlv?cid=101&access_token=" + viewer.getAccess_token()).contains("\"is_sel\":1"));
    }

    @Test
    public void theGuardListsOpenButtonLeadsToTheVipPurchasePage() throws Exception {
        PlayerActivity room = open();
        Dialog guards = openGuardList(room);
        guards.findViewById(R.id.normal_guard_open_txt).performClick();
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(offer instanceof GuardOpenPopup2 && offer.isShowing());
        // A zero width means the popup's content has not been laid out yet, so the click waits
        // until it has.
        awaitTrue(() -> offer.getContentView().findViewById(R.id.guard_open).getWidth() > 0);
        offer.getContentView().findViewById(R.id.guard_open).performClick();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Be a VIP", page.getStringExtra("activename"));
        // The purchase page is a WebViewActivity, and its title extra and URL ending identify the
        // VIP offer.
        assertTrue(page.getStringExtra("weburl").endsWith("/guard/guardBuy"));
    }

    @Test
    public void aGuardTappedInTheGuardListShowsThatGuardsCard() throws Exception {
        // Buying guard type 1 in room 101 beforehand puts the viewer in the guard list, whose
        // avatar is then tapped.
        read("guard/guardBuy?cid=101&type=1&access_token=" + viewer.getAccess_token());
        PlayerActivity room = open();
        Dialog guards = openGuardList(room);
        awaitTrue(() -> guards.findViewById(R.id.guard_headimg) != null);
        assertEquals("viewer", ((TextView) guards.findViewById(R.id.guard_username_normal)).getText().toString());
        guards.findViewById(R.id.guard_headimg).performClick();
        awaitTrue(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof GuardSelectPopup
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aRoomPickedFromTheLandscapeRoomListOpensInPlace() throws Exception {
        // landscape applies the full-screen tap and then a real configuration change. The click
        // therefore lands on the landscape layout's room-list control.
        PlayerActivity room = landscape(open());
        room.findViewById(R.id.tv_room_list).performClick();
        awaitTrue(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof RoomRecommendListPopup);
        PopupWindow rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) rooms.getContentView().findViewById(R.id.recycle);
        awaitTrue(() -> list.getLayoutManager().findViewByPosition(2) != null); // after the list's two leading rows
        View first = list.getLayoutManager().findViewByPosition(2);
        String picked = ((TextView) first.findViewById(R.id.room_name)).getText().toString();
        first.performClick();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        // The picked room opens in the same activity: the title becomes the picked name and the
        // list popup closes.
        awaitTrue(() -> picked.contentEquals(title.getText()));
        assertTrue(!rooms.isShowing());
    }

    @Test
    public void aGuardPickedFromTheLandscapeGuardListShowsThatGuardsCard() throws Exception {
        read("guard/guardBuy?cid=101&type=1&access_token=" + viewer.getAccess_token());
        PlayerActivity room = landscape(open());
        room.findViewById(R.id.guard_normal_openpw).performClick();
        awaitTrue(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof GuardListPopup2);
        ListView guards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.guard_list);
        // Exactly one guard, the one bought above, is listed. performItemClick is given a view
        // made by the adapter for position 0.
        assertEquals(1, guards.getAdapter().getCount());
        guards.performItemClick(guards.getAdapter().getView(0, null, guards), 0, 0);
        awaitTrue(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof GuardSelectPopup
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The room turned to landscape by its full-screen control, as the user turns it. */
    private PlayerActivity landscape(PlayerActivity room) {
        // The tap comes first, as a user's would. setQualifiers with +land changes the resource
        // orientation, and configurationChange delivers it to the same activity instance. idle
        // then lets the relaid views settle.
        room.findViewById(R.id.iv_thelive_fullscreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        screenController.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        return room;
    }

    /** The chat tab's guard control; it does nothing until the room's info has reached the tab, so tap as a user would. */
    private static Dialog openGuardList(PlayerActivity room) throws Exception {
        awaitTrue(() -> {
            // Each pass taps and idles. The loop ends only when the latest dialog is showing and
            // holds the guard-open button, which rules out some other dialog.
            room.findViewById(R.id.guard_open).performClick();
            idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.normal_guard_open_txt) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Room 101, started as PlayerActivity.start starts it. */
    private PlayerActivity open() throws Exception {
        // start launches an intent, which is taken back from the application shadow. It is set up
        // through screenController so landscape can rotate the same activity later.
        PlayerActivity.start(RuntimeEnvironment.getApplication(), "", "101", "1001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screenController = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity room = (PlayerActivity) screenController.get();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        // A non-empty room title is the sign that the room's info has arrived.
        awaitTrue(() -> title.getText().length() > 0);
        return room;
    }
}
