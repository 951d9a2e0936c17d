/*
 * Runs the replay room under Robolectric against a local server. Each room is started from the
 * intent its caller's static starter would send, then built through an ActivityController that
 * teardown closes. Network answers arrive on other threads, so every wait goes through awaitTrue.
 * It advances the main looper's clock in steps and also sleeps in real time. The helpers read list
 * rows by binding them directly and force the danmaku view to draw into a bitmap to learn which
 * lines it shows. Login, barrage sends and barrage queries go straight to ApiClient, so the
 * server's stored state can be checked apart from the screens.
 */
package tv.elvodex.elvodex.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.socket.ChatSocketClient;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.view.mediacontroll.VerticalPlayerBackMediaControllView;
import tv.elvodex.elvodex.ui.user.AccountTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replay room (PlayerBackActivity), started as its callers start it, against the backend replacement; the video
 * plays on the ijkplayer stand-in (no decoder: the position moves only by a seek, and the end is reported by the
 * room's player callback). The server comes from AccountTestSupport.
 */
public class ReplayRoomTest extends AccountTestSupport {
    /**
     * Controllers in start order; tests that pause or resume "the room" use get(0), the first one
     * opened.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @After
    public void closeTheRooms() {
        for (ActivityController<? extends Activity> c : controllers) {
            // A room already destroyed is skipped; the rest run through pause, stop and destroy in
            // that order.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // The IM socket manager is a singleton, so its connection is closed here and does not
        // carry over into the next test.
        ImSocketManager.getInstance().disconnect();
    }

    @Test
    public void aReplayFromTheAnchorsVideoGridOpensWithItsDetailsAndRecommendations() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PlayerActivity.start(app, "", "101", "1001");
        // The starter only records the intent on the shadow application; the activity is built
        // from that intent.
        PlayerActivity live = start(PlayerActivity.class, shadowOf((android.app.Application) app).getNextStartedActivity());
        RecyclerView grid = (RecyclerView) live.findViewById(R.id.video_boutique);
        awaitTrue(() -> rowTexts(grid).contains("Ranked highlights"));
        // The tap goes to the card view inside the row, not to the row itself.
        clickRow(grid, "Ranked highlights", R.id.video_card_view);
        // The card's tap records the next intent the same way, and it must target the replay room.
        Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(PlayerBackActivity.class.getName(), next.getComponent().getClassName());

        PlayerBackActivity room = start(PlayerBackActivity.class, next);
        awaitTrue(() -> "Ranked highlights".equals(text(room, R.id.introduction_title)));
        assertEquals("Aarav", text(room, R.id.tvAnchorName));
        assertEquals("Room No:101", text(room, R.id.play_back_room_id));
        List<String> recommended = rowTexts((RecyclerView) room.findViewById(R.id.rec_list));
        assertTrue(recommended.toString(), recommended.contains("Request night replay") && recommended.contains("Blitz tournament"));
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        awaitTrue(video::isPlaying);
        // The video URL is the server host followed by vod/<vid>_240.mp4.
        assertEquals(System.getProperty(ApiClient.HOST_PROPERTY) + "vod/1_240.mp4", video.getVideoPath());
    }

    @Test
    public void aBarrageSentAtATimeIsListedAndShownWhenThePlayerIsThere() throws Exception {
        logIn();
        PlayerBackActivity room = open("1");
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        awaitTrue(video::isPlaying);
        // Seeking to 30 000 ms should show "00:30" in the position label, the time the barrage is
        // sent at.
        video.seekTo(30_000);
        TextView position = (TextView) room.findViewById(R.id.position);
        awaitTrue(() -> "00:30".contentEquals(position.getText()));
        EditText input = (EditText) room.findViewById(R.id.etChat);
        input.setText("what a comeback");
        room.findViewById(R.id.send_messsage_btn).performClick();
        // The input clears once the send is taken, which marks the send as done.
        awaitTrue(() -> input.getText().length() == 0);
        // One barrage at second 30 and none from second 31 shows it was stored at exactly 30.
        assertEquals("[00:30 what a comeback]", barragesFrom("1", 30).toString());
        assertTrue(barragesFrom("1", 31).isEmpty());

        // A second room for the same video must load the stored barrage into its list (irc) from
        // the server.
        PlayerBackActivity again = open("1");
        awaitTrue(() -> rowTexts((RecyclerView) again.findViewById(R.id.irc)).containsAll(java.util.Arrays.asList("00:30", "what a comeback")));
        // The callback is set before waiting for play so no shown danmaku is missed.
        List<String> shown = watchDanmaku(again);
        awaitTrue(((VideoView) again.findViewById(R.id.videoView))::isPlaying);
        seekAndSee(again, shown, 30_000, "what a comeback");
    }

    @Test
    public void seekingBackOnTheBarAsksForTheBarragesFromThere() throws Exception {
        LoginBean viewer = logIn();
        PlayerBackActivity room = open("1");
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        awaitTrue(video::isPlaying);
        // Another viewer's barrage at 0:10, sent after the room asked for the video's barrages.
        sendBarrage(viewer, "1", 10, "early line");
        List<String> shown = watchDanmaku(room);

        SeekBar bar = (SeekBar) room.findViewById(R.id.player_seek);
        VerticalPlayerBackMediaControllView controls = (VerticalPlayerBackMediaControllView) room.findViewById(R.id.verticalControll);
        // The drag ends behind where it starts, a backward seek that should make the room ask
        // again for barrages from the new point.
        bar.setProgress(50);
        controls.onStartTrackingTouch(bar);
        bar.setProgress(10);
        controls.onStopTrackingTouch(bar);
        // Releasing the bar leaves the video paused.
        assertTrue(video.isPaused());
        // Play again: the control still shows "playing" after the bar's pause, so its first tap pauses.
        room.findViewById(R.id.restart_or_pause).performClick();
        room.findViewById(R.id.restart_or_pause).performClick();
        awaitTrue(video::isPlaying);
        seekAndSee(room, shown, 10_000, "early line");
    }

    @Test
    public void aBarrageIsSentOnlyLoggedInAndWithText() throws Exception {
        PlayerBackActivity room = open("1");
        awaitTrue(((VideoView) room.findViewById(R.id.videoView))::isPlaying);
        EditText input = (EditText) room.findViewById(R.id.etChat);
        input.setText("anonymous words");
        room.findViewById(R.id.send_messsage_btn).performClick();
        idle();
        // The latest popup is the not-logged-in prompt for sending chat.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt != null && prompt.isShowing());
        assertTrue(textOf(prompt.getContentView()).contains(room.getString(R.string.txt_notlogin_sendchat_tip)));
        prompt.dismiss();

        // Logged in meanwhile (the room reads the login when it comes back to the front), the box left blank.
        logIn();
        // Pausing and resuming the first room makes it read the stored login again.
        controllers.get(0).pause().resume();
        // Whitespace only counts as empty: a toast and no stored barrage.
        input.setText("   ");
        room.findViewById(R.id.send_messsage_btn).performClick();
        idle();
        assertEquals("Say something to the broadcaster~", ShadowToast.getTextOfLatestToast());
        // Empty from second 0 on also shows the earlier logged-out send stored nothing.
        assertTrue(barragesFrom("1", 0).isEmpty());
    }

    @Test
    public void followingTheAnchorFromTheDetailsTab() throws Exception {
        logIn();
        PlayerBackActivity room = open("1");
        awaitTrue(() -> room.findViewById(R.id.iv_is_sub) != null && "Ranked highlights".equals(text(room, R.id.introduction_title)));
        // The follow button exists only once the Details tab is in; selected means followed.
        room.findViewById(R.id.iv_is_sub).performClick();
        awaitTrue(() -> room.findViewById(R.id.iv_is_sub).isSelected());
        // Kept by the server: the anchor's next replay opens followed.
        PlayerBackActivity again = open("1");
        awaitTrue(() -> "Ranked highlights".equals(text(again, R.id.introduction_title)));
        awaitTrue(() -> again.findViewById(R.id.iv_is_sub).isSelected());
    }

    @Test
    public void theNextVideoCardOpensTheNextReplay() throws Exception {
        PlayerBackActivity room = open("1");
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        awaitTrue(video::isPlaying);
        // The end of the stream, as the player reports it (the stand-in has no stream to finish).
        room.onVideoComplete();
        awaitTrue(() -> "Request night replay".equals(text(room, R.id.next_video_name))
                && room.findViewById(R.id.next_paleyr_rl).getVisibility() == View.VISIBLE);
        // The card stands for a while, then the room switches to the video it shows.
        awaitTrue(() -> "Request night replay".equals(text(room, R.id.introduction_title)));
        assertEquals(System.getProperty(ApiClient.HOST_PROPERTY) + "vod/2_240.mp4", video.getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void theCardsReplayButtonPlaysTheVideoAgainInsteadOfTheNextOne() throws Exception {
        PlayerBackActivity room = open("1");
        awaitTrue(((VideoView) room.findViewById(R.id.videoView))::isPlaying);
        room.onVideoComplete();
        awaitTrue(() -> "Request night replay".equals(text(room, R.id.next_video_name)));
        // The replay button hides the card at once.
        room.findViewById(R.id.video_reset_player).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.next_paleyr_rl).getVisibility());
        // Well past the time the card would have switched to the next video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Ranked highlights", text(room, R.id.introduction_title));
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        assertTrue(video.isPlaying());
        assertEquals(System.getProperty(ApiClient.HOST_PROPERTY) + "vod/1_240.mp4", video.getVideoPath());
    }

    @Test
    public void aRecommendationSwitchesTheVideoAndItsBarrageList() throws Exception {
        LoginBean viewer = logIn();
        // Another viewer's barrage at 1:15 of the third video.
        sendBarrage(viewer, "3", 75, "blitz line");
        PlayerBackActivity room = open("1");
        // The Details tab, which holds the recommendations, comes with the replay's details.
        awaitTrue(() -> room.findViewById(R.id.rec_list) != null);
        RecyclerView recommended = (RecyclerView) room.findViewById(R.id.rec_list);
        awaitTrue(() -> rowTexts(recommended).contains("Blitz tournament"));
        // A clickId of 0 taps the whole row.
        clickRow(recommended, "Blitz tournament", 0);
        awaitTrue(() -> "Blitz tournament".equals(text(room, R.id.introduction_title)));
        awaitTrue(() -> rowTexts((RecyclerView) room.findViewById(R.id.irc)).containsAll(java.util.Arrays.asList("01:15", "blitz line")));
        assertEquals(System.getProperty(ApiClient.HOST_PROPERTY) + "vod/3_240.mp4", ((VideoView) room.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void aGuardRefreshWhileInTheBackgroundKeepsTheReplay() throws Exception {
        PlayerBackActivity room = open("1");
        awaitTrue(((VideoView) room.findViewById(R.id.videoView))::isPlaying);
        // Paused first, so the refresh arrives while the room is in the background.
        controllers.get(0).pause();
        room.onGuardRefresh(); // a guard bought from the guard popup, as it reports back
        idle();
        assertFalse(room.isFinishing());
    }

    @Test
    public void settingsPopupChangesAreKeptAndBackgroundPlayFollowsThem() throws Exception {
        PlayerBackActivity room = open("1");
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        awaitTrue(video::isPlaying);
        // Background play is on until the popup turns it off: leaving the room keeps the replay playing.
        controllers.get(0).pause();
        idle();
        assertTrue(video.isPlaying());
        controllers.get(0).resume();
        idle();

        PopupWindow popup = openSettings(room);
        SwitchButton background = (SwitchButton) popup.getContentView().findViewById(R.id.backstage_switch_btn);
        assertTrue(background.isChecked());
        // Turns background play off and picks the top danmaku position.
        background.setChecked(false);
        ((RadioButton) popup.getContentView().findViewById(R.id.danmuTop)).setChecked(true);
        // The stored flag reads true once the switch is off; the wait covers the write reaching
        // SpUtils.
        awaitTrue(() -> SpUtils.getBoolean(room, "Setting_player_backstage"));
        popup.dismiss();
        idle();

        // The reopened popup must read both choices back from storage.
        PopupWindow reopened = openSettings(room);
        assertFalse(((SwitchButton) reopened.getContentView().findViewById(R.id.backstage_switch_btn)).isChecked());
        assertTrue(((RadioButton) reopened.getContentView().findViewById(R.id.danmuTop)).isChecked());
        reopened.dismiss();
        // With background play off, pausing the room stops the video and resuming starts it again.
        controllers.get(0).pause();
        idle();
        assertFalse(video.isPlaying());
        controllers.get(0).resume();
        idle();
        assertTrue(video.isPlaying());
    }

    @Test
    public void thePushReceiverTakesOnlyTheAppsOwnBroadcastsAndOneWithoutAMessageShowsNoBanner() throws Exception {
        PlayerBackActivity room = open("1");
        awaitTrue(((VideoView) room.findViewById(R.id.videoView))::isPlaying);
        // A broadcast without a "message" extra adds no banner and does not close the room.
        room.sendBroadcast(new Intent(PlayerBackActivity.MESSAGE_ACTION));
        idle();
        assertEquals(0, ((ViewGroup) room.findViewById(R.id.push_ll)).getChildCount());
        assertFalse(room.isFinishing());
        // registeredNotExported comes from PlayerActivityTest and checks how the receiver was
        // registered.
        assertTrue(PlayerActivityTest.registeredNotExported(room.messageReceiver));
    }

    @Test
    public void aViewerInTheLiveRoomSeesTheJoinLineOfOneWhoComesFromAReplayByItsPushBanner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Points the chat socket at the local server's IM port, where both the listener and the
        // room connect.
        SpUtils.putString(app, "port", "ws://127.0.0.1:" + server.imPort() + "/sub");
        List<ChatMessageBean> seen = new CopyOnWriteArrayList<>();
        // A second chat client in live room 101 records every message it receives.
        ChatSocketClient other = new ChatSocketClient("0", "101", (status, message) -> seen.add(message), app);
        other.connect();
        awaitTrue(other::isConnected);
        logIn();
        PlayerBackActivity room = open("1");
        awaitTrue(((VideoView) room.findViewById(R.id.videoView))::isPlaying);
        // a push for the live room 101 (type 2, screen type 1): its banner takes the viewer into that room's chat
        room.sendBroadcast(new Intent(PlayerBackActivity.MESSAGE_ACTION)
                .putExtra("message", "{\"cid\":\"101\",\"nickname\":\"Aarav\",\"headimg\":\"\",\"type\":2,\"screenType\":1}"));
        idle();
        ((ViewGroup) room.findViewById(R.id.push_ll)).getChildAt(0).performClick();
        try {
            // The expected message has the code "400001" and a Join whose user name is "viewer".
            awaitTrue(() -> seen.stream().anyMatch(m -> m != null && "400001".equals(m.getCode())
                    && "viewer".equals(((ChatMessageBean.Join) m.getMethod()).getUser().getName())));
        } finally {
            // Stopped in finally so a failed wait does not leave the socket open.
            other.stop();
        }
    }

    private PopupWindow openSettings(PlayerBackActivity room) throws Exception {
        room.findViewById(R.id.img_btn_setting).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The backstage switch tells the settings popup apart from any other popup.
        assertTrue(popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.backstage_switch_btn) != null);
        return popup;
    }

    /** The text a view of the room shows now, null while the room has no such view (its tabs come with the details). */
    private static String text(Activity room, int id) {
        TextView view = (TextView) room.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private PlayerBackActivity open(String vid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the vid is given; the other arguments are empty strings.
        PlayerBackActivity.startFromPage(app, "", vid, "", "", "");
        Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        return start(PlayerBackActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() drives the activity through create, start, resume and visible before the first
        // idle.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** Records the danmaku the room's danmaku view shows (seekAndSee lets it draw its frames). */
    private static List<String> watchDanmaku(PlayerBackActivity room) {
        // Filled by the danmaku callback while seekAndSee draws, on the test thread.
        List<String> shown = new ArrayList<>();
        ((IDanmakuView) room.findViewById(R.id.danmaku_view)).setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                shown.add(String.valueOf(danmaku.text));
            }

            @Override
            public void drawingFinished() {
            }
        });
        return shown;
    }

    /** Moves the player to a time and waits until the danmaku view, drawing its frames, shows the text. */
    private static void seekAndSee(PlayerBackActivity room, List<String> shown, int millis, String text) throws Exception {
        ((VideoView) room.findViewById(R.id.videoView)).seekTo(millis);
        View view = room.findViewById(R.id.danmaku_view);
        awaitTrue(() -> {
            // A view not yet laid out has zero size, and Bitmap.createBitmap rejects a zero width
            // or height, so each side is at least 1.
            view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
            return shown.contains(text);
        });
    }

    /** The texts of every item row of a list, each bound as the list binds it (IRecyclerView's own rows left out). */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list with no adapter yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (isItem(adapter, i)) {
                collectTexts(bind(list, i).itemView, out);
            }
        }
        return out;
    }

    private static boolean isItem(RecyclerView.Adapter adapter, int position) {
        // View types at or below Integer.MIN_VALUE + 2 are not item rows and are skipped.
        return adapter.getItemViewType(position) > Integer.MIN_VALUE + 2;
    }

    /** Taps the row (or its view clickId, 0 for the row) that shows text. */
    private static void clickRow(RecyclerView list, String text, int clickId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!isItem(adapter, i)) {
                continue;
            }
            View row = bind(list, i).itemView;
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            if (texts.contains(text)) {
                (clickId == 0 ? row : row.findViewById(clickId)).performClick();
                return;
            }
        }
        // Reaching here means no item row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call creates and binds a new holder outside the list's layout, so rows off screen
        // are read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            // Subclasses of TextView such as EditText and Button count as well.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String textOf(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // The list's toString form, for example "[a, b]", used for contains checks.
        return texts.toString();
    }

    /** Logs the seed viewer (uid 2001) in, as the login screen leaves it. */
    private static LoginBean logIn() {
        // A blocking login against the server with the seed viewer's credentials.
        LoginBean login = ApiClient.getDefault().userLogin("max-age=0", "android", "91", "123456", "android", "", "",
                "9111111111", "1", "test").toBlocking().first();
        Context app = RuntimeEnvironment.getApplication();
        // The uid, token and expiry are stored where the room reads the login.
        SpUtils.putString(app, "uid", login.getUid());
        SpUtils.putString(app, "Access_token", login.getAccess_token());
        SpUtils.putString(app, "Expires_time", String.valueOf(login.getExpires_time()));
        return login;
    }

    /** A barrage another viewer sends at a time (seconds) of a video. */
    private static void sendBarrage(LoginBean viewer, String vid, int seconds, String text) {
        // The time is sent as whole seconds in string form; the token and uid belong to the given
        // viewer.
        ApiClient.getDefault().videoSendMessage("max-age=0", "android", viewer.getAccess_token(), "", vid, text, "0",
                String.valueOf(seconds), "", "", viewer.getUid(), "1", "test").toBlocking().first();
    }

    /** The barrages the server answers for a video from a time (seconds) on, each as "time text". */
    private static List<String> barragesFrom(String vid, int seconds) {
        List<String> out = new ArrayList<>();
        for (DanmuInfoBean.DataBean.ListBean b : ApiClient.getDefault().getVodBarrageByTime("max-age=0", "android", "", "", vid,
                String.valueOf(seconds), "1", "test").toBlocking().first().getData().getList()) {
            // The server formats the time itself; for example, second 30 comes back as "00:30".
            out.add(b.getRtime() + " " + b.getContent());
        }
        return out;
    }

    /** Lets the main looper run, 100 ms of its clock at a time, until the condition holds (answers come from io threads). */
    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so one that already holds returns at once.
        // After 15 s of wall time the assertion fails.
        for (long end = System.currentTimeMillis() + 15000; !Boolean.TRUE.equals(condition.call()); idle()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
        }
    }

    private static void idle() throws InterruptedException {
        // The looper clock moves 100 ms, then a real 20 ms sleep lets io threads post their
        // answers for the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
