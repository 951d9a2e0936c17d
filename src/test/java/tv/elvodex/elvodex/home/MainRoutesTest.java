/*
 * Drives the app's entry routes under Robolectric against a stub backend that is started before
 * each test and stopped after it. For a push, Splash runs with the push extras, and the intent it
 * sends to Main is captured from the start queue. That same intent is then fed to a real Main,
 * which must start the web screen. A room deep link given straight to Main must start the player
 * with the room id, or start nothing when the id is a word.
 */
package tv.elvodex.elvodex.home;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.main.activity.SplashActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The routes into the app: a push notification's action through Splash, and a deep link into a room. */
@RunWith(RobolectricTestRunner.class)
public class MainRoutesTest {
    /**
     * Started fresh in setUp and stopped in tearDown; its baseUrl builds the page address that the
     * push test expects to come back.
     */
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
     * Drains every intent the application has started so far, passing over those with no
     * component. A later match replaces an earlier one, so the result is the last match to leave
     * the queue, or null when none matched. The queue is emptied, so a later call only sees starts
     * made after this one.
     */
    private static Intent next(String className) {
        // newest first: keep the first one started (a late advert answer may start a plain Main after it)
        Intent started;
        Intent found = null;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && className.equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        return found;
    }

    @Test
    public void aPushWebActionOpensItsPage() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action", "gotoWebUrl").putExtra("title", "Coins sale").putExtra("url", server.baseUrl() + "web/pay.html");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        // Runs 100 ms of main-looper time so the work Splash posts can execute and start Main.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent main = next(MainActivity.class.getName());
        assertNotNull(main);
        // Main decides where to go from this action, so it must survive the hop from Splash.
        assertEquals("gotoWebUrl", main.getStringExtra("action"));

        // The captured intent is used instead of a hand-built one, so the test covers exactly what
        // Splash forwards.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent web = next(WebViewActivity.class.getName());
        assertNotNull(web);
        // The push's url extra must reach the web screen under the key weburl.
        assertEquals(server.baseUrl() + "web/pay.html", web.getStringExtra("weburl"));
    }

    @Test
    public void aRoomLinkOpensTheRoom() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elvodex://room?cid=101&type=1&screenType=0"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        // No looper idling here, so the player must already have been started by the end of setup.
        Intent room = next(PlayerActivity.class.getName());
        assertNotNull(room);
        // The link's cid query parameter reaches the player as a string extra, "101" in this case.
        assertEquals("101", room.getStringExtra("cid"));
    }

    @Test
    public void aRoomLinkWithAWordForItsRoomOpensNoRoom() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elvodex://room?cid=latest&type=1&screenType=0"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        // The link has the same shape as the one above but uses cid=latest, and it must start no
        // player at all.
        assertNull(next(PlayerActivity.class.getName()));
    }
}
