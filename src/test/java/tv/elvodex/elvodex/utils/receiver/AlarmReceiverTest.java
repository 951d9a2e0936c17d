/*
 * Calls AlarmReceiver.onReceive directly with a titled intent and then inspects the window
 * manager's shadow for the banner it adds. The pending reminder is kept in SpUtils under "remind".
 * After the alarm it must read -1. tearDown hides any popup left through PopupWindowHelper so a
 * failed test does not carry a window into the next one.
 */
package tv.elvodex.elvodex.utils.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.utils.PopupWindowHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match reminder: when its alarm fires and the app's main screen is not open, AlarmReceiver clears the pending
 * reminder and shows a banner over the screen; a tap on the banner opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @After
    public void tearDown() {
        PopupWindowHelper.hidePopup();
    }

    /**
     * These are the views added straight to the window manager. The banner must be the only one,
     * and none must remain after it is tapped.
     */
    private static List<View> shownViews(Context context) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    @Test
    public void reminderShowsABannerThatOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The "remind" value is set to 3 to start with a reminder pending.
        SpUtils.putInt(app, "remind", 3);

        new AlarmReceiver().onReceive(app, new Intent().putExtra("title", "Match 1"));

        // The value goes from 3 to -1, so the receiver overwrites the count rather than
        // decrementing it.
        assertEquals(-1, SpUtils.getInt(app, "remind", 0));
        List<View> shown = shownViews(app);
        assertEquals(1, shown.size());
        View banner = shown.get(0);
        assertFalse(((TextView) banner.findViewById(R.id.message)).getText().toString().isEmpty());

        banner.performClick();

        // The tap must both start MainActivity and remove the banner.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shownViews(app).size());
    }
}
