/*
 * Runs a quiz room on the vertical player under Robolectric with a paused main looper. Setup
 * starts the shared room support and loads the first seed quiz's questions. Each test opens the
 * room, uses reflection to pull the stream listener out of the live fragment's player, and feeds
 * question messages through it. The test taps answers in the question dialog and reads the result
 * dialogs that follow. The server's summary and lives endpoints, read through room.get, confirm
 * what the screens show.
 */
package tv.elvodex.elvodex.ui.player;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStreamReader;
import java.lang.reflect.Field;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.fragment.LiveViewFullVerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quiz room (cid 105, anchor 130540, quiz 1 of the backend replacement): questions come in the stream's messages
 * (event 2012 of the live player), answers and results through the quiz host (ApiClient.getByEnvironment(2)).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuizRoomTest {
    /**
     * VIEWER is the account logIn uses and VIEWER_UID is the uid whose lives are read, so both
     * must name the same seed user.
     */
    private static final String VIEWER = "9111111111";
    private static final int VIEWER_UID = 2001;

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh room support.
     */
    private final VerticalRoomSupport room = new VerticalRoomSupport();
    /** Quiz 1's questions, as the broadcaster's stream carries them. */
    private JsonArray questions;

    @Before
    public void setUp() throws Exception {
        room.start();
        // The first entry of "quizzes" supplies the questions, kept in seed order; question n sits
        // at index n - 1.
        try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/seed.json"), "UTF-8")) {
            questions = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("quizzes").get(0).getAsJsonObject()
                    .getAsJsonArray("questions");
        }
    }

    @After
    public void tearDown() {
        room.stop();
    }

    @Test
    public void everyQuestionAnsweredRightShowsItsResultAndTheLastOneTheWinner() throws Exception {
        room.logIn(VIEWER);
        ITXLivePlayListener stream = openQuizRoom();
        // message(n) calls questions.get(n - 1), so the seed quiz must hold at least twelve
        // questions, and the winner screen is expected only after the twelfth.
        for (int n = 1; n <= 12; n++) {
            int right = right(n);
            Dialog result = askAndAnswer(stream, n, right);
            // the result counts this viewer's answer under the right one
            assertEquals("1", text(result, answerCount(right)));
            // The next question goes out only after this result closes, so the question and result
            // dialogs of two rounds never overlap.
            room.awaitTrue(500, () -> !result.isShowing());
        }
        room.awaitTrue(500, () -> VerticalRoomSupport.showing(R.id.back_to_game) != null);
        assertTrue(VerticalRoomSupport.textOf(VerticalRoomSupport.showing(R.id.back_to_game).getWindow().getDecorView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.quiz_won)));
        // The server side agrees with the screen: this viewer is the quiz's single winner.
        JsonObject summary = room.get("trivia/quiz/1/summary");
        assertEquals(1, summary.get("winner_count").getAsInt());
    }

    @Test
    public void aWrongAnswerSpendsAnExtraLifeOrEndsTheGame() throws Exception {
        room.logIn(VIEWER);
        ITXLivePlayListener stream = openQuizRoom();
        // with extra lives (three), a wrong answer spends one and the viewer plays on
        Dialog result = askAndAnswer(stream, 1, right(1) % 3 + 1);
        // Lives start at three here, so one wrong answer leaves 2.
        room.awaitTrue(500, () -> !result.isShowing() && lives() == 2);
        Dialog second = askAndAnswer(stream, 2, right(2));
        room.awaitTrue(500, () -> !second.isShowing());
        // A right answer after the spent life does not end the game.
        assertNull(VerticalRoomSupport.showing(R.id.back_to_game));
        // one extra life a game: the next wrong answer ends the game, and the viewer only watches from then on
        Dialog third = askAndAnswer(stream, 3, right(3) % 3 + 1);
        room.awaitTrue(500, () -> VerticalRoomSupport.showing(R.id.back_to_game) != null);
        assertTrue(VerticalRoomSupport.textOf(VerticalRoomSupport.showing(R.id.back_to_game).getWindow().getDecorView())
                .contains(RuntimeEnvironment.getApplication().getString(R.string.quiz_game_over)));
        // The game-over screen replaces the third question's result dialog.
        assertFalse(third.isShowing());
        // After leaving the game-over screen the stream keeps sending questions. Question 4 still
        // shows, but with the spectator role and options that cannot be tapped.
        VerticalRoomSupport.showing(R.id.back_to_game).findViewById(R.id.back_to_game).performClick();
        stream.onPlayEvent(2012, message(4));
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.timer) != null);
        assertEquals("Spectator", text(VerticalRoomSupport.showing(R.id.timer), R.id.user_role_tv));
        assertFalse(VerticalRoomSupport.showing(R.id.timer).findViewById(R.id.answer_1).isClickable());
    }

    @Test
    public void aLoggedOutViewerIsToldWhyTheyOnlyWatch() throws Exception {
        openQuizRoom();
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.continue_as_spectator) != null);
        assertEquals("You are a spectator because please log in", text(VerticalRoomSupport.showing(R.id.continue_as_spectator), R.id.reason_tv));
    }

    /** Opens the room as the Home tab's room list does for a vertical room (its anchor's id goes along). */
    private ITXLivePlayListener openQuizRoom() throws Exception {
        VerticalScreenPlayerActivity.launchFromPage(RuntimeEnvironment.getApplication(), "2", "105", "130540", "首页", "其他");
        // The activity launched from the intent above is handed to the room support, which builds
        // it and puts it in the room's layer.
        VerticalScreenPlayerActivity vertical = room.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        room.layer(vertical);
        LiveViewFullVerFragment live = (LiveViewFullVerFragment) vertical.getSupportFragmentManager().findFragmentById(R.id.flmain);
        // Reflection on private names: renaming txLivePlayer, playUrl or listener in the player
        // code breaks this helper.
        TXLivePlayer player = (TXLivePlayer) field(live, "txLivePlayer");
        // the stream plays once the room's info is in
        room.awaitTrue(() -> field(player, "playUrl") != null);
        // The listener the app registered on its player, so events fed to it reach the room as
        // real stream events.
        return (ITXLivePlayListener) field(player, "listener");
    }

    /** The stream brings question n; the viewer taps the option (1-3) and the question's result comes after it. */
    private Dialog askAndAnswer(ITXLivePlayListener stream, int n, int option) throws Exception {
        stream.onPlayEvent(2012, message(n));
        room.awaitTrue(() -> VerticalRoomSupport.showing(R.id.timer) != null);
        Dialog question = VerticalRoomSupport.showing(R.id.timer);
        // The count is taken before the tap, so the dialog at index results is the one this answer
        // produced. For example, after three rounds the new result is at index 3.
        int results = VerticalRoomSupport.shown(R.id.answer_number_1).size();
        question.findViewById(answer(option)).performClick();
        room.awaitTrue(500, () -> VerticalRoomSupport.shown(R.id.answer_number_1).size() > results);
        return VerticalRoomSupport.shown(R.id.answer_number_1).get(results);
    }

    /** The stream message of question n: its text numbered as the room reads it ("n. ..."), and its three options. */
    private Bundle message(int n) {
        JsonObject q = questions.get(n - 1).getAsJsonObject();
        JsonArray options = q.getAsJsonArray("options");
        JsonObject m = new JsonObject();
        m.addProperty("id", n);
        // The "n. " prefix is how the room numbers the question; for n = 4 the text starts with
        // "4. ".
        m.addProperty("question", n + ". " + q.get("question").getAsString());
        m.addProperty("answer_1", options.get(0).getAsString());
        m.addProperty("answer_2", options.get(1).getAsString());
        m.addProperty("answer_3", options.get(2).getAsString());
        Bundle bundle = new Bundle();
        // The JSON is sent as UTF-8 bytes under the message key of the event bundle.
        bundle.putByteArray("EVT_GET_MSG", m.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return bundle;
    }

    private int right(int n) {
        // The seed's answer index is zero-based; adding one maps it to options 1–3, so an answer
        // of 0 means option 1.
        return questions.get(n - 1).getAsJsonObject().get("answer").getAsInt() + 1;
    }

    private int lives() throws Exception {
        // The lives count sits under data.lives in the server's reply for this uid.
        return room.get("trivia/lives/" + VIEWER_UID).getAsJsonObject("data").get("lives").getAsInt();
    }

    private static int answer(int option) {
        // Any option other than 1 or 2 falls through to the third answer view; the same holds for
        // answerCount.
        return option == 1 ? R.id.answer_1 : option == 2 ? R.id.answer_2 : R.id.answer_3;
    }

    private static int answerCount(int option) {
        return option == 1 ? R.id.answer_number_1 : option == 2 ? R.id.answer_number_2 : R.id.answer_number_3;
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field inherited from a superclass
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
