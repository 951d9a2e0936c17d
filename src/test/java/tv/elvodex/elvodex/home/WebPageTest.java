/*
 * Covers the web screens: WebViewActivity opened from a banner intent, the Discovery fragment
 * inside Main, and WebFragment dialogs shown over Main in the place of a room. Each test starts
 * its own stub backend and stops it in finally. Loaded addresses are read from Robolectric's
 * WebView shadow as the last loaded URL. Event pages are built as a WebFragment with arguments,
 * shown, and their transactions forced through before the view is inspected.
 */
package tv.elvodex.elvodex.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.active.WebFragment;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.main.fragment.DiscoveryFragment;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screens: a banner's page, a room's event page over the room, and the Discovery page whose address the
 * backend gives.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void aBannerPageLoadsItsAddress() throws Exception {
        StubServer server = Backend.start();
        try {
            // The cuuid parameter is left empty, and the address must still be loaded exactly as
            // given.
            String url = server.baseUrl() + "web/pay.html?cuuid=";
            Intent banner = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("activename", "Coins sale").putExtra("weburl", url)
                    .putExtra("anchor_id", "").putExtra("cid", "").putExtra("aid", "3").putExtra("actype", "1");
            WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, banner).setup().get();
            assertEquals("Coins sale", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            // Checked right after setup with no looper idling, so the load must be issued while
            // the screen is created. The weview id is used as it stands.
            assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.weview)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void discoveryLoadsTheBackendsPage() throws Exception {
        StubServer server = Backend.start();
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            // Waits for the fragment to be attached first, because it can appear only after setup.
            Backend.waitUntil(() -> HomeFeedTest.find(main.getSupportFragmentManager(), DiscoveryFragment.class) != null);
            final WebView page = (WebView) HomeFeedTest.find(main.getSupportFragmentManager(), DiscoveryFragment.class)
                    .getView().findViewById(R.id.weview);
            // The page must be the stub's discovery address, which only the backend supplies.
            Backend.waitUntil(() -> (server.baseUrl() + "web/discovery.html").equals(shadowOf(page).getLastLoadedUrl()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEventPageGetsTheUsersTokenOnlyOnTheAppsOwnHost() throws Exception {
        StubServer server = Backend.start();
        try {
            // The uid and token are stored before Main is built, so the event page can read them.
            SpUtils.put(RuntimeEnvironment.getApplication(), "uid", "2001");
            SpUtils.put(RuntimeEnvironment.getApplication(), "Access_token", "token2001");
            final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            String own = showEventPage(main, server.baseUrl() + "web/event.html?targetType=1");
            assertTrue(own, own.contains("&uid=2001&") && own.contains("&access_token=token2001"));
            // The same server reached as localhost counts as another host, so its address must
            // load unchanged, with no uid or token added.
            String other = server.baseUrl().replace("127.0.0.1", "localhost") + "web/event.html?targetType=1";
            assertEquals(other, showEventPage(main, other));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEventPageShowsItsHalfControllerOrItsTitleBarAndSwitchesBetweenThem() throws Exception {
        StubServer server = Backend.start();
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            WebFragment half = openEventPage(main, server.baseUrl() + "web/event.html?targetType=1");
            // One second of looper time lets the page apply its layout before the check.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A page with targetType=1 opens with the half controller visible.
            assertEquals(View.VISIBLE, half.getView().findViewById(R.id.web_half_controller_ll).getVisibility());
            // Dismissed first, so only one WebFragment under this tag is showing when the next one
            // opens.
            half.dismiss();
            View page = openEventPage(main, server.baseUrl() + "web/event.html?targetType=2").getView();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A page with targetType=2 opens with its title bar visible.
            assertEquals(View.VISIBLE, page.findViewById(R.id.web_title_bar).getVisibility());
            // The full-scale button must hide the title bar and show the half controller; the
            // scale button below reverses both.
            page.findViewById(R.id.web_full_scale_iv).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.GONE, page.findViewById(R.id.web_title_bar).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.web_half_controller_ll).getVisibility());
            page.findViewById(R.id.web_scale_iv).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, page.findViewById(R.id.web_title_bar).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.web_half_controller_ll).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** What the replay room does when an event without a room is tapped: the page opens over the room. */
    private static String showEventPage(FragmentActivity room, String url) {
        WebFragment page = openEventPage(room, url);
        String loaded = shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        page.dismiss();
        return loaded;
    }

    private static WebFragment openEventPage(FragmentActivity room, String url) {
        Bundle args = new Bundle();
        args.putString("activename", "Event");
        args.putString("weburl", url);
        // Every event page here uses the same fixed cid, aid and actype; only the address changes.
        args.putString("cid", "101");
        args.putString("aid", "1");
        args.putString("actype", "2");
        WebFragment page = new WebFragment();
        page.setArguments(args);
        page.show(room.getSupportFragmentManager(), "WebFragment");
        // show only commits a transaction, so executing it now makes getView non-null for the
        // caller.
        room.getSupportFragmentManager().executePendingTransactions();
        return page;
    }
}
