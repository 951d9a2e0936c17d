/*
 * Checks the search screen against the stub backend. Each test opens SearchActivity through a full
 * setup, types a term into the field and clicks the search button. The first test takes the room
 * titles the backend answers for the same query and waits until the result list shows one of them.
 * It then destroys the screen and checks that a freshly opened one lists the term in its history.
 * The second test waits for the empty view.
 */
package tv.elvodex.elvodex.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.recommend.activity.SearchActivity;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** Search: a term finds rooms and stays in the history; a term with no room shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the screen through create, start and resume with an explicit intent that carries no
     * extras.
     */
    private static ActivityController<SearchActivity> open() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
    }

    /**
     * The text is set before the click, so the click handler finds the term already in the field.
     */
    private static void search(SearchActivity screen, String term) {
        ((EditText) screen.findViewById(R.id.search_content)).setText(term);
        screen.findViewById(R.id.search_btn).performClick();
    }

    @Test
    public void aTermFindsRoomsAndStaysInTheHistory() throws Exception {
        // The expected titles come from the same query the screen should send (keyword chess, page
        // 1), so the test does not hard-code the stub's data.
        final List<String> rooms = Backend.roomTitles(server, "channels/getSearchList?kw=chess&page=1");
        ActivityController<SearchActivity> first = open();
        final SearchActivity screen = first.get();
        search(screen, "chess");
        // Passes once any channel_tv text in the result list is among the backend's titles,
        // because "not disjoint" means at least one shared element.
        Backend.waitUntil(() -> !Collections.disjoint(Backend.texts(screen.findViewById(R.id.irc), R.id.channel_tv), rooms));
        // The first screen is fully destroyed before reopening, so the history must outlive that
        // activity instance.
        first.pause().stop().destroy();

        SearchActivity again = open().get();
        List<String> history = Backend.texts(again.findViewById(R.id.search_flowlayout), View.NO_ID);
        // The failure message prints the history that was found.
        assertTrue(history.toString(), history.contains("chess"));
    }

    @Test
    public void aTermWithoutRoomsShowsTheEmptyView() throws Exception {
        final SearchActivity screen = open().get();
        search(screen, "zzzz");
        // The term zzzz is expected to match no room on the stub, so the test waits until the
        // empty view is shown.
        Backend.waitUntil(() -> screen.findViewById(R.id.search_empty).isShown());
    }
}
