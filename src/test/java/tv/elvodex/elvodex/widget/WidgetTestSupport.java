package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend replacement for the widget tests, the waits on the main looper and a seed user's login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class WidgetTestSupport {
    /** Logs a seed user in (password 123456) and keeps the session as the app does. */
    static LoginBean logIn(String phone) {
        LoginBean login = ApiClient.getDefault().userLogin("max-age=0", "android", "91", "123456", "android", "", "",
                phone, "1", "test").toBlocking().first();
        SpUtils.put(RuntimeEnvironment.getApplication(), "uid", login.getUid());
        SpUtils.put(RuntimeEnvironment.getApplication(), "Access_token", login.getAccess_token());
        SpUtils.put(RuntimeEnvironment.getApplication(), "phone", phone);
        return login;
    }

    /** The backend replacement, on free ports; ApiClient points at it for the test. */
    StubServer server;
    /** The screen under test, closed after the test. */
    ActivityController<?> screenController;

    @Before
    public void startBackend() throws Exception {
        // Butter Knife's click debounce is one static switch, turned back on by a post to the main looper: a click
        // whose post an earlier test never ran leaves every later click ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void closeScreenAndBackend() {
        idle();
        if (screenController != null) {
            screenController.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    /** The device on a connected Wi-Fi network, as the rooms check before they load. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A GET on the backend replacement, as the test's own look at what the server holds. */
    String read(String path) throws Exception {
        try (Scanner in = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle();
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
