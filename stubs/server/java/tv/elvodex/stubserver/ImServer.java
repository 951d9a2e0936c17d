/*
 * Stand-in IM server (stubs/server): a WebSocket server speaking the app's goim-style packets
 * (socket/ChatSocketClient): a 16-byte big-endian header [length 4][header length 2][version 2]
 * [operation 4][sequence 4] then a JSON body. Auth is operation 7 with {"Uid":..,"Rid":..} (answered
 * by 8), heartbeat 2 (answered by 3), room messages go out as operation 5. Own code.
 */
package tv.elvodex.stubserver;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImServer extends WebSocketServer {

    static final int OP_HEARTBEAT = 2, OP_HEARTBEAT_REPLY = 3, OP_MESSAGE = 5, OP_AUTH = 7, OP_AUTH_REPLY = 8;
    private static final Pattern FIELD = Pattern.compile("\"(Uid|Rid)\"\\s*:\\s*\"?(-?\\d+)");

    /** Sockets by room id (one IM server per process). */
    private static final Map<Integer, Set<WebSocket>> ROOMS = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Store store;
    private int seq;

    ImServer(InetSocketAddress address, Store store) {
        super(address);
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    int getBoundPort() {
        return getPort();
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ROOMS.clear();
    }

    static int countIn(int rid) {
        Set<WebSocket> s = ROOMS.get(rid);
        return s == null ? 0 : s.size();
    }

    /** Sockets of a room: viewers join with the room id, the broadcaster's own client with its user id. */
    static Set<WebSocket> socketsOf(Store.Room room) {
        Set<WebSocket> all = new java.util.HashSet<>();
        for (int key : new int[]{room.cid, room.uid}) {
            Set<WebSocket> s = ROOMS.get(key);
            if (s != null) {
                all.addAll(s);
            }
        }
        return all;
    }

    static int countIn(Store.Room room) {
        return socketsOf(room).size();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        StubServer.log("IM open " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        int[] who = conn.getAttachment();
        leave(conn);
        if (who != null) {
            viewerCount(who[1]);
        }
        StubServer.log("IM close " + conn.getRemoteSocketAddress() + " " + code);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        StubServer.log("IM text frame ignored: " + message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer buf) {
        byte[] b = new byte[buf.remaining()];
        buf.get(b);
        int offset = 0;
        while (b.length - offset >= 16) {
            int len = (int) readNumber(b, offset, 4);
            if (len < 16 || len > b.length - offset) {
                break;
            }
            int op = (int) readNumber(b, offset + 8, 4);
            String body = new String(b, offset + 16, len - 16, StandardCharsets.UTF_8);
            handle(conn, op, body);
            offset += len;
        }
    }

    private void handle(WebSocket conn, int op, String body) {
        if (op == OP_AUTH) {
            int uid = field(body, "Uid"), rid = field(body, "Rid");
            leave(conn);
            if (rid > 0) {
                conn.setAttachment(new int[]{uid, rid});
                ROOMS.computeIfAbsent(rid, k -> ConcurrentHashMap.newKeySet()).add(conn);
                StubServer.log("IM auth uid " + uid + " room " + rid + " (" + countIn(rid) + " in room)");
            } else {
                StubServer.log("IM auth without a room: " + body);
            }
            conn.send(packet(OP_AUTH_REPLY, "{}"));
            viewerCount(rid);
        } else if (op == OP_HEARTBEAT) {
            int[] who = conn.getAttachment();
            conn.send(packet(OP_HEARTBEAT_REPLY, String.valueOf(who == null ? 0 : countIn(who[1]))));
        } else {
            StubServer.log("IM operation " + op + " ignored");
        }
    }

    /** The room's viewer count (999998 "hot") to everyone in it, after a socket joined or left. */
    private void viewerCount(int rid) {
        Store.Room room = store.rooms.get(rid);
        if (room == null) {
            room = store.roomOfAnchor(rid);
        }
        if (room != null) {
            broadcast(room, RoomHandlers.imMessage("999998", "hot", StubServer.obj("viewNum", store.viewers(room))));
        }
    }

    private static int field(String body, String name) {
        Matcher m = FIELD.matcher(body);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return Integer.parseInt(m.group(2));
            }
        }
        return 0;
    }

    private void leave(WebSocket conn) {
        int[] who = conn.getAttachment();
        if (who != null) {
            Set<WebSocket> s = ROOMS.get(who[1]);
            if (s != null) {
                s.remove(conn);
            }
            conn.setAttachment(null);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        StubServer.log("IM error: " + ex);
        if (conn == null) {
            started.countDown();
        }
    }

    /** Sends one message ({"code":..,"time":..,"<kind>":{...}}) to every socket of the room; returns how many got it. */
    int broadcast(Store.Room room, JsonObject message) {
        int n = 0;
        byte[] p = packet(OP_MESSAGE, StubServer.GSON.toJson(message));
        Set<WebSocket> own = ROOMS.get(room.uid);
        byte[] ownP = own == null ? p : packet(OP_MESSAGE, StubServer.GSON.toJson(asOwnChannel(message, room.uid)));
        for (WebSocket c : socketsOf(room)) {
            if (c.isOpen()) {
                c.send(own != null && own.contains(c) ? ownP : p);
                n++;
            }
        }
        StubServer.log("IM room " + room.cid + " <- " + message.get("code").getAsString() + " to " + n + " socket(s)");
        return n;
    }

    /** The broadcaster's own client knows its channel by its user id: its copy names the channel so. */
    private static JsonObject asOwnChannel(JsonObject message, int uid) {
        JsonObject copy = message.deepCopy();
        for (Map.Entry<String, com.google.gson.JsonElement> e : copy.entrySet()) {
            if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("channel")) {
                e.getValue().getAsJsonObject().getAsJsonObject("channel").addProperty("cid", String.valueOf(uid));
            }
        }
        return copy;
    }

    private synchronized byte[] packet(int op, String body) {
        byte[] json = body.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[16 + json.length];
        writeNumber(p, p.length, 0, 4);
        writeNumber(p, 16, 4, 2);
        writeNumber(p, 1, 6, 2);
        writeNumber(p, op, 8, 4);
        writeNumber(p, ++seq, 12, 4);
        System.arraycopy(json, 0, p, 16, json.length);
        return p;
    }

    private static long readNumber(byte[] b, int offset, int len) {
        long v = 0;
        for (int i = 0; i < len; i++) {
            v = (v << 8) | (b[offset + i] & 0xff);
        }
        return v;
    }

    private static void writeNumber(byte[] b, long v, int offset, int len) {
        for (int i = len - 1; i >= 0; i--) {
            b[offset + i] = (byte) (v & 0xff);
            v >>= 8;
        }
    }
}
