/*
 * Checks the start path. The application object must be the app's own class, and the manifest's
 * launcher must resolve to Splash. Splash, launched with that resolved intent and given 2100 ms of
 * main-looper time, must start Main and be finishing. The stub backend is stopped in finally even
 * when an assertion fails.
 */
package tv.elvodex.elvodex.home;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.main.activity.SplashActivity;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's Application and launcher, Splash, then the tab host. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashEndsOnMain() throws Exception {
        StubServer server = Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof ElvodexApplication);
            // The query is limited to the app's own package, so only its activities resolve.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // found.get(0) needs at least one match; with an empty list the test ends with
            // IndexOutOfBoundsException rather than an assertion message.
            assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
            // Setting the class name makes the intent explicit, in the form the launcher would
            // deliver it.
            launcher.setClassName(app, found.get(0).activityInfo.name);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

            // Reads a start made through this Splash instance, and it must be Main.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }
}
