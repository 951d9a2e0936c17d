/*
 * Runs live or on-demand stream playback inside a background service, so audio and video can
 * continue without the player screen. Start intents carry the stream URL, type and display
 * details, and bound clients talk to it through a Messenger whose messages are handled on a
 * dedicated HandlerThread. Player events update the static playState and are forwarded as messages
 * to a single reply messenger. After the first frame a foreground notification is shown. During
 * live buffering a delayed server check can stop the service when the stream is no longer live,
 * and a draggable overlay widget can host the live picture outside the app.
 */
package tv.elvodex.elvodex.utils.service.media;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXPlayerAuthBuilder;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.newbieguide.DensityUtils;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.model.api.ApiClient;
import tv.elvodex.elvodex.bean.PlayerBean;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

public class MediaService extends Service {

    private static final String TAG = "MEDIASERVICE";
    /**
     * Cleared by stopPlayback and onDestroy. It is read by the heartbeat report, the stop path and
     * the widget's resume click, so it must be set by callers before those run.
     */
    private static String contentId;

    /**
     * Static so that isActiveState and the other static helpers can answer without a service
     * instance. It is written by the player listeners, by onStartCommand and by the stop methods.
     */
    public static int playState;
    /**
     * 0 means live, as isLive shows, and any other value means on-demand. The "type" extra
     * defaults to 0, so a start intent without it is treated as live.
     */
    public static int mediaType;

    public static boolean isRunning;
    /**
     * Set only by the 2009 event, as true when EVT_PARAM1 is greater than EVT_PARAM2.
     */
    public static boolean isNetworkSlow;
    public static boolean isFirstFrameShown;

    /**
     * isActiveState treats ERROR, IDLE, INIT and READY as inactive and every other state as
     * active, so a new state must be placed on the correct side of that check.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INIT = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_SEEKING = 4;
    public static final int STATE_STARTING = 5;
    public static final int STATE_ENDING = 6;
    public static final int STATE_BUFFERING = 7;
    /**
     * A start intent with this action stops playback, optionally tells the client which content
     * stopped, and ends the service. The close button and the server check both use this path.
     */
    public static final String ACTION_STOP = "stop";
    /**
     * Register, unregister, status request and client reset arrive through dispatchMessage. The
     * other codes are sent out to the client.
     */
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_REQUEST_STATUS = 5;
    public static final int MSG_PLAYING = 6;
    public static final int MSG_STOPPED = 7;
    public static final int MSG_BUFFERING = 8;
    public static final int MSG_PAUSED = 9;
    public static final int MSG_COMPLETED = 10;
    public static final int MSG_PLAY_EVENT = 11;
    public static final int MSG_FIRST_FRAME = 12;
    public static final int MSG_CONTENT_ID = 111;
    public static final int MSG_CLIENT_RESET = 112;
    public static final int MSG_CLIENT_CLOSE = 113;

    /**
     * Replaced, not merged, by every onNetStatus callback from either player, so it holds only the
     * latest report.
     */
    public static Bundle lastNetStatus = new Bundle();

    private Uri mediaUri;

    /**
     * The one client that receives every outgoing update. Register, status request and reset
     * overwrite it, and unregister clears it. Each send helper returns silently while it is null.
     */
    private Messenger replyTo;
    private Messenger messenger;
    private IBinder binder;

    /**
     * Set to 1 by a start command and to 0 by a stop. showNotification skips startForeground while
     * it is 0, so an icon download that finishes after a stop does not bring the notification
     * back.
     */
    private int startFlag;

    public static String getContentId() {
        return contentId;
    }

    public static void setContentId(String id) {
        contentId = id;
    }

    /**
     * Registration appends here, but every outgoing message goes only to replyTo.
     */
    ArrayList<Messenger> clients = new ArrayList<>();

    private HandlerThread handlerThread;
    private MessageHandler messageHandler;

    private TXVodPlayer vodPlayer;
    private TXLivePlayer livePlayer;
    private TXLivePlayConfig liveConfig;
    private TXVodPlayConfig vodConfig;

    private WindowManager windowManager;
    private WindowManager.LayoutParams widgetParams;
    private FrameLayout widgetView;
    private boolean isWidgetShown = false;
    private String iconUrl;
    private String coverUrl;
    private String talentName;
    private String channelName;
    private String genreName;
    private String categoryName;
    private int orientation;

    /**
     * The pending heartbeat. scheduleHeartbeat replaces it, and it is cancelled when live play
     * recovers or stops.
     */
    private Subscriber<Long> timerSubscription;
    /**
     * The latest server status request, cancelled together with the heartbeat.
     */
    private Subscriber<PlayerBean> infoSubscription;


    /**
     * Reads the static mediaType, so it reflects the most recent start command.
     */
    boolean isLive() {
        return mediaType == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "MediaService Started.");
        // Incoming client messages are handled one at a time on this thread rather than the main
        // thread. Work that touches views or players is posted from here to the main looper.
        handlerThread = new HandlerThread("MediaThread");
        handlerThread.start();
        messageHandler = new MessageHandler(handlerThread.getLooper());
        messenger = new Messenger(messageHandler);
        // Created once. onBind returns it to every client, so all bound clients reach the same
        // handler.
        binder = messenger.getBinder();
    }

    /**
     * quitSafely lets messages already queued run first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so static readers stop treating the service as running before teardown
        // begins.
        isRunning = false;
        setContentId(null);
        stopPlayback();
        stopForeground(true);
        handlerThread.quitSafely();
    }

    /**
     * Runs on MediaThread. It changes only replyTo and clients directly, and hands player and
     * window work to the main looper.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // show floating widget
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(()->{
                    showFloatingWidget();
                });
                break;
            case MSG_REQUEST_STATUS:
                // The requester becomes the reply target, so later player events also go to it.
                replyTo = msg.replyTo;
                sendStatus(replyTo);
                break;
            case MSG_REGISTER_CLIENT:
                replyTo = msg.replyTo;
                clients.add(msg.replyTo);
                break;
            case MSG_UNREGISTER_CLIENT:
                // Only the reply target is cleared. Updates stop until another register, status
                // request or reset arrives.
                replyTo = null;
                break;
            case MSG_CLIENT_RESET:
                replyTo = msg.replyTo;
                // Checked here to avoid a needless post, then checked again on the main thread
                // because a stop may null the player between posting and running. Only the live
                // player is reset here.
                if (livePlayer != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (livePlayer != null) {
                            stopPlayback();
                        }
                    });
                }
                break;
            default:
                Log.e(TAG, "unknown message type posted:" + msg.what);
        }
    }

    /**
     * framesAvailable is isActiveState at the moment of sending. obj carries the player that
     * matches mediaType, or null if none has been started.
     */
    private void sendStatus(Messenger replyTo) {
        if (replyTo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("framesAvailable", isActiveState());
        sendMessage(replyTo, MSG_REQUEST_STATUS, isLive() ?  livePlayer : vodPlayer, bundle);
    }

    private void sendFirstFrame(Messenger replyTo) {
        sendMessage(replyTo, MSG_FIRST_FRAME, null, null);
    }

    private void sendPlaying(Messenger replyTo) {
        sendMessage(replyTo, MSG_PLAYING, null, null);
    }

    private void sendStopped(Messenger replyTo) {
        sendMessage(replyTo, MSG_STOPPED, null, null);
    }

    private void sendConnectFailed(Messenger replyTo) {
        sendMessage(replyTo, MSG_STOPPED, null, null);
    }

    private void sendBuffering(Messenger replyTo) {
        sendMessage(replyTo, MSG_BUFFERING, null, null);
    }

    /**
     * Both data and obj are optional. A RemoteException, raised when the client's binder is gone,
     * is printed and swallowed so that playback goes on.
     */
    public void sendMessage(Messenger replyTo, int what, Object obj, Bundle data) {
        if (replyTo == null) {
            return;
        }
        Message msg = Message.obtain(null, what);
        if (data != null) {
            msg.setData(data);
        }
        if (obj != null) {
            msg.obj = obj;
        }
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        // Any intent with an action returns here without starting playback. Only ACTION_STOP does
        // anything.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_STOP)) {
                if (messenger != null) {
                    // Saved before stopPlayback, because stopPlayback sets contentId to null. The
                    // client is then told the id of the stream that was just stopped.
                    String cid = contentId;
                    stopPlayback();
                    boolean notifyClient = intent.getBooleanExtra("notifyClient", true);
                    if (notifyClient) {
                        sendContentId(cid);
                    }
                    startFlag = 0;
                }
                stopForeground(true);
                stopSelf();
            }
            return START_NOT_STICKY;
        }

        mediaType = intent.getIntExtra("type", 0);
        // IDLE makes the first 2004 event send a full status rather than MSG_PLAYING, and makes
        // 2007 events before it be ignored.
        playState = STATE_IDLE;
        coverUrl = intent.getStringExtra("cover");
        iconUrl = intent.getStringExtra("icon");
        talentName = intent.getStringExtra("talent");
        channelName = intent.getStringExtra("channel");
        genreName = intent.getStringExtra("genre");
        categoryName = intent.getStringExtra("category");
        // Only getMaxCacheTime reads this.
        orientation = intent.getIntExtra("orientation", Configuration.ORIENTATION_UNDEFINED);

        // An empty URL starts nothing, but the code still continues on to set startFlag.
        if (isLive()) {
            String live_url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(live_url)) {
                mediaUri = Uri.parse(live_url);
                startLivePlay();
            }
        } else {
            String vod_url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(vod_url)) {
                startVodPlay(vod_url);
            }
        }

        // Enables the notification that loadCover shows once the first frame arrives.
        startFlag = 1;
        return START_NOT_STICKY;
    }

    /**
     * The id goes under the key "cid" and may be null if nothing was playing.
     */
    private void sendContentId(String cid) {
        if (replyTo == null) {
            return;
        }
        Message msg = Message.obtain(null, MSG_CONTENT_ID);
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        msg.setData(bundle);
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the icon URL is fetched: it is downloaded on the io scheduler and the notification is
     * shown on the main thread. On an IOException the bundled logo is used instead, so a
     * notification still appears.
     */
    private void loadCover(String cover, String icon, String genreName, String channelName, String talentName) {
        // Replaces the calling thread's StrictMode policy with one that permits everything, and
        // the policy remains in effect after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        OkHttpClient okHttpClient = new OkHttpClient();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Request request = new Request.Builder()
                            .url(icon)
                            .a()
                            .b("cache-control", "no-cache")
                            .build();
                    Bitmap image;
                    // try-with-resources closes the stream. decodeStream returns null for data it
                    // cannot decode, so showNotification may receive a null bitmap.
                    try (InputStream in = okHttpClient.newCall(request).execute().body().byteStream()) {
                        image = BitmapFactory.decodeStream(in);
                    }
                    subscriber.onNext(image);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                showNotification(bitmap);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Bitmap icon = BitmapFactory.decodeResource(MediaService.this.getApplicationContext().getResources(), tv.elvodex.elvodex.R.drawable.elvodex_logo);
                showNotification(icon);
            }
        });

    }

    /**
     * The notification always uses id 100, so repeated calls update one notification instead of
     * stacking new ones.
     */
    private void showNotification(Bitmap image) {
        if (startFlag == 0) {
            return;
        }

        startForeground(100, NotificationHelper.createBuilder(this, getApplicationContext(), image, genreName, channelName, talentName).build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Each call builds a new player with 10 connect retries 3 apart, a 10-item cache under the
     * external storage root, and applies the config before the listener and startPlay.
     */
    private void startVodPlay(String vodUrl) {
        vodPlayer = new TXVodPlayer(getApplicationContext());
        vodConfig = new TXVodPlayConfig();
        vodConfig.setConnectRetryCount(10);
        vodConfig.setConnectRetryInterval(3);
        vodConfig.setMaxCacheItems(10);
        vodConfig.setCacheFolderPath(getStorageRoot() + "/vodcache");
        vodPlayer.setConfig(vodConfig);
        isFirstFrameShown = false;

        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, final Bundle bundle) {
                if (event == 2005) { // play progress
                    sendPlayEvent(bundle);
                } else if (event == 2013) { // vod prepared
                    // A prepared event is ignored once play is active. Otherwise the status sent
                    // carries framesAvailable false.
                    if (isActiveState()) {
                        return;
                    }
                    sendStatus(replyTo);
                } else if (event == 2004) { // play begin
                    // sendStatus runs while the state is still IDLE, so the client sees
                    // framesAvailable false. The state becomes PLAYING only afterwards. From
                    // PLAYING or ENDING no message is sent.
                    if (playState == STATE_IDLE) {
                        sendStatus(replyTo);
                    } else if (playState == STATE_SEEKING ||
                            playState == STATE_ERROR ||
                            playState == STATE_BUFFERING) {
                        sendPlaying(replyTo);
                    }
                    playState = STATE_PLAYING;
                } else if (event == 2006) { // play end
                    // When mediaType says live the end is a failed connection. A VOD that played
                    // to its end is ENDING: the client gets MSG_COMPLETED and the notification
                    // goes, while the player stays for the client to play again.
                    if (isLive()) {
                        playState = STATE_ERROR;
                        sendConnectFailed(replyTo);
                        stopPlayback();
                        stopForeground(true);
                        stopSelf();
                        ToastUtils.show(getApplicationContext(), "connect failed");
                    } else {
                        playState = STATE_ENDING;
                        sendCompleted();
                        stopForeground(true);
                    }
                } else if (event == 2007) { // loading
                    // Loading events before play has begun are ignored, so no buffering message
                    // reaches the client during startup.
                    if (playState == STATE_IDLE) {
                        return;
                    }
                    playState = STATE_BUFFERING;
                    sendBuffering(replyTo);
                    // mediaType is static, so a later start command can change what isLive returns
                    // while this listener is still attached.
                    if (isLive()) {
                        scheduleHeartbeat();
                    }
                } else if (event == 2003) { // first frame
                    sendFirstFrame(replyTo);
                    Log.v(TAG, "vod first frame availabkle");
                    loadCover(coverUrl, iconUrl, genreName, channelName, talentName);
                    // Unlike the live listener, the on-demand first frame also moves the state to
                    // PLAYING.
                    playState = STATE_PLAYING;
                    isFirstFrameShown = true;
                } else if (event == 2009) { // resolution change
                    // For example, EVT_PARAM1 800 and EVT_PARAM2 500 give true, and equal values
                    // give false. A missing key counts as 0.
                    int speed = bundle.getInt("EVT_PARAM1", 0);
                    int threshold = bundle.getInt("EVT_PARAM2", 0);
                    isNetworkSlow = speed > threshold;
                } else if (event < 0) {
                    // A negative event is treated as fatal. A toast appears only when the bundle
                    // carries a message, but the teardown that follows always runs.
                    if (bundle.getString("EVT_MSG") != null) {
                        Toast.makeText(getApplicationContext(), event + " - Bad network", Toast.LENGTH_SHORT).show();
                    }
                    playState = STATE_ERROR;
                    sendStopped(replyTo);
                    stopPlayback();
                    stopForeground(true);
                    stopSelf();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                lastNetStatus = bundle;
            }
        });

        TXPlayerAuthBuilder authBuilder = new TXPlayerAuthBuilder();

        // Only NumberFormatException is caught and turned into ERROR plus a stopped message. Any
        // other exception propagates to onStartCommand.
        try {
            vodPlayer.startPlay(vodUrl);
        } catch (NumberFormatException e) {
            playState = STATE_ERROR;
            sendStopped(replyTo);
        }
    }

    /**
     * Forwards the player's progress bundle unchanged.
     */
    private void sendPlayEvent(Bundle bundle) {
        if (replyTo == null) {
            return;
        }
        Message msg = Message.obtain(null, MSG_PLAY_EVENT);
        msg.setData(bundle);
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void startLivePlay() {
        isFirstFrameShown = false;
        // Stopping first keeps at most one live player, and the old listener is detached before
        // the new one exists.
        stopLivePlay();
        livePlayer = new TXLivePlayer(getApplicationContext());
        liveConfig = new TXLivePlayConfig();
        liveConfig.setConnectRetryCount(10);
        liveConfig.setConnectRetryInterval(3);
        liveConfig.setCacheFolderPath(getStorageRoot() + "/xzbcache");
        liveConfig.setAutoAdjustCacheTime(true);
        liveConfig.setEnableNearestIP(true);
        liveConfig.setVideoBlockThreshold(20);
        liveConfig.setMinAutoAdjustCacheTime(1.0f);
        // The cache adjusts between 1.0 and getMaxCacheTime(), so outside the gaming-portrait case
        // both bounds are 1.
        liveConfig.setMaxAutoAdjustCacheTime(getMaxCacheTime());


        livePlayer.enableHardwareDecode(true);
        livePlayer.setConfig(liveConfig);
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                Log.d(TAG, "receive event: " + event + ", " + bundle.getString("EVT_MSG"));
                if (event == 2004) { // play begin
                    if (playState == STATE_IDLE) {
                        sendStatus(replyTo);
                    } else if (playState == STATE_SEEKING ||
                            playState == STATE_ERROR ||
                            playState == STATE_BUFFERING) {
                        sendPlaying(replyTo);
                        // Recovering from buffering or an error cancels the pending heartbeat and
                        // any in-flight status check, so a stale "not live" answer cannot stop a
                        // stream that has recovered.
                        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                            timerSubscription.unsubscribe();
                        }
                        if (infoSubscription != null && !infoSubscription.isUnsubscribed()) {
                            infoSubscription.unsubscribe();
                        }
                    }
                    playState = STATE_PLAYING;
                } else if (event == 2006) { // play end
                    // For live play an end event counts as a lost connection, and the service
                    // shuts itself down.
                    playState = STATE_ERROR;
                    sendConnectFailed(replyTo);
                    stopPlayback();
                    stopForeground(true);
                    stopSelf();
                    ToastUtils.show(getApplicationContext(), "connect failed");
                } else if (event == 2007) { // loading
                    if (playState == STATE_IDLE) {
                        return;
                    }
                    playState = STATE_BUFFERING;
                    sendBuffering(replyTo);
                    // Every buffering event replaces any pending heartbeat with a fresh one. The
                    // heartbeat asks the server about contentId, and the service stops itself if
                    // the stream is no longer live.
                    scheduleHeartbeat();
                } else if (event == 2003) { // first frame
                    // The live first frame leaves playState alone. It becomes PLAYING through the
                    // 2004 event.
                    sendFirstFrame(replyTo);
                    loadCover(coverUrl, iconUrl, genreName, channelName, talentName);
                    Log.v(TAG, "live: first frame availabkle");
                    isFirstFrameShown = true;
                } else if (event == 2009) { // resolution change
                    int speed = bundle.getInt("EVT_PARAM1", 0);
                    int threshold = bundle.getInt("EVT_PARAM2", 0);
                    isNetworkSlow = speed > threshold;
                } else if (event < 0) {
                    if (bundle.getString("EVT_MSG") != null) {
                        Toast.makeText(getApplicationContext(), event + " - Bad network", Toast.LENGTH_SHORT).show();
                    }
                    playState = STATE_ERROR;
                    sendStopped(replyTo);
                    stopPlayback();
                    stopForeground(true);
                    stopSelf();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                lastNetStatus = bundle;
            }
        });
        // Uses the URI parsed in onStartCommand and always plays it as FLV, which matches
        // getStreamFormat.
        livePlayer.startPlay(mediaUri.toString(), TXLivePlayer.PLAY_TYPE_LIVE_FLV); // FLV
    }

    /**
     * For example, category "Gaming" in portrait gives 10 because the comparison ignores case.
     * "gaming" in landscape, or a null category, gives 1.
     */
    private float getMaxCacheTime() {
        if (!TextUtils.isEmpty(categoryName) && categoryName.equalsIgnoreCase("gaming") &&
                orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 10f;
        } else {
            return 1f;
        }
    }

    public String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Always returns to IDLE. The notification flag is cleared only when resetFlag is true.
     */
    public void resetState(boolean resetFlag) {
        playState = STATE_IDLE;
        if (resetFlag) {
            startFlag = 0;
        }
    }

    /**
     * Stops only the player that matches the current mediaType. A player of the other type, if one
     * exists, is left running.
     */
    public void stopPlayback() {
        setContentId(null);
        if (isLive()) {
            stopLivePlay();
        } else {
            stopVodPlay();
        }

        isWidgetShown = false;
        // The widget is removed only if it was created and is still shown. The flag is cleared
        // either way, so the next showFloatingWidget builds a fresh widget.
        if (widgetView != null) {
            WindowManager wm = (WindowManager)getBaseContext().getSystemService(WINDOW_SERVICE);
            if (widgetView.isShown()) {
                wm.removeViewImmediate(widgetView); // Remove the widget
            }
        }
    }

    private void stopLivePlay() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
            livePlayer.stopRecord();
            // Detaching the listener keeps late events from reaching a service that has already
            // stopped.
            livePlayer.setPlayListener(null);

            // resetState(true) already sets IDLE and clears startFlag, and the lines that follow
            // set them again.
            resetState(true);
            livePlayer = null;
            playState = STATE_IDLE;
            startFlag = 0;

            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            if (infoSubscription != null && !infoSubscription.isUnsubscribed()) {
                infoSubscription.unsubscribe();
            }
        }
    }

    /**
     * Mirrors stopLivePlay but has no subscriptions to cancel, because the on-demand listener
     * schedules a heartbeat only when isLive is true.
     */
    private void stopVodPlay() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
            vodPlayer.setVodListener(null);

            resetState(true);
            vodPlayer = null;
            playState = STATE_IDLE;
            startFlag = 0;
        }
    }

    /**
     * For example, BUFFERING (7) and SEEKING (4) count as active, while READY (2) and ERROR (-1)
     * do not.
     */
    public static boolean isActiveState() {
        return playState != STATE_ERROR &&
                playState != STATE_IDLE &&
                playState != STATE_INIT &&
                playState != STATE_READY;
    }

    /**
     * Buffering counts as playing, so a stalled stream still reports as playing.
     */
    public static boolean isPlayingState() {
        return playState == STATE_PLAYING ||
                playState == STATE_BUFFERING;
    }

    public static boolean isBufferingState() {
        return playState == STATE_BUFFERING;
    }

    public static String getStreamFormat() {
        return "FLV";
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopPlayback();
        stopForeground(true);
        stopSelf();
    }

    private void sendCompleted() {
        if (replyTo == null) {
            return;
        }
        Message msg = Message.obtain(null, MSG_COMPLETED);
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any earlier heartbeat so only one is pending. createTimerSubscriber stores the new
     * subscriber in timerSubscription before it is subscribed, so a later call or a recovery can
     * cancel it.
     */
    private void scheduleHeartbeat() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        Observable.a(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(createTimerSubscriber());
    }

    /**
     * Reads the uid, token and expiry from preferences and sends them with contentId and the
     * signed parameters on the io scheduler. The answer goes to createInfoSubscriber.
     */
    public void reportPlayback() {
        String uid = SpUtils.getString(getApplicationContext(), "uid");
        String expires_time = SpUtils.getString(getApplicationContext(), "Expires_time");
        String Access_token = SpUtils.getString(getApplicationContext(), "Access_token");
        ApiClient.getInstance()
                .fetchPlayerInfo(ApiClient.getBaseUrl(),
                        "android",
                        contentId,
                        Access_token,
                        expires_time,
                        SignUtils.getInstance().getOpenId(getApplicationContext()),
                        "1",
                        "android",
                        SignUtils.getInstance().getDeviceId(),
                        buildReportParams(),
                        uid,
                        ElvodexApplication.appVersionCode,
                        ElvodexApplication.appChannel,
                        AppUtils.getDeviceModel(),
                        AppUtils.getOsVersion())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(createInfoSubscriber());
    }

    public String buildReportParams() {
        // A TreeMap keeps the keys sorted, so signing always sees cid, mp_openid, post_data, uid
        // in that order. contentId may be null here.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cid", contentId);
        params.put("post_data", "1");
        params.put("uid", SpUtils.getString(getApplicationContext(), "uid"));
        params.put("mp_openid", SignUtils.getInstance().getOpenId(getApplicationContext()));
        return SignUtils.getInstance().signParams(getApplicationContext(), params);
    }

    /**
     * The first value reports playback once and then unsubscribes. Errors are ignored, so a failed
     * timer simply produces no report.
     */
    private Subscriber<Long> createTimerSubscriber() {
        timerSubscription = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                reportPlayback();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long tick) {
                if (!timerSubscription.isUnsubscribed()) {
                    onCompleted();
                    timerSubscription.unsubscribe();
                }
            }
        };
        return timerSubscription;
    }

    private Subscriber<PlayerBean> createInfoSubscriber() {
        // Data reporting is_live 0 sends ACTION_STOP back to this service. notifyClient is absent
        // from that intent, so it defaults to true and the client is told the content id. Missing
        // data is ignored, and errors are only logged.
        infoSubscription = new Subscriber<PlayerBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(PlayerBean responseBody) {
                if (responseBody.getData() != null && responseBody.getData().getIs_live() == 0) {
                    Intent intent = new Intent(getApplicationContext(), MediaService.class);
                    intent.setAction(ACTION_STOP);
                    startService(intent);
                }
            }
        };
        return infoSubscription;
    }

    /**
     * Runs dispatchMessage on whatever looper it is given, which here is the MediaThread looper.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            dispatchMessage(msg);
        }
    }

    /**
     * Reached through a post to the main looper. It returns early while a widget is already shown,
     * so repeated requests do not add more windows.
     */
    public void showFloatingWidget() {

        if (isWidgetShown) {
            return;
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Below Android O the widget uses TYPE_PHONE, and from O onward TYPE_APPLICATION_OVERLAY.
        // Either way, adding the window needs the app to hold the overlay permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            widgetParams = new WindowManager.LayoutParams(
                    DensityUtils.dpToPx(getApplicationContext(), 120), // Width
                    DensityUtils.dpToPx(getApplicationContext(), 190), // Height
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            widgetParams = new WindowManager.LayoutParams(
                    DensityUtils.dpToPx(getApplicationContext(), 120), // Width
                    DensityUtils.dpToPx(getApplicationContext(), 190), // Height
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // Position at center, shifted down
        widgetParams.gravity = Gravity.CENTER;
        widgetParams.x = 0;
        // In pixels: with CENTER gravity, 200 moves the window down from the center.
        widgetParams.y = 200;

        // Add touch listener
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        widgetView = (FrameLayout) inflater.inflate(tv.elvodex.elvodex.R.layout.layout_player_widget, null);
        widgetView.setOnTouchListener(new View.OnTouchListener() {
            // A move counts as a drag only once it goes past 100 px on either axis. After that,
            // the window follows the full offset from the touch start. For example, a touch at
            // (300,500) moved to (350,620) gives dy 120, so y becomes initialWindowY + 120.
            private int thresholdX = 100;
            private int thresholdY = 100;
            private int isDragging = 0;
            private float touchStartX;
            private float touchStartY;
            private int initialWindowX;
            private int initialWindowY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialWindowX = widgetParams.x;
                        initialWindowY = widgetParams.y;
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        Log.v(TAG, "initial x:" + event.getRawX() + ",y:" + event.getRawY());
                        isDragging = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(TAG, "final x:" + event.getRawX() + ",y:" + event.getRawY());
                        if (Math.abs(touchStartX - event.getRawX()) > thresholdX ||
                                Math.abs(touchStartY - event.getRawY()) > thresholdY) {
                            isDragging = 1;
                            widgetParams.x = initialWindowX + (int)(event.getRawX() - touchStartX);
                            widgetParams.y = initialWindowY + (int)(event.getRawY() - touchStartY);
                            windowManager.updateViewLayout(widgetView, widgetParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.v(TAG, "isDrag:" + isDragging);
                        // A gesture that never passed the threshold counts as a click, which runs
                        // the container's resume handler.
                        if (isDragging == 0) {
                            v.performClick();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event means clicks happen only through performClick.
                return true;
            }
        });

        // Initialize the TXCloudVideoView
        FrameLayout containView = addPlayerView(widgetView);
        TXCloudVideoView playerView = (TXCloudVideoView)containView.findViewWithTag("player");
        // The widget shows the live player's picture, so that player must exist by now.
        livePlayer.setPlayerView(playerView);

        // Close button
        containView.findViewById(tv.elvodex.elvodex.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MediaService.class);
                intent.setAction(ACTION_STOP);
                startService(intent);
            }
        });

        // Resume to PlayerActivity
        containView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaInfo info = new MediaInfo(getContentId(), ScreenType.PORTRAIT);
                PlayerActivity.start(getApplicationContext(), info);
                WindowManager wm = (WindowManager)MediaService.this.getBaseContext().getSystemService(WINDOW_SERVICE);
                wm.removeViewImmediate(widgetView); // Remove the widget
                isWidgetShown = false;
            }
        });

        // Draw Widget
        windowManager.addView(widgetView, widgetParams);
        isWidgetShown = true;
    }

    /**
     * A tagged player is assumed to be the child at index 0, because that is where this method
     * inserts it. The replacement fills the container and goes in at the same index.
     */
    public FrameLayout addPlayerView(FrameLayout containerView) {
        // Check if we already have inserted a player
        if (containerView.findViewWithTag("player") != null) {
            containerView.removeViewAt(0);
        }

        TXCloudVideoView playerView = new TXCloudVideoView(getApplicationContext());
        playerView.setTag("player");
        playerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(playerView, 0); // Add as first child

        return containerView;
    }
}
