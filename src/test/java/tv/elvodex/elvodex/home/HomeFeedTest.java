package tv.elvodex.elvodex.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.recommend.fragment.HomeFrament;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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
        if (server != null) {
            server.stop();
        }
    }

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
        Backend.waitUntil(() -> find(main.getSupportFragmentManager(), HomeFrament.class) != null);
        return find(main.getSupportFragmentManager(), HomeFrament.class);
    }

    private static ViewPager bannerPages(HomeFrament home) {
        MZBannerView banner = (MZBannerView) home.getView().getRootView().findViewById(R.id.mz_view_pager);
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    @Test
    public void homeShowsTheBackendsRoomsAndBanners() throws Exception {
        final List<String> rooms = Backend.roomTitles(server, "channels/channelpage.json?filter=all&gid=0&page=1");
        final HomeFrament home = openHome();
        Backend.waitUntil(() -> !Collections.disjoint(Backend.texts(home.getView(), R.id.channel_tv), rooms));
        Backend.waitUntil(() -> bannerPages(home).getAdapter() != null);
        assertEquals(3, bannerPages(home).getAdapter().getCount());
        Backend.waitUntil(() -> home.getView().findViewById(R.id.loadedTip).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void aWebBannerOpensItsPage() throws Exception {
        final HomeFrament home = openHome();
        Backend.waitUntil(() -> bannerPages(home).getAdapter() != null);
        // the third seed banner is a web page (no room)
        home.onPageClick(null, 2);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (web != null && !WebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(web);
        assertEquals(server.baseUrl() + "web/pay.html?cuuid=", web.getStringExtra("weburl"));
    }

    @Test
    public void theBannerTurnsAgainOnceTheFeedIsScrolledAwayAndBack() throws Exception {
        final HomeFrament home = openHome();
        Backend.waitUntil(() -> bannerPages(home).getAdapter() != null);
        final View banner = home.getView().getRootView().findViewById(R.id.mz_view_pager);
        final RecyclerView feed = (RecyclerView) home.getView().findViewById(R.id.irc);
        Backend.waitUntil(() -> {
            feed.scrollBy(0, 300);
            return !banner.isAttachedToWindow();
        });
        Backend.waitUntil(() -> {
            feed.scrollBy(0, -300);
            return banner.isAttachedToWindow();
        });
        final int page = bannerPages(home).getCurrentItem();
        Backend.waitUntil(() -> bannerPages(home).getCurrentItem() != page);
    }

    @Test
    public void withoutTheBackendTheFeedSaysSo() throws Exception {
        server.stop();
        server = null;
        final HomeFrament home = openHome();
        Backend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(Backend.texts(home.getView(), R.id.channel_tv).isEmpty());
    }
}
