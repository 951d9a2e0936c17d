/*
 * Runs DownloadService against a local StubServer. setUp fixes the installer path under the app's
 * external files directory and gives the installed package and the archive at that path one shared
 * signature. The test plants a stale file at that path and runs the service synchronously. It then
 * fetches the same URL itself to compare bytes and checks for an ACTION_VIEW intent pointing at
 * the saved file. tearDown stops the server after every test.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-update download: DownloadService, started by its intent with the URL that /channels/getUpdate.json
 * gives, saves the installer the backend replacement serves, replacing one left by an earlier update, and offers
 * it for install.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private StubServer server;
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, 0);
        app = RuntimeEnvironment.getApplication();
        // The test and the service must agree on this exact path, because the archive signature
        // below is registered for it.
        apk = new File(new File(app.getExternalFilesDir("external"), "installer"), "installer.apk");
        // The downloaded file is signed like the installed app (the signer check stays in force).
        Signature signer = new Signature(new byte[] {1, 2, 3});
        // This edits the shadow's own record of the installed app, so later PackageManager queries
        // see the signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {signer};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {signer};
        // The archive info is keyed by path. It applies only if the service saves to exactly
        // apk.getPath().
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadSavesTheServedInstallerOverAStaleOne() throws Exception {
        // A stale file is written first so the test proves replacement, not just creation.
        apk.getParentFile().mkdirs();
        try (FileOutputStream stale = new FileOutputStream(apk)) {
            stale.write("stale installer".getBytes("UTF-8"));
        }
        String url = server.baseUrl() + "download/installer.apk";
        Intent intent = new Intent(app, DownloadService.class).putExtra("url", url);

        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();

        byte[] served;
        // The expected bytes come from a second request to the same URL, so the check follows
        // whatever the server serves.
        try (InputStream in = new URL(url).openStream()) {
            served = readAll(in);
        }
        // If the server sent the stale text, the byte comparison below could pass without any
        // download, so this rules that out.
        assertFalse(Arrays.equals("stale installer".getBytes("UTF-8"), served));
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        // ... and offers it for install
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream. Each pass copies only the n bytes actually
        // read.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
