/*
 * Starts each screen the Me tab and the broadcaster panel link to through that screen's own start
 * or launch method, using a bare host activity. It then turns every intent the host recorded back
 * into a real activity and checks that none is finishing itself. open builds the activity from the
 * class named in the intent's component. It then gives the main looper 25 turns, 20 ms apart,
 * before the check, so that replies from background work can be posted and handled.
 */
package tv.elvodex.elvodex.ui.user;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.AccountDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.AnchorDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.EditAnnouncementActivity;
import tv.elvodex.elvodex.ui.user.activity.GuardInfoActivity;
import tv.elvodex.elvodex.ui.user.activity.InComeActivity;
import tv.elvodex.elvodex.ui.user.activity.ModeratorsActivity;
import tv.elvodex.elvodex.ui.user.activity.ShowDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.StartRemindActivity;
import tv.elvodex.elvodex.ui.user.activity.TaskActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the Me tab and the broadcaster panel link to come up for a logged-in broadcaster, started the way
 * those screens start them.
 */
public class LinkedScreensTest extends AccountTestSupport {

    /**
     * Builds the class the intent names through create, start and resume via setup, with the
     * intent as its launch intent; a class that is not an Activity fails the asSubclass cast.
     */
    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Let the first answers of the backend replacement arrive and be shown.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            // The sleep between idles gives background threads about half a second in all (25 × 20
            // ms) to post their results to the main looper.
            Thread.sleep(20);
        }
        return screen;
    }

    @Test
    public void theLinkedScreensComeUp() throws Exception {
        // The login comes first, so the uid read from SpUtils below belongs to this broadcaster
        // and the screens open for that account.
        logIn("9000000005", "123456");

        // The Me tab starts them from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountDetailActivity.start(host, SpUtils.getString(host, "uid"));
        AnchorDetailActivity.launch(host);
        TaskActivity.start(host);
        GuardInfoActivity.start(host, 0);
        // Both values of the second argument are started, so each variant of the guard screen gets
        // opened and checked.
        GuardInfoActivity.start(host, 1);
        ShowDetailActivity.start(host);
        InComeActivity.launch(host);
        StartRemindActivity.launch(host);
        EditAnnouncementActivity.start(host);
        ModeratorsActivity.start(host);
        Intent next;
        // getNextStartedActivity removes and returns the recorded intents in the order they were
        // started, so each one is opened once; the loop ends on null when none are left.
        while ((next = shadowOf(host).getNextStartedActivity()) != null) {
            // The class name is the assertion message, so a failure names the screen that closed
            // itself.
            assertFalse(next.getComponent().getClassName(), open(next).isFinishing());
        }
    }
}
