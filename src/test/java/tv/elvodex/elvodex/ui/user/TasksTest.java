/*
 * Checks the task screen's claim buttons against the backend. row gives the RecyclerView a fixed
 * 1080x1920 layout so its child rows exist, then finds a row by its title text. icon reports which
 * drawable resource the row's status image was created from, so each state is compared as a
 * resource id. Each test logs in, opens TaskActivity, waits for the expected icon, taps it, then
 * waits for the claimed icon.
 */
package tv.elvodex.elvodex.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.TaskActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The task list as the Me tab opens it: the daily sign-in row signs the user in (TaskAdapter -> loadTaskByType). */
public class TasksTest extends AccountTestSupport {

    /** The row of the task with this title, laid out, or null. */
    private static View row(RecyclerView list, String title) {
        // The explicit measure and layout create the child rows. Only rows that fit in the
        // 1080x1920 area are searched, so a task placed lower would come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_title_task);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static int icon(View row) {
        // The getDrawable result is cast through the shadow, so this works only for drawables set
        // from a resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_task)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDailySignInIsClaimedFromItsRow() throws Exception {
        logIn("9000000004", "123456");

        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        final RecyclerView list = tasks.findViewById(R.id.irc);
        // The row is missing until the task list has loaded, hence the null check before reading
        // its icon.
        await(() -> row(list, "Daily sign-in") != null && icon(row(list, "Daily sign-in")) == R.drawable.get_task_no_sign);
        row(list, "Daily sign-in").findViewById(R.id.iv_task).performClick();
        // Idling the main looper runs the click's queued work before polling for the new icon.
        ShadowLooper.idleMainLooper();
        await(() -> icon(row(list, "Daily sign-in")) == R.drawable.get_task_sign);
    }

    @Test
    public void aTaskShowsWhetherItIsDoneAndItsRewardIsClaimedFromItsRow() throws Exception {
        logIn("9000000004", "123456");
        get("chatnew/sendgift?cid=101&gift=1&access_token=" + token());

        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        final RecyclerView list = tasks.findViewById(R.id.irc);
        await(() -> row(list, "Send a gift") != null && icon(row(list, "Send a gift")) == R.drawable.get_task);
        assertEquals(R.drawable.get_task_no_finish, icon(row(list, "Send a chat message")));
        row(list, "Send a gift").findViewById(R.id.iv_task).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> icon(row(list, "Send a gift")) == R.drawable.get_task_checked);
    }
}
