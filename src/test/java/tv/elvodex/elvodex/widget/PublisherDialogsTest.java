/*
 * Drives the broadcaster screen under Robolectric as the seed anchor and checks each of its
 * dialogs and popups by clicking the control that opens it, then asserting on the dialog, the
 * screen's views, shared preferences or what read() returns from the backend. Each test first
 * calls open(), which logs the anchor in, builds the activity with setup() and waits until the
 * room name is filled. Tests that need a live room then call goLive(), which starts the push and
 * waits for the chat socket. The controller goes into the inherited screenController field, and
 * leaveChat closes the socket after every test.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.push.livepush.LivePublisherActivity;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The broadcaster's dialogs, opened from the broadcaster's screen (LivePublisherActivity) as its controls open them. */
public class PublisherDialogsTest extends WidgetTestSupport {
    /**
     * Set by open(); every test calls open() before touching it.
     */
    private LivePublisherActivity screen;
    /**
     * Set by open(); its uid builds the detail and ranking queries checked below.
     */
    private LoginBean anchor;

    @Test
    public void theGenrePickerSetsTheRoomsGenreAndLanguages() throws Exception {
        open();
        screen.findViewById(R.id.choose_style).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView genres = (RecyclerView) picker.findViewById(R.id.sty);
        RecyclerView languages = (RecyclerView) picker.findViewById(R.id.lan);
        // Both lists fill after the dialog shows, so reading their children before this wait would
        // find none.
        awaitTrue(() -> genres.getChildCount() > 0 && languages.getChildCount() > 0);
        // The second genre row's label is captured before the click so the button text can be
        // compared against it afterwards.
        String genre = ((TextView) genres.getChildAt(1).findViewById(R.id.country_tv)).getText().toString();
        genres.getChildAt(1).performClick();
        languages.getChildAt(0).performClick();
        picker.findViewById(R.id.confirm).performClick();
        // Lets work posted by the confirm settle before the screen and preferences are checked.
        idle();

        assertEquals(genre, ((TextView) screen.findViewById(R.id.choose_style)).getText().toString());
        // Only the stored "lid" suffix is checked: after a language pick it ends with a dash,
        // whichever language was chosen.
        assertTrue(SpUtils.getString(screen, "lid").endsWith("-"));
        assertTrue(!picker.isShowing());
    }

    @Test
    public void theRoomsGenreStandsWhenOnlyALanguageIsPicked() throws Exception {
        open();
        TextView style = (TextView) screen.findViewById(R.id.choose_style);
        // The placeholder shown before any genre is known; once the label differs from it, the
        // room's own genre has loaded.
        String none = screen.getString(R.string.push_choose_style);
        awaitTrue(() -> !none.contentEquals(style.getText())); // the room's genre, from its detail
        String genre = style.getText().toString();
        style.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView languages = (RecyclerView) picker.findViewById(R.id.lan);
        awaitTrue(() -> languages.getChildCount() > 0);
        languages.getChildAt(0).performClick();
        picker.findViewById(R.id.confirm).performClick();
        idle();

        assertTrue(!picker.isShowing());
        // No genre row was tapped, so confirming a language alone must leave the loaded genre on
        // the button.
        assertEquals(genre, style.getText().toString());
    }

    @Test
    public void theSignatureEditedInTheAuthorCardIsSaved() throws Exception {
        open();
        // The avatar shows the author card inside the screen's own layout, not as a dialog, so it
        // is found with the screen's findViewById.
        screen.findViewById(R.id.user_img).performClick();
        AuthorView card = (AuthorView) screen.findViewById(R.id.authorView);
        assertEquals(View.VISIBLE, card.getVisibility());
        EditText signature = (EditText) card.findViewById(R.id.personality);
        // Focus comes first so that the later tap beside the field counts as leaving an edit.
        signature.requestFocus();
        signature.setText("Streaming chess every night");
        card.performClick(); // a tap beside the field ends the edit
        // The signature is checked on the backend's detail record for the anchor, so this waits on
        // the network round trip and not on the view.
        awaitTrue(() -> read("content/detail?uid=" + anchor.getUid()).contains("Streaming chess every night"));
    }

    @Test
    public void theWeeklyRankOpensTheAnchorsRankingPage() throws Exception {
        open();
        screen.findViewById(R.id.btn_weekly_rank).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertTrue(ranking.isShowing());
        // The ranking dialog hosts a WebView; its shadow's last loaded URL shows which page the
        // dialog pointed it at.
        String url = shadowOf((WebView) ranking.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL doubles as the failure message, so a mismatch prints what was actually loaded.
        assertTrue(url, url.contains("userranking.html?uid=" + anchor.getUid()));
    }

    @Test
    public void aPushErrorCountsDownThenEndsTheStream() throws Exception {
        open();
        goLive();
        // The event goes straight to the activity's callback with an empty bundle; no real pusher
        // is involved.
        screen.onPushEvent(-1307, new Bundle()); // as the pusher reports a lost connection
        // The countdown is a PopupWindow, not a Dialog, so it is taken from the application shadow
        // rather than from ShadowDialog.
        PopupWindow countdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(countdown.isShowing());
        TextView message = (TextView) countdown.getContentView().findViewById(R.id.tv_description);
        awaitTrue(() -> message.getText().toString().startsWith("Connection lost"));
        // Advancing the main looper's clock ten seconds lets the countdown run out; the finish
        // fragment is then looked up by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("LiveFinishFragment"));
    }

    @Test
    public void aPushErrorsCountdownStopsItsTimerWhenItEnds() throws Exception {
        open();
        goLive();
        // Threads alive before the error are recorded so that the countdown's new timer thread can
        // be told apart from any timer already running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        screen.onPushEvent(-1307, new Bundle());
        // findFirst().get() throws if no new thread named like a java.util.Timer thread appeared,
        // which fails the test.
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get(); // the countdown's
        awaitTrue(() -> !timer.isAlive()); // it counts 9..0 in one-second steps, then closes the popup and ends
    }

    @Test
    public void tappingAGuardShowsThatGuardsCard() throws Exception {
        // A viewer logs in and buys a guard for room 101 so the anchor's guard row has an entry;
        // open() then logs the anchor in.
        LoginBean viewer = logIn("9111111111");
        read("guard/guardBuy?cid=101&type=1&access_token=" + viewer.getAccess_token());
        open();
        goLive(); // the guard row loads once the room is live
        // The rows are children of hlv_guard's first child, not of hlv_guard itself.
        ViewGroup guards = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hlv_guard)).getChildAt(0);
        awaitTrue(() -> guards.getChildCount() > 0);
        guards.getChildAt(0).performClick();
        // Both the popup's type and its showing state are polled, since the popup appears only
        // after the click's work completes.
        awaitTrue(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof GuardSelectPopup
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * The wait on the room name means the room's detail has arrived before any test clicks a
     * control.
     */
    private void open() throws Exception {
        anchor = logIn("9000000001"); // the seed anchor of room 101
        // As MainActivity's go-live tab starts it.
        ActivityController<LivePublisherActivity> controller = Robolectric.buildActivity(LivePublisherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePublisherActivity.class)).setup();
        screenController = controller;
        screen = controller.get();
        TextView roomName = (TextView) screen.findViewById(R.id.roomName_et);
        awaitTrue(() -> roomName.getText().length() > 0);
    }

    /**
     * Runs after every test, including ones that never went live.
     */
    @After
    public void leaveChat() {
        ImSocketManager.getInstance().disconnect();
    }

    private void goLive() throws Exception {
        screen.findViewById(R.id.start_push).performClick();
        awaitTrue(ImSocketManager.getInstance()::isConnected); // the screen joins its room's chat once the push has started
    }

}
