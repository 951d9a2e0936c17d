/*
 * Opens a replay room the way startFromPage does, by capturing the intent it starts and building
 * the activity from that intent. It then picks the first definition in the popup and checks that
 * playback moves to that address. The @Before puts the device on Wi-Fi before each test.
 */
package tv.elvodex.elvodex.widget;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.video.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replay room's definition popup (ChannelPopup), opened by the portrait playback controls' definition label. */
public class ReplayRoomPopupsTest extends WidgetTestSupport {

    @Before
    public void online() {
        onWifi();
    }

    @Test
    public void aDefinitionPickedPlaysThatAddress() throws Exception {
        // The application context starts the activity, so the intent is read back from the
        // application shadow and used to build the real screen.
        PlayerBackActivity.startFromPage(RuntimeEnvironment.getApplication(), "", "1", "", "", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screenController = Robolectric.buildActivity(PlayerBackActivity.class, intent).setup();
        PlayerBackActivity room = (PlayerBackActivity) screenController.get();
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        awaitTrue(video::isPlaying);
        // The default address is kept so the pick below can be shown to change it.
        String first = video.getVideoPath();

        room.getVerticalController().findViewById(R.id.tv_high_definition_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView addresses = (ListView) popup.getContentView().findViewById(R.id.popu_ver_palyer_channle);
        assertTrue(first.endsWith("_240.mp4")); // the replay's default definition, the last of its three addresses
        // performItemClick with a fresh view for row 0 acts as a tap on the first row, with
        // position and id both zero.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);

        awaitTrue(() -> video.getVideoPath().endsWith("/vod/1_220.mp4") && video.isPlaying());
        // The room's defaultDefinition follows the picked row index, here 0.
        assertEquals(0, room.defaultDefinition);
    }
}
