/*
 * Drives PlayerActivity under Robolectric, with a paused main looper, against a StubServer that
 * answers the HTTP API and runs the IM socket. setUp starts the server, points ApiClient at it
 * through a system property and makes a connected Wi-Fi network the active one. tearDown destroys
 * the activity held in controller, disconnects the ImSocketManager singleton and stops the server,
 * in that order. When a test needs a logged-in user it logs in over HTTP and writes the answer
 * into SpUtils, then opens the room through PlayerActivity.start. It clicks views and polls with
 * awaitTrue, which moves the looper clock forward in 100 ms steps. Server-side changes such as
 * gifts, chat lines and live status are triggered with direct HTTP gets.
 */
package tv.elvodex.elvodex.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import io.branch.referral.Branch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.socket.ChatSocketClient;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.fragment.AlertDialogFragment;
import tv.elvodex.elvodex.ui.player.fragment.AnchorInfoFragment;
import tv.elvodex.elvodex.ui.player.fragment.ChatFragment;
import tv.elvodex.elvodex.ui.player.fragment.OtherFragment;
import tv.elvodex.elvodex.widget.LoginPromptDialog;
import tv.elvodex.elvodex.widget.popup.StreamListPopup;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room, started as PlayerActivity.start does, against the backend replacement and its IM socket.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerActivityTest {
    /**
     * Room opened by open() and named in the direct server requests; the tests expect the server
     * to title it "Late night ranked grind".
     */
    private static final String ROOM = "101";

    /**
     * A new server per test. get() appends paths without their leading '/', so it relies on
     * baseUrl() ending in one.
     */
    private StubServer server;
    /**
     * Holds the last room opened. open() overwrites it without closing the previous one, so a test
     * that opens twice destroys the first itself, and tearDown destroys only this one.
     */
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, 0);
        // Points ApiClient at this test's server; tearDown clears the property again so no later
        // test reaches a stopped server.
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected Wi-Fi NetworkInfo as active on the shadow ConnectivityManager, so
        // any connectivity check in the app sees a working network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is taken down before the socket and the server, so its own shutdown
            // still finds them.
            controller.pause().stop().destroy();
        }
        // The socket manager is a process-wide singleton that outlives the activity, so it is
        // disconnected explicitly before the next test.
        ImSocketManager.getInstance().disconnect();
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    @Test
    public void showsTheRoomsTitleAndViewerCount() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        TextView viewers = (TextView) room.findViewById(R.id.tv_thelive_num);
        // The title arrives asynchronously from the server, so it is polled; the viewer count is
        // only required to be non-empty.
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        assertTrue(viewers.getText().length() > 0);
    }

    @Test
    public void aChatLineSentAppearsInTheChatList() throws Exception {
        logIn();
        PlayerActivity room = open();
        // Waits for the IM socket before typing, so that the sent line can come back through it
        // into the list.
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        ListView list = (ListView) room.findViewById(R.id.lvMessage);
        EditText input = (EditText) room.findViewById(R.id.etChat);
        input.setText("hello from the test");
        // A laid-out, non-zero width shows that the send button is really on screen; performClick
        // alone would also work on a hidden view.
        assertTrue(room.findViewById(R.id.send_messsage_btn).getWidth() > 0);
        room.findViewById(R.id.send_messsage_btn).performClick();
        // listHas renders every adapter row again, so the line is found even if the ListView has
        // not laid it out.
        awaitTrue(() -> listHas(list, "hello from the test"));
    }

    @Test
    public void theFaceButtonPutsAPickedEmojiIntoASentChatLine() throws Exception {
        logIn();
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        View chat = tabView(room, ChatFragment.class);
        View face = chat.findViewById(R.id.toolbox_iv_face);
        View picker = chat.findViewById(R.id.face_dots_container);
        // The face picker starts hidden; the face button toggles it.
        assertEquals(View.GONE, picker.getVisibility());
        assertTrue(face.getWidth() > 0);
        face.performClick();
        idle();
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The first page of the face ViewPager; its fifth cell (index 4) is expected to be the
        // face whose token is [cool].
        GridView page = (GridView) ((android.support.v4.view.ViewPager) chat.findViewById(R.id.toolbox_pagers_face)).getChildAt(0);
        android.widget.ImageView cool = (android.widget.ImageView) page.getChildAt(4);
        assertNotNull(cool.getDrawable());
        // Clicks position 4 with id 4; the picker writes the face's token into the input, and that
        // token is then sent as an ordinary chat line.
        page.performItemClick(cool, 4, 4);
        EditText input = (EditText) chat.findViewById(R.id.etChat);
        assertEquals("[cool]", input.getText().toString());
        chat.findViewById(R.id.send_messsage_btn).performClick();
        ListView list = (ListView) chat.findViewById(R.id.lvMessage);
        awaitTrue(() -> listHas(list, "[cool]"));
    }

    @Test
    public void aViewerAlreadyInTheRoomSeesTheJoinLineOfOneWhoEnters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the server's IM socket address under "port" before the extra client is built, so
        // that client connects to this server.
        SpUtils.putString(app, "port", "ws://127.0.0.1:" + server.imPort() + "/sub");
        // Copy-on-write because the listener may add messages from the socket's thread while the
        // test thread reads the list.
        List<ChatMessageBean> seen = new CopyOnWriteArrayList<>();
        // A second client, with uid "0", joins ROOM and acts as the viewer already in the room; it
        // records every message it receives.
        ChatSocketClient other = new ChatSocketClient("0", ROOM, (status, message) -> seen.add(message), app);
        other.connect();
        awaitTrue(other::isConnected);
        // The entering user logs in only after the other viewer is connected, so that the join
        // happens while the other viewer is listening.
        logIn("9000000002");
        open();
        try {
            // The cast to Join runs only after the code check has passed, because &&
            // short-circuits; messages with other codes are skipped without a ClassCastException.
            awaitTrue(() -> seen.stream().anyMatch(m -> m != null && "400001".equals(m.getCode())
                    && "Meera".equals(((ChatMessageBean.Join) m.getMethod()).getUser().getName())));
        } finally {
            // Stopped in finally, so the extra socket is closed even when the wait times out.
            other.stop();
        }
    }

    @Test
    public void aGiftSentLowersTheBalance() throws Exception {
        logIn();
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        assertTrue(room.findViewById(R.id.ivGif).getWidth() > 0);
        room.findViewById(R.id.ivGif).performClick();
        // The gift panel is a Dialog, so it is reached through ShadowDialog rather than the
        // activity's views.
        awaitTrue(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView balance = (TextView) panel.findViewById(R.id.gift_balance_tv);
        // The server gives this user a starting balance of 500 coins; the wait covers the balance
        // request.
        awaitTrue(() -> balance.getText().toString().contains("Coins: 500"));
        GridView grid = (GridView) panel.findViewById(R.id.gift_grid);
        // Selects the first gift; performItemClick accepts a null view and only passes position 0
        // and id 0 on.
        grid.performItemClick(null, 0, 0);
        panel.findViewById(R.id.gift_send_btn).performClick();
        // The length check excludes a moment when the text is empty; the balance must then differ
        // from 500.
        awaitTrue(() -> balance.getText().length() > 0 && !balance.getText().toString().contains("Coins: 500"));
        // the room's IM message shows the gift's banner over the chat
        android.view.ViewGroup banners = (android.view.ViewGroup) room.findViewById(R.id.ll_gift_container);
        // The banner comes from the gift message that arrives over IM, and it names the sender,
        // whom the server calls Aarav.
        awaitTrue(() -> banners.getChildCount() > 0 && textOf(banners).contains("Aarav"));
    }

    @Test
    public void theGuardControlOpensTheGuardPopup() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        // Waits until the room info has filled the title before using the guard control.
        awaitTrue(() -> title.getText().length() > 0);
        assertTrue(room.findViewById(R.id.guard_open).getWidth() > 0);
        room.findViewById(R.id.guard_open).performClick();
        // The dialog must contain normal_guard_open_txt, so that some other dialog shown at the
        // same time cannot pass the check.
        awaitTrue(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.normal_guard_open_txt) != null);
    }

    @Test
    public void theRankTabListsTheRoomsSenders() throws Exception {
        // Another user logs in over HTTP and sends gift 1 once to ROOM, so the rank has a sender
        // before the room opens.
        String token = field(get("/userlogin/user_login?username=9111111111&passwd=" + md5("123456")), "access_token");
        get("/chatnew/sendgift?cid=" + ROOM + "&gift=1&t_count=1&access_token=" + token);
        PlayerActivity room = open();
        findText(room.findViewById(R.id.tabs), room.getString(R.string.room_ranking)).performClick();
        android.support.v7.widget.RecyclerView rank = (android.support.v7.widget.RecyclerView) room.findViewById(R.id.irc);
        // The server names that sender with a name containing "viewer"; isShown also requires the
        // tab's list to be on screen.
        awaitTrue(() -> rank != null && rank.isShown() && textOf(rank).contains("viewer"));
    }

    @Test
    public void aRoomOnTheHomeTabsGridOpensTheLiveRoom() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setup() runs the home screen through create, start and resume; it loads the room grid
        // from the server.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = home.get();
        awaitTrue(() -> findText(main.getWindow().getDecorView(), "Late night ranked grind") != null);
        View row = findText(main.getWindow().getDecorView(), "Late night ranked grind");
        // Climbs from the title text up to the enclosing view with id root, the item's top view,
        // and clicks that.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Other activities may have been started first, so started intents are taken in turn until
        // one targets PlayerActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent.getComponent() == null || !PlayerActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The room is built from the very intent the grid started, so it gets the extras the home
        // screen put in; tearDown closes it through controller.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        TextView title = (TextView) controller.get().findViewById(R.id.room_tv);
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        // The home screen is not in controller, so the test closes it itself.
        home.pause().stop().destroy();
    }

    @Test
    public void theAnchorTabShowsTheAnchorAndTheirVideos() throws Exception {
        PlayerActivity room = open();
        findText(room.findViewById(R.id.tabs), room.getString(R.string.room_anchor)).performClick();
        View anchor = tabView(room, AnchorInfoFragment.class);
        TextView name = (TextView) anchor.findViewById(R.id.tvAnchorName);
        awaitTrue(() -> name.isShown() && "Aarav".contentEquals(name.getText()));
        awaitTrue(() -> textOf(anchor.findViewById(R.id.video_boutique)).contains("Ranked highlights"));
        // the room's info draws the tab again a moment later: the grid still holds each video once
        for (int i = 0; i < 15; i++) {
            idle();
        }
        // With limit -1, split keeps empty trailing parts, so one occurrence of the title gives
        // exactly 2 parts and a duplicated video gives 3.
        assertEquals(2, textOf(anchor.findViewById(R.id.video_boutique)).split("Ranked highlights", -1).length);
    }

    @Test
    public void aRoomWithAnExtraTabShowsItAfterTheOthers() throws Exception {
        // Room "103" is the one the server gives an extra "Schedule" tab.
        PlayerActivity room = open("103");
        View tabs = room.findViewById(R.id.tabs);
        awaitTrue(() -> findText(tabs, "Schedule") != null);
        findText(tabs, "Schedule").performClick();
        idle();
        // Page index 3 is the fourth page, after the three regular tabs.
        assertEquals(3, ((android.support.v4.view.ViewPager) room.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(tabView(room, OtherFragment.class).isShown());
    }

    @Test
    public void theFollowControlFollowsAndUnfollowsTheRoom() throws Exception {
        // This user has not followed ROOM yet, so the follow control starts visible.
        logIn("9111111111");
        PlayerActivity room = open();
        View follow = tabView(room, ChatFragment.class).findViewById(R.id.iv_is_sub);
        // VISIBLE means not followed; following hides the control with INVISIBLE.
        awaitTrue(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        awaitTrue(() -> follow.getVisibility() == View.INVISIBLE);
        // the Anchor tab, which draws the room's info again a moment later, keeps showing the follow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(tabView(room, AnchorInfoFragment.class).findViewById(R.id.iv_is_sub).isSelected());
        // the server keeps the follow: the room reopened shows it
        controller.pause().stop().destroy();
        View again = tabView(open(), ChatFragment.class).findViewById(R.id.iv_is_sub);
        awaitTrue(() -> again.getVisibility() == View.INVISIBLE);
        // Clicking again unfollows; the control becomes visible again once the server has
        // answered.
        again.performClick();
        awaitTrue(() -> again.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAnchorMutesAChatSenderFromTheModerationDialog() throws Exception {
        // Logs in as the anchor of ROOM, the only role here that is offered the mute action.
        logIn("9000000001");
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        String viewer = field(get("/userlogin/user_login?username=9111111111&passwd=" + md5("123456")), "access_token");
        get("/chatnew/msg?cid=" + ROOM + "&data=first&access_token=" + viewer);
        ListView list = (ListView) tabView(room, ChatFragment.class).findViewById(R.id.lvMessage);
        awaitTrue(() -> listHas(list, "first"));
        View line = null;
        // Rows are rendered fresh from the adapter until one contains "first"; its tvContent is
        // the view that opens the moderation dialog.
        for (int i = 0; line == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            line = textOf(row).contains("first") ? row.findViewById(R.id.tvContent) : null;
        }
        line.performClick();
        idle();
        // The dialog is a child fragment of ChatFragment, looked up by the tag
        // "AlertDialogFragment".
        AlertDialogFragment dialog = (AlertDialogFragment) tabFragment(room, ChatFragment.class).getChildFragmentManager()
                .findFragmentByTag("AlertDialogFragment");
        assertNotNull(dialog);
        TextView mute = (TextView) dialog.getDialog().findViewById(R.id.btn_2);
        // Before the mute, the second button offers the silence24 action.
        assertEquals(room.getString(R.string.silence24), mute.getText().toString());
        mute.performClick();
        // The button changes to allow_chat only after the mute has been applied.
        awaitTrue(() -> room.getString(R.string.allow_chat).contentEquals(mute.getText()));
        // The server itself then refuses the viewer's next line, with an answer that contains
        // "muted".
        assertTrue(get("/chatnew/msg?cid=" + ROOM + "&data=second&access_token=" + viewer).contains("muted"));
    }

    @Test
    public void aChatLineFliesOverTheVideoAsDanmaku() throws Exception {
        // Frames wait for the looper's clock instead of moving it 15 ms each: an animation (hearts, a fade) then runs over
        // several idles, not all its frames in one, which could carry the clock past the line's whole flight.
        ShadowChoreographer.setPaused(true);
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        String viewer = field(get("/userlogin/user_login?username=9111111111&passwd=" + md5("123456")), "access_token");
        get("/chatnew/msg?cid=" + ROOM + "&data=over+the+video&access_token=" + viewer);
        View danmaku = room.findViewById(R.id.danmaku_view);
        // drawnText records what the danmaku view draws in one pass; the line counts only when it
        // is drawn, not when it is queued.
        awaitTrue(() -> drawnText(danmaku).contains("over the video"));
    }

    @Test
    public void whenTheAnchorStopsTheRoomSaysSoAndClearsWhenTheyGoLiveAgain() throws Exception {
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        View offline = room.findViewById(R.id.anchor_is_live);
        // While the anchor is live, the offline notice stays gone.
        assertEquals(View.GONE, offline.getVisibility());
        String anchor = field(get("/userlogin/user_login?username=9000000001&passwd=" + md5("123456")), "access_token");
        get("/user/stopLive?access_token=" + anchor);
        awaitTrue(() -> offline.getVisibility() == View.VISIBLE);
        get("/user/startLive?access_token=" + anchor);
        awaitTrue(() -> offline.getVisibility() == View.GONE);
    }

    @Test
    public void aPushBannerForAnotherRoomSwitchesTheRoomInPlace() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        // a push that names another landscape room (type 2, screen type 1) while this room is open
        room.sendBroadcast(new Intent(PlayerActivity.BROADCAST_ACTION)
                .putExtra("message", "{\"cid\":\"102\",\"nickname\":\"Meera\",\"headimg\":\"\",\"type\":2,\"screenType\":1}"));
        // One idle lets the receiver handle the broadcast and add its banner.
        idle();
        android.view.ViewGroup banners = (android.view.ViewGroup) room.findViewById(R.id.push_ll);
        // Exactly one banner, for the single push that was sent.
        assertEquals(1, banners.getChildCount());
        assertTrue(textOf(banners).contains("Meera"));
        // The banner switches to room 102; the same activity then shows that room's title.
        banners.getChildAt(0).performClick();
        awaitTrue(() -> "Singing your requests".contentEquals(title.getText()));
        // The room switched inside the open activity rather than finishing it.
        assertFalse(room.isFinishing());
    }

    @Test
    public void thePushReceiverTakesOnlyTheAppsOwnBroadcastsAndOneWithoutAMessageShowsNoBanner() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        // A broadcast with no "message" extra must add no banner.
        room.sendBroadcast(new Intent(PlayerActivity.BROADCAST_ACTION));
        idle();
        assertEquals(0, ((android.view.ViewGroup) room.findViewById(R.id.push_ll)).getChildCount());
        // The room's receiver must have been registered with RECEIVER_NOT_EXPORTED.
        assertTrue(registeredNotExported(room.messageReceiver));
    }

    @Test
    public void aChestOpenedBeforeTheGiftPanelKeepsTheNewBalanceWithoutAnError() throws Exception {
        logIn("9111111111");
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        // The chest answer is fed straight to ChatFragment's callback instead of coming from the
        // server.
        ChatFragment chat = (ChatFragment) tabFragment(room, ChatFragment.class);
        // Clears the stored balance, so the wait below can tell when the room writes a new one.
        SpUtils.putString(room, "money_one", "");
        idle();
        // The toast count before the chest answer; an error toast afterwards would raise it.
        int toasts = ShadowToast.shownToastCount();
        // the answer to an opened chest (the backend replacement's rooms hold none); the room then asks for the balance
        chat.onUserChestLoaded(new com.google.gson.Gson().fromJson("{\"status\":true,\"data\":{\"prop_name\":\"Bean\",\"num\":\"1\"}}",
                tv.elvodex.elvodex.bean.UserChestBean.class));
        // Waits until the room has fetched the balance and stored it again.
        awaitTrue(() -> !SpUtils.getString(room, "money_one").isEmpty());
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aChestAlreadyClaimedStaysHiddenInTheLandscapeControls() throws Exception {
        logIn("9111111111");
        PlayerActivity room = landscape(open());
        // The chest answer is fed straight to the fragment's callback, as in the test above.
        ChatFragment chat = (ChatFragment) tabFragment(room, ChatFragment.class);
        SpUtils.putString(room, "treasure_key", "chest-7"); // the viewer opened this chest before
        // the room's chest answer (the backend replacement's rooms hold none): that same single chest
        chat.onChestInfoLoaded(new com.google.gson.Gson().fromJson("{\"status\":true,\"treasure_total_count\":\"1\","
                + "\"data\":[{\"key\":\"chest-7\",\"countdown\":60,\"lostTime\":60,\"is_received\":0}]}",
                tv.elvodex.elvodex.bean.ChestBeanInfo.class));
        // Looks for the chest inside the landscape controls, not the portrait layout.
        View chest = room.findViewById(R.id.horizontalControll).findViewById(R.id.chat_zhaocaimao_rl);
        assertFalse(chest.isShown());
        // the controls hide by themselves a moment later: the chest stays hidden
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(chest.isShown());
    }

    @Test
    public void afterLoggingInFromTheRoomAnotherRoomPlaysItsOwnStream() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        // the login screen, opened from the room, answers 8 once logged in
        room.openLoginActivity();
        // Writes the login into SpUtils directly; the login screen itself is never run.
        logIn();
        TextView number = (TextView) room.findViewById(R.id.tv_room);
        // Cleared so that the wait below only passes once the room has been loaded again.
        number.setText("");
        // Hands result code 8 back for the request the room started, as the login screen would.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, 8, null);
        awaitTrue(() -> number.getText().length() > 0); // the room is loaded again for the logged-in viewer
        // The stream the player uses is read from video_view's tag, here and in the stream test
        // below.
        String firstStream = String.valueOf(room.findViewById(R.id.video_view).getTag());
        room.sendBroadcast(new Intent(PlayerActivity.BROADCAST_ACTION)
                .putExtra("message", "{\"cid\":\"102\",\"nickname\":\"Meera\",\"headimg\":\"\",\"type\":2,\"screenType\":1}"));
        idle();
        ((android.view.ViewGroup) room.findViewById(R.id.push_ll)).getChildAt(0).performClick();
        awaitTrue(() -> "Singing your requests".contentEquals(title.getText()));
        // After the switch, the tag must hold another stream than the one the first room played.
        awaitTrue(() -> !firstStream.equals(String.valueOf(room.findViewById(R.id.video_view).getTag())));
    }

    @Test
    public void landscapeControlsCollectTheTimedBean() throws Exception {
        logIn("9111111111");
        // Logs in as a viewer first; the bean countdown runs in the landscape controls.
        PlayerActivity room = landscape(open());
        // the bean's countdown (the server's next_times, 300 s) runs in the landscape controls
        awaitTrue(() -> room.findViewById(R.id.ct_bean_time).getVisibility() == View.VISIBLE
                || room.findViewById(R.id.bean_statsu_tv).getVisibility() == View.VISIBLE);
        // 300 s is the server's next_times, so the countdown has run out when the clock reaches
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        // At the end of the countdown, the status text shows the ready string.
        assertEquals(room.getString(R.string.ready), ((TextView) room.findViewById(R.id.bean_statsu_tv)).getText().toString());
        room.findViewById(R.id.bean_rl).performClick();
        // Collecting shows this toast, and the server counts the bean, as the next check reads.
        awaitTrue(() -> "1 bean collected".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the balance with the token stored in SpUtils under Access_token.
        assertTrue(get("/user/getUserMoneyInfo?access_token=" + SpUtils.getString(room, "Access_token")).contains("\"freebean\":\"1\""));
        // and the next countdown starts
        assertEquals(View.VISIBLE, room.findViewById(R.id.ct_bean_time).getVisibility());
    }

    @Test
    public void landscapeControlsSwitchStreamAndBitRateAndTheSleepTimerClosesTheRoom() throws Exception {
        PlayerActivity room = landscape(open());
        // Opens the stream list popup from the landscape controls.
        room.findViewById(R.id.tv_high_definition_rl).performClick();
        android.widget.PopupWindow streams = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(streams instanceof StreamListPopup && streams.isShowing());
        android.support.v7.widget.RecyclerView lines = streams.getContentView().findViewById(R.id.irc);
        // Robolectric does not lay out the popup's content, so the RecyclerView is measured and
        // laid out by hand, 1000 by 1000 pixels, to create its rows.
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        assertEquals(2, lines.getChildCount()); // the room's two playback lines
        ((android.widget.RadioButton) lines.getChildAt(1).findViewById(R.id.hd_tx)).setChecked(true);
        idle();
        assertFalse(streams.isShowing());
        // The tag now ends with the second line's query.
        assertTrue(String.valueOf(room.findViewById(R.id.video_view).getTag()).endsWith("?line=2"));
        room.findViewById(R.id.img_btn_setting).performClick();
        android.widget.PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(settings.isShowing());
        View panel = settings.getContentView();
        // The resolution setting rewrites the stream while keeping the chosen line, so the suffix
        // then reads "_350P?line=2".
        panel.findViewById(R.id.resolution_360).performClick();
        idle();
        assertTrue(String.valueOf(room.findViewById(R.id.video_view).getTag()).endsWith("_350P?line=2"));
        ((com.suke.widget.SwitchButton) panel.findViewById(R.id.sleep_toggle_btn)).setChecked(true);
        // At 14 minutes the room is still open; 61 s later (15 min 1 s in all) it finishes, so the
        // timer fires in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertFalse(room.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(room.isFinishing());
    }

    @Test
    public void notLoggedInSendingAsksToLogIn() throws Exception {
        PlayerActivity room = open();
        EditText input = (EditText) room.findViewById(R.id.etChat);
        // A raw ACTION_DOWN at (5, 5) with the current uptime; a guest's touch on the input is
        // what asks them to log in.
        long now = android.os.SystemClock.uptimeMillis();
        input.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt must be the login prompt dialog and must show the not-logged-in chat tip.
        assertTrue(prompt instanceof LoginPromptDialog);
        assertTrue(prompt.isShowing());
        assertTrue(textOf(prompt.getWindow().getDecorView()).contains(room.getString(R.string.txt_notlogin_sendchat_tip)));
    }

    @Test
    public void aLinkSharedFromTheRoomOpensThatRoomInTheLinksOrientation() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granted at install on a device (a normal permission of the manifest); Branch makes no link without it.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // Robolectric keeps Branch's singleton from the first test's application, whose activities it watches: start
        // this application as a new process does, without one.
        ReflectionHelpers.setStaticField(Branch.class, "branchReferral_", null);
        // Runs the application's onCreate again, so the singleton cleared above is set up fresh.
        app.onCreate();
        PlayerActivity room = open("103");
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> "Chess blitz with chat".contentEquals(title.getText()));
        // The more button shares the room; the app starts a chooser.
        room.findViewById(R.id.iv_thelive_more).performClick();
        Intent[] started = new Intent[1];
        // Takes started intents in turn until the chooser comes up.
        awaitTrue(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(started[0].getAction()));
        // The chooser carries the share intent in EXTRA_INTENT; the link is the last
        // space-separated word of its EXTRA_TEXT.
        String text = ((Intent) started[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        controller.pause().stop(); // the app the link is shared through comes to the front
        // Opened as a device opens a link: the activity the manifest gives it. A device takes the first match only
        // where it outranks the next (else it asks the user to choose).
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(text.substring(text.lastIndexOf(' ') + 1)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(link, PackageManager.MATCH_DEFAULT_ONLY);
        // Passes when only one activity matches, or when the first one outranks the second by
        // priority.
        assertTrue(targets.size() == 1 || targets.get(0).priority > targets.get(1).priority);
        String target = targets.get(0).activityInfo.name;
        // Starts the matched activity with the link intent made explicit for it.
        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), link.setClassName(app, target)).setup();
        // The live room's link says landscape: the live room with that id opens.
        Intent[] opened = new Intent[1];
        awaitTrue(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && new android.content.ComponentName(app, PlayerActivity.class).equals(opened[0].getComponent()));
        // The link must open the room with cid "103".
        assertEquals("103", opened[0].getStringExtra("cid"));
    }

    /**
     * Opens the default room, ROOM.
     */
    private PlayerActivity open() throws Exception {
        return open(ROOM);
    }

    /**
     * Starts the room through PlayerActivity.start and builds the activity from the intent it
     * started, so the room gets exactly the extras start puts in. The previous controller is
     * replaced without being closed, and one idle lets posted startup work run.
     */
    private PlayerActivity open(String cid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PlayerActivity.start(app, "", cid, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Taps the portrait controller's full-screen button and turns the device as the room asks. */
    private PlayerActivity landscape(PlayerActivity room) throws Exception {
        // The full-screen button is used only after the room info has loaded the title.
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> title.getText().length() > 0);
        room.findViewById(R.id.iv_thelive_fullscreen).performClick();
        // Robolectric does not turn the device itself: once the requested orientation is checked,
        // the "+land" qualifier and configurationChange apply the landscape configuration to the
        // room.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        return room;
    }

    /** Whether the app registered this receiver for its own broadcasts only. */
    static boolean registeredNotExported(android.content.BroadcastReceiver receiver) {
        // Stays false when the receiver is not registered at all; if it is registered more than
        // once, the last registration decides.
        boolean notExported = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (r.broadcastReceiver == receiver) {
                notExported = (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0;
            }
        }
        return notExported;
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments; child
     * fragments are not searched, and a missing tab fails the test.
     */
    private static android.support.v4.app.Fragment tabFragment(PlayerActivity room, Class<?> type) {
        for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in the room");
    }

    private static View tabView(PlayerActivity room, Class<?> type) {
        return tabFragment(room, type).getView();
    }

    private void logIn() throws Exception {
        logIn("9000000001");
    }

    /**
     * Logs in on the server with password "123456", sent as its MD5 hex, and stores uid, access
     * token, expiry and phone in SpUtils, where the app finds the login.
     */
    private void logIn(String phone) throws Exception {
        String answer = get("/userlogin/user_login?username=" + phone + "&passwd=" + md5("123456"));
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "uid", field(answer, "uid"));
        SpUtils.putString(app, "Access_token", field(answer, "access_token"));
        SpUtils.putString(app, "Expires_time", field(answer, "expires_time"));
        SpUtils.putString(app, "phone", phone);
    }

    /**
     * Finds the first "name": value in the answer. The value may or may not be quoted and ends
     * before a quote, comma or brace, so both "uid":"7" and "uid":7} give 7. A missing field fails
     * the test and shows the whole answer.
     */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]+)").matcher(json);
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }

    /**
     * A list with no adapter yet has no lines. Otherwise every row is rendered again with a null
     * convertView, so rows that are off screen or not yet laid out count too.
     */
    private static boolean listHas(ListView list, String text) {
        if (list.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given text,
     * or null; a text that only contains it does not match.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a view draws in one pass. */
    private static String drawnText(View view) {
        StringBuilder out = new StringBuilder();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                out.append(text).append('\n');
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint paint) {
                out.append(text, start, end).append('\n');
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
                                    boolean isRtl, android.graphics.Paint paint) {
                out.append(text, start, end).append('\n');
            }
        };
        view.draw(canvas);
        return out.toString();
    }

    /**
     * Joins the text of every TextView under the view, depth-first and one per line, hidden ones
     * included.
     */
    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Polls for up to 15 s of real time and idles between tries. Each idle sleeps at least 20 ms,
     * so there are at most 750 tries, which can move the looper clock up to 75 s forward.
     */
    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            idle();
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Moves the paused main looper 100 ms forward and runs whatever falls due, then sleeps 20 ms
     * of real time so that socket and HTTP threads can post their results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Passwords travel as the MD5 hex of the plain text. */
    private static String md5(String plain) throws Exception {
        // "%02x" keeps a byte's leading zero, so each of the 16 digest bytes gives two characters
        // and the hex is always 32 long.
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Sends a plain GET to the server; the path's leading '/' is dropped because baseUrl()
     * supplies it.
     */
    private String get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery.substring(1)).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body gives "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
