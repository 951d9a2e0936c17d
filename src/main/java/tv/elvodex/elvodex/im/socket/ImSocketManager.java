/*
 * Holds one shared chat socket client and turns its raw callbacks into status codes for a single
 * registered status listener. connect stores the room and listener, creates or reconfigures the
 * client, then connects at once when a port is saved in preferences. Without a saved port it first
 * fetches the IM config on the io scheduler and connects from that request's subscriber. Raw
 * callbacks pass through messageListener, which remaps the codes. Disconnecting clears the
 * listener before stopping the client, so later callbacks are dropped.
 */
package tv.elvodex.elvodex.im.socket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.socket.ChatSocketClient;
import tv.elvodex.elvodex.im.listener.ImMessageListener;
import tv.elvodex.elvodex.im.listener.ImStatusListener;

public class ImSocketManager {
    /**
     * The only status receiver. While it is null, messageListener returns early and no callback is
     * forwarded.
     */
    private ImStatusListener listener = null;
    private ChatSocketClient socketClient;
    /**
     * Room from the last connect call; disconnectIfRoom compares against it.
     */
    private String roomId = "";

    /**
     * Passed to the client as its raw callback. Status 0 is rewritten from the message code: code
     * 300003 becomes 3, any other listed code becomes 1, and an unknown code or a null message
     * becomes -1. Status 1006 is passed on unchanged, 2 becomes 102 and 3 becomes 103, each with a
     * null message. Any other status is not forwarded.
     */
    private ImMessageListener messageListener = new ImMessageListener() {
        @Override
        public void onMessage(int status, ChatMessageBean message) {
            if(listener==null){
                return;
            }
            if(message!=null){
                Log.v("tomochat",message.getCode());
            } else {
                Log.v("tomochat","null laaaaa");
            }
            if (0 == status) {
                if(message!=null)
                    switch (message.getCode()) {
                        case "100001":
                        case "300001":
                        case "300002":
                            status = 1;
                            break;
                        case "300003":
                            status = 3;
                            break;
                        case "300004":
                        case "300005":
                        case "300006":
                        case "400001":
                        case "400002":
                        case "500001":
                        case "500002":
                        case "600001":
                        case "900001":
                        case "900003":
                        case "999998":
                        case "999999":
                            status = 1;
                            break;
                        default:
                            status = -1;
                            break;
                    }
                else
                    status = -1;
                listener.onStatus(status, message);
            } else if (1006 == status) {
                Log.e("SAX","im  is close: ");
                listener.onStatus(status, null);
            } else if (2 == status) {
                Log.e("SAX","im  is connect: ");
                listener.onStatus(102, null);
            } else if (3 == status) {
                listener.onStatus(103, null);
            }
        }
    };

    private ImSocketManager() {

    }

    public static ImSocketManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded, and the single instance built, only on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private final static ImSocketManager instance = new ImSocketManager();
    }

    /**
     * Replaces any earlier room and listener. An existing client is reconfigured with updateConfig
     * rather than replaced.
     */
    public void connect(String uid, String roomId, ImStatusListener listener, Context context) {
        this.roomId = roomId;
        this.listener = listener;
        if (socketClient == null) {
            // The client receives the application context, not the caller's context.
            socketClient = new ChatSocketClient(uid, roomId, messageListener, context.getApplicationContext());
        } else {
            socketClient.updateConfig(uid, roomId, messageListener, context.getApplicationContext());
        }
        connectToServer(context);
    }

    private void connectToServer(Context context) {
        // A saved port means the endpoint is already known, so connect directly. Otherwise fetch
        // it first and connect from onNext.
        String port = SpUtils.getString(context, "port");
        if (!TextUtils.isEmpty(port)) {
            socketClient.connect();
            return;
        }
        // Cancels a config request that is still running, so only the newest subscriber can
        // connect.
        if (importSubscriber != null && !importSubscriber.isUnsubscribed()) {
            importSubscriber.unsubscribe();
        }
        // A new subscriber is built each time because an unsubscribed RxJava Subscriber gets no
        // further events.
        importSubscriber = createImportSubscriber();
        // Only subscribeOn is set, so the subscriber's callbacks are not moved to the main thread.
        ApiClient.getDefault().getImConfig(ApiClient.getCacheControlHeader())
                .subscribeOn(Schedulers.io())
                .subscribe(importSubscriber);
    }

    /**
     * Disconnects only when the given room id is the one that connected.
     *
     * @param roomId
     */
    public void disconnectIfRoom(String roomId) {
        // A different room id, or a null stored room id, leaves the connection open.
        if (this.roomId != null && this.roomId.equals(roomId)) {
            // When the client is not connected nothing happens, and the listener stays registered.
            if(isConnected()){
                listener = null;
                socketClient.stop();
            }
        }
    }

    /**
     * Subscriber of the current config request, kept so the next connectToServer call can cancel
     * it.
     */
    Subscriber importSubscriber;

    private Subscriber createImportSubscriber() {
        return new Subscriber<ImPort>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The failure is only logged and reported. There is no retry and no status callback,
            // so the listener is not told.
            Log.e(getClass().getCanonicalName(), String.valueOf(e.getMessage()));
            Crashlytics.log("error trying to get the socket url: " + e.getMessage());
            Crashlytics.logException(e);
        }

        @Override
        public void onNext(ImPort importDomain) {
            // Passes the returned host to savePort, then connects. Nothing happens when no client
            // exists.
            if (socketClient != null) {
                socketClient.savePort(importDomain.getHost());
                socketClient.connect();
            }
        }
        };
    }

    /**
     * The listener is cleared before stop, so any callback raised while stopping is dropped.
     */
    public void disconnect() {
        if(isConnected()){
            listener = null;
            socketClient.stop();
        }
    }

    /**
     * Suspends without clearing the listener or the room.
     */
    public void pauseSocket(){
        if(null!=socketClient){
            socketClient.suspend();
        }
    }

    public boolean isClosed(){
        // With no client, the socket counts as closed.
        if(null!=socketClient)
            return socketClient.isClosed();
        return true;
    }

    public boolean isConnected(){
        // With no client, the socket counts as not connected.
        if (socketClient != null) {
            return socketClient.isConnected();
        } else {
            return false;
        }
    }
}
