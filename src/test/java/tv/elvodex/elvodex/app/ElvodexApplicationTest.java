/*
 * Checks ElvodexApplication.downloadImage against a local StubServer. A good image URL ends up as
 * a non-empty file at the path SplashActivity reads, and a bad one leaves neither that file nor a
 * .part file. Both tests poll or sleep because the download finishes off the test thread.
 */
package tv.elvodex.elvodex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ElvodexApplicationTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The file the splash screen looks for (SplashActivity.loadAdImage). */
    private static File splashAdFile(String url) throws Exception {
        // The file name comes from AppUtils.urlToFileName, so each URL maps to its own file in the
        // same folder.
        return new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/Elvodex/" + AppUtils.urlToFileName(url));
    }

    private static void waitFor(File file) throws InterruptedException {
        // Waits up to 300 rounds of 10 ms, about 3 s, and returns without failing, leaving the
        // assertions to report a missing file.
        for (int i = 0; i < 300 && !file.exists(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void startScreenAdIsSavedWhereTheNextStartReadsIt() throws Exception {
        String url = server.baseUrl() + "img/splash1.png";

        ElvodexApplication.downloadImage(url);
        waitFor(splashAdFile(url));

        assertTrue(splashAdFile(url).length() > 0);
        // After a successful download, no temporary .part file may remain next to the image.
        assertFalse(new File(splashAdFile(url).getPath() + ".part").exists());
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception {
        String url = "http://127.0.0.1:" + server.imPort() + "/img/none.png";

        ElvodexApplication.downloadImage(url);
        // There is no file to wait for here, so a fixed 1.5 s gives the download time to fail and
        // clean up.
        Thread.sleep(1500);

        assertFalse(splashAdFile(url).exists());
        assertFalse(new File(splashAdFile(url).getPath() + ".part").exists());
    }
}
