/*
 * Exercises the IM manager against a stub server and its socket, with ApiClient's host system
 * property pointing at the stub before any connect. Because the main looper is paused, each wait
 * calls idle: it pumps the main looper and sleeps, so main-thread callbacks and socket threads
 * both make progress. The waits poll against a 10 s real-time deadline. The listener records every
 * status, plus each non-null message, for the waits to read. tearDown disconnects the manager
 * before the server stops and the property is cleared.
 */
package tv.elvodex.elvodex.im;

import android.content.Context;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.im.listener.ImStatusListener;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.socket.ChatSocketClient;
import tv.elvodex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM connection (ImSocketManager over ChatSocketClient) against the backend replacement's socket: the
 * address comes from /chat/goimConf, auth is answered, and a chat line sent to the room arrives as onStatus.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImSocketManagerTest {
    /**
     * Used both as the channel when connecting and as the cid when posting a chat line.
     */
    private static final String ROOM = "101";

    private StubServer server;
    /**
     * Copy-on-write lists, because socket threads may add entries while the test thread iterates
     * over them.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final List<ChatMessageBean> messages = new CopyOnWriteArrayList<>();
    private final ImStatusListener listener = new ImStatusListener() {
        @Override
        public void onStatus(int status, ChatMessageBean message) {
            statuses.add(status);
            if (message != null) {
                messages.add(message);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        // Both ports are passed as 0, and the actual ones are read back through baseUrl and
        // imPort.
        server = StubServer.start(0, 0);
        System.setProperty(ApiClient.HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        ImSocketManager.getInstance().disconnect();
        server.stop();
        System.clearProperty(ApiClient.HOST_PROPERTY);
    }

    @Test
    public void authenticatesAndDeliversAChatLineAsOnStatus() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the rooms call it: (uid, channel)
        ImSocketManager.getInstance().connect("0", ROOM, listener, context);
        awaitStatus(102);
        // The socket address is stored under the SpUtils key port as a ws URL on the stub's IM
        // port with the path /sub.
        assertEquals("ws://127.0.0.1:" + server.imPort() + "/sub", SpUtils.getString(context, "port"));
        assertTrue(ImSocketManager.getInstance().isConnected());

        String token = login("9000000001", "123456");
        // The text is URL-encoded into the form body, so "hello room" travels as hello+room and
        // must arrive decoded.
        post("/chatnew/msg", "cid=" + ROOM + "&data=" + URLEncoder.encode("hello room", "UTF-8") + "&access_token=" + token);
        // Returns the first recorded message whose code is "100001". Status 1 must also have been
        // reported by then.
        ChatMessageBean line = awaitMessage("100001");
        assertTrue(statuses.contains(1));
        // The cast expects the method of a message with this code to be a Speak.
        ChatMessageBean.Speak speak = (ChatMessageBean.Speak) line.getMethod();
        assertEquals("hello room", speak.getBarrage().getMsg());
    }

    @Test
    public void disconnectClosesAndAReconnectAuthenticatesAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImSocketManager.getInstance().connect("0", ROOM, listener, context);
        awaitStatus(102);

        ImSocketManager.getInstance().disconnect();
        long end = System.currentTimeMillis() + 10000;
        while (!ImSocketManager.getInstance().isClosed() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(ImSocketManager.getInstance().isClosed());
        assertFalse(ImSocketManager.getInstance().isConnected());

        // Cleared so that the 102 awaited next can only come from the reconnect.
        statuses.clear();
        ImSocketManager.getInstance().connect("0", ROOM, listener, context);
        awaitStatus(102);
        assertFalse(ImSocketManager.getInstance().isClosed());
    }

    @Test
    public void aSocketReplacedWhileStillConnectingClosesWhenItOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImSocketManager.getInstance().connect("0", ROOM, listener, context);
        awaitStatus(102);
        // two connects in a row (a room's send reconnecting, then its refreshed session): the first new socket is
        // still connecting when the second replaces it
        ImSocketManager.getInstance().connect("2001", ROOM, listener, context);
        // Captured after the second connect and before the third replaces it, so this is the
        // socket that is still connecting.
        WebSocketClient replaced = currentSocket();
        ImSocketManager.getInstance().connect("2001", ROOM, listener, context);
        // Cleared after the third connect, so the 102 must be reported after both replacements.
        statuses.clear();
        awaitStatus(102);
        long end = System.currentTimeMillis() + 5000;
        // Gives the replaced socket up to 5 s of real time to close once it opens.
        while (!replaced.isClosed() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(replaced.isClosed());
        assertTrue(ImSocketManager.getInstance().isConnected());
    }

    /**
     * Reaches the private fields socketClient and socket by reflection. Renaming either of them
     * makes this throw NoSuchFieldException.
     */
    private static WebSocketClient currentSocket() throws Exception {
        Field client = ImSocketManager.class.getDeclaredField("socketClient");
        client.setAccessible(true);
        Field socket = ChatSocketClient.class.getDeclaredField("socket");
        socket.setAccessible(true);
        return (WebSocketClient) socket.get(client.get(ImSocketManager.getInstance()));
    }

    private void awaitStatus(int status) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!statuses.contains(status) && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("status " + status + " not reported; got " + statuses, statuses.contains(status));
    }

    private ChatMessageBean awaitMessage(String code) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (ChatMessageBean m : messages) {
                if (code.equals(m.getCode())) {
                    return m;
                }
            }
            idle();
        }
        throw new AssertionError("no message " + code + "; got statuses " + statuses);
    }

    /**
     * Each call advances the paused main looper's clock by 100 ms and sleeps 20 ms of real time
     * for background threads. The deadlines count real time only.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private String login(String mobile, String password) throws Exception {
        // The password is sent as its MD5 hex, not as plain text.
        String answer = get("/userlogin/user_login?username=" + mobile + "&passwd=" + md5(password));
        // Takes the first access_token value made of lowercase hex digits; if none is found, the
        // assertion prints the whole answer.
        Matcher m = Pattern.compile("\"access_token\"\\s*:\\s*\"([0-9a-f]+)\"").matcher(answer);
        assertTrue("login answer: " + answer, m.find());
        return m.group(1);
    }

    /** Passwords travel as the MD5 hex of the plain text. */
    private static String md5(String plain) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each of the 16 digest bytes becomes two lowercase hex digits, so byte 0x0a becomes "0a"
        // and the result is 32 characters long.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String get(String pathAndQuery) throws Exception {
        // substring(1) drops the leading slash because baseUrl already ends in one, so "/chat/x"
        // is appended as "chat/x".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery.substring(1)).openConnection();
        return read(c);
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writes the form body; reading the response afterwards completes the request.
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token, and an empty body returns "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
