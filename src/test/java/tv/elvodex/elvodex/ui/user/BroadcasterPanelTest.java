/*
 * Checks the broadcaster panel against the stub server. The first test sets a fan-club name over
 * HTTP, opens the panel from the Me tab's row once the profile has loaded, and compares the
 * anchor's room, followers, experience, fan name and broadcast days. The second test builds the
 * panel directly, types a new fan name and submits it with the keyboard's Done action, then waits
 * for the server's answer to show it.
 */
package tv.elvodex.elvodex.ui.user;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.main.fragment.MineMainFragment;
import tv.elvodex.elvodex.ui.user.activity.AnchorDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The broadcaster's panel as the Me tab opens it: the anchor's figures, and the fan-club name goes to /user/setFansName. */
public class BroadcasterPanelTest extends AccountTestSupport {

    @Test
    public void theMeTabOpensThePanelWithTheAnchorsFigures() throws Exception {
        logIn("9000000003", "123456"); // Kabir, room 103 with 300 followers, live since the server started
        get("user/setFansName?access_token=" + token() + "&fansName=Knights");
        MineMainFragment me = showMeTab();
        final TextView name = me.getView().findViewById(R.id.user_txt);
        // The nickname appears only after the Me tab's profile load, so the row is clicked once
        // that data is in.
        await(() -> "Kabir".contentEquals(name.getText()));
        me.getView().findViewById(R.id.broadcast_detail_rl).performClick();
        Intent next = shadowOf(me.getActivity()).getNextStartedActivity();

        // Built from the intent the Me tab started, so the panel gets whatever extras that click
        // put on it.
        AnchorDetailActivity panel = Robolectric.buildActivity(AnchorDetailActivity.class, next).setup().get();
        assertEquals("103", text(panel, R.id.tv_room));
        assertEquals("300", text(panel, R.id.tv_followers));
        assertEquals("0", text(panel, R.id.tv_exp));
        assertEquals("Knights", text(panel, R.id.fans_nick));
        // The room went live when this test's server started, so the record reads 1 day.
        assertEquals(panel.getString(R.string.broadcast_days, "1"), text(panel, R.id.tv_record));
        assertEquals(View.GONE, panel.findViewById(R.id.loadedTip).getVisibility());
    }

    private static String text(AnchorDetailActivity panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void theFanClubNameIsSaved() throws Exception {
        logIn("9000000003", "123456");

        AnchorDetailActivity panel = Robolectric.buildActivity(AnchorDetailActivity.class).setup().get();
        click(panel, R.id.rl_fans_detail);
        EditText name = panel.findViewById(R.id.et_fans_detail);
        name.setText("Night Owls");
        // The Done action submits the name; fans_nick changes only when the save answer comes
        // back.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final TextView shown = panel.findViewById(R.id.fans_nick);
        await(() -> "Night Owls".contentEquals(shown.getText()));
    }
}
