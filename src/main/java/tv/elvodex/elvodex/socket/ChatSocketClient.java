/*
 * Keeps one binary WebSocket connection to a chat room, wraps outgoing auth and heartbeat packets
 * in a 16-byte header, and splits incoming binary frames into packets whose JSON bodies become
 * ChatMessageBean objects. connect() builds the socket from the address saved by savePort(), and
 * onOpen sends an auth packet with operation 7. A reply with operation 8 starts a Timer whose
 * ticks reach heartbeatHandler, which sends operation-2 heartbeats. Frames with operation 5 are
 * parsed packet by packet, and each decoded message is posted to messageHandler on the main
 * looper, which hands it to the listener. Errors of the listed I/O kinds schedule a fresh
 * connect() after pingIntervalMs.
 */
package tv.elvodex.elvodex.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.UnresolvedAddressException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.InvalidHandshakeException;
import org.java_websocket.framing.Framedata;
import org.json.JSONException;
import org.json.JSONObject;

import tv.elvodex.common.commonutils.JsonUtil;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.im.listener.ImEventListener;
import tv.elvodex.elvodex.im.listener.ImMessageListener;

public class ChatSocketClient implements ImEventListener {
    private final String tag = "CHAT_SOCKET";
    /**
     * Used as the reconnect delay in onError and as the sleep in HeartbeatLoop; the heartbeat
     * Timer uses its own 30 * 1000 literal.
     */
    private int pingIntervalMs = 30000;
    private int idleTimeoutMs = 180000;

    private ImMessageListener listener;

    private boolean closing = false;
    /**
     * socket is the current connection: connect() replaces it, and every send, open check and
     * close in this class goes through this field rather than through a captured instance.
     */
    private WebSocketClient socket, spareSocket;

    private String uid, roomId;
    private Context context;

    public ChatSocketClient(String uid, String roomId, ImMessageListener listener, Context context) {
        this.uid = uid;
        this.roomId = roomId;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Only swaps the fields and does not reconnect; the new uid and roomId reach the server at the
     * next onOpen auth or the next heartbeat, since sendHeartbeat reads the fields each time, and
     * connect() reads the address through the new context.
     */
    public void updateConfig(String uid, String roomId, ImMessageListener listener, Context context) {
        this.uid = uid;
        this.roomId = roomId;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Acts only on an open socket, so a socket still connecting is left alone here and closes
     * itself in onOpen once it has been replaced.
     */
    public void stop() {
        Log.v(tag, "violated");

        if (isConnected()) {

            // The "0"/"0" auth must go out first, while the socket is still open, because sendAuth
            // writes straight to socket and would fail after close().
            sendAuth("0", "0");
            if (heartbeatTask != null) {
                heartbeatTask.cancel();
            }
            if (heartbeatHandler != null) {
                heartbeatHandler.removeCallbacksAndMessages(null);
            }
            if (timer != null) {
                timer.cancel();
            }
            if (socket!=null){
                socket.close();
            }

        }
    }

    /**
     * Any old socket goes through stop() first; if building the URI or client throws, the
     * exception is only logged and the socket field keeps the previous instance.
     */
    public void connect() {
        try {
            if (null != socket) {
                stop();
            }
            // The value stored under "port" must be a full WebSocket URI string, because it is
            // passed whole to new URI(); a missing value makes the constructor throw into the
            // catch below.
            String address = SpUtils.getString(context, "port");

            // Java-WebSocket client using the RFC 6455 draft, no extra headers and a 7000 ms
            // connect timeout.
            socket = new WebSocketClient(new URI(address), new org.java_websocket.drafts.Draft_6455(), new HashMap<String, String>(), 7000) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                    Log.v(tag, "onOpen");
                    // A socket replaced while it was still connecting (stop() only tears down an
                    // open one) closes here instead of authenticating through its replacement.
                    if (this != socket) {
                        close();
                        return;
                    }
                    // At this point this == socket, so sendAuth, which writes through the field,
                    // sends on this connection.
                    sendAuth(uid, roomId);
                }

                @Override
                public void onMessage(String s) {

                }

                @Override
                public void onMessage(ByteBuffer message) {
                    super.onMessage(message);
                    // array() returns the whole backing array and ignores position and
                    // arrayOffset, so parsing assumes the buffer starts at index 0 and holds
                    // exactly this frame.
                    byte[] buff = message.array();
                    // Reads the 4-byte operation field at offset 8 of the first packet header,
                    // which is where sendAuth writes 7 and sendHeartbeat writes 2.
                    Long opt = PacketCodec.readLong(buff, 8, 4);
                    // Operation 3 is received and ignored; 8 is the auth reply and 5 carries chat
                    // messages.
                    if (3 == opt) {

                    } else if (8 == opt) {
                        //服务器返回认证信息，认证成功开始发心跳,ping
                        if (listener != null) {
                            listener.onMessage(2, null);
                        } else {
                            Log.e(tag, "ichatmessagecallback is empty");
                        }

                        // Checks the outer socket field, so a reply on a replaced connection only
                        // starts heartbeats while the current socket is open.
                        if (socket.isOpen()) {
                            startHeartbeat();
                        }
                    } else if (5 == opt) {

                        //遍历消息读取
                        int offset = 0, p_len = 0, b_len = 0;
                        // Each packet starts with a 4-byte total length that includes its 16-byte
                        // header; for a 100-byte frame holding packets of 40 and 60 bytes, offset
                        // moves 0 → 40 → 100 and the loop ends.
                        while (offset < buff.length) {
                            // Fewer than 16 remaining bytes cannot hold a header, so trailing
                            // bytes are dropped.
                            if (buff.length - offset < 16) {
                                break;
                            }
                            p_len = (int) PacketCodec.readLong(buff, offset, 4);
                            // A length shorter than a header or running past the frame stops the
                            // scan, so slice never reads out of bounds.
                            if (p_len < 16 || p_len > buff.length - offset) {
                                break;
                            }

                            byte[] _package = PacketCodec.slice(buff, offset, p_len);
                            ChatMessageBean messageBean = new ChatMessageBean();
                            JSONObject savedJsonObj;
                            try {
                                // The body length is the packet length minus the header; a 40-byte
                                // packet carries a 24-byte body.
                                b_len = p_len - 16;
                                // Decodes the body with the platform default charset, and trim()
                                // removes surrounding whitespace before JSON parsing.
                                JSONObject jsonObject = new JSONObject(new String(PacketCodec.readBody(_package, b_len)).trim());
                                ChatMessageBean.Method method = null;
                                if (jsonObject.has("code")) {
                                    Log.e("IM", "IM String:== " + new String(PacketCodec.readBody(_package, b_len)).trim());
                                    String msgType = jsonObject.getString("code");
                                    messageBean.setCode(msgType);

                                    if (jsonObject.has("time")) {
                                        long time = jsonObject.getLong("time");
                                        messageBean.setTime(time);
                                    }
                                    if (jsonObject.has("platform")) {
                                        int platform = jsonObject.getInt("platform");
                                        messageBean.setPlatform(platform);
                                    }

                                    // Codes not listed below keep ChatMessageBean.Method, so they
                                    // are read from the "method" key.
                                    Class clazz = ChatMessageBean.Method.class;
                                    switch (msgType) {
                                        case "100001":
                                            //聊天消息
                                            clazz = ChatMessageBean.Speak.class;
                                            break;
                                        case "300001": //送礼物
                                        case "300002": //收礼物
                                        case "300006": //送猫币(土豪用户送礼物)
                                            clazz = ChatMessageBean.Gift.class;
                                            break;
                                        case "300003": //宝箱招募
                                        case "300004": //夺宝
                                            clazz = ChatMessageBean.Box.class;
                                            break;
                                        case "300005": //系统给主播加猫币
                                            clazz = ChatMessageBean.Beans.class;
                                            break;
                                        case "400001": //加入房间
                                            clazz = ChatMessageBean.Join.class;
                                            break;
                                        case "500001": //开通年费守护
                                        case "500002": //开通普通守护
                                            clazz = ChatMessageBean.Guard.class;
                                            break;
                                        case "900001":
                                        case "910000": //系统消息
                                            clazz = ChatMessageBean.System.class;
                                            break;
                                        case "900003": //离开房间
                                            clazz = ChatMessageBean.Leave.class;
                                            break;
                                        case "999999": //直播间动画的消息类型
                                            clazz = ChatMessageBean.Play.class;
                                            break;
                                        case "999998": //直播间当前人气值
                                            clazz = ChatMessageBean.Hot.class;
                                            break;
                                    }
                                    // The payload sits under a key equal to the lowercased class
                                    // name, for example code "100001" → Speak → "speak". A missing
                                    // key throws JSONException, which drops only this packet, and
                                    // the loop moves on to the next one.
                                    method = (ChatMessageBean.Method) JsonUtil.fromJson(jsonObject.getString(clazz.getSimpleName().toLowerCase()), clazz);
                                } else if (jsonObject.has("body")) {
                                    // A "body" message counts as a guess only when the body text
                                    // contains both "title" and "bankerUid"; it gets the code
                                    // "600001", and its "msg_content" string is parsed as a second
                                    // JSON object.
                                    if (jsonObject.getString("body").contains("title") && jsonObject.getString("body").contains("bankerUid")) {
                                        messageBean.setCode("600001");
                                        // Guess is an inner class, so it is created through the
                                        // messageBean instance that owns it.
                                        method = messageBean.new Guess();
                                        savedJsonObj = new JSONObject(jsonObject.getString("body"));
                                        JSONObject contentObj = new JSONObject(savedJsonObj.getString("msg_content"));
                                        ((ChatMessageBean.Guess) method).setContent(contentObj.getString("content"));
                                        ((ChatMessageBean.Guess) method).setPush_type(contentObj.getString("push_type"));
                                        messageBean.setMethod(method);

                                    }
                                }
                                // Packets with neither "code" nor a matching "body" leave method
                                // null and are dropped without notice.
                                if (null != method) {
                                    messageBean.setMethod(method);
                                    // Moves the message from the socket thread to the main looper.
                                    // Every packet gets the same 50 ms delay, so messages arrive
                                    // in the order they were parsed.
                                    Message msg = messageHandler.obtainMessage();
                                    msg.obj = messageBean;
                                    msg.what = 0;
                                    messageHandler.sendMessageDelayed(msg, 50);
                                }

                            } catch (JSONException e) {
                                if (e.getMessage() != null) {
                                    Log.e(tag, e.getMessage());
                                }
                                e.printStackTrace();
                            }

                            // a packet spanning the whole buffer ends the scan
                            if (p_len == buff.length) {
                                break;
                            }
                            offset += p_len;
                        }

                    }

                }

                @Override
                public void onWebsocketHandshakeReceivedAsClient(WebSocket conn, ClientHandshake draft, ServerHandshake request) throws InvalidDataException {
                    super.onWebsocketHandshakeReceivedAsClient(conn, draft, request);
                }

                @Override
                public void onCloseInitiated(int code, String reason) {
                    super.onCloseInitiated(code, reason);
                }

                @Override
                public void onWebsocketPong(WebSocket conn, Framedata frame) {
                    super.onWebsocketPong(conn, frame);
                }

                @Override
                public void onClosing(int code, String reason, boolean remote) {
                    super.onClosing(code, reason, remote);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // The listener gets the WebSocket close code as its message type with a null
                    // bean, sharing that number space with 0 (chat message) and 2 (auth accepted).
                    // The heartbeat timer keeps running, but heartbeatHandler sends nothing while
                    // the socket is closed.
                    Log.v(tag, "chat socket closed,reason:" + reason + ",error code:" + code);
                    if (listener!=null){
                        listener.onMessage(code,null);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // These failure kinds schedule a new connect() on the main looper after
                    // pingIntervalMs (30000 ms by default); each later failure of these kinds
                    // schedules another try, and any other exception is only reported to
                    // Crashlytics.
                    if (e instanceof SocketTimeoutException ||
                            e instanceof IOException ||
                            e instanceof SecurityException ||
                            e instanceof UnresolvedAddressException ||
                            e instanceof InvalidHandshakeException ||
                            e instanceof ClosedByInterruptException) {

                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ChatSocketClient.this.connect();
                            }
                        }, pingIntervalMs);
                    } else {
                        Crashlytics.logException(e);
                    }

                    // For the same failure kinds, the message is also recorded as a Crashlytics
                    // log line; a failure inside that logging call is caught so onError itself
                    // cannot throw here.
                    if (e instanceof IOException ||
                            e instanceof SecurityException ||
                            e instanceof UnresolvedAddressException
                            || e instanceof InvalidHandshakeException
                            || e instanceof ClosedByInterruptException) {

                        try {
                            Crashlytics.log("error connecting to websocket: error" + e.getMessage());
                        } catch (Exception exception) {
                            Log.e("Crashed...", "Unknown why it's crashing sometimes when we log to crashlytics. so catching that. ");
                        }
                    }
                    Log.e(tag, "connect error: "+e);

                }
            };
            Log.v(tag, "connecting");
            socket.connect();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(tag, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Values are inserted without quotes, so numeric strings come out as JSON numbers: uid "12"
     * and room "34" give {"Uid" : 12,"Rid" : 34}, which is 23 characters.
     */
    public static String buildAuthPayload(String uid, String roomId) {
        return new StringBuffer().append("{")
                .append("\"Uid\" : " + uid + ",").append("\"Rid\" : " + roomId).append("}").toString();
    }

    public void sendAuth(String uid, String roomId) {
        String body = buildAuthPayload("" + uid, roomId);
        // The length counts characters while getBytes() sends bytes, and the two match only for
        // single-byte text such as numeric ids; with the 23-character body above, the length is
        // 39.
        int len = 16 + body.length();

        byte[] auth = new byte[16];

        // 16-byte header; the operation field carries 7 (auth)
        int offset = PacketCodec.writeNumber(auth, len, 0, 4);
        offset = PacketCodec.writeNumber(auth, 16, offset, 2);
        offset = PacketCodec.writeNumber(auth, 1, offset, 2);
        offset = PacketCodec.writeNumber(auth, 7, offset, 4);
        PacketCodec.writeNumber(auth, 1, offset, 4);

        // Sending a byte[] produces a binary frame; socket must already exist, so this is only
        // called after connect().
        socket.send(PacketCodec.concat(auth, body.getBytes()));

    }

    /**
     * Same header and body layout as sendAuth but with operation 2, built from the current uid and
     * roomId fields. Exceptions from send are logged and reported, not rethrown.
     */
    public void sendHeartbeat() throws IOException {
        String body = buildAuthPayload(uid, roomId);
        int len = 16 + body.length();
        byte[] heartPack = new byte[16];
        //Send heart beat
        int offset = PacketCodec.writeNumber(heartPack, len, 0, 4);
        offset = PacketCodec.writeNumber(heartPack, 16, offset, 2);
        offset = PacketCodec.writeNumber(heartPack, 1, offset, 2);
        offset = PacketCodec.writeNumber(heartPack, 2, offset, 4);
        PacketCodec.writeNumber(heartPack, 1, offset, 4);
        try {
            socket.send(PacketCodec.concat(heartPack, body.getBytes()));
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(tag, e.getMessage());
            }
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Bound to the looper of the thread that constructs this object, so that thread must have a
     * Looper. Timer ticks arrive here, and a heartbeat is sent only while the socket is open.
     */
    Handler heartbeatHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (socket.isOpen()) {
                    sendHeartbeat();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(tag, "heartbeatwrite," + e.getMessage());
                if (null != socket) {
                    socket.close();
                    socket.connect();
                }
            }
        }
    };
    private TimerTask heartbeatTask;
    /**
     * Each Timer owns one background thread; startHeartbeat replaces it rather than reusing a
     * cancelled one.
     */
    Timer timer = new Timer();

    /**
     * When a task already exists, the old Timer and its task are cancelled and replaced, so
     * repeated auth replies do not stack heartbeats.
     */
    private void startHeartbeat() {
        if (heartbeatTask != null) {
            timer.cancel();
            timer = new Timer();
        }
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                heartbeatHandler.sendEmptyMessage(0);
            }
        };
        // The first tick comes 2000 ms after auth, then one every 30000 ms; each tick only posts
        // message 0 to heartbeatHandler.
        timer.scheduleAtFixedRate(heartbeatTask, 2000, 30 * 1000);
    }

    /**
     * Only sleeps pingIntervalMs in an endless loop; an interrupt is printed and the loop goes on,
     * so run() never returns.
     */
    class HeartbeatLoop implements Runnable {

        @Override
        public void run() {

            while (true) {
                try {
                    Thread.sleep(pingIntervalMs);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike isConnected(), suspend, isOpen and isClosed need connect() to have created a socket.
     * suspend leaves the heartbeat timer running, and heartbeatHandler stops sending because the
     * socket is no longer open.
     */
    public void suspend() {
        if (socket.isOpen()) {
            socket.close();
            closing = true;
        }

    }

    public boolean isOpen() {
        return socket.isOpen();
    }

    public boolean isConnected() {
        if (socket != null) {
            return socket.isOpen();
        } else {
            return false;
        }
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onEvent(int status, String bufferString, int errorCode) {

    }

    /**
     * Saves the address that the next connect() reads; the current connection is not changed.
     */
    public void savePort(String port) {
        SpUtils.putString(context, "port", port);
    }

    /**
     * Runs on the main looper and also runs the delayed reconnect from onError. The listener is
     * read at delivery time, so an updateConfig before a pending message is handled sends that
     * message to the new listener.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    ChatMessageBean messageBean = (ChatMessageBean) msg.obj;
                    if (listener != null) {
                        listener.onMessage(0, messageBean);
                    } else {
                        Log.e(tag, "ichatmessagecallback is empty");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
