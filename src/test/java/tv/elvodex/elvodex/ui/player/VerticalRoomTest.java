/*
 * Drives the vertical live room through a real Robolectric activity against the stub backend that
 * VerticalRoomSupport starts, points ApiClient at and stops around every test, with Wi-Fi as the
 * active network. Each test opens the room, waits on the main looper through the support's
 * awaitTrue until the overlay (page 1 of the dialog's pager) or a dialog reaches the expected
 * state, and checks it against answers read straight from the server. Most tests open room 108
 * with its chat joined; one test opens room 110, one starts from the Home feed, and others log in
 * before opening or from inside the room.
 */
package tv.elvodex.elvodex.ui.player;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import tv.elvodex.common.commonutils.MyViewPager;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.fragment.LayerVerFragment;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.utils.SwipeRevealView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vertical live room against the backend replacement: opened from the Home tab, its overlay, chat, gifts and rank, the swipe to the next room. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VerticalRoomTest {
    /**
     * Holds the server, the network setup and the room's activity controller; open() stores each
     * new controller here so tearDown can destroy the latest one.
     */
    private final VerticalRoomSupport room = new VerticalRoomSupport();

    @Before
    public void setUp() throws Exception {
        // Starts the stub server on free ports and makes Wi-Fi the active network before any
        // activity is built, since both are read as the activity starts.
        room.start();
    }

    @After
    public void tearDown() {
        // Destroys the last opened room, drops the IM socket and stops the server, so no socket or
        // port outlives the test.
        room.stop();
    }

    @Test
    public void aScreenType2RoomOnTheHomeTabOpensTheVerticalRoomWithItsOverlay() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = home.get();
        // the Home tab's room list
        room.awaitTrue(() -> main.findViewById(R.id.irc) != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.irc);
        // Scroll the feed down until the screen-type-2 room ("Dance practice", cid 108) is laid out, then tap it.
        room.awaitTrue(() -> {
            if (VerticalRoomSupport.findText(list, "Dance practice") == null) {
                list.scrollBy(0, 200);
                return false;
            }
            return true;
        });
        // The loop above only returns once the title is laid out, so this lookup finds it.
        View item = VerticalRoomSupport.findText(list, "Dance practice");
        // Climbs from the title's TextView to the card view with id root, so the click goes to the
        // card rather than the text.
        while (item.getId() != R.id.root) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Started intents queue up on the application; this drains them until the vertical room's,
        // leaving null (and a failed assert) if it never started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !VerticalScreenPlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        // the overlay (LayerVerFragment over the video) shows the room's anchor and number
        LayerVerFragment layer = room.layer(room.open(next));
        // layer() has already waited for a non-empty anchor name, so this reads the filled value.
        assertEquals("Ananya", ((TextView) layer.getView().findViewById(R.id.anthor_name_tv)).getText().toString());
        // Polled rather than asserted once, so the room number may be set at any point within the
        // wait.
        room.awaitTrue(() -> "Room No：108".contentEquals(((TextView) layer.getView().findViewById(R.id.room_number_tv)).getText()));
        // Only the Home activity is closed here; the room's controller is destroyed by tearDown.
        home.pause().stop().destroy();
    }

    @Test
    public void aChatLineSentInTheVerticalRoomComesBackThroughTheImSocket() throws Exception {
        // Logging in first puts uid and token in SpUtils, so the room opens with a session and its
        // chat can send.
        room.logIn("9000000001");
        LayerVerFragment layer = room.openWithChat();
        room.sendChat(layer, "hello vertical room");
    }

    @Test
    public void afterLoggingInFromTheRoomTheFirstChatLineGoesOut() throws Exception {
        // Opened logged out, so the overlay offers its login prompt.
        LayerVerFragment layer = room.openWithChat();
        VerticalScreenPlayerActivity vertical = (VerticalScreenPlayerActivity) layer.getActivity();
        // the overlay's login prompt opens the login screen, which answers 9 once logged in
        layer.openLogin();
        // The intent recorded for the result is kept, as receiveResult matches the request by that
        // intent.
        Intent login = shadowOf(vertical).getNextStartedActivityForResult().intent;
        // The room goes to the background as it would behind the login screen; restart, the
        // result, then resume follow Android's order, where onActivityResult comes before
        // onResume.
        room.controller.pause().stop();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.user_txt)).setText("9000000001");
        ((EditText) screen.findViewById(R.id.password_txt)).setText("123456");
        screen.findViewById(R.id.login_tx).performClick();
        // Login finishes only after the server's answer arrives, so this waits on the looper.
        room.awaitTrue(screen::isFinishing);
        room.controller.restart();
        // Passes on whatever result code the login screen set, with no data intent.
        shadowOf(vertical).receiveResult(login, shadowOf(screen).getResultCode(), null);
        room.controller.resume();
        // back in the room's chat, which shows the account's join line
        ListView chat = (ListView) layer.getView().findViewById(R.id.lvmessage);
        room.awaitTrue(() -> VerticalRoomSupport.listHas(chat, "Aarav"));
        room.sendChat(layer, "back as Aarav");
    }

    @Test
    public void swipingUpOpensTheNextRecommendedRoom() throws Exception {
        VerticalScreenPlayerActivity vertical = room.open(VerticalScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "3", "108", "1008"));
        LayerVerFragment layer = room.layer(vertical);
        // The room's recommendations (asked 3 s after start) are the swipe's playlist; its next item is the second.
        JsonArray rec = room.get("channels/getRec?cid=108&gid=3").getAsJsonArray("data");
        // Read from the server before the swipe so the expected anchor does not depend on the
        // overlay.
        String next = rec.get(1).getAsJsonObject().get("username").getAsString();
        TextView anchor = (TextView) layer.getView().findViewById(R.id.anthor_name_tv);
        // Walks up from the overlay's view to the enclosing MyViewPager, which receives the touch
        // events below.
        ViewGroup pager = (ViewGroup) layer.getView().getParent();
        while (!(pager instanceof MyViewPager)) {
            pager = (ViewGroup) pager.getParent();
        }
        MyViewPager overlay = (MyViewPager) pager;
        // The swipe view comes 2 s after the overlay and takes its playlist when the recommendations arrive.
        room.awaitTrue(() -> swipeReady(overlay.getRootView()));
        // Drag up from the upper left (the bottom and right strips are the chat's and the gift bar's) past 3/8 of the screen.
        long t = SystemClock.uptimeMillis();
        // All events share downTime t and x = 60; the drag starts at y = 200.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 200, 0));
        // Ten MOVE events from y = 150 to y = -300 in steps of 50, a drag of 500 pixels upward in
        // all.
        for (int y = 150; y >= -300; y -= 50) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, y, 0));
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, -300, 0));
        // The swipe succeeded once the overlay's anchor name reads the second recommendation's
        // username.
        room.awaitTrue(() -> next.contentEquals(anchor.getText()));
    }

    @Test
    public void aGiftSentByAnotherViewerShowsInTheOverlayAndItsSenderInTheFullScreenRank() throws Exception {
        LayerVerFragment layer = room.openWithChat();
        // another viewer's gift reaches this room's overlay through the IM socket
        String token = VerticalRoomSupport.field(room.account("9000000002"), "access_token");
        // The gift is sent as another account straight to the server; the test account only sees
        // it through the IM socket.
        room.get("chatnew/sendgift?cid=108&gift=1&t_count=1&access_token=" + token);
        ListView list = (ListView) layer.getView().findViewById(R.id.lvmessage);
        room.awaitTrue(() -> hasGiftFrom(list, "Meera"));
        layer.getView().findViewById(R.id.rank_icon).performClick();
        room.awaitTrue(() -> {
            // The rank dialog is a child fragment of the overlay, so it is looked up in the
            // overlay's child manager.
            DialogFragment rank = (DialogFragment) layer.getChildFragmentManager().findFragmentByTag("RankDialogFragment");
            return rank != null && rank.getDialog() != null && rank.getDialog().isShowing()
                    && VerticalRoomSupport.findText(rank.getDialog().findViewById(R.id.irc), "Meera") != null;
        });
    }

    @Test
    public void aGiftBeyondTheBalanceOffersATopUp() throws Exception {
        String token = VerticalRoomSupport.field(room.account("9111111111"), "access_token");
        room.get("chatnew/sendgift?cid=108&gift=4&t_count=2&access_token=" + token); // spends the viewer's 1000 coins
        // Logged in only after the coins are spent, so the session the room reads has the emptied
        // balance.
        room.logIn("9111111111");
        LayerVerFragment layer = room.openWithChat();
        layer.getView().findViewById(R.id.ver_gift_iv).performClick();
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.gift_grid) != null);
        // The dialog holding the gift grid is found again to reach its decor view, where the send
        // button also lives.
        View panel = VerticalRoomSupport.showing(R.id.gift_grid).getWindow().getDecorView();
        GridView gifts = (GridView) panel.findViewById(R.id.gift_grid);
        room.awaitTrue(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() > 0);
        // Selects the first gift at position 0 with id 0; no item view is needed for the click to
        // reach the grid's listener.
        gifts.performItemClick(null, 0, 0);
        panel.findViewById(R.id.gift_send_btn).performClick();
        // the server refuses and the room offers a top-up
        String prompt = layer.getString(R.string.txt_balance_insufficient);
        // The top-up prompt is matched in whichever dialog was shown last, by the
        // insufficient-balance string.
        room.awaitTrue(() -> ShadowDialog.getLatestDialog() != null
                && VerticalRoomSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prompt) != null);
    }

    @Test
    public void theGiftPanelShowsTheBalanceWhenItOpens() throws Exception {
        room.logIn("9000000001");
        // Reads back the token logIn stored, the same one the room sends.
        String token = SpUtils.getString(RuntimeEnvironment.getApplication(), "Access_token");
        // Fetched before the room opens so the expected text is built from the server's own coin
        // and bean values.
        JsonObject wallet = room.get("user/getUserMoneyInfo?access_token=" + token).getAsJsonObject("data");
        LayerVerFragment layer = room.openWithChat();
        layer.getView().findViewById(R.id.ver_gift_iv).performClick();
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.gift_grid) != null);
        TextView balance = (TextView) VerticalRoomSupport.showing(R.id.gift_grid).findViewById(R.id.gift_balance_tv);
        String expected = layer.getString(R.string.gift_balance, wallet.get("coin").getAsString(), wallet.get("bean").getAsString());
        room.awaitTrue(() -> expected.contentEquals(balance.getText()));
    }

    @Test
    public void aDefinitionPickedFromTheOverlayPlaysThatStream() throws Exception {
        LayerVerFragment layer = room.openWithChat();
        // The video view belongs to the activity, not the overlay, so it is looked up from there.
        VideoView video = (VideoView) layer.getActivity().findViewById(R.id.surfaceView);
        room.awaitTrue(() -> video.getVideoPath() != null);
        layer.getView().findViewById(R.id.push_rate).performClick();
        VerticalRoomSupport.idle();
        // The definition choices are found by their tag; tag "2" is the one this test expects to
        // read SD.
        View sd = layer.getView().findViewById(R.id.resolutionRadioGroup).findViewWithTag("2");
        // A non-zero width shows the choice was laid out after the panel opened, not just present
        // in the tree.
        assertTrue(sd.getWidth() > 0);
        sd.performClick();
        VerticalRoomSupport.idle();
        assertTrue(video.getVideoPath().endsWith("_350P"));
        assertEquals("SD", ((TextView) layer.getView().findViewById(R.id.push_rate)).getText().toString());
        // Picking a definition also hides the bitrate panel.
        assertEquals(View.GONE, layer.getView().findViewById(R.id.layoutBitrate).getVisibility());
    }

    @Test
    public void onMobileDataTheCarrierChoiceContinuesPlayingOrLeaves() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the Wi-Fi network start() set, so the room sees mobile data as it starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // No carrier number is known here, so the room asks before it plays over mobile data: continue plays the stream.
        ElvodexApplication.debugEnabled = false;
        VerticalScreenPlayerActivity vertical = room.open(VerticalScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "3", "108", "1008"));
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.continue_play) != null);
        VerticalRoomSupport.showing(R.id.continue_play).findViewById(R.id.continue_play).performClick();
        VideoView video = (VideoView) vertical.findViewById(R.id.surfaceView);
        room.awaitTrue(() -> video.getVideoPath() != null && video.getVideoPath().contains("108"));
        assertFalse(vertical.isFinishing());
        // The first room is closed here; open() below replaces the stored controller, so tearDown
        // destroys the second.
        room.controller.pause().stop().destroy();
        // stop leaves the room
        ElvodexApplication.debugEnabled = false;
        VerticalScreenPlayerActivity again = room.open(VerticalScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "3", "108", "1008"));
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.stop_play) != null);
        VerticalRoomSupport.showing(R.id.stop_play).findViewById(R.id.stop_play).performClick();
        // Stop finishes the activity instead of playing.
        room.awaitTrue(again::isFinishing);
        ElvodexApplication.debugEnabled = false;
    }

    @Test
    public void anOfflineAnchorsRoomListsLiveRoomsToGoTo() throws Exception {
        // room 110 is offline: the overlay offers the live rooms the server recommends for it
        JsonArray live = room.get("indexchannel/channelExtraInfo?cid=110").getAsJsonObject("data")
                .getAsJsonObject("recData").getAsJsonArray("live");
        VerticalScreenPlayerActivity vertical = room.open(VerticalScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "3", "110", "1010"));
        LayerVerFragment layer = room.layer(vertical);
        View offline = layer.getView().findViewById(R.id.layer_ver_extra_layout);
        RecyclerView rooms = (RecyclerView) layer.getView().findViewById(R.id.extra_list);
        // Waits until the offline layout is visible and its list holds exactly as many rooms as
        // the server's live array.
        room.awaitTrue(() -> offline.getVisibility() == View.VISIBLE && rooms.getAdapter() != null
                && rooms.getAdapter().getItemCount() == live.size());
        // A holder is created and bound by hand so the first item can be checked even if the list
        // has not laid it out.
        RecyclerView.ViewHolder first = rooms.getAdapter().createViewHolder(rooms, rooms.getAdapter().getItemViewType(0));
        rooms.getAdapter().bindViewHolder(first, 0);
        assertNotNull(VerticalRoomSupport.findText(first.itemView, live.get(0).getAsJsonObject().get("channel").getAsString()));
    }

    /**
     * Matches a list item by its code and by the sender name in the Gift its method is cast to;
     * the adapter null check runs on every pass of the loop.
     */
    private static boolean hasGiftFrom(ListView list, String sender) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatMessageBean && "300001".equals(((ChatMessageBean) item).getCode())
                    && sender.equals(((ChatMessageBean.Gift) ((ChatMessageBean) item).getMethod()).getUser().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the view tree depth first for a SwipeRevealView and reads its private ready flag by
     * reflection; it does not descend into a SwipeRevealView, and one that is not ready lets the
     * search go on with its siblings.
     */
    private static boolean swipeReady(View view) throws Exception {
        if (view instanceof SwipeRevealView) {
            Field ready = SwipeRevealView.class.getDeclaredField("ready");
            ready.setAccessible(true);
            return (Boolean) ready.get(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipeReady(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
