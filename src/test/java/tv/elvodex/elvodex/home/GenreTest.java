/*
 * Drives the Home tab's genre page and a genre's room list under Robolectric, against the stub
 * backend from Backend.start. The first test waits for GameMainFragment to load its genres, clicks
 * a genre, and opens CountryListActivity with the started intent. It then checks that the list
 * shows rooms the backend returns for the same url. The second test opens the list for a url with
 * no rooms and waits for the empty view.
 */
package tv.elvodex.elvodex.home;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.games.activity.CountryListActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.main.fragment.GameMainFragment;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The genre page of the Home tab and a genre's room list. */
@RunWith(RobolectricTestRunner.class)
public class GenreTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Backend.start also points ApiClient at the server, so the activities below load from it.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGenreOpensItsRoomList() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The fragment is added after setup, so the test waits for it before reading its view.
        Backend.waitUntil(() -> HomeFeedTest.find(main.getSupportFragmentManager(), GameMainFragment.class) != null);
        final View genres = HomeFeedTest.find(main.getSupportFragmentManager(), GameMainFragment.class).getView();
        // Waiting for the Games name ensures the genre grid is filled before its logo is clicked.
        Backend.waitUntil(() -> Backend.texts(genres, R.id.game_name_tv).contains("Games"));

        // findViewById returns the first game_logo_iv, and the checks below expect it to belong to
        // Games.
        genres.findViewById(R.id.game_logo_iv).performClick();
        // Robolectric only records the started intent, so the list activity is built by hand from
        // it.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Games", list.getStringExtra("cname"));

        // The intent's url extra is used as the stub's game_url_rule, so rooms holds the titles
        // the screen should show.
        final List<String> rooms = Backend.roomTitles(server, "channels/channelpage?game_url_rule=" + list.getStringExtra("url"));
        final CountryListActivity screen = Robolectric.buildActivity(CountryListActivity.class, list).setup().get();
        // disjoint turns false once at least one expected title is on screen, so the check does
        // not need every row to be laid out.
        Backend.waitUntil(() -> !Collections.disjoint(Backend.texts(screen.getWindow().getDecorView(), R.id.channel_tv), rooms));
    }

    @Test
    public void anEmptyGenreShowsTheEmptyView() throws Exception {
        // These extras mirror those the genre click sets, and the expected empty view means the
        // backend lists no rooms for this url.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CountryListActivity.class)
                .putExtra("url", "999").putExtra("labelID", "").putExtra("cname", "Nothing");
        final CountryListActivity screen = Robolectric.buildActivity(CountryListActivity.class, list).setup().get();
        Backend.waitUntil(() -> screen.findViewById(R.id.empty_rl).getVisibility() == View.VISIBLE);
    }
}
