package tv.elvodex.elvodex.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.rtmp.TXLivePusher;

import io.branch.referral.Branch;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.dialog.TipDialog;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.push.livepush.LivePublisherActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.stubserver.StubServer;

/**
 * Going live from MainActivity's go-live tab, against the backend replacement: the push starts on the URL the server
 * returned, the room shows live in the Home feed, a viewer's chat line reaches the broadcaster, stopping shows the
 * summary the server counted, and sharing from it opens the share sheet; logged out, the tab opens Login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoLiveActivityTest {
    private static final String ROOM = "109"; // offline in the seed until its anchor (uid 1009) goes live

    private StubServer server;
    private ActivityController<LivePublisherActivity> publisher;
    private TXLivePusher pusher;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        if (publisher != null) {
            publisher.pause().stop().destroy();
        }
        ImSocketManager.getInstance().disconnect();
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    @Test
    public void loggedOutTheGoLiveTabOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), tapGoLiveTab().getComponent().getClassName());
    }

    @Test
    public void tappingStartPushesToTheStreamUrlTheServerReturned() throws Exception {
        goLive();
        assertEquals("rtmp://" + server.baseUrl().substring("http://".length()) + "push/" + ROOM, pusher.getPushUrl());
        assertTrue(pusher.isPushing());
    }

    @Test
    public void whileLiveTheRoomShowsLiveInTheHomeFeed() throws Exception {
        goLive();
        MainActivity viewersApp = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = viewersApp.getWindow().getDecorView();
        await(() -> {
            View card = cardTitled(root, "Street food tour"); // the seed title the form took
            if (card == null) {
                root.findViewById(R.id.irc).scrollBy(0, 200); // down the feed, as a viewer scrolls
            }
            return card != null && card.findViewById(R.id.room_offline_mask).getVisibility() != View.VISIBLE;
        });
    }

    @Test
    public void aViewersChatLineAndGiftShowOnTheBroadcastersScreen() throws Exception {
        LivePublisherActivity screen = goLive();
        await(ImSocketManager.getInstance()::isConnected);
        viewer("/chatnew/msg?cid=" + ROOM + "&data=" + URLEncoder.encode("hello from a viewer", "UTF-8"));
        ListView chat = screen.findViewById(R.id.lvMessage);
        ArrayList<View> lines = new ArrayList<>();
        await(() -> {
            for (int i = 0; i < chat.getAdapter().getCount(); i++) { // its rows, as the list shows them
                chat.getAdapter().getView(i, null, chat).findViewsWithText(lines, "hello from a viewer", View.FIND_VIEWS_WITH_TEXT);
            }
            return !lines.isEmpty();
        });
        viewer("/chatnew/sendgift?cid=" + ROOM + "&gift=2&t_count=1");
        await(() -> {
            for (int i = 0; i < chat.getAdapter().getCount(); i++) {
                Object line = chat.getAdapter().getItem(i);
                if (line instanceof ChatMessageBean && "300001".equals(((ChatMessageBean) line).getCode())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void backWhileLiveAsksBeforeStoppingAndKeepsTheScreen() throws Exception {
        LivePublisherActivity screen = goLive();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingTheAppWhileLiveAndComingBackGoesOnLive() throws Exception {
        LivePublisherActivity screen = goLive();
        publisher.pause().stop().restart().start().resume();
        assertEquals(View.GONE, screen.findViewById(R.id.cover_iv).getVisibility()); // the paused cover is gone
    }

    @Test
    public void closingTheScreenWhileLiveStopsItsHeartTimer() throws Exception {
        LivePublisherActivity screen = goLive();
        publisher.pause().stop().destroy();
        publisher = null;
        // The timer behind the floating hearts; left running, it goes on adding hearts to the closed screen.
        Field field = LivePublisherActivity.class.getDeclaredField("pushTimer");
        field.setAccessible(true);
        try {
            ((Timer) field.get(screen)).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the heart timer still runs after the screen closed");
        } catch (IllegalStateException cancelled) {
            // a cancelled timer takes no more tasks
        }
    }

    @Test
    public void stoppingShowsTheSummaryWithTheCountsTheServerKept() throws Exception {
        LivePublisherActivity screen = goLive();
        viewer("/User/doSubscribe?channel_id=" + ROOM);
        viewer("/chatnew/sendgift?cid=" + ROOM + "&gift=2&t_count=3"); // gift 2 costs 10 coins in the seed; the summary shows coins as a double

        DialogFragment summary = stopLive(screen);
        TextView name = summary.getView().findViewById(R.id.name_tv);
        await(() -> name.getText().length() > 0);
        assertEquals("Dev", name.getText().toString());
        assertEquals("1", ((TextView) summary.getView().findViewById(R.id.live_finish_new_follower_tv)).getText().toString());
        assertEquals("30.0", ((TextView) summary.getView().findViewById(R.id.coin)).getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof TipDialog && dialog.isShowing()); // the summary's loading dialog closed
        }

        summary.getView().findViewById(R.id.live_finish_close_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharingFromTheSummaryOpensTheShareSheetWithTheLinkTheServerBuilt() throws Exception {
        // Granted at install on a device (a normal permission of the manifest); Branch makes no link without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LivePublisherActivity screen = goLive();
        // Robolectric keeps Branch's singleton from test to test, and a session that an earlier test began still waits
        // for the Play Store's referrer, whose timeout went with that test's looper: end the wait as the timeout does.
        Branch.getInstance().onInstallReferrerEventsFinished();
        stopLive(screen).getView().findViewById(R.id.live_push_finis_share).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(started[0].getAction()));
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The anchor's broadcast (uid 1009) in room 109 on the app's route, its deep-link data (with the SDK's own
        // "source") and the id it is kept under as the query: the link the backend replacement built.
        assertEquals("Check out my broadcast elvodex://broadcast/1009?broadcastID=1009&roomID=" + ROOM
                + "&source=android&link_click_id=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whileLiveTheShareControlOpensTheShareSheetWithTheLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LivePublisherActivity screen = goLive();
        Branch.getInstance().onInstallReferrerEventsFinished(); // as in the summary's share above
        View share = screen.findViewById(R.id.push_anchor_share);
        assertTrue(share.isShown() && share.getWidth() > 0); // the broadcaster sees it
        share.performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(started[0].getAction()));
        assertEquals("Check out my broadcast elvodex://broadcast/1009?broadcastID=1009&roomID=" + ROOM
                + "&source=android&link_click_id=1",
                ((Intent) started[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Stops the push as the broadcaster does (close, then confirm) and returns the summary it shows. */
    private static DialogFragment stopLive(LivePublisherActivity screen) throws Exception {
        screen.findViewById(R.id.close_push).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("LiveFinishFragment") != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LiveFinishFragment");
    }

    /** Logged in as the room's anchor, from the go-live tab to a running push. */
    private LivePublisherActivity goLive() throws Exception {
        LoginBean login = logIn("9000000009");
        SpUtils.put(RuntimeEnvironment.getApplication(), "uid", login.getUid());
        SpUtils.put(RuntimeEnvironment.getApplication(), "Access_token", login.getAccess_token());
        publisher = Robolectric.buildActivity(LivePublisherActivity.class, tapGoLiveTab()).setup();
        LivePublisherActivity screen = publisher.get();
        TextView roomName = screen.findViewById(R.id.roomName_et);
        await(() -> roomName.getText().length() > 0); // the room info fills the form

        screen.findViewById(R.id.start_push).performClick();
        Field field = LivePublisherActivity.class.getDeclaredField("livePusher"); // the activity offers no other way to it
        field.setAccessible(true);
        pusher = (TXLivePusher) field.get(screen);
        await(() -> pusher.getPushUrl() != null);
        return screen;
    }

    /** The activity MainActivity starts when its go-live tab is tapped. */
    private static Intent tapGoLiveTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "Push", View.FIND_VIEWS_WITH_TEXT);
        View tab = (View) tabs.get(0).getParent();
        assertTrue(tab.getWidth() > 0);
        tab.performClick();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            String name = next.getComponent().getClassName();
            if (name.equals(LivePublisherActivity.class.getName()) || name.equals(LoginActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("the go-live tab started nothing");
    }

    private static LoginBean logIn(String phone) {
        return ApiClient.getDefault().userLogin("max-age=0", "android", "91", "123456", "android", "", "",
                phone, "1", "test").toBlocking().first();
    }

    /** A request of the seed viewer (uid 2001), as the live room sends it. */
    private void viewer(String pathAndQuery) throws Exception {
        String token = logIn("9111111111").getAccess_token();
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery.substring(1) + "&access_token=" + token).openStream();
             Scanner s = new Scanner(in, "UTF-8")) {
            String answer = s.useDelimiter("\\A").next();
            assertTrue(answer, answer.contains("\"status\":1") || answer.contains("\"status\":true"));
        }
    }

    /** The Home feed card (layout_room_item) whose title reads the given text. */
    private static View cardTitled(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.channel_tv) {
                return (View) view.getParent();
            }
        }
        return null;
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
