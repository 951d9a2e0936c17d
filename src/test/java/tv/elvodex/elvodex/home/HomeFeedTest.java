/*
 * Opens MainActivity under Robolectric against the stub backend and checks the Home tab's feed.
 * The tests cover room titles and banner count from the server, paging of the grid after a
 * refresh, a language chip's room list, a web banner's page, banner autoplay after the feed
 * scrolls, and the failure toast with the server stopped. Expected room titles are read straight
 * from the same server through Backend, so the screen is compared with the backend's own answers.
 * find walks nested fragment managers, openHome waits for HomeFrament to exist, and rooms turns
 * the grid's item count into a room count.
 */
package tv.elvodex.elvodex.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.games.activity.CountryListActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.recommend.fragment.HomeFrament;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's feed: the room grid and the banners from the backend, a banner's web page, no network. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // withoutTheBackendTheFeedSaysSo stops the server and sets it to null, so tearDown must
        // not stop it a second time.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Searches depth-first: each fragment is checked before its children, the first match in that
     * order wins, and null means none matched.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private HomeFrament openHome() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The fragment may sit in a child manager and appear only after the looper runs, so the
        // search is repeated until it succeeds.
        Backend.waitUntil(() -> find(main.getSupportFragmentManager(), HomeFrament.class) != null);
        return find(main.getSupportFragmentManager(), HomeFrament.class);
    }

    private static ViewPager bannerPages(HomeFrament home) {
        // The banner is looked up from the root view, so it is found wherever the layout places it
        // relative to the fragment's own view.
        MZBannerView banner = (MZBannerView) home.getView().getRootView().findViewById(R.id.mz_view_pager);
        // The banner's first child is taken as the pager, whose adapter and current item the tests
        // read.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    @Test
    public void homeShowsTheBackendsRoomsAndBanners() throws Exception {
        // These are the titles of the first page with filter all and gid 0.
        final List<String> rooms = Backend.roomTitles(server, "channels/channelpage.json?filter=all&gid=0&page=1");
        final HomeFrament home = openHome();
        // The wait needs at least one of those titles on screen, not all of them.
        Backend.waitUntil(() -> !Collections.disjoint(Backend.texts(home.getView(), R.id.channel_tv), rooms));
        Backend.waitUntil(() -> bannerPages(home).getAdapter() != null);
        // The pager's adapter must hold exactly three pages, one per banner the server returns.
        assertEquals(3, bannerPages(home).getAdapter().getCount());
        Backend.waitUntil(() -> home.getView().findViewById(R.id.loadedTip).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void afterARefreshTheGridsEndLoadsTheNextPageAgain() throws Exception {
        final HomeFrament home = openHome();
        final IRecyclerView grid = home.getView().findViewById(R.id.irc);
        final LoadMoreFooterView footer = (LoadMoreFooterView) grid.getLoadMoreFooterView();
        // The first page holds HOME_PAGE rooms.
        Backend.waitUntil(() -> rooms(grid) == HOME_PAGE);
        // A scroll far past the content reaches the end of the grid and triggers the request for
        // the next page.
        grid.scrollBy(0, 100000);
        Backend.waitUntil(() -> footer.getStatus() == LoadMoreFooterView.Status.THE_END); // all 12 rooms were page 1
        // Logs in a stub user to get the access token that startLive needs.
        String token = Backend.json(server, "userlogin/user_login?username=9111111111&passwd=123456").get("access_token").getAsString();
        Backend.json(server, "user/startLive?access_token=" + token); // a 13th room: page 2 holds one
        home.onRefresh(); // what the pull calls
        Backend.waitUntil(() -> footer.getStatus() == LoadMoreFooterView.Status.GONE); // page 1 again: "No more" goes
        Backend.waitUntil(() -> { // up and down again until the next page comes (no load-more while refreshing)
            if (rooms(grid) > HOME_PAGE) {
                return true;
            }
            grid.scrollBy(0, -1000);
            grid.scrollBy(0, 100000);
            return false;
        });
        assertEquals(HOME_PAGE + 1, rooms(grid));
        final List<String> all = Backend.roomTitles(server, "channels/channelpage.json?filter=all&gid=0&page=1");
        all.addAll(Backend.roomTitles(server, "channels/channelpage.json?filter=all&gid=0&page=2"));
        for (int end = 0; end < 3; end++) { // each scroll to the end asks for the next page (none): the grid stays there
            grid.scrollBy(0, 100000);
            Backend.waitUntil(() -> footer.getStatus() == LoadMoreFooterView.Status.THE_END);
            // A second of looper time lets any late load finish before checking that the grid
            // cannot scroll further.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // canScrollVertically(1) returning false means the grid sits at its bottom edge.
            assertFalse(grid.canScrollVertically(1));
        }
        final Set<String> seen = new HashSet<>(Backend.texts(grid, R.id.channel_tv)); // and from there every room is reached
        // Takes at most 50 steps of 200 px upward, stopping once every title from both pages has
        // been seen.
        for (int step = 0; step < 50 && !seen.containsAll(all); step++) {
            grid.scrollBy(0, -200);
            seen.addAll(Backend.texts(grid, R.id.channel_tv));
        }
        // The sets must be equal, so the check also fails if a title shows up that is on neither
        // page.
        assertEquals(new HashSet<>(all), seen);
    }

    @Test
    public void aLanguageChipListsThatLanguagesRooms() throws Exception {
        final HomeFrament home = openHome();
        final RecyclerView chips = home.getView().findViewById(R.id.lan);
        Backend.waitUntil(() -> Backend.texts(chips, R.id.language_tv).contains("Hindi"));
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Clicks each child whose chip text is Hindi, so the next started intent comes from
            // that click.
            if ("Hindi".equals(((TextView) chips.getChildAt(i).findViewById(R.id.language_tv)).getText().toString())) {
                chips.getChildAt(i).performClick();
            }
        }
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CountryListActivity.class.getName(), list.getComponent().getClassName());
        // filter=hi is the query whose answer the Hindi list is expected to show.
        final List<String> hindi = Backend.roomTitles(server, "channels/channelpage.json?filter=hi");
        final CountryListActivity screen = Robolectric.buildActivity(CountryListActivity.class, list).setup().get();
        // Comparing sets ignores order, but the screen must show exactly the backend's Hindi
        // titles.
        Backend.waitUntil(() -> new HashSet<>(Backend.texts(screen.getWindow().getDecorView(), R.id.channel_tv)).equals(new HashSet<>(hindi)));
        assertEquals(3, hindi.size()); // the seed's Hindi rooms
    }

    /**
     * This is the number of rooms on one page of the home feed, as counted in the paging test's
     * comments.
     */
    private static final int HOME_PAGE = 12;

    /** The grid's rooms: its rows less the refresh header, the header container and the footer. */
    private static int rooms(IRecyclerView grid) {
        // For example, 12 rooms make the adapter report 15 items.
        return grid.getAdapter().getItemCount() - 3;
    }

    @Test
    public void aWebBannerOpensItsPage() throws Exception {
        final HomeFrament home = openHome();
        Backend.waitUntil(() -> bannerPages(home).getAdapter() != null);
        // the third seed banner is a web page (no room)
        home.onPageClick(null, 2);
        // Other activities may have been started earlier, so intents are taken until one targets
        // WebViewActivity or none remain.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (web != null && !WebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(web);
        // The banner's page is resolved against the stub's base URL and carries a cuuid parameter,
        // which is empty here.
        assertEquals(server.baseUrl() + "web/pay.html?cuuid=", web.getStringExtra("weburl"));
    }

    @Test
    public void theBannerTurnsAgainOnceTheFeedIsScrolledAwayAndBack() throws Exception {
        final HomeFrament home = openHome();
        Backend.waitUntil(() -> bannerPages(home).getAdapter() != null);
        final View banner = home.getView().getRootView().findViewById(R.id.mz_view_pager);
        final RecyclerView feed = (RecyclerView) home.getView().findViewById(R.id.irc);
        // Scrolls down 300 px per round until the banner is no longer attached to the window.
        Backend.waitUntil(() -> {
            feed.scrollBy(0, 300);
            return !banner.isAttachedToWindow();
        });
        // Scrolls back up the same way until the banner is attached again.
        Backend.waitUntil(() -> {
            feed.scrollBy(0, -300);
            return banner.isAttachedToWindow();
        });
        // Records the page shown right after reattaching, and the wait passes only when the pager
        // moves on by itself.
        final int page = bannerPages(home).getCurrentItem();
        Backend.waitUntil(() -> bannerPages(home).getCurrentItem() != page);
    }

    @Test
    public void withoutTheBackendTheFeedSaysSo() throws Exception {
        // The server is stopped before the activity starts, so every feed request fails.
        server.stop();
        server = null;
        final HomeFrament home = openHome();
        // The failure shows as a toast, and the wait ends once any toast appears.
        Backend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // With no answer from the backend, the grid must show no room titles.
        assertTrue(Backend.texts(home.getView(), R.id.channel_tv).isEmpty());
    }
}
