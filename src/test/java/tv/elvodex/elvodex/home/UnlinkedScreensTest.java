/*
 * Opens screens directly with explicit intents that carry the extras each screen reads, and checks
 * that they fill from the stub backend. server and logIn come from AccountTestSupport. Expected
 * room titles are fetched from the same address the screen should request. showsRooms then waits
 * until one of those titles is visible and the loading tip is gone. The last two tests cover the
 * channel editor, once for a signed-in user and once for an offline guest.
 */
package tv.elvodex.elvodex.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.elvodex.common.commonutils.CacheManager;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.games.activity.ChannelListActivity;
import tv.elvodex.elvodex.ui.games.activity.ClassifySetListActivity;
import tv.elvodex.elvodex.ui.games.activity.GamesLoveChannelListActivity;
import tv.elvodex.elvodex.ui.games.activity.LabelListActivity;
import tv.elvodex.elvodex.ui.love.fragment.LoveChannlFragment;
import tv.elvodex.elvodex.ui.recommend.activity.EditChannelActivity;
import tv.elvodex.elvodex.ui.user.AccountTestSupport;

import static org.junit.Assert.assertEquals;

/** Screens the manifest declares that no screen of the app opens, started from their intents with the extras they read. */
public class UnlinkedScreensTest extends AccountTestSupport {

    /**
     * Sets the intent's target to the given type, so callers pass a bare intent with only extras.
     * Returns the activity after a full create, start and resume.
     */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits until the screen shows rooms of the list and no loading tip. */
    private static void showsRooms(Activity screen, int titleId, List<String> rooms) throws Exception {
        // Searching from the decor view makes views anywhere in the window count.
        View root = screen.getWindow().getDecorView();
        // Both conditions must hold at once: an expected title is shown and loadedTip is not
        // shown.
        Backend.waitUntil(() -> !Collections.disjoint(Backend.texts(root, titleId), rooms)
                && !root.findViewById(R.id.loadedTip).isShown());
    }

    @Test
    public void aLoveChannelListShowsTheLabelsRooms() throws Exception {
        // The screen is given gid "5", and its rooms are expected to match the labelid=5 page.
        List<String> rooms = Backend.roomTitles(server, "channels/channelpage.json?labelid=5");
        Activity screen = open(GamesLoveChannelListActivity.class, new Intent().putExtra("gid", "5").putExtra("cname", "Singing")
                .putExtra("LoveVideoType", "0").putExtra("IS_SQUARE", 0));
        showsRooms(screen, R.id.room_name, rooms);
    }

    @Test
    public void theEntertainmentChannelsShowTheirGenresRooms() throws Exception {
        List<String> rooms = Backend.roomTitles(server, "channels/channelpage.json?gid=4");
        // This class is passed to buildActivity through open, so it is an Activity. Its gid "4"
        // pairs with the gid=4 page.
        Activity screen = open(LoveChannlFragment.class, new Intent().putExtra("gid", "4").putExtra("current", 1));
        showsRooms(screen, R.id.channel_tv, rooms);
        // The tab labels must match exactly and in this order.
        assertEquals(Arrays.asList("Music & Talk", "Food & Travel"), Backend.texts(screen.findViewById(R.id.tabs), View.NO_ID));
    }

    @Test
    public void theAddressListsShowWhatTheirAddressesAnswer() throws Exception {
        // Each screen gets a relative address in its url extra, and the rooms it shows must match
        // what that same address answers.
        showsRooms(open(LabelListActivity.class, new Intent().putExtra("url", "channels/channelpage?labelid=5")
                .putExtra("cname", "Singing")), R.id.channel_tv, Backend.roomTitles(server, "channels/channelpage?labelid=5"));
        showsRooms(open(ChannelListActivity.class, new Intent().putExtra("url", "channels/channelpage?game_url_rule=3")
                .putExtra("cname", "Music & Talk")), R.id.channel_tv, Backend.roomTitles(server, "channels/channelpage?game_url_rule=3"));
        Activity genres = open(ClassifySetListActivity.class, new Intent().putExtra("url", "indexchannel/gameColShow")
                .putExtra("cname", "Genres"));
        // This screen is given the gameColShow address, but its rooms are checked against the
        // game_url_rule=1 page rather than against the url extra itself.
        showsRooms(genres, R.id.channel_tv, Backend.roomTitles(server, "channels/channelpage?game_url_rule=1"));
        assertEquals(Arrays.asList("Games", "Quiz", "Music & Talk", "Food & Travel"),
                Backend.texts(genres.findViewById(R.id.tabs), View.NO_ID));
    }

    @Test
    public void aSignedInUserWhoChoseNoChannelsHasThemAll() throws Exception {
        // A signed-in user is set up before the editor opens.
        logIn("9111111111", "123456");
        Activity screen = open(EditChannelActivity.class, new Intent());
        RecyclerView mine = screen.findViewById(R.id.news_channel_mine_rv);
        // The adapter may be attached after setup, hence the null check. The user's list must hold
        // exactly 4 channels.
        Backend.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aGuestOfflineCanTapTheirChannelsBeforeTheOthersArrive() throws Exception {
        // Stores null under CHANNEL_MORE so no cached list is present. The server is then stopped
        // before the screen opens, so its requests cannot be answered.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("CHANNEL_MORE", null); // nothing stored yet
        server.stop();
        Activity screen = open(EditChannelActivity.class, new Intent());
        RecyclerView mine = screen.findViewById(R.id.news_channel_mine_rv);
        // Waits for a laid-out row, not only adapter items, because the click below needs a child
        // view.
        Backend.waitUntil(() -> mine.getChildCount() > 0);
        int channels = mine.getAdapter().getItemCount();
        mine.getChildAt(0).performClick();
        // Tapping the first row must leave the number of the user's channels unchanged.
        assertEquals(channels, mine.getAdapter().getItemCount());
    }
}
