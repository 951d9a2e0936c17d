/*
 * Starts a stub backend on the fixed ports 8090 and 8091, or, if 8090 is already bound, uses the
 * one already running there. It then sets the API host property and grants INTERNET, and runs the
 * manifest's launcher activity. After that it follows the app's hand-offs: while the current
 * screen is finishing, it runs the next started intent that names a component, for up to 5 hops.
 * run gives each activity about three seconds of looper time and real time before returning it.
 */
package tv.elvodex.elvodex.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import tv.elvodex.elvodex.api.ApiClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in its host, Robolectric, against the backend replacement.
 * Creates the Application and the launcher activity from the manifest, lets the main looper run, follows the
 * activities the app starts, then prints the visible view tree with its texts and writes target/start-screen.png.
 * Not part of the test run (surefire excludes it); run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        tv.elvodex.stubserver.StubServer server = null;
        try {
            // Fixed ports, unlike the tests, so the app reaches the backend at a known address.
            server = tv.elvodex.stubserver.StubServer.start(8090, 8091);
        } catch (java.net.BindException e) {
            System.out.println("start: a backend replacement already listens on port 8090; the app uses that one");
        }
        // The API host setting, where Branch's requests go too (unset, they would leave for Branch's own address).
        System.setProperty(ApiClient.HOST_PROPERTY, System.getProperty(ApiClient.HOST_PROPERTY, ApiClient.DEFAULT_HOST));
        // Granted at install on a device (a normal permission of the manifest); Robolectric grants none by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // Fails with a clear message instead of IndexOutOfBoundsException below.
            if (found.isEmpty()) throw new IllegalStateException("the manifest declares no launcher activity");
            launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            Activity current = run(launcher);
            // For example, if Splash finishes and starts Main, hop 0 runs Main; Main is not
            // finishing, so the loop stops there. It also stops when no explicit intent is queued.
            for (int hop = 0; hop < 5 && current.isFinishing(); hop++) {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Intents with no component are skipped because run needs a class name.
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next == null) break;
                System.out.println("start: " + current.getClass().getSimpleName() + " finishes and starts " + next.getComponent().getClassName());
                current = run(next);
            }
            System.out.println("start: the screen reached is " + current.getClass().getName());
            View root = current.getWindow().getDecorView();
            print(root, "");
            // Math.max(1, …) keeps the size at least 1x1, since createBitmap rejects a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/start-screen.png");
            // Creates target if it is absent, so the stream can open.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: screen written to " + png.getAbsolutePath());
        } finally {
            // Only a server this run started is stopped; one found already listening is left
            // running.
            if (server != null) server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity run(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The activity class is loaded from the intent's component name; the unchecked cast is
            // the reason for the annotation above.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("start: " + e.getMessage() + " is not in the build yet (see the README's list)");
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Thirty rounds of 100 ms looper time, each followed by a 100 ms real sleep: about 3 s of
        // looper clock and at least 3 s of wall time. This lets answers from other threads be
        // posted and run.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
        }
        // Runs whatever is already due without advancing the clock further.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = "";
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that are not resource names; such views print
            // with no id.
            try { id = " #" + view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException ignored) { }
        }
        // Prints one line per view, e.g. `  TextView #title "Home"`, indented two spaces per level
        // of depth.
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
