/*
 * Drives the broadcaster's notice and moderator screens against the stub server: each test logs in
 * through the login screen, builds the screen with Robolectric and polls with await until the
 * server's answer reaches the views on the main looper. The notice test saves, then reads the text
 * back through a second, fresh screen. The moderator tests add rows by nickname; one then cancels
 * two rows back to back and checks that a freshly loaded screen shows the same row count.
 */
package tv.elvodex.elvodex.ui.user;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.EditAnnouncementActivity;
import tv.elvodex.elvodex.ui.user.activity.ModeratorsActivity;

import static org.junit.Assert.assertTrue;

/** The broadcaster's room notice and moderators, as the broadcaster panel opens them. */
public class AnchorToolsTest extends AccountTestSupport {

    @Test
    public void theRoomNoticeIsSavedAndShownAgain() throws Exception {
        // logIn returns only once the login screen is finishing, so the session is in place before
        // the notice screen is set up.
        logIn("9000000006", "123456");
        EditAnnouncementActivity edit = Robolectric.buildActivity(EditAnnouncementActivity.class).setup().get();
        type(edit, R.id.content_et, "Live every night at nine");
        click(edit, R.id.submit);
        // Waiting for the screen to close means the save has been handled before a second screen
        // asks for the notice.
        await(edit::isFinishing);

        EditAnnouncementActivity again = Robolectric.buildActivity(EditAnnouncementActivity.class).setup().get();
        final TextView content = again.findViewById(R.id.content_et);
        // The fresh screen shows the text only after its own load answer arrives, so this polls
        // instead of asserting at once.
        await(() -> "Live every night at nine".contentEquals(content.getText()));
    }

    /** The anchor's moderators screen, once its list has loaded, as the user sees it before typing. */
    private ModeratorsActivity openModerators() throws Exception {
        logIn("9000000007", "123456");
        ModeratorsActivity moderators = Robolectric.buildActivity(ModeratorsActivity.class).setup().get();
        final TextView shownCount = moderators.findViewById(R.id.count);
        // The count view stays empty until the list answer arrives, so any text there marks the
        // list as loaded.
        await(() -> shownCount.length() > 0);
        return moderators;
    }

    @Test
    public void aModeratorIsAddedByNickname() throws Exception {
        ModeratorsActivity moderators = openModerators();
        final RecyclerView list = moderators.findViewById(R.id.irc);
        // Read after loading, so one add must give exactly before + 1 rows.
        final int before = list.getAdapter().getItemCount();
        type(moderators, R.id.et_nick, "viewer");
        click(moderators, R.id.submit);
        await(() -> list.getAdapter().getItemCount() == before + 1);
        // Advances the paused main looper by 100 ms so delayed posts run; findViewByPosition
        // returns null for rows not yet laid out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView added = list.getLayoutManager().findViewByPosition(before - 1).findViewById(R.id.addTime); // after the two header rows
        // The row's add time must start with today's date in yyyy-MM-dd form.
        assertTrue(added.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void twoQuickCancelsLeaveTheListAsTheServerHasIt() throws Exception {
        ModeratorsActivity moderators = openModerators();
        final RecyclerView list = moderators.findViewById(R.id.irc);
        for (String nick : new String[] {"viewer", "Sana"}) {
            final int count = list.getAdapter().getItemCount();
            type(moderators, R.id.et_nick, nick);
            click(moderators, R.id.submit);
            // Each add is awaited before the next count is read, so the second add counts from the
            // list that already holds the first.
            await(() -> list.getAdapter().getItemCount() == count + 1);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final int count = list.getAdapter().getItemCount();
        // Both cancels are clicked with no idling between them, so their requests overlap; with
        // count 7, rows 4 and 5 are cancelled.
        list.getLayoutManager().findViewByPosition(count - 3).findViewById(R.id.cancel).performClick();
        list.getLayoutManager().findViewByPosition(count - 2).findViewById(R.id.cancel).performClick();
        await(() -> list.getAdapter().getItemCount() < count);
        // The loop above stops after the first removal shows; the sleep and idle let the second
        // answer arrive and its posted work run.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        ModeratorsActivity again = Robolectric.buildActivity(ModeratorsActivity.class).setup().get();
        final RecyclerView shown = again.findViewById(R.id.irc);
        // A fresh screen loads the list from the server, so equal counts mean the first screen's
        // list matches what the server kept.
        await(() -> shown.getAdapter().getItemCount() == list.getAdapter().getItemCount());
    }
}
