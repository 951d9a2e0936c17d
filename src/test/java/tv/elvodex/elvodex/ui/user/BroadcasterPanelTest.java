package tv.elvodex.elvodex.ui.user;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.AnchorDetailActivity;

/** The broadcaster's panel as the Me tab opens it: the fan-club name goes to /user/setFansName. */
public class BroadcasterPanelTest extends AccountTestSupport {

    @Test
    public void theFanClubNameIsSaved() throws Exception {
        logIn("9000000003", "123456");

        AnchorDetailActivity panel = Robolectric.buildActivity(AnchorDetailActivity.class).setup().get();
        click(panel, R.id.rl_fans_detail);
        EditText name = panel.findViewById(R.id.et_fans_detail);
        name.setText("Night Owls");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final TextView shown = panel.findViewById(R.id.fans_nick);
        await(() -> "Night Owls".contentEquals(shown.getText()));
    }
}
