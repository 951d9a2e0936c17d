package tv.elvodex.elvodex.ui.user;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.ui.main.fragment.MineMainFragment;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.RegisterActivity;
import tv.elvodex.stubserver.StubServer;

/**
 * Runs the account screens against the backend replacement started in-process: the server, the
 * main looper that the answers come back on, typing, clicking and the SMS code the server logs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AccountTestSupport {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Runs what the last clicks posted (Butter Knife's debounce re-enables clicks that way for every later test).
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    /** Runs the main looper until the condition holds: the answers come back from an io thread. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** A request to the backend replacement, as the app's own calls make it (for what a test sets up). */
    JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    static String token() {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), "Access_token");
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The Me tab as the main screen's tab bar adds it. */
    static MineMainFragment showMeTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineMainFragment fragment = new MineMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The SMS code the server logged for this number (the SMS gateway stand-in). */
    String loggedSmsCode(final String phone) throws Exception {
        await(() -> server.smsCodeFor(phone) != null);
        return server.smsCodeFor(phone);
    }

    RegisterActivity fillSignUp(String phone, String code, String nick, String password) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.phone_num, phone);
        type(activity, R.id.code_txt, code);
        type(activity, R.id.nick_txt, nick);
        type(activity, R.id.pass_txt_1, password);
        type(activity, R.id.pass_txt_2, password);
        return activity;
    }

    /** Signs a new user up through the sign-up screen, with the code the server logged. */
    RegisterActivity signUp(String phone, String nick, String password) throws Exception {
        final RegisterActivity activity = fillSignUp(phone, "", nick, password);
        click(activity, R.id.get_code);
        type(activity, R.id.code_txt, loggedSmsCode(phone));
        click(activity, R.id.register_tx);
        await(activity::isFinishing);
        return activity;
    }

    /** Logs in through the login screen and waits for it to close. */
    protected static void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_txt, phone);
        type(login, R.id.password_txt, password);
        click(login, R.id.login_tx);
        await(login::isFinishing);
    }

    /** Clicks the view of the group that shows this text (the title bar's right text has no id). */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }

    String uid(Activity activity) {
        return SpUtils.getString(activity, "uid");
    }

}
