/*
 * Opens vertical room 108 as the logged-in viewer on Wi-Fi that RoomPopupsTestSupport sets up, and
 * exercises the overlay's anchor card and weekly rank dialog. open() starts the activity through
 * its static starter, builds it from the captured intent, and waits until the overlay fragment
 * shows the anchor's name. overlayOf finds that fragment's view either directly in the activity's
 * fragment manager or one level down in a child manager. The card's subscribe tap is confirmed on
 * the backend, and its report path through the reason popup ends in a thank-you toast.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.fragment.LayerVerFragment;
import tv.elvodex.elvodex.widget.popup.AnchorInfoPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vertical room's overlay popups (LayerVerFragment), each opened by its control, its choice acted on. */
public class VerticalRoomPopupsTest extends RoomPopupsTestSupport {
    @Test
    public void theAnchorCardFollowsTheRoomAndReportsTheAnchor() throws Exception {
        View overlay = open();
        overlay.findViewById(R.id.user_img).performClick();
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The instanceof check confirms the avatar opened the anchor card rather than some other
        // popup.
        assertTrue(card instanceof AnchorInfoPopup && card.isShowing());
        card.getContentView().findViewById(R.id.userinfo_anchor_sub_iv).performClick();
        // Subscribing is confirmed when the viewer's subscription list from the backend contains
        // this room's cid.
        awaitTrue(() -> read("User/getUsersSubscribe?access_token=" + viewer.getAccess_token()).contains("\"cid\":\"108\""));

        // A second avatar tap opens the card again, and the report button is pressed on the newest
        // popup.
        overlay.findViewById(R.id.user_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.userinfo_anchor_report).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(reasons instanceof ReportPopupWindow && reasons.isShowing());
        // Picking the first reason is enough to get the thanks toast.
        reasons.getContentView().findViewById(R.id.Jubao1_tv).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWeeklyRankShowsTheRoomsRanking() throws Exception {
        View overlay = open();
        overlay.findViewById(R.id.btn_weekly_rank).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertTrue(ranking.isShowing());
        String url = shadowOf((WebView) ranking.findViewById(R.id.webview)).getLastLoadedUrl();
        // The ranking page is addressed by the room id 108 as its uid.
        assertTrue(url, url.contains("userranking.html?uid=108"));
    }

    /** Room 108 (screen type 2), started as a page's bridge starts a vertical room; its overlay once it shows the anchor. */
    private View open() throws Exception {
        VerticalScreenPlayerActivity.finishPlayerAndStart(RuntimeEnvironment.getApplication(), "", "108", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screenController = Robolectric.buildActivity(VerticalScreenPlayerActivity.class, intent).setup();
        VerticalScreenPlayerActivity room = (VerticalScreenPlayerActivity) screenController.get();
        // The overlay is added after setup and fills in later, so both its presence and a
        // non-empty anchor name are polled.
        awaitTrue(() -> overlayOf(room) != null
                && ((TextView) overlayOf(room).findViewById(R.id.anthor_name_tv)).getText().length() > 0);
        return overlayOf(room);
    }

    private static View overlayOf(VerticalScreenPlayerActivity room) {
        // For each top-level fragment, its child fragments are searched before the fragment
        // itself, one level deep; null means the overlay is not there yet.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : f.getChildFragmentManager().getFragments()) {
                if (inner instanceof LayerVerFragment) {
                    return inner.getView();
                }
            }
            if (f instanceof LayerVerFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
