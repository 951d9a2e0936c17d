package tv.elvodex.elvodex.ui.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.fragment.LayerVerFragment;
import tv.elvodex.stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend replacement, a Wi-Fi network and the vertical room's controller, shared by the vertical and quiz room tests. */
final class VerticalRoomSupport {
    StubServer server;
    ActivityController<VerticalScreenPlayerActivity> controller;

    void start() throws Exception {
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ImSocketManager.getInstance().disconnect();
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    /** Builds the room from the intent its callers start. */
    VerticalScreenPlayerActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(VerticalScreenPlayerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Opens room 108 (the Home tab's vertical room) and waits until its overlay's chat is up. */
    LayerVerFragment openWithChat() throws Exception {
        int viewers = viewers("108");
        LayerVerFragment layer = layer(open(VerticalScreenPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "3", "108", "1008")));
        awaitChat(layer, "108", viewers);
        return layer;
    }

    void awaitTrue(Callable<Boolean> condition) throws Exception {
        awaitTrue(100, condition);
    }

    /**
     * Runs the main looper (and its clock) in steps until the condition holds; answers come on other threads. Steps of
     * half a second and more wait out the room's own timers (tens of seconds of its clock), so they are given longer.
     */
    void awaitTrue(long stepMillis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + (stepMillis >= 500 ? 90000 : 20000);
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            idle(stepMillis);
        }
        throw new AssertionError("condition not met in time");
    }

    static void idle() throws InterruptedException {
        idle(100);
    }

    static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The room's overlay (page 1 of the full-screen dialog's pager), once its room info has reached it. */
    LayerVerFragment layer(VerticalScreenPlayerActivity vertical) throws Exception {
        awaitTrue(() -> {
            LayerVerFragment layer = overlay(vertical);
            return layer != null && layer.getView() != null
                    && ((TextView) layer.getView().findViewById(R.id.anthor_name_tv)).getText().length() > 0;
        });
        return overlay(vertical);
    }

    private static LayerVerFragment overlay(VerticalScreenPlayerActivity vertical) {
        Fragment dialog = vertical.getSupportFragmentManager().findFragmentByTag("MainDialogVerFragment");
        return dialog == null ? null : (LayerVerFragment) dialog.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
    }

    /** A backend answer, read straight from the server. */
    JsonObject get(String pathAndQuery) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + pathAndQuery).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * Waits until the overlay's chat is up: its socket has joined the room on the server (the room's viewer count goes up
     * by it), and the overlay has cleared its chat for the new connection (the list's header then shows the chat rules).
     */
    /** Sends a chat line from the overlay's input and waits for it to come back into the overlay's chat list. */
    void sendChat(LayerVerFragment layer, String text) throws Exception {
        ((android.widget.EditText) layer.getView().findViewById(R.id.etChat)).setText(text);
        layer.getView().findViewById(R.id.send_messsage_btn).performClick();
        ListView list = (ListView) layer.getView().findViewById(R.id.lvmessage);
        awaitTrue(() -> listHas(list, text));
    }

    void awaitChat(LayerVerFragment layer, String cid, int viewersBefore) throws Exception {
        awaitTrue(() -> viewers(cid) > viewersBefore);
        ListView list = (ListView) layer.getView().findViewById(R.id.lvmessage);
        awaitTrue(() -> listHas(list, RuntimeEnvironment.getApplication().getString(R.string.chat_warning)));
    }

    int viewers(String cid) throws Exception {
        return get("channels/getChannelViews?cid=" + cid).getAsJsonObject("data").get("views").getAsInt();
    }

    /** The session the server hands the phone's account at login (the passwords travel as their MD5). */
    JsonObject account(String phone) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("123456".getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        return get("userlogin/user_login?username=" + phone + "&passwd=" + md5);
    }

    /** Logs the phone's account in and stores its session as the login screen does. */
    void logIn(String phone) throws Exception {
        JsonObject user = account(phone);
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "uid", field(user, "uid"));
        SpUtils.putString(app, "Access_token", field(user, "access_token"));
        SpUtils.putString(app, "Expires_time", field(user, "expires_time"));
        SpUtils.putString(app, "phone", phone);
    }

    static String field(JsonObject o, String name) {
        if (o.has(name)) {
            return o.get(name).getAsString();
        }
        return o.getAsJsonObject("data").get(name).getAsString();
    }

    static boolean listHas(ListView list, String text) {
        if (list.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null
                    || textOf(list.getAdapter().getView(i, null, list)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The dialogs shown so far in this test that hold the view, showing or not (the looper's clock can move on by
     * seconds in one step, so a dialog that shows for a few seconds may be gone by the next look).
     */
    static List<Dialog> shown(int viewId) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                out.add(dialog);
            }
        }
        return out;
    }

    /** The dialog on screen that holds the view, or null. */
    static Dialog showing(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
