package tv.elvodex.elvodex.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.widget.LoginPromptDialog;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room, started as PlayerActivity.start does, against the backend replacement and its IM socket.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayerActivityTest {
    private static final String ROOM = "101";

    private StubServer server;
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ImSocketManager.getInstance().disconnect();
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    @Test
    public void showsTheRoomsTitleAndViewerCount() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        TextView viewers = (TextView) room.findViewById(R.id.tv_thelive_num);
        awaitTrue(() -> "Late night ranked grind".contentEquals(title.getText()));
        assertTrue(viewers.getText().length() > 0);
    }

    @Test
    public void aChatLineSentAppearsInTheChatList() throws Exception {
        logIn();
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        ListView list = (ListView) room.findViewById(R.id.lvMessage);
        EditText input = (EditText) room.findViewById(R.id.etChat);
        input.setText("hello from the test");
        room.findViewById(R.id.send_messsage_btn).performClick();
        awaitTrue(() -> listHas(list, "hello from the test"));
    }

    @Test
    public void aGiftSentLowersTheBalance() throws Exception {
        logIn();
        PlayerActivity room = open();
        awaitTrue(ImSocketManager.getInstance()::isConnected);
        room.findViewById(R.id.ivGif).performClick();
        awaitTrue(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView balance = (TextView) panel.findViewById(R.id.gift_balance_tv);
        awaitTrue(() -> balance.getText().toString().contains("Coins: 500"));
        GridView grid = (GridView) panel.findViewById(R.id.gift_grid);
        grid.performItemClick(null, 0, 0);
        panel.findViewById(R.id.gift_send_btn).performClick();
        awaitTrue(() -> balance.getText().length() > 0 && !balance.getText().toString().contains("Coins: 500"));
    }

    @Test
    public void theGuardControlOpensTheGuardPopup() throws Exception {
        PlayerActivity room = open();
        TextView title = (TextView) room.findViewById(R.id.room_tv);
        awaitTrue(() -> title.getText().length() > 0);
        room.findViewById(R.id.guard_open).performClick();
        awaitTrue(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.normal_guard_open_txt) != null);
    }

    @Test
    public void theRankTabListsTheRoomsSenders() throws Exception {
        String token = field(get("/userlogin/user_login?username=9111111111&passwd=" + md5("123456")), "access_token");
        get("/chatnew/sendgift?cid=" + ROOM + "&gift=1&t_count=1&access_token=" + token);
        PlayerActivity room = open();
        findText(room.findViewById(R.id.tabs), room.getString(R.string.room_ranking)).performClick();
        android.support.v7.widget.RecyclerView rank = (android.support.v7.widget.RecyclerView) room.findViewById(R.id.irc);
        awaitTrue(() -> rank != null && rank.isShown() && textOf(rank).contains("viewer"));
    }

    @Test
    public void notLoggedInSendingAsksToLogIn() throws Exception {
        PlayerActivity room = open();
        EditText input = (EditText) room.findViewById(R.id.etChat);
        long now = android.os.SystemClock.uptimeMillis();
        input.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoginPromptDialog);
        assertTrue(prompt.isShowing());
        assertTrue(textOf(prompt.getWindow().getDecorView()).contains(room.getString(R.string.txt_notlogin_sendchat_tip)));
    }

    private PlayerActivity open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PlayerActivity.start(app, "", ROOM, "1001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private void logIn() throws Exception {
        String answer = get("/userlogin/user_login?username=9000000001&passwd=" + md5("123456"));
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "uid", field(answer, "uid"));
        SpUtils.putString(app, "Access_token", field(answer, "access_token"));
        SpUtils.putString(app, "Expires_time", field(answer, "expires_time"));
        SpUtils.putString(app, "phone", "9000000001");
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]+)").matcher(json);
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }

    private static boolean listHas(ListView list, String text) {
        if (list.getAdapter() == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            idle();
        }
        throw new AssertionError("condition not met in time");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** Passwords travel as the MD5 hex of the plain text. */
    private static String md5(String plain) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery.substring(1)).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
