/*
 * Runs the anchor's side of a live broadcast. It sets up a camera preview, collects a room name,
 * category and cover image, asks the presenter for a push address, and then pushes video over RTMP
 * through TXLivePusher while showing the room's chat, gifts, guards, leaderboard and PK match.
 * Control runs from the start button through startLive to the presenter, back through
 * showLivePushInfo into startLivePublish, which starts the push and connects the chat socket; SDK
 * callbacks then arrive in onPushEvent and onNetStatus, and socket messages in onStatus. The field
 * pushState is shared across the class: -1 means not pushing, 0 paused and 1 live, and most
 * buttons, lifecycle methods and handlers branch on it. Fatal conditions show a countdown popup,
 * set pushBlocked so taps and later push events are ignored, and ten seconds later post a code to
 * mainHandler, which ends the stream through stopLiveAvlScreenshot and adds LiveFinishFragment.
 */
package tv.elvodex.elvodex.ui.push.livepush;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.crashlytics.android.Crashlytics;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import tv.elvodex.common.GallaryPick.activity.GalleryPickActivity;
import tv.elvodex.common.GallaryPick.config.GalleryConfig;
import tv.elvodex.common.GallaryPick.config.GalleryConfig2;
import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.GlideLoader;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.NumberRange;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.DescriptionBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PKEventBean;
import tv.elvodex.elvodex.bean.PlayerBean_t;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.im.listener.ImStatusListener;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.ui.player.adapter.GuardListAdapter;
import tv.elvodex.elvodex.ui.player.fragment.AlertDialogFragment;
import tv.elvodex.elvodex.ui.player.fragment.FullscreenRankDialog;
import tv.elvodex.elvodex.ui.push.contract.PushInfoContract;
import tv.elvodex.elvodex.ui.push.impl.PushInfoModelImpl;
import tv.elvodex.elvodex.ui.push.presenter.LivePushPresenter;
import tv.elvodex.elvodex.ui.push.common.BeautySettingPannel;
import tv.elvodex.elvodex.ui.push.fragment.LiveFinishFragment;
import tv.elvodex.elvodex.ui.push.fragment.PKOpponentViewFragment;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.DialogUtils;
import tv.elvodex.elvodex.utils.FlagResolver;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.ShareHelper;
import tv.elvodex.elvodex.utils.ConnectionErrorTracker;
import tv.elvodex.elvodex.utils.gift.GiftAnimationManager;
import tv.elvodex.elvodex.utils.gift.GiftOverlayManager;
import tv.elvodex.elvodex.utils.push.PushBannerController;
import tv.elvodex.elvodex.utils.push.PushBannerListener;
import tv.elvodex.elvodex.utils.receiver.ConnectionChangeReceiver;
import tv.elvodex.elvodex.utils.receiver.ProgressListener;
import tv.elvodex.elvodex.widget.AuthorView;
import tv.elvodex.elvodex.widget.LeaderboardButton;
import tv.elvodex.elvodex.widget.LanguageCategoryDialog;
import tv.elvodex.elvodex.widget.RankingDialog;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.PushErrorDialog;

public class LivePublisherActivity extends BaseActivity<LivePushPresenter, PushInfoModelImpl> implements ITXLivePushListener, ImStatusListener,
        ChatMessageAdapter.OnMessageClickListener, PushInfoContract.PushInfoView, BeautySettingPannel.BeautyParamsListener, PushBannerListener, ProgressListener, AuthorView.EditDoneListener, LanguageCategoryDialog.SelectionListener {
    private static final String TAG = "LivePublisherActivity";
    /**
     * Request code for the gallery picker started in openGalleryPickActivity; onActivityResult
     * matches it before uploading the chosen image as the cover.
     */
    private static final int REQUEST_PICK_IMAGE = 0x03e7;
    private static final int DEFAULT_QUALITY_LEVEL = 2;
    /**
     * Message what posted by onTimeoutReached ten seconds after the bad-connection popup;
     * mainHandler then ends the stream with stop reason 1. Its value must not equal any of the
     * push codes that mainHandler also switches on.
     */
    private static final int MSG_PUSH_ERROR_TIMEOUT = 5000;
    private static final int MSG_PUSH_RETRY = 5001;
    /**
     * Same value as Gravity.CENTER (horizontal 1 plus vertical 16), used to centre the popups
     * shown through showAtLocation.
     */
    private static final int GRAVITY_CENTER = 17;
    /**
     * Length of the overtime phase that updatePkCountdown counts down after the PK end time
     * passes: 180 seconds, added as 180000 ms to the end timestamp.
     */
    private static final int PK_OVERTIME_SECONDS = 3 * 60;
    /**
     * What values for mainHandler and uiHandler. The two handlers are separate, so one number can
     * mean different things: on mainHandler the value 2 adds one heart, while on uiHandler it
     * re-attaches the push listener.
     */
    private static final int MSG_HIDE_NET_BUSY = 18;
    private static final int MSG_START_TICKER = 20;
    private static final int MSG_REFRESH_LEADERBOARD = 48;
    private static final int MSG_LOAD_ROOM_INFO = 0;
    private static final int MSG_CHAT_WARNING = 1;
    private static final int MSG_SET_PUSH_LISTENER = 2;
    private static final int MSG_TICK = 3;
    private static final int MSG_REFRESH_VIEWER_COUNT = 4;
    protected static final int DEFAULT_DISPLAY_MODE = 0;
    static final int MSG_PK_START = 0x45;
    static final int MSG_PK_END = 0x46;
    static final int MSG_PK_COUNTDOWN = 0x47;
    /**
     * captureMode value under which startRtmpPush starts screen capture and hides the local
     * preview; onPause and onStop skip pausing the pusher in this mode.
     */
    public static final int MODE_PUBLISH = 1;
    private GuardListAdapter guardAdapter;
    private int pushRetryCount;
    /**
     * Non-null while a 3001–3005 reconnect warning is being timed. onPushEvent sets it,
     * handleConnectionTimeout reads its elapsed time on each later event, and event 1002 clears
     * it.
     */
    private ConnectionErrorTracker connectionError;
    private AnimatorSet statusAnimator;
    private ObjectAnimator statusFadeAnimator;
    /**
     * True from the start of updatePushStatusIcon's animation until its last part ends.
     */
    private boolean isAnimating;
    private boolean hasPkEvent;
    /**
     * Set once a countdown error popup is up. After that onClick, onProgress and the rest of
     * onPushEvent return early, and dismissMessagePopup keeps the popup open. Nothing in this
     * class sets it back to false.
     */
    private boolean pushBlocked;
    private Bitmap pauseBitmap;
    /**
     * The constructor sets this to true so that onProgress drops the first network report it
     * receives and reacts only to changes after it.
     */
    private boolean skipFirstNetStatus;
    private LivePushBean livePushBean;
    private RankingDialog leaderboardDialog;
    private PushBannerController pushMonitor;
    private PlayerBean_t playerBean;
    private TimerTask pendingTask;
    private PKOpponentViewFragment pkOpponentFragment;
    private String avatarPath;
    private GalleryConfig galleryConfig;
    private ChatMessageAdapter chatAdapter;
    /**
     * Read from preferences in initData and sent, together with accessToken, with each request
     * that needs the user's session.
     */
    String expiresTime;
    private ConnectionChangeReceiver connectionReceiver;
    LanguageAndStyleBean languageStyle;
    TextView connectTipView;
    /**
     * 0 for camera pushing, MODE_PUBLISH for screen capture. The start button resets it to 0
     * before each startLive.
     */
    private int captureMode = 0;
    /**
     * Latest score from a "300006" socket message. showPkResult compares its two sides; while it
     * is null the result counts as 0 to 0, a tie.
     */
    ChatMessageBean.PKScore pkScore = null;
    @BindView(R.id.lvMessage)
    ListView lvMessage;
    @BindView(R.id.push_anchor_share)
    ImageView push_anchor_share;
    @BindView(R.id.netbusy_tv)
    TextView mNetBusyTips;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.author_name_tv)
    TextView author_name_tv;
    @BindView(R.id.send_message_btn)
    TextView send_message_btn;
    @BindView(R.id.tv_views)
    TextView tv_views;
    @BindView(R.id.switch_orientation_iv)
    ImageView switch_orientation_iv;
    @BindView(R.id.img_push_status)
    ImageView img_push_status;
    @BindView(R.id.push_anchor_thmub)
    ImageView push_anchor_thmub;
    @BindView(R.id.switch_camera)
    ImageView switch_camera;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.choose_style)
    TextView chose_style;
    @BindView(R.id.roomName_et)
    CleanableEditText roomName_et;
    @BindView(R.id.start_push)
    TextView start_push;
    @BindView(R.id.push_avator_iv)
    ImageView push_avator_iv;
    @BindView(R.id.logViewEvent)
    TextView logViewEvent;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.speed_ll)
    LinearLayout speed_ll;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.resolutionRadioGroup)
    RadioGroup resolutionRadioGroup;
    @BindView(R.id.sendMessage)
    ImageView sendMessage;
    @BindView(R.id.push_rate)
    TextView push_rate;
    @BindView(R.id.setLayout)
    LinearLayout setLayout;
    @BindView(R.id.protocol_ll)
    LinearLayout protocol_ll;
    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.rl_danmu_send)
    RelativeLayout rl_danmu_send;
    @BindView(R.id.authorView)
    AuthorView authorView;
    @BindView(R.id.active_first_iv)
    ImageView activeFirstIv;
    @BindView(R.id.rank_icon)
    ImageView rank_icon;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.guard_ll)
    LinearLayout guard_ll;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.author_rl)
    RelativeLayout author_rl;
    @BindView(R.id.hlv_guard)
    HorizontalListView hlv_guard;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.close_push)
    ImageView close_push;
    @BindView(R.id.btn_leaderboard)
    LeaderboardButton btnLeaderboard;
    String userId;
    TimerTask durationTask;
    private String streamUrl = "";
    /**
     * "2" for portrait and "1" for landscape. toggleOrientation switches it; startLive sends and
     * signs it, and it selects the rank dialog layout and the share text.
     */
    private String screenType = "2";
    private TXLivePushConfig pushConfig;
    private TXLivePusher livePusher;
    /**
     * -1 not pushing, 0 paused, 1 live. startLivePublish sets it from startPushFromUrl, pauseLive
     * and resumeLive switch it between 0 and 1, and stopPushing returns it to -1.
     */
    private int pushState = -1;
    /**
     * Set when onPause pauses a live stream, so onResume resumes it.
     */
    private boolean pausedInBackground;
    @BindView(R.id.video_view)
    TXCloudVideoView video_view;
    private boolean isFrontCamera = true;
    private boolean isBeautyEnabled = false;

    @BindView(R.id.layoutBitrate)
    LinearLayout layoutBitrate;
    @BindView(R.id.layoutFaceBeauty)
    BeautySettingPannel layoutFaceBeauty;
    @BindView(R.id.btnFaceBeauty)
    ImageView btnFaceBeauty;
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.middle_ll)
    LinearLayout middle_ll;

    /**
     * The four beauty values are kept here because setBeautyFilter takes all of them at once.
     * attachPresenter applies the defaults, and onBeautyParamsChange rewrites one value and then
     * reapplies all four.
     */
    private int beautyLevel = 5;
    private int whiteningLevel = 3;
    private int ruddyLevel = 2;
    private int beautyFilterType = 0;

    private final int maxReconnectCount = 12;
    String accessToken;
    /**
     * Time of the last chat message tap, used by onMessageClick to ignore taps that come within a
     * second of each other.
     */
    private long lastToastTime = 0;
    @BindView(R.id.ll_gift_container)
    LinearLayout llGiftContainer;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    /**
     * Start time in whole seconds since the epoch, set in initData and passed to
     * LiveFinishFragment as start_time.
     */
    private long streamStartTime = 0;
    @BindView(R.id.quanzhan_anim_land_rl)
    RelativeLayout quanzhan_anim_land_rl;
    /**
     * Text of the debug pane. appendEventLog and onNetStatus append to it only while the
     * scrollview is visible, and clearEventLog empties it.
     */
    protected StringBuffer logBuffer = new StringBuffer("");
    private final int reconnectDelay = 3000;
    /**
     * Number of 1101 push warnings seen. Once it is above 3, each further warning shows the
     * poor-network text in the banner.
     */
    private int networkErrorCount = 0;
    private GuardSelectPopup guardPopup = null;
    private PushErrorDialog messagePopup = null;
    private ArrayList<String> pathList = new ArrayList<>();
    private final int defaultHiddenVisibility = View.GONE;
    private String categoryId = "";
    private String liveId = "";
    private String languageId = "";
    private String guardNickname = null;
    private String guardHeadImg = null;
    /**
     * Backing list of chatAdapter, so appends show after notifyDataSetChanged. appendChatMessage
     * caps it at 150 entries, and a LinkedList makes removing the head cheap.
     */
    private List<ChatMessageBean> chatMessages = new LinkedList<>();
    private int pendingCount = 0;
    private Random random = new Random();
    /**
     * Timer that posts the heart messages. startViewerTicker and scheduleViewerRefresh replace it,
     * because a cancelled Timer cannot schedule again. onDestroy and stopLiveAvlScreenshot cancel
     * it.
     */
    private Timer pushTimer = new Timer(true);
    private Timer durationTimer = new Timer();
    /**
     * Seconds on air, shown in the duration label. Each tick of a duration task adds one, and the
     * value continues across pause and resume.
     */
    private int durationSeconds = 1;
    /**
     * Main-looper handler for heart bursts, chat warnings and the delayed stream-ending codes. The
     * codes in its first case group are the same numbers that showPushErrorDialog and
     * handleConnectionTimeout post.
     */
    private Handler mainHandler;
    LanguageCategoryDialog styleChooser;
    GiftAnimationManager giftAnimator;
    @BindView(R.id.country_flag_iv)
    ImageView pkCountryFlagImageView;
    @BindView(R.id.pk_score_tv)
    TextView pkScoreTextView;
    @BindView(R.id.pk_opponent_score_tv)
    TextView pkOpponentScoreTextView;
    @BindView(R.id.pk_match_countdown_tv)
    TextView pkCountdownTextView;
    @BindView(R.id.round_tv)
    TextView pkRoundTextView;
    @BindView(R.id.pk_info_container)
    LinearLayout pkInfoContainerView;
    @BindView(R.id.pk_opponent_view_container)
    RelativeLayout pkOpoonentViewContainerView;
    private PKEventBean pkEvent;
    @BindView(R.id.pk_win_status)
    ImageView pkWinStatusImageView;
    /**
     * Latest viewer count from a "999998" message. It sets the heart rate in scheduleViewerRefresh
     * and the number passed to addHearts.
     */
    private int viewerCount = 0;
    /**
     * Polls the leaderboard position; started by startHeartbeat and cancelled in onDestroy.
     */
    private Timer heartbeatTimer;
    private boolean onCreated;
    /**
     * Set true by push event 1002 and false by warnings 3001–3005.
     */
    private boolean isOnline;
    /**
     * Created in the constructor, registered in initData and unregistered in onDestroy.
     */
    final PhoneStateListener phoneStateListener;
    protected Handler uiHandler;


    /**
     * The handlers and the phone listener are built here, so they exist before any lifecycle
     * method or SDK callback can post to them.
     */
    public LivePublisherActivity() {
        skipFirstNetStatus = true;
        heartbeatTimer = new Timer();

        // Bound to the main looper, so Timer threads can post to it and every case runs on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // push errors and warnings end the stream with the code as reason
                    case -99999:
                    case -1311:
                    case -1307:
                    case -1306:
                    case -1305:
                    case -1304:
                    case -1303:
                    case -1302:
                    case -1301:
                    case 3001:
                    case 3002:
                    case 3003:
                    case 3004:
                    case 3005:
                        stopLiveAvlScreenshot(msg.what);
                        break;
                    // Resumes only a push that is paused (pushState 0) and whose pusher exists.
                    case MSG_START_TICKER:
                        if (pushState == 0 && livePusher != null) {
                            resumeLive();
                        }
                        break;
                    // Ends the stream after onTimeoutReached's ten-second countdown, with 1 as the
                    // stop reason.
                    case MSG_PUSH_ERROR_TIMEOUT:
                        stopLiveAvlScreenshot(1);
                        break;
                    // Posted 100 ms after the socket reports state 102. It shows the chat button
                    // and rewrites the tip header that startLivePublish added to the chat list.
                    case MSG_CHAT_WARNING:
                        sendMessage.setVisibility(View.VISIBLE);
                        if (connectTipView != null) {
                            connectTipView.setText(getText(R.string.chat_warning) + "\n");
                            connectTipView.setTextColor(ContextCompat.getColor(LivePublisherActivity.this, R.color.white));
                            connectTipView.setShadowLayer(2.0F, 3.0F, 3.0F, R.color.white_alpha_half);
                        }
                        break;
                    // Sent by the scheduleViewerRefresh timer, by startRtmpPush three seconds
                    // after a push starts, and by a tap on push_anchor_thmub. Each message adds
                    // one heart with false as the first flag.
                    case MSG_SET_PUSH_LISTENER:
                        if (heartLayout != null) {
                            heartLayout.addHearts(false, viewerCount);
                        }
                        break;
                    // Sent every 100 ms by the startViewerTicker timer after a gift arrives. Each
                    // message adds one heart with true as the first flag.
                    case MSG_TICK:
                        if (heartLayout != null) {
                            heartLayout.addHearts(true, viewerCount);
                        }
                        break;
                    // Posted one second after startViewerTicker starts. It replaces the fast gift
                    // hearts with the slower rate that the viewer count sets.
                    case MSG_REFRESH_VIEWER_COUNT:
                        scheduleViewerRefresh(viewerCount);
                        break;
                    default:
                        break;
                }
            }
        };

        // Pauses the pusher while the phone rings or a call is active and resumes it when the line
        // goes idle. It calls the pusher directly and leaves pushState and the play icons
        // unchanged.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (livePusher != null)
                            livePusher.pausePusher();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (livePusher != null)
                            livePusher.resumePusher();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (livePusher != null)
                            livePusher.pausePusher();
                        break;
                }
            }
        };

        // Handles room-info display and small UI updates on the main thread. showPlayerInfo and
        // showLeaderBoardPosition post to it with a short delay.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_ROOM_INFO:
                        // Each level of the response can be missing, so the chain is checked
                        // before the detail is read.
                        if (playerBean != null && playerBean.getData() != null && playerBean.getData().getDetail() != null) {
                            PlayerBean_t.DataBean.DetailBean detail = playerBean.getData().getDetail();
                            // The cover is loaded twice: as a round avatar into push_avator_iv,
                            // and blurred into cover_iv, which pauseLive shows while the stream is
                            // paused.
                            Glide.with(mContext).load(detail.getCover_img())
                                    .placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default)
                                    .transform(new BitmapTransformation[]{new AvatarTransform(mContext)})
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(push_avator_iv);
                            Glide.with(mContext).load(detail.getCover_img())
                                    .bitmapTransform(new Transformation[]{new BlurTransformation(mContext)})
                                    .into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource,
                                                      GlideAnimation<? super GlideDrawable> animation) {
                                            cover_iv.setImageDrawable(resource);
                                        }
                                    });
                            // The activity badge shows only when activeExist is 1 and the list has
                            // at least one entry; only the first entry's image is used.
                            if (detail.getActiveExist() == 1) {
                                if (detail.getActiveList() != null && detail.getActiveList().size() > 0) {
                                    activeFirstIv.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(detail.getActiveList().get(0).getImgUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activeFirstIv);
                                } else {
                                    activeFirstIv.setVisibility(View.GONE);
                                }
                            } else {
                                activeFirstIv.setVisibility(View.GONE);
                            }
                            roomName_et.setText(detail.getChannel_name());
                            // The cover URL stored here is what startLive requires to be non-empty
                            // and what buildStreamParams signs. showUserInfoAvatar replaces it
                            // after a new cover is uploaded.
                            SpUtils.putString(mContext, "anchor_avator_url", detail.getCover_img());
                            chose_style.setText(detail.getCategory());
                            // startLive refuses to start while categoryId is empty, so a room
                            // whose detail carries a category can start without opening the
                            // chooser.
                            categoryId = "" + playerBean.getData().getDetail().getCategory_id();
                            author_name_tv.setText(getString(R.string.im_name, detail.getNickname()));
                            Glide.with(mContext).load(detail.getHead_img())
                                    .placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default)
                                    .transform(new BitmapTransformation[]{new AvatarTransform(mContext)})
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(user_img);
                        }
                        break;
                    case MSG_SET_PUSH_LISTENER:
                        livePusher.setPushListener(LivePublisherActivity.this);
                        break;
                    // Hides the net-busy label that pushMonitor was given in initData.
                    case MSG_HIDE_NET_BUSY:
                        mNetBusyTips.setVisibility(View.GONE);
                        break;
                    // Posted only when btnLeaderboard.updateRanking reports a change, so the
                    // button animates only when the ranking moves.
                    case MSG_REFRESH_LEADERBOARD:
                        btnLeaderboard.playAnimation();
                        break;
                    default:
                        Log.v("PublisherHandler", "Invalid message");
                        break;
                }
            }
        };
    }

    /**
     * Shows a toast for event 1002 (online) and -1307 (offline). It adds a line to the debug pane
     * only while that pane is visible, so the log costs nothing when debug mode is off.
     */
    protected void appendEventLog(int event, String message) {
        String log = "receive event: " + event + ", " + message;

        if (event == 1002) {
            ToastUtils.show(getString(R.string.you_are_now_live));
        } else if (event == -1307) {
            ToastUtils.show(getString(R.string.you_are_offline));
        }

        new SimpleDateFormat("HH:mm:ss.SSS").format(Long.valueOf(System.currentTimeMillis()));
        if (scrollview.getVisibility() == View.VISIBLE) {
            logBuffer.append("\nevent:" + event + ":" + message);
            logViewEvent.setText(logBuffer);
            scrollToBottom(scrollview, logViewEvent);
        }

    }

    /**
     * Formats the SDK's status bundle as four rows with padded columns. Each %-14s pads its text
     * to 14 characters, for example "SPD:512Kbps" followed by three spaces. The rows end with a
     * row of = signs, so successive snapshots in the debug log stay apart.
     */
    protected String formatNetStats(Bundle status) {
        String stats = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s \n========================",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",

                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ABR:" + status.getInt("AUDIO_BITRATE") + "Kbps",

                "QUE:" + status.getInt("CODEC_CACHE") + "|" + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + "|" + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",

                "RIP:" + status.getString("SERVER_IP"),
                "   SVBR:" + status.getInt("SET_VIDEO_BITRATE")
        );
        return stats;
    }


    public void buildDebugViewer(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        bundle.putString("nickname", "demo_user");
        bundle.putString("sign", "No Bug!");
        bundle.putBoolean("isFollowed", Math.random() > 0.5);
        bundle.putString("viewer", String.valueOf((int) (Math.random() * 1000)));
        bundle.putString("elvodex", String.valueOf((int) (Math.random() * 200000)));
    }

    /**
     * Empties both the buffer and the view so the debug pane restarts blank.
     */
    protected void clearEventLog() {
        logBuffer.setLength(0);
        logViewEvent.setText("");
    }


    /**
     * Called by ConnectionChangeReceiver. Losing the network always shows a toast, but it ends the
     * stream (stop reason 2) only while live; a paused or unstarted stream only gets the toast.
     */
    @Override
    public void onProgress(int netStatus) {
        if (skipFirstNetStatus) {
            skipFirstNetStatus = false;
            return;
        }

        if (pushBlocked) return;

        switch (netStatus) {
            case ConnectionChangeReceiver.NET_NONE:
                ToastUtils.showWithDuration(getResources().getString(R.string.no_net), 1);
                if (pushState == 1) {
                    stopLiveAvlScreenshot(2);
                }
                break;
        }
    }

    /**
     * Keeps at most 150 messages: adding the 151st removes the oldest, so the size stays at 150.
     * The caller must still call notifyDataSetChanged.
     */
    private void appendChatMessage(ChatMessageBean messageBean) {
        if (chatMessages != null) {
            chatMessages.add(messageBean);
            if (chatMessages.size() > 150) {
                chatMessages.remove(0);
            }
        }
    }

    @Override
    public void onDropSizeChanged(int size) {

    }

    /**
     * Creates livePusher and pushConfig and applies the default beauty values. initChatViews uses
     * livePusher at once, so this must run before initData. Once showLanguageAndStyle has stored a
     * response, a later call creates nothing.
     */
    @Override
    public void attachPresenter() {
        if (languageStyle == null) {
            mPresenter.setViewAndModel(this, mModel);
            livePusher = new TXLivePusher(this);
            pushConfig = new TXLivePushConfig();
            livePusher.setBeautyFilter(beautyFilterType, beautyLevel, whiteningLevel, ruddyLevel);
            livePusher.setConfig(pushConfig);
        }
    }

    /**
     * Playing (true) shows the pause icon growing to 3x over 700 ms, then fading out over 300 ms
     * and hiding. Paused (false) shows the play icon at 1.3x and leaves it visible. The scale
     * animators set only an end value, so they start from the current scale; after a resume, a
     * pause animates from 3 down to 1.3.
     */
    public void updatePushStatusIcon(boolean isOn) {
        img_push_status.setImageResource(isOn ? R.drawable.pause : R.drawable.play);
        btnPlay.setBackgroundResource(isOn ? R.drawable.play_pause : R.drawable.play_start);
        img_push_status.setVisibility(View.VISIBLE);

        float scale = isOn ? 3f : 1.3f;
        ObjectAnimator animX = ObjectAnimator.ofFloat(img_push_status, "scaleX", scale);
        ObjectAnimator animY = ObjectAnimator.ofFloat(img_push_status, "scaleY", scale);
        statusAnimator = new AnimatorSet();
        // After the fade the view's alpha is 0, so a fade-in is added; without it the next icon
        // would stay invisible.
        if (img_push_status.getAlpha() == 0) {
            ObjectAnimator animA = ObjectAnimator.ofFloat(img_push_status, View.ALPHA, 0.0f, 1f);
            statusAnimator.playTogether(animX, animY, animA);
        } else {
            statusAnimator.playTogether(animX, animY);
        }
        statusAnimator.setDuration(700);
        statusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isOn) {
                    statusFadeAnimator = ObjectAnimator.ofFloat(img_push_status, View.ALPHA, 1.0f, 0.0f);
                    statusFadeAnimator.setDuration(300).start();
                    statusFadeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            img_push_status.setVisibility(View.GONE);
                            isAnimating = false;
                        }
                    });
                } else {
                    isAnimating = false;
                }

            }
        });

        statusAnimator.start();
        isAnimating = true;
    }

    /**
     * Runs once at setup. The permission request runs before the preview starts in initChatViews,
     * and onRequestPermissionsResult restarts the preview once access is granted. Session values
     * come from preferences before initChatViews, because requestStreamConfig signs them.
     */
    @Override
    public void initData() {
        pushMonitor = new PushBannerController(this, this, 180, 180, mNetBusyTips);

        checkStartPermissions();

        connectTipView = new TextView(LivePublisherActivity.this);
        connectTipView.setPadding(8, 0, 0, 0);
        liveId = SpUtils.getString(this, "lid");
        languageId = SpUtils.getString(this, "language");
        userId = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        // Call-state listening needs READ_PHONE_STATE, which checkStartPermissions asks for;
        // onDestroy unregisters it with LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        initChatViews();
        loadLiveSettings();
        initGallery();
        startHeartbeat();
        GiftOverlayManager.init(this);
        GiftOverlayManager.setContainer(llGiftContainer);
        giftAnimator = new GiftAnimationManager(this, quanzhan_anim_land_rl, surfaceView, true);
        streamStartTime = System.currentTimeMillis() / 1000;
        layoutFaceBeauty.setBeautyParamsChangeListener(this);
        // The debug pane is shown only when the Enable_debug_mode preference is set. The chat list
        // is then dimmed to 30% opacity so the log text behind it can be read.
        scrollview.setVisibility(SpUtils.getBoolean(this, "Enable_debug_mode", false) ? View.VISIBLE : View.GONE);
        if (scrollview.getVisibility() == View.VISIBLE) {
            lvMessage.setAlpha(0.3F);
        }
    }

    /**
     * Requests the guard list for the anchor's own uid. The TreeMap gives the signer its keys in
     * sorted order, and the answer arrives in showGuardList.
     */
    public void loadAnchorInfo() {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", userId);
        final String signed = RequestSigner.getInstance().signParamsWithMinutes(this, params);
        mPresenter.requestGuardList(userId, signed, RequestSigner.getInstance().getTime());
    }

    /**
     * The result arrives in showLanguageAndStyle, which feeds the category chooser.
     */
    public void loadLiveSettings() {
        mPresenter.loadLanguageAndStyle();
    }

    /**
     * Scrolls so the bottom of inner lines up with the bottom of scroll. For example, 900 px of
     * text in a 300 px view scrolls to 600; text shorter than the view gives a negative offset,
     * which is clamped to 0 so the view stays at the top.
     */
    public static void scrollToBottom(final ScrollView scroll, final View inner) {
        if (scroll == null || inner == null) {
            return;
        }

        int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
        if (offset < 0) {
            offset = 0;
        }

        scroll.scrollTo(0, offset);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] iPermission, int[] permissionResults) {
        super.onRequestPermissionsResult(requestCode, iPermission, permissionResults);
        // Code 8 comes from checkPublishPermissions. Only the first result is checked before the
        // gallery opens.
        if (requestCode == 8) {
            if (permissionResults.length > 0 && permissionResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryPickActivity();
            }
        } else if (requestCode == 100) {
            for (int ret : permissionResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            pushConfig.setFrontCamera(isFrontCamera);
            pushConfig.setBeautyFilter(beautyLevel, whiteningLevel, ruddyLevel);
            pushConfig.setHardwareAcceleration(2);
            livePusher.setConfig(pushConfig);
            livePusher.stopCameraPreview(true);
            livePusher.startCameraPreview(video_view);
        }
    }

    /**
     * Starts the camera preview with pushState -1, binds chatAdapter to chatMessages, and asks for
     * room info, which arrives in showPlayerInfo.
     */
    public void initChatViews() {
        video_view.disableLog(false);
        pushState = -1;
        livePusher.startCameraPreview(video_view);
        video_view.setVisibility(View.VISIBLE);
        chatAdapter = new ChatMessageAdapter(this, chatMessages);
        chatAdapter.setDarkBackground(true);
        chatAdapter.setOnMessageClickListener(this);
        lvMessage.setAdapter(chatAdapter);
        lvMessage.setSelection(chatMessages.size());

        // Each resolution choice is applied at once and then closes the bitrate panel.
        resolutionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyResolutionSetting();
                layoutBitrate.setVisibility(View.GONE);
            }
        });
        requestStreamConfig();
        etChat.setSingleLine();
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action sends the field's text. Returning false leaves the
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage(etChat.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * android.R.id.content is bound too, so a tap on empty screen space falls to the default
     * branch and closes the open panels.
     */
    @OnClick({R.id.tv_views, R.id.push_avator_iv, R.id.start_push, R.id.send_message_btn, R.id.switch_camera, R.id.btnPlay, R.id.rank_icon, R.id.btn_weekly_rank,
            R.id.close_push, R.id.push_anchor_share, R.id.push_anchor_thmub, R.id.protocol_ll, R.id.user_img, R.id.sendMessage, R.id.switch_orientation_iv, R.id.choose_style,
            R.id.btnFaceBeauty, R.id.push_rate, R.id.img_push_status, R.id.active_first_iv, android.R.id.content})
    public void onClick(View view) {
        // Once an error countdown is running, all buttons here stop responding.
        if (pushBlocked) return;
        switch (view.getId()) {
            case R.id.close_push:
                AppUtils.hideSoftInput(this);
                // Live or paused (pushState 0 or 1) asks for confirmation before ending; before
                // any push has started, the activity simply closes.
                if (pushState > -1) {
                    confirmStopStreaming();
                } else {
                    finish();
                }
                Analytics.getInstance().logEvent(new Event.Builder().setName("ClickedStopStreaming").build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
                break;
            case R.id.rank_icon: {
                // The full-screen rank dialog opens only while pushing, in the layout that
                // screenType selects.
                if (livePusher.isPushing()) {
                    FullscreenRankDialog fullscreenRankDialog = FullscreenRankDialog.newInstance("2".equals(screenType) ? "vertical" : "horizontal", "0", userId);
                    fullscreenRankDialog.show(getSupportFragmentManager(), "RankDialogFragment");
                }
            }
            break;
            case R.id.send_message_btn:
                sendChatMessage(etChat.getText().toString());
                break;
            case R.id.btn_weekly_rank:
                showRankingDialog();
                break;
            // Switches between the chat input row and the settings row, showing or hiding the
            // keyboard to match.
            case R.id.sendMessage:
                if (rl_danmu_send.getVisibility() == View.VISIBLE) {
                    rl_danmu_send.setVisibility(View.GONE);
                    setLayout.setVisibility(View.VISIBLE);
                    AppUtils.hideSoftInput(this);
                } else {
                    showKeyboard();
                    etChat.requestFocus();
                    rl_danmu_send.setVisibility(View.VISIBLE);
                    setLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_camera:
                // The flag is also written into pushConfig, so the setConfig calls in
                // startRtmpPush and onRequestPermissionsResult keep the chosen camera.
                isFrontCamera = !isFrontCamera;
                livePusher.switchCamera();
                pushConfig.setFrontCamera(isFrontCamera);
                Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Change Camera").build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
                break;
            case R.id.switch_orientation_iv:
                // Orientation can change only before pushing, because the push orientation is
                // fixed when the pusher starts.
                if (!livePusher.isPushing()) {
                    toggleOrientation();
                    Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Landscape Button").build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
                }
                break;
            case R.id.push_anchor_share:
                // Shares the anchor's uid, head image and room number, and describes the stream as
                // landscape when screenType is "1".
                if (playerBean != null) {
                    ShareHelper.shareBroadcast(this, playerBean.getData().getDetail().getUid(), playerBean.getData().getDetail().getHead_img(), getString(R.string.checkout_my_broadcast), "1".equals(screenType) ? "landscape" : "portrait", playerBean.getData().getDetail().getRoom_number());
                }
                break;
            case R.id.push_anchor_thmub:
                // Posts what 2 to mainHandler, which adds one heart.
                mainHandler.sendEmptyMessage(MSG_SET_PUSH_LISTENER);
                break;
            case R.id.user_img:
                authorView.setPlayerInfo(playerBean);
                authorView.setVisibility(View.VISIBLE);
                authorView.setEditDoneOnClickListener(this);
                Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Author Icon").putProperty("uid", SpUtils.getString(this, "uid")).build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
                break;
            case R.id.push_avator_iv:
                openImagePicker();
                break;
            // btnPlay becomes visible only after startLivePublish starts a push. A live stream
            // pauses; a paused one resumes.
            case R.id.btnPlay:
            case R.id.img_push_status:
                if (pushState == 1) {
                    pauseLive();
                } else {
                    resumeLive();
                }
                break;

            case R.id.start_push:
                // A new start always uses the camera, never screen capture.
                captureMode = 0;
                // The button stays disabled until startLive fails validation, the push is refused,
                // or showErrorTip reports a failed request, so a double tap cannot send two push requests.
                setStartButtonEnabled(false);
                AppUtils.hideSoftInput(this);
                startLive();
                break;
            case R.id.push_rate:
                layoutBitrate.setVisibility(View.VISIBLE);
                break;
            // Opens the terms page in whatever app handles a view intent for the URI.
            case R.id.protocol_ll:
                Intent customIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://streaming.example/terms-and-conditions"));
                startActivity(customIntent);
                break;
            case R.id.active_first_iv:
                // Opens the first activity in a web view, and only when its is_channel value is 0;
                // the anchor's uid is passed as cid.
                if (playerBean != null &&
                        playerBean.getData() != null &&
                        playerBean.getData().getDetail() != null) {
                    PlayerBean_t.DataBean.DetailBean detail = playerBean.getData().getDetail();
                    if (detail.getActiveList() != null &&
                            detail.getActiveList().size() != 0 &&
                            detail.getActiveList().get(0).getIs_channel() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activename", detail.getActiveList().get(0).getActivename());
                        bundle.putString("weburl", detail.getActiveList().get(0).getUrl());
                        bundle.putString("headImage", detail.getHead_img());
                        bundle.putString("cid", userId);
                        bundle.putString("aid", detail.getActiveList().get(0).getId());
                        bundle.putString("actype", "2");
                        AppUtils.launchActivity(mContext, WebViewActivity.class, bundle);
                    }
                }
                break;
            case R.id.choose_style:
                // The chooser is built once, from whatever languageStyle holds at that moment.
                // Later opens reuse it and preselect the current category and language;
                // showLanguageAndStyle fills in data that arrives after it was built.
                if (styleChooser == null) {
                    styleChooser = new LanguageCategoryDialog(mContext, languageStyle, "");
                    styleChooser.setListener(this);
                }
                styleChooser.setGenreId(categoryId);
                styleChooser.selectLanguages(languageId);
                styleChooser.show();
                break;
            case R.id.btnFaceBeauty:
                layoutFaceBeauty.setVisibility(layoutFaceBeauty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Enhance Feature").build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
                break;
            // Taps not matched above close the chat input and the bitrate and beauty panels.
            default:
                resetInputPanel();
                layoutBitrate.setVisibility(View.GONE);
                layoutFaceBeauty.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * True for the listed model substrings or on API 21 and 22; startRtmpPush then removes the
     * video view before pushing. The model is lowercased first, so "SM-G920F" matches "sm-g920".
     */
    private boolean isDeviceBlacklisted() {
        String model = Build.MODEL.toLowerCase();
        return model.contains("sm-g920") ||
                model.contains("sm-j310") ||
                model.contains("a37f") ||
                model.contains("x00qd") ||
                Build.VERSION.SDK_INT == 21 ||
                Build.VERSION.SDK_INT == 22;
    }

    /**
     * The emptiness check reads the field rather than text; both callers pass the field's content,
     * so the two agree. cid and uid are both userId because the anchor chats in their own channel.
     * The signed map must hold the same values that are passed to requestSendMsgBack.
     */
    private void sendChatMessage(String text) {
        if ("".equals(etChat.getText().toString())) {
            ToastUtils.showWithDuration("Say something to the viewers~", 1000);
        } else {
            Map<String, String> params = new TreeMap<>();
            params.put("cid", userId);
            params.put("uid", userId);
            params.put("data", text);
            params.put("color_barrage", "0");
            params.put("is_hotWord", "0");
            // The same guard_barrage value from preferences goes into the signed map and into the
            // request arguments.
            params.put("guard_barrage", SpUtils.getInt(this, "guard_barrage") + "");
            mPresenter.requestSendMsgBack(this.accessToken, expiresTime, userId, "0", text, "0", SpUtils.getInt(this, "guard_barrage") + "", RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime(), userId);
            resetInputPanel();
            etChat.setText("");
        }
    }

    /**
     * Returns the bottom area to the settings row and hides the keyboard.
     */
    private void resetInputPanel() {
        setLayout.setVisibility(View.VISIBLE);
        rl_danmu_send.setVisibility(View.GONE);
        AppUtils.hideSoftInput(this);
    }

    /**
     * Drives the PK display: start opens the opponent view, countdown updates the timer, and end
     * hides the panel. Returning true marks each message handled. The start case reads the event
     * from playerBean, not from pkEvent.
     */
    Handler pkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PK_COUNTDOWN:
                    updatePkCountdown();
                    break;
                case MSG_PK_END:
                    hidePkPanel();
                    break;
                case MSG_PK_START:
                    showPkOpponentView(playerBean.getData().getDetail().getPkEventBean());
                    break;
            }
            return true;
        }

    });
    /**
     * The countdown has three phases: normal time, then overtime after the result is shown (both
     * flags true), then the end message once overtime also runs out.
     */
    boolean pkResultShown = false;
    boolean pkOvertime = false;

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) etChat.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Confirming leads to dialogCallback.onConfirm, which ends the stream with code 0.
     */
    private void confirmStopStreaming() {
        Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Stop Streaming").putProperty("uid", SpUtils.getString(mContext, "uid")).build(), AppConstant.PlatformIds.AF.name());
        DialogUtils.showConfirmDialog(this, getString(R.string.stopped_broadcast) + "?", getString(R.string.live_close_tip), dialogCallback, getString(R.string.live_close_cancel), getString(R.string.live_close_confirm));
    }

    private DialogUtils.DialogCallback dialogCallback = new DialogUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            if (pushBlocked) {

            }

            stopLiveAvlScreenshot(0);
        }

        @Override
        public void onCancel() {
            // The push goes on in the state it had: live, or paused.
        }
    };


    /**
     * Ends the broadcast and adds LiveFinishFragment. Returning at pushState -1 makes repeat calls
     * do nothing: stopPushing sets -1 first, so a delayed error message that lands after the user
     * has already stopped does nothing.
     */
    private void stopLiveAvlScreenshot(int returnCode) {
        if (pushState == -1)
            return;

        stopPushing();

        // Clears the pause image held by the config.
        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }

        // Stops the heart timer and the network banner, which belong only to a running stream.
        if (pushTimer != null)
            pushTimer.cancel();
        if (pushMonitor != null)
            pushMonitor.dismiss();

        Bundle bundle = new Bundle();
        bundle.putInt("PRE_FOLLOWER_COUNT", 0);
        bundle.putString("screenType", screenType);
        bundle.putString("start_time", "" + streamStartTime);
        String time = AppUtils.formatDuration(durationSeconds);
        bundle.putString("Live_Stream_time_end", time);
        // Code 0, a stop the user confirmed, adds no LIVE_STOP_REASON. Any other code is passed on
        // as the reason: -1307 for a lost connection, 2 for no network, 1 after onTimeoutReached.
        if (returnCode != 0) {
            bundle.putInt("LIVE_STOP_REASON", returnCode);
        }
        if (playerBean != null) {
            bundle.putString("uid", playerBean.getData().getDetail().getUid());
            bundle.putString("user_headimg", playerBean.getData().getDetail().getHead_img());
            bundle.putString("rid", playerBean.getData().getDetail().getRoom_number());
        }
        getSupportFragmentManager();
        LiveFinishFragment lff = new LiveFinishFragment();
        lff.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(lff, "LiveFinishFragment");
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state, which can happen because this runs from delayed handler messages.
        beginTransaction.commitAllowingStateLoss();

        Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Confirm Stop Streaming").build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
    }


    /**
     * Shows the popup for one guard after a tap in showGuardList. Any popup already showing is
     * dismissed first, so at most one is open; the popup uses the nickname and image stored by
     * that tap.
     */
    @Override
    public void showGuardListExt(final GuardListBean guardList) {
        if (guardList.isStatus()) {
            if (guardPopup != null && guardPopup.isShowing()) {
                guardPopup.dismiss();
            }

            guardPopup = new GuardSelectPopup(null, mContext, guardList, userId, guardNickname, guardHeadImg, LivePublisherActivity.this);

            guardPopup.showAtLocation((View) quanzhan_anim_land_rl.getParent(), GRAVITY_CENTER, 0, 0);
        }

    }

    /**
     * A tap stores the guard's nickname and image for the popup in showGuardListExt, then requests
     * that guard's info with a minute-based signature.
     */
    @Override
    public void showGuardList(final GuardListBean guardList) {
        if (guardList.isStatus()) {
            // The guard row appears only when the response status is true; otherwise it keeps its
            // previous visibility and adapter.
            guard_ll.setVisibility(View.VISIBLE);
            guardAdapter = new GuardListAdapter(this, guardList);
            hlv_guard.setAdapter(guardAdapter);
            hlv_guard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    guardHeadImg = guardList.getData().get(position).getHeadimg();
                    guardNickname = guardList.getData().get(position).getNickname();

                    if (guardPopup != null && guardPopup.isShowing()) {
                        guardPopup.dismiss();
                    }
                    Map<String, String> map = new TreeMap<>();
                    map.put("uid", guardList.getData().get(position).getUid());
                    mPresenter.requestGuardListExt(guardList.getData().get(position).getUid(), RequestSigner.getInstance().signParamsWithMinutes(mContext, map), RequestSigner.getInstance().getTime());

                }
            });
        }
    }

    /**
     * Switches the shared picker config's camera option off, then opens the picker once the
     * storage, camera and audio permissions are granted.
     */
    public void openImagePicker() {
        galleryConfig.getBuilder()
                .isOpenCamera(false)
                .build();
        checkPublishPermissions();
    }

    /**
     * Switches landscape to portrait (home orientation 1, screenType "2") or portrait to landscape
     * (home orientation 0, screenType "1"). The preview is stopped and restarted so the new config
     * takes effect.
     */
    public void toggleOrientation() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            pushConfig.setHomeOrientation(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenType = "2";
        } else {
            pushConfig.setHomeOrientation(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenType = "1";
        }
        livePusher.setRenderRotation(0);
        livePusher.setConfig(pushConfig);
        livePusher.stopCameraPreview(true);
        livePusher.startCameraPreview(video_view);
    }

    /**
     * Below API 23 permissions are granted at install, so the gallery opens directly. Returns
     * false while a request is pending; the answer arrives in onRequestPermissionsResult with code
     * 8.
     */
    private boolean checkPublishPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        8);
                return false;
            }
        }
        openGalleryPickActivity();
        return true;
    }

    public void initGallery() {
        buildGalleryConfig();
    }

    /**
     * Crops the picked image to a square, 1:1 at 600 x 600. pathList is shared with the picker,
     * which is why uploadCoverImage clears it.
     */
    private void buildGalleryConfig() {
        galleryConfig = new GalleryConfig.Builder().imageLoader(new GlideLoader()).provider("tv.elvodex.elvodex.fileprovider").pathList(pathList).crop(true, 1, 1, 600, 600).isShowCamera(true).filePath("/Gallery/Pictures").build();
    }

    /**
     * Shows the picked image at once, then compresses it to 600 x 600 and Base64-encodes it for
     * upload. An empty encoding skips the request. showUserInfoAvatar handles the reply and stores
     * the server's URL as the cover.
     */
    public void uploadCoverImage(String imagePath) {
        pathList.clear();
        Glide.with(mContext).load(imagePath).centerCrop().transform(new BitmapTransformation[]{new AvatarTransform(mContext)}).into(push_avator_iv);
        avatarPath = imagePath;
        String base64Image = AppUtils.encodeBase64(AppUtils.compressImage(avatarPath, 600, 600));
        if (!"".equals(base64Image)) {
            Map<String, String> params = new TreeMap<>();
            params.put("uid", userId);
            params.put("img", base64Image);
            mPresenter.requestUserInfoAvatar(userId, accessToken, expiresTime, base64Image, RequestSigner.getInstance().signParamsWithSeconds(mContext, params), RequestSigner.getInstance().getTime());
        }
    }

    /**
     * A gift starts a fast burst: one heart every 100 ms from 200 ms on, so about nine hearts
     * arrive before MSG_REFRESH_VIEWER_COUNT at one second returns to the viewer-based rate.
     */
    private void startViewerTicker(int viewers) {
        pushTimer.cancel();
        pushTimer = new Timer();
        pushTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mainHandler.sendEmptyMessage(MSG_TICK);
            }
        }, 200, 100);
        mainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEWER_COUNT, 1000);
    }

    /**
     * Picks the heart interval from the viewer count, using the ranges passed to
     * NumberRange.isBetween: 0–19 gives 1000 ms, 20–99 gives 333 ms, 100–299 gives 250 ms, and
     * anything else 200 ms. With 150 viewers a heart arrives every 250 ms, four a second.
     */
    private void scheduleViewerRefresh(int viewerCount) {
        int refreshRate = 1000;
        refreshRate = (NumberRange.isBetween(viewerCount, 0, 19)) ?
                1000 :
                (NumberRange.isBetween(viewerCount, 20, 99)) ?
                        333 :
                        (NumberRange.isBetween(viewerCount, 100, 299)) ?
                                250 : 200;
        pushTimer.cancel();
        pushTimer = new Timer();
        pushTimer.cancel();
        pushTimer = new Timer();
        // The first heart comes one second after scheduling, then one each interval, each posted
        // to mainHandler as what 2.
        pushTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mainHandler.sendEmptyMessage(MSG_SET_PUSH_LISTENER);
            }
        }, 1000, refreshRate);
    }

    public void clearHeartAnimation() {
        if (heartLayout != null) {
            heartLayout.clearAnimation();
        }
    }


    /**
     * A live camera push is paused when the activity leaves the foreground, and pausedInBackground
     * records this so onResume can undo it. pauseLive also shows the blurred cover and stops the
     * duration count.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearHeartAnimation();
        if (video_view != null) {
            video_view.onPause();
        }
        // In screen-capture mode the push keeps running in the background.
        if (captureMode != MODE_PUBLISH && pushState == 1 && livePusher != null) {
            pauseLive();
            pausedInBackground = true;
        }

    }

    /**
     * A live stream, or one onPause paused, is resumed here; one the user paused (pushState 0)
     * stays paused until the play button is tapped. The network receiver is registered once
     * and removed in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (video_view != null) video_view.onResume();
        if ((pushState == 1 || pausedInBackground && pushState == 0) && livePusher != null) {
            resumeLive();
        }
        // Cleared after each resume, so a pause the user makes later is not undone by the next
        // onResume.
        pausedInBackground = false;

        // Registered only once; without this check every resume would add another receiver.
        if (connectionReceiver == null) {
            registerNetworkReceiver();
        }

        clearHeartAnimation();
    }

    /**
     * Connects ConnectionChangeReceiver to onProgress through setListener. The filter takes both
     * connectivity and battery broadcasts.
     */
    private void registerNetworkReceiver() {
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(android.content.Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (video_view != null) {
            video_view.onPause();
        }

        // Pauses the pusher and its background music directly, without changing pushState, so
        // onResume still sees the state that onPause left.
        if (pushState > -1 && livePusher != null && captureMode != MODE_PUBLISH) {
            livePusher.pausePusher();
            livePusher.pauseBGM();
        }
    }


    /**
     * Timers and handler queues are cleared first, so no queued message or timer task runs against
     * views that are being destroyed. The pusher and the chat socket are stopped after that.
     */
    @Override
    public void onDestroy() {
        pushTimer.cancel(); // the heart timer, before its handler is cleared
        mainHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        pkHandler.removeCallbacksAndMessages(null);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        stopPushing();
        if (video_view != null) {
            video_view.onDestroy();
        }
        // The opponent's playback exists only when a PK event arrived with the room info.
        if (hasPkEvent) {
            if (pkOpponentFragment != null) {
                pkOpponentFragment.stopPlayback();
            }
        }
        if (userId != null) {
            // The socket was connected in startLivePublish with userId as both the room and the
            // user.
            ImSocketManager.getInstance().disconnectIfRoom(userId);
        }
        if (durationTask != null) {
            durationTask.cancel();
        }
        if (durationTimer != null) {
            durationTimer.cancel();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        GiftOverlayManager.release();
        unregisterReceiver(connectionReceiver);
        if (pushMonitor != null) {
            pushMonitor.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The result becomes pushState: 1 marks the stream live, -1 means the push was refused.
     */
    private int startPushFromUrl(String srcString) {
        return startRtmpPush(srcString);
    }

    private int startRtmpPush(String srcUrl) {
        if (isDeviceBlacklisted()) {
            video_view.removeVideoView();
        }

        if (!TextUtils.isEmpty(srcUrl)) {
            String[] strs = srcUrl.split("###");
            if (strs.length > 0) {
                srcUrl = strs[0];
            }
        }

        if (TextUtils.isEmpty(srcUrl) || !srcUrl.trim().toLowerCase().startsWith("rtmp://")) {
            Toast.makeText(getApplicationContext(), "\u93ba\u3126\u7966\u9366\u677f\u6f43\u6d93\u5d85\u608e\u5a09\u66ea\u7d1d\u9429\ue1bc\u58a0\u93c0\ue21b\u5bd4rtmp\u93ba\u3126\u7966!", Toast.LENGTH_SHORT).show();
            return -1;
        }
        video_view.setVisibility(View.VISIBLE);
        pushConfig.setCustomModeType(0);
        livePusher.setPushListener(this);
        // On mainHandler this what adds one heart, three seconds after the push starts.
        mainHandler.sendEmptyMessageDelayed(MSG_SET_PUSH_LISTENER, 3000);
        pushConfig.setFrontCamera(isFrontCamera);
        pushConfig.setBeautyFilter(beautyLevel, whiteningLevel, ruddyLevel);
        // Hardware encoding is requested here. Push warning 1103 later resets it to 0 and
        // reapplies the config.
        pushConfig.setHardwareAcceleration(1);
        pushConfig.setPauseImg(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));
        pushConfig.setPauseFlag(3);
        // The SDK retries a broken connection 5 times, 3000 ms apart, before giving up.
        pushConfig.setConnectRetryCount(5);
        pushConfig.setConnectRetryInterval(3000);
        livePusher.setConfig(pushConfig);
        // The preview is restarted so the new config applies before startPusher runs.
        livePusher.stopCameraPreview(false);
        livePusher.startCameraPreview(video_view);
        livePusher.startPusher(srcUrl.trim());

        if (captureMode == MODE_PUBLISH) {
            livePusher.startScreenCapture();
            video_view.setVisibility(View.GONE);
        }
        // Returns 1 as soon as the pusher is started; the stream counts as on air only when event
        // 1002 arrives in onPushEvent.
        return 1;
    }

    /**
     * Checks the room name, the category and a stored cover URL. Each failure re-enables the start
     * button that onClick disabled. Otherwise it requests a push address, which arrives in
     * showLivePushInfo or, on failure, in showErrorTip.
     */
    public void startLive() {
        if (TextUtils.isEmpty(roomName_et.getText().toString().trim())) {
            AppUtils.showToast(this, getString(R.string.broadcatd_channel_isEmpty));
            setStartButtonEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(categoryId)) {
            AppUtils.showToast(this, getString(R.string.category_isEmpty));
            setStartButtonEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(SpUtils.getString(mContext, "anchor_avator_url"))) {
            AppUtils.showToast(this, "Please upload a cover pic first.");
            setStartButtonEnabled(true);
            return;
        }
        // The signature from buildStreamParams covers the same uid, lid, cover, screenType,
        // category and trimmed name passed here.
        mPresenter.requestLivePushInfo(userId, accessToken, expiresTime, SpUtils.getString(mContext, "anchor_avator_url"), screenType, categoryId, liveId, roomName_et.getText().toString().trim(), buildStreamParams(), RequestSigner.getInstance().getTime());

        Analytics.getInstance().logScreen(this, new Screen.Builder().setName("Start Stream").build(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.GA.name(),
                AppConstant.PlatformIds.AF.name());

        Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Start Streaming").putProperty("uid", SpUtils.getString(mContext, "uid")).build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());
        Analytics.getInstance().logEvent(new Event.Builder().setName("Clicked Start Streaming").putProperty("roomid", liveId).putProperty("room name", roomName_et.getText().toString()).putProperty("genre", categoryId).build(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.AF.name());

        // The rank icon and author row appear as soon as the request is sent, before the server
        // answers.
        rank_icon.setVisibility(View.VISIBLE);
        author_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Reads uid and token from preferences. initData loads the same keys into userId and
     * accessToken before initChatViews calls this, so the values sent match what buildTokenParams
     * signs.
     */
    public void requestStreamConfig() {
        mPresenter.requestPlayerInfo(SpUtils.getString(mContext, "uid"), SpUtils.getString(mContext, "Access_token"), RequestSigner.getInstance().getTime(), buildTokenParams());
    }

    /**
     * The signed fields must match what startLive sends to requestLivePushInfo, including the trimmed
     * channel name.
     */
    public String buildStreamParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", userId);
        map.put("lid", liveId);
        map.put("cover_img", SpUtils.getString(mContext, "anchor_avator_url"));
        map.put("screenType", screenType);
        map.put("category_id", "" + categoryId);
        map.put("channel_name", roomName_et.getText().toString().trim());
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, map);

    }

    public String buildTokenParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", userId);
        map.put("access_token", accessToken);
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, map);

    }

    /**
     * pushState is set to -1 first, so handlers and callbacks see the stream as stopped. The
     * listener is removed before stopPusher, so events raised while stopping no longer reach
     * onPushEvent.
     */
    private void stopPushing() {
        pushState = -1;

        livePusher.stopCameraPreview(true);
        livePusher.stopScreenCapture();
        livePusher.setPushListener(null);
        livePusher.stopPusher();
        if (video_view != null) {
            video_view.setVisibility(View.GONE);
        }
    }

    /**
     * Pausing shows the blurred cover and cancels the current duration task, so the on-air time
     * stops counting while paused.
     */
    private void pauseLive() {
        updatePushStatusIcon(false);
        pushState = 0;
        livePusher.pausePusher();
        cover_iv.setVisibility(View.VISIBLE);
        if (durationTask != null) {
            durationTask.cancel();
        }
    }

    /**
     * With no network by either check, only a toast is shown and pushState stays as it was.
     * Otherwise the preview is restarted, the pusher resumed and the icon animated.
     */
    private void resumeLive() {
        if (!NetworkUtils.isConnected(mContext) && !AppUtils.isNetworkAvailable(mContext)) {
            AppUtils.showToast(this, getResources().getString(R.string.no_net));
        } else {
            pushState = 1;
            livePusher.stopCameraPreview(false);
            livePusher.startCameraPreview(video_view);
            livePusher.resumePusher();
            updatePushStatusIcon(true);
            cover_iv.setVisibility(View.GONE);
            // The duration restarts only if a task existed, which means event 1002 had already put
            // the stream on air. The Timer is replaced because the old task was cancelled, and
            // counting continues from durationSeconds.
            if (durationTask != null) {
                durationTimer.cancel();
                durationTimer = new Timer();
                durationTimer.schedule(createDurationTask(), 1000, 1000);
            }
        }
    }

    /**
     * Used when the camera fails to open (-1301): the push stops but the video view stays visible.
     */
    private void stopPusherView() {
        livePusher.stopPusher();
        video_view.setVisibility(View.VISIBLE);
    }

    private void pausePusherView() {
        livePusher.pausePusher();
        video_view.setVisibility(View.VISIBLE);
    }

    /**
     * Enabled shows the blue background, disabled the gray one. The null check covers calls made
     * before the views are bound.
     */
    private void setStartButtonEnabled(boolean isEnabled) {
        if (start_push != null) {
            start_push.setEnabled(isEnabled);
            start_push.setClickable(isEnabled);
            start_push.setBackground(isEnabled ? ContextCompat.getDrawable(this, R.drawable.shape_main_blue) : ContextCompat.getDrawable(this, R.drawable.shape_gray));
        }
    }

    /**
     * Reads the checked radio button's String tag as a number, so each button must carry a numeric
     * tag or parseInt throws. Tag 1 sets a fixed config: resolution 0, bitrate 301–800 with
     * automatic adjustment. Tags 2, 3 and 4 call setVideoQuality with levels 1, 2 and 3. Tag 4
     * shows the same HD label as tag 3.
     */
    public void applyResolutionSetting() {
        if (resolutionRadioGroup == null || pushConfig == null || livePusher == null) {
            return;
        }
        RadioButton rb = (RadioButton) findViewById(resolutionRadioGroup.getCheckedRadioButtonId());
        int tag = Integer.parseInt((String) rb.getTag());

        switch (tag) {
            case 1:
                if (livePusher != null) {
                    livePusher.getConfig().setVideoResolution(0);
                    livePusher.getConfig().setMaxVideoBitrate(800);
                    livePusher.getConfig().setMinVideoBitrate(301);
                    livePusher.getConfig().setAutoAdjustBitrate(true);
                    livePusher.setConfig(livePusher.getConfig());
                    push_rate.setText(R.string.pu);
                }
                break;
            case 2:
                if (livePusher != null) {
                    livePusher.setVideoQuality(1, true, false);
                    push_rate.setText(R.string.sd);
                }
                break;
            case 3:
                if (livePusher != null) {
                    livePusher.setVideoQuality(2, true, false);
                    push_rate.setText(R.string.hd);
                }
                break;
            case 4:
                if (livePusher != null) {
                    livePusher.setVideoQuality(3, true, false);
                    int sdkInt = Build.VERSION.SDK_INT;
                    push_rate.setText(R.string.hd);
                }
                break;
        }


    }

    /**
     * Called by PushBannerController. Tags 1 and 2 allow the refresh. A higher tag instead checks
     * the button tagged one lower and returns false. For example, with tag 4 checked, the button
     * tagged "3" is checked, which fires the group listener and applyResolutionSetting at the
     * lower quality.
     */
    @Override
    public boolean shouldRefresh(int resolution) {
        RadioButton rb = (RadioButton) findViewById(resolutionRadioGroup.getCheckedRadioButtonId());
        int tag = Integer.parseInt((String) rb.getTag());
        if (tag == 2 || tag == 1) {
            return true;
        } else {
            RadioButton button = (RadioButton) resolutionRadioGroup.findViewWithTag("" + (tag - 1));
            resolutionRadioGroup.check(button.getId());
            return false;
        }
    }


    /**
     * Blocks the controls, shows the bad-connection popup with its countdown, and posts
     * MSG_PUSH_ERROR_TIMEOUT, which ends the stream ten seconds later. The ttl argument is not
     * used.
     */
    @Override
    public void onTimeoutReached(int ttl) {
        push_rate.setClickable(false);
        pushBlocked = true;
        showMessagePopup("Bad connection", "Sorry, your connection is bad. Please broadcast with better connection.\n Your streams will end in  [n] seconds", true);
        mainHandler.sendEmptyMessageDelayed(MSG_PUSH_ERROR_TIMEOUT, 10000);

    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Every event is logged, even after pushBlocked is set, so the debug pane keeps recording
        // during the countdown.
        appendEventLog(event, param.getString("EVT_MSG"));
        if (scrollview.getVisibility() == View.VISIBLE)
            scrollToBottom(scrollview, logViewEvent);
        if (pushBlocked) return;
        // A reconnect that has lasted too long is turned into a fatal countdown here, before the
        // event itself is handled.
        if (handleConnectionTimeout()) return;

        if (event == 1005) {
            Log.d(TAG, "change resolution to " + param.getInt("EVT_PARAM2") + ", bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1006) {
            Log.d(TAG, "change bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1008) {
            param.getInt("EVT_PARAM1");
        } else if (event == 1002) {
            ToastUtils.showWithDuration("you are online", 1);
            speed_ll.setVisibility(View.VISIBLE);
            isOnline = true;
            connectionError = null;
            pushMonitor.show();
            durationTimer.schedule(createDurationTask(), 1000, 1000);
            dismissMessagePopup();
        }

        // Error events end the broadcast
        if (event < 0) {
            // showPushErrorDialog starts a ten-second countdown, after which mainHandler ends the
            // stream with this code. A camera failure (-1301) also stops the pusher at once.
            showPushErrorDialog(event);

            if (event == -1301) {
                stopPusherView();
            }
            if (pushMonitor != null) {
                pushMonitor.dismiss();
            }
        } else if (event == 1103) {
            // Hardware encoding failed, so the config switches to software encoding (0) and is
            // reapplied while pushing.
            pushConfig.setHardwareAcceleration(0);
            livePusher.setConfig(pushConfig);
            Log.d(TAG, "Hardware acceleration failed,PUSH_WARNING_HW_ACCELERATION_FAIL, switching to software");
        } else if (event == 1101) {
            // Warnings 1 to 3 are only counted; from the fourth on, each one shows the
            // poor-network text.
            networkErrorCount++;

            if (networkErrorCount > 3 && pushMonitor != null)
                pushMonitor.showMessage(getString(R.string.your_network_condition_is_not_very_good));
        } else if (NumberRange.isBetween(event, 3000, 3010)) {
            // While a tracker exists, later 3000–3010 warnings return here, so the 20-second limit
            // is measured from the first warning. Only 3001–3005 create a tracker; the other codes
            // in the range show the tip each time and never lead to the fatal countdown.
            if (connectionError != null) return;
            showReconnectingTip(event);
            // On-air seconds stop counting while reconnecting; the next 1002 schedules a new
            // duration task.
            if (durationTask != null) durationTask.cancel();
            if (event == 3001) {
                this.isOnline = false;
                connectionError = new ConnectionErrorTracker(event);
                pushMonitor.dismiss();
            } else if (event == 3002) {
                this.isOnline = false;
                connectionError = new ConnectionErrorTracker(event);
                pushMonitor.dismiss();
            } else if (event == 3003) {
                this.isOnline = false;
                connectionError = new ConnectionErrorTracker(event);
                pushMonitor.dismiss();
            } else if (event == 3004) {
                this.isOnline = false;
                connectionError = new ConnectionErrorTracker(event);
                pushMonitor.dismiss();
            } else if (event == 3005) {
                this.isOnline = false;
                connectionError = new ConnectionErrorTracker(event);
                pushMonitor.dismiss();
            }

        }
    }

    /**
     * A countdown popup shown after pushBlocked was set stays open, so its countdown keeps running
     * to the end.
     */
    private void dismissMessagePopup() {
        if (pushBlocked) return;
        if (messagePopup != null && messagePopup.isShowing()) messagePopup.dismiss();
    }

    private void showReconnectingTip(int errCode) {
        showMessagePopup(String.format("(%d)Reconnecting to server...", errCode), "stream will pause until the connection is re-establish", false);
    }

    /**
     * Runs on every push event. Once the tracked warning is 20000 ms old it starts the fatal
     * countdown and posts the warning code, so the stop reason is that code. For example, warning
     * 3002 at 0 s followed by any event at 21 s shows the popup, and the stream ends at about 31 s
     * with reason 3002. The check runs only when another event arrives.
     */
    private boolean handleConnectionTimeout() {
        if (connectionError != null) {
            long elapsed = connectionError.getTimer().getElapsedMillis();
            connectionError.getErrorCode();

            if (elapsed >= 20000L) {
                showMessagePopup("Connection Error",
                        "Sorry, your connection is bad. Please broadcast with better connection.\n Your streams will end in  <br>[n]</b> seconds",
                        true);
                mainHandler.sendEmptyMessageDelayed(connectionError.getErrorCode(), 10000);
                pushBlocked = true;
                connectionError = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Any popup already showing has its countdown reset and is dismissed, so only one is open. A
     * countdown popup counts down in 1000 ms steps; otherwise the text is set without a countdown.
     */
    private void showMessagePopup(String title, String message, boolean countdown) {
        if (messagePopup != null && messagePopup.isShowing()) {
            messagePopup.resetCountdown();
            messagePopup.dismiss();
        }
        messagePopup = new PushErrorDialog(this, this);
        if (countdown)
            messagePopup.setDescription(message).startCountdown(1000);
        else
            messagePopup.updateDescription(message);
        messagePopup.setTitle(title);
        messagePopup.showAtLocation(root, GRAVITY_CENTER, 0, 0);
    }

    @Override
    public void onNetStatus(Bundle status) {
        // The snapshot goes to PushBannerController first; the speed label and debug log are
        // updated after it.
        pushMonitor.recordBundle(status);
        speed.setText(status.getInt("NET_SPEED") + "Kbps");
        String stats = formatNetStats(status);
        Log.d(TAG, stats);
        if (scrollview.getVisibility() == View.VISIBLE) {
            logBuffer.append("\n" + stats);
            logViewEvent.setText(logBuffer);
            scrollToBottom(scrollview, logViewEvent);

        }
    }

    /**
     * Maps a push error to popup text, shows it with a countdown, and posts the code so
     * mainHandler ends the stream ten seconds later. Unknown codes become -99999, which
     * mainHandler also handles, so they still end the stream. For example, -1305 gets the heading
     * PUSH_ERR_UNSUPPORTED_RESOLUTION from getPushErrorName; -1301 and unknown codes use their own
     * subtitle, the first including the device model.
     */
    private void showPushErrorDialog(int code) {
        String title;
        String subtitle = null;
        switch (code) {
            case -1311:
                title = "Failed to record audio, Please try to restart the stream";
                break;
            case -1307:
                title = "Connection lost, please restart the stream again";
                break;
            case -1306:
                title = "Unsupported audio sample rate, Please try to restart the stream";
                break;
            case -1305:
                title = "Unsupported resolution, Please try to restart the stream";
                break;
            case -1304:
                title = "Audio encoder failed, Please try to restart the stream";
                break;
            case -1303:
                title = "Video encoder failed, Please try to restart the stream";
                break;
            case -1302:
                title = "Failed to connect to Mic, Please try to restart the stream";
                break;
            case -1301:
                subtitle = "PUSH_ERR_OPEN_CAMERA_FAIL, DEVICE:" + Build.MODEL.toLowerCase();
                title = "Failed to open camera, Please try to restart the stream";
                break;
            default:
                code = -99999;
                title = "Stream failed";
                subtitle = "An unknows error occured, please restart the stream. error code:" + (-99999);
                break;
        }
        showMessagePopup(TextUtils.isEmpty(subtitle) ? getPushErrorName(code) : subtitle, title + "\n Your streams will end in  <br>[n]</b> seconds", true);
        mainHandler.sendEmptyMessageDelayed(code, 10000);
        pushBlocked = true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The type says which setting changed. Beauty, whitening, ruddiness and style are kept in
     * fields and all four are sent together. For example, type 2 with whitening 7 and the other
     * defaults calls setBeautyFilter(0, 5, 7, 2). The other types pass a single value straight to
     * the pusher.
     */
    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int type) {
        switch (type) {
            case 0:
                if (livePusher != null) {
                    livePusher.setExposureCompensation(params.exposure);
                }
                break;
            case 1:
                beautyLevel = params.beautyLevel;
                if (livePusher != null)
                    livePusher.setBeautyFilter(beautyFilterType, beautyLevel, whiteningLevel, ruddyLevel);
                break;
            case 2:
                whiteningLevel = params.whiteningLevel;
                if (livePusher != null)
                    livePusher.setBeautyFilter(beautyFilterType, beautyLevel, whiteningLevel, ruddyLevel);
                break;
            case 3:
                if (livePusher != null)
                    livePusher.setFaceSlimLevel(params.faceSlimLevel);
                break;
            case 4:
                if (livePusher != null)
                    livePusher.setEyeScaleLevel(params.eyeScaleLevel);
                break;
            case 5:
                if (livePusher != null)
                    livePusher.setFilter(params.filterBitmap);
                break;
            case 6:
                // The panel's mix level is divided by 10, so 5 becomes a ratio of 0.5.
                if (livePusher != null)
                    livePusher.setSpecialRatio(params.filterMixLevel / 10.f);
                break;
            case 7:
                if (livePusher != null)
                    livePusher.setMotionTmpl(params.motionTmplPath);
                break;
            case 8:
                if (livePusher != null)
                    livePusher.setGreenScreenFile(params.greenScreenFile);
                break;
            case 9:
                beautyFilterType = params.beautyStyle;
                if (livePusher != null)
                    livePusher.setBeautyFilter(beautyFilterType, beautyLevel, whiteningLevel, ruddyLevel);
                break;
            case 10:
                ruddyLevel = params.ruddyLevel;
                if (livePusher != null)
                    livePusher.setBeautyFilter(beautyFilterType, beautyLevel, whiteningLevel, ruddyLevel);
                break;
            case 11:
                if (livePusher != null) {
                    livePusher.setNoseSlimLevel(params.noseSlimLevel);
                }
                break;
            case 12:
                if (livePusher != null) {
                    livePusher.setChinLevel(params.chinLevel);
                }
                break;
            case 13:
                if (livePusher != null) {
                    livePusher.setFaceVLevel(params.faceVLevel);
                }
                break;
            case 14:
                if (livePusher != null) {
                    livePusher.setFaceShortLevel(params.faceShortLevel);
                }
                break;
        }
    }

    @Override
    public void showLoading(String content) {
        // The content argument is not used; the status text is always the same.
        SVProgressHUD.showWithStatus(this, "Loading ...");
    }

    @Override
    public void hideLoading() {
        SVProgressHUD.dismiss(this);
    }

    /**
     * Re-enables the start button, so the anchor can try again after a request fails.
     */
    @Override
    public void showErrorTip(String info) {
        SVProgressHUD.dismiss(this);
        showShortToast(info);
        setStartButtonEnabled(true);
    }

    @Override
    public void showLanguageAndStyle(LanguageAndStyleBean languageAndStyle) {
        if (languageAndStyle != null) {
            // Stored whatever the response code. A chooser that already exists gets the data only
            // on code 200; one built later reads it through its constructor. Once stored, a later
            // attachPresenter call creates no new pusher.
            languageStyle = languageAndStyle;
            if ("200".equals(languageAndStyle.getCode())) {
                if (styleChooser != null)
                    styleChooser.setData(languageAndStyle);
            }
        }

    }

    /**
     * Room info is applied 50 ms later on uiHandler. The PK check runs only for code "200".
     */
    @Override
    public void showPlayerInfo(PlayerBean_t playerBean) {
        if (playerBean != null) {
            if (playerBean.getCode().equals("200")) {
                this.playerBean = playerBean;
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_LOAD_ROOM_INFO), 50);

                // A PK event in the room info is kept in pkEvent and shown by handlePkEvent.
                if (playerBean.getData().getDetail().getPkEventBean() != null) {
                    pkEvent = playerBean.getData().getDetail().getPkEventBean();
                    hasPkEvent = true;
                    handlePkEvent(playerBean.getData().getDetail().getPkEventBean());
                }
            }
        }
    }

    /**
     * Timestamps arrive in seconds and are multiplied by 1000. If the event has ended, it returns
     * before the scores are set. If it is running, the opponent view and countdown start now. If
     * it has not started, both are scheduled: with a start 60 s away, the opponent view opens at
     * 60000 ms and the countdown at 61000 ms.
     */
    void handlePkEvent(PKEventBean event) {
        pkCountryFlagImageView.setImageDrawable(getDrawable(FlagResolver.getInstance().getFlagIcon(event.getTeam())));
        pkRoundTextView.setText(FlagResolver.getInstance().getStageLabel(event.getRound()));
        long now = System.currentTimeMillis();
        long start = event.getStartDateTimestamp() * 1000L;
        long end = event.getEndDateTimestamp() * 1000L;
        if (now > start) {
            if (now > end) {
                return;
            }
            showPkOpponentView(event);
            pkHandler.sendEmptyMessage(MSG_PK_COUNTDOWN);
        } else {
            long timeUntilStart = start - now;
            pkHandler.sendEmptyMessageDelayed(MSG_PK_START, timeUntilStart);
            pkHandler.sendEmptyMessageDelayed(MSG_PK_COUNTDOWN, timeUntilStart + 1000L);
        }
        setPkScores(event.getScore(), event.getPkScore());
    }

    private void setPkScores(String score, String opponentScore) {
        pkScoreTextView.setText("Total:" + score);
        pkOpponentScoreTextView.setText("Total:" + opponentScore);
    }

    /**
     * Each call adds a new opponent fragment into pk_opponent_view_video, with the opponent's uid
     * as cid, and shows both PK containers.
     */
    private void showPkOpponentView(PKEventBean event) {
        pkInfoContainerView.setVisibility(View.VISIBLE);
        pkOpoonentViewContainerView.setVisibility(View.VISIBLE);
        pkOpponentFragment = new PKOpponentViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", event.getPkUid());
        pkOpponentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.pk_opponent_view_video, pkOpponentFragment).commitAllowingStateLoss();
    }

    /**
     * Removing the pending PK messages stops the countdown from rescheduling itself.
     */
    private void hidePkPanel() {
        pkInfoContainerView.setVisibility(View.GONE);
        pkOpoonentViewContainerView.setVisibility(View.GONE);
        pkHandler.removeMessages(MSG_PK_COUNTDOWN);
        pkHandler.removeMessages(MSG_PK_END);
        pkHandler.removeMessages(MSG_PK_START);
    }

    /**
     * Shows the win, lose or tie image from the last socket score. With no score received, both
     * sides count as 0, which is a tie. The theme-aware getDrawable is used from Lollipop on.
     */
    private void showPkResult() {
        pkWinStatusImageView.setVisibility(View.VISIBLE);
        pkResultShown = true;
        int oppoent = 0;
        int self = 0;
        if (pkScore != null) {
            self = pkScore.getSelf();
            oppoent = pkScore.getOpponent();
        }
        int resId;
        if (self > oppoent) {
            resId = R.drawable.ic_pk_win;
        } else if (oppoent > self) {
            resId = R.drawable.ic_pk_lose;
        } else {
            resId = R.drawable.ic_pk_tie;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pkWinStatusImageView.setImageDrawable(getResources().getDrawable(resId, getApplicationContext().getTheme()));
        } else {
            pkWinStatusImageView.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * Reschedules itself every second. In normal time it counts down to the end timestamp; once
     * that passes it shows the result and counts 180 more seconds of overtime; when overtime runs
     * out it posts MSG_PK_END. For example, 125400 ms left gives 0 hours, 2 minutes and 5400 ms,
     * so the label reads "02:05". Hours are subtracted but not shown. With no pkEvent the delta is
     * 0, so the label shows 00:00.
     */
    private void updatePkCountdown() {
        long now = System.currentTimeMillis();
        long delta = pkEvent != null ? (1000L * pkEvent.getEndDateTimestamp()) - now : 0;
        if (pkOvertime) {
            delta = 1000L * pkEvent.getEndDateTimestamp() + (PK_OVERTIME_SECONDS * 1000) - now;
        }
        if (delta >= 0) {
            long hours = TimeUnit.MILLISECONDS.toHours(delta);
            delta -= TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);
            delta -= TimeUnit.MINUTES.toMillis(minutes);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(delta);
            pkCountdownTextView.setText("" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
            pkHandler.sendEmptyMessageDelayed(MSG_PK_COUNTDOWN, 1000);
        } else if (!pkResultShown) {
            pkOvertime = true;
            showPkResult();
            pkHandler.sendEmptyMessage(MSG_PK_COUNTDOWN);
        } else {
            pkHandler.sendEmptyMessage(MSG_PK_END);
        }
    }

    @Override
    public void showLivePushInfo(LivePushBean livePush) {
        // The server's message is always shown as a toast; only code 200 starts publishing, with
        // the stream address it returned.
        livePushBean = livePush;
        if (livePushBean != null) {
            AppUtils.showToast(mContext, livePush.getMessage());
            if (livePush.getCode().equals("200")) {
                streamUrl = livePush.getStream_url();
                startLivePublish(streamUrl);
            }
        }
    }

    public void showPkOpponent() {
        pkOpponentFragment = new PKOpponentViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", playerBean.getData().getDetail().getPkEventBean().getPkUid());
        pkOpponentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.pk_opponent_view_video, pkOpponentFragment).commit();
    }

    /**
     * Hides the orientation and start buttons and starts the heart timer. If the stream is already
     * live, it stops the push instead. Otherwise it checks the name and category label, applies
     * the chosen resolution and starts pushing. If startPushFromUrl returns -1, the buttons come
     * back and the start button is re-enabled.
     */
    public void startLivePublish(String stream_url) {
        switch_orientation_iv.setVisibility(View.GONE);
        start_push.setVisibility(View.GONE);
        scheduleViewerRefresh(viewerCount);
        if (pushState == 1) {
            stopPushing();
            middle_ll.setVisibility(chose_style.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            if (TextUtils.isEmpty(roomName_et.getText().toString())) {
                AppUtils.showToast(this, getString(R.string.room_name_empty));
                return;
            }
            if (TextUtils.isEmpty(chose_style.getText().toString())) {
                AppUtils.showToast(this, getString(R.string.room_channels_empty));
                return;
            }
            applyResolutionSetting();
            pushState = startPushFromUrl(stream_url);
            if (pushState != 1) {
                switch_orientation_iv.setVisibility(View.VISIBLE);
                start_push.setVisibility(View.VISIBLE);
                setStartButtonEnabled(true);
                return;
            }
            middle_ll.setVisibility(chose_style.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            mainHandler.sendEmptyMessageDelayed(17, 2000);


            // The chat socket joins the anchor's own room, with userId as both room and user;
            // onDestroy disconnects that room.
            ImSocketManager.getInstance().connect(userId, userId, this, this);
            push_anchor_thmub.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
            connectTipView.setId(R.id.my_view);
            connectTipView.setTextColor(getResources().getColor(R.color.main_blue));
            connectTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            connectTipView.setShadowLayer(2, 3, 3, R.color.main_blue);
            connectTipView.setText(getText(R.string.chat_connect));
            // The connect tip is added as a list header, so it stays above the messages; a socket
            // state of 102 later rewrites its text.
            lvMessage.addHeaderView(connectTipView);
            loadAnchorInfo();
            updatePushStatusIcon(true);
        }


    }

    /**
     * On code 200 the server's image URL replaces the stored cover URL, which startLive checks and
     * buildStreamParams signs.
     */
    @Override
    public void showUserInfoAvatar(UserInfoAvatorBean avatar) {
        if (avatar != null) {
            ToastUtils.show(avatar.getMessage());
            if (avatar.getCode().equals("200")) {
                Glide.with(mContext).load(avatarPath).centerCrop().dontAnimate().transform(new BitmapTransformation[]{new AvatarTransform(mContext)}).into(push_avator_iv);
                SpUtils.putString(mContext, "anchor_avator_url", avatar.getData().getImg());
            }
        }

    }

    @Override
    public void showDescription(DescriptionBean description) {
        // On success the new text is copied into playerBean, so the author view shows it the next
        // time it opens. On failure the view goes back to the text stored there. Both branches
        // need playerBean to be set.
        if (description != null) {
            ToastUtils.showWithDuration(description.getMessage(), 1000);
            if ("200".equals(description.getCode())) {

                authorView.setPersonality(description.getData());
                playerBean.getData().getDetail().setContent(description.getData());
            } else {
                authorView.setPersonality(playerBean.getData().getDetail().getContent());
            }
        }
    }

    /**
     * Asks for the leaderboard position 2 s after start and then every 50 s, calling the presenter
     * from the Timer's thread. The answer arrives in showLeaderBoardPosition.
     */
    private void startHeartbeat() {
        heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mPresenter.loadLeaderBoardPosition(userId, true);
            }
        }, 2000, 50000L);

    }

    @Override
    public void showLeaderBoardPosition(MyLeaderBoardPosition position) {
        // A missing button is reported to Crashlytics with the ranking attached instead of
        // throwing.
        if (btnLeaderboard == null) {
            Crashlytics.logException(new IllegalArgumentException("leaderboardbutton was null, user ranking is"
                    + position.getData().getRanking()));
            return;
        }
        if (position.getStatus() == 200) {
            // The animation is posted only when updateRanking reports that the ranking or the
            // coins to the next rank changed.
            if (btnLeaderboard.updateRanking(position.getData().getRanking(), position.getData().getTcoins_to_next())) {
                uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_LEADERBOARD, 100);
            }
        } else {
            Log.e(getClass().getCanonicalName(), "error leaderbaord fetch");
        }
    }

    private void showRankingDialog() {
        leaderboardDialog = new RankingDialog(this, userId, false);
        leaderboardDialog.show();
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * Receives chat socket events. A state other than 1, or a null message, is handled in the
     * first block: 102 shows the chat warning, and 4 appends the message. State 1 dispatches on
     * the message code. Gift and guard messages that carry an upgrade also add synthetic "700001"
     * entries: upType 1 for a fans upgrade and 2 for a platform upgrade.
     */
    @Override
    public void onStatus(int state, ChatMessageBean messageBean) {
        if (state != 1 || messageBean == null) {
            if (state == 102) {
                mainHandler.sendEmptyMessageDelayed(MSG_CHAT_WARNING, 100);
            } else if (state == 4 && messageBean != null) {
                if (lvMessage != null && chatAdapter != null && chatMessages != null) {
                    appendChatMessage(messageBean);
                    chatAdapter.notifyDataSetChanged();
                    lvMessage.setSelection(chatMessages.size() - 1);
                }
            }
            return;
        }
        String code = messageBean.getCode();
        switch (code) {
            case "100001":
                ChatMessageBean.Speak speak = (ChatMessageBean.Speak) messageBean.getMethod();
                if (lvMessage != null && chatAdapter != null && chatMessages != null) {
                    appendChatMessage(messageBean);
                    chatAdapter.notifyDataSetChanged();
                    lvMessage.setSelection(chatMessages.size() - 1);
                }
                // A speak message whose barrage type is 200 also plays the guard danmu animation.
                if (speak.getBarrage().getType() == 200) {
                    giftAnimator.showGuardDanmu(speak, null);
                }

                break;
            case "300001":
            case "300002":
                ChatMessageBean.Gift gift = (ChatMessageBean.Gift) messageBean.getMethod();
                // Gifts count only when their channel cid is this anchor's userId; gifts for other
                // rooms are ignored.
                if (userId.equals(gift.getChannel().getCid())) {
                    appendChatMessage(messageBean);
                    if (gift.getUpgrade() != null) {
                        gift.getUpgrade().setuName(gift.getUser().getName());
                        if (gift.getUpgrade().getFans() != null) {
                            ChatMessageBean bean = new ChatMessageBean("700001", gift.getUpgrade());
                            bean.setUpType(1);
                            appendChatMessage(bean);
                        }
                        if (gift.getUpgrade().getPlatform() != null) {
                            ChatMessageBean bean = new ChatMessageBean("700001", gift.getUpgrade());
                            bean.setUpType(2);
                            appendChatMessage(bean);
                        }
                    }
                    if (lvMessage != null) {
                        chatAdapter.notifyDataSetChanged();
                        lvMessage.setSelection(chatMessages.size() - 1);
                    }
                    // Each gift starts the fast heart burst; the overlay is skipped when the
                    // Player_gift_is_Show preference is set.
                    startViewerTicker(0);
                    if (!SpUtils.getBooleanValue(this, "Player_gift_is_Show")) {
                        GiftOverlayManager.showGift(gift);
                    }
                    final String code2 = messageBean.getCode();
                    switch (code2) {
                        case "300002":
                            // Only "300002" gifts that carry a screen effect are queued for the
                            // full-screen animation, by gift id.
                            if (gift.getGift().getScreen_effect() != null) {
                                giftAnimator.enqueue(gift.getGift().getGift_id());
                            }
                            break;
                    }
                }
                break;
            case "300006":
                // A PK score update; it is stored for showPkResult and shown at once.
                ChatMessageBean.PKScore pkScore = ((ChatMessageBean.Gift) messageBean.getMethod()).getPkScore();
                this.pkScore = pkScore;
                setPkScores(String.valueOf(pkScore.getSelf()), String.valueOf(pkScore.getOpponent()));


                break;
            case "400001":
                ChatMessageBean.Join join = (ChatMessageBean.Join) messageBean.getMethod();
                // A guard at level 2 gets the "102" animation as well as the join banner, and a
                // level 1 guard gets the banner only. Other viewers get the banner when their fans
                // level is above 10, so level 11 shows it and level 10 does not. The list is
                // refreshed without scrolling.
                if (join.getExtend().getIs_guard() == 2) {
                    giftAnimator.enqueue("102");
                    giftAnimator.showJoinInfo(join);
                } else if (join.getExtend().getIs_guard() == 1) {
                    giftAnimator.showJoinInfo(join);
                } else if (join.getFans().getLevel() > 10) {
                    giftAnimator.showJoinInfo(join);
                }

                appendChatMessage(messageBean);
                chatAdapter.notifyDataSetChanged();
                break;
            case "400002":
            case "300004":
            case "900001":
                appendChatMessage(messageBean);
                chatAdapter.notifyDataSetChanged();
                break;
            case "500001":
                ChatMessageBean.Guard guard = (ChatMessageBean.Guard) messageBean.getMethod();
                if (!SpUtils.getBooleanValue(this, "Player_gift_is_Show")) {
                    giftAnimator.enqueueWithArgs("100", guard.getUser().getName(), guard.getAnchor().getName());
                }
                // When the message's user uid equals the anchor's userId, the guard list is
                // reloaded.
                if (userId.equals(guard.getUser().getUid())) {
                    loadAnchorInfo();
                }
                if (guard.getUpgrade() != null) {
                    guard.getUpgrade().setuName(guard.getUser().getName());
                    if (guard.getUpgrade().getFans() != null) {
                        ChatMessageBean bean = new ChatMessageBean("700001", guard.getUpgrade());
                        bean.setUpType(1);
                        appendChatMessage(bean);
                    }
                    if (guard.getUpgrade().getPlatform() != null) {
                        ChatMessageBean bean = new ChatMessageBean("700001", guard.getUpgrade());
                        bean.setUpType(2);
                        appendChatMessage(bean);
                    }
                    chatAdapter.notifyDataSetChanged();
                }

                break;
            case "500002":
                ChatMessageBean.Guard guard1 = (ChatMessageBean.Guard) messageBean.getMethod();
                // Handled only for this anchor's channel. Upgrades are appended, and the "101"
                // animation plays unless the gift display preference is set.
                if (userId.equals(guard1.getChannel().getCid())) {
                    if (guard1.getUpgrade() != null) {
                        guard1.getUpgrade().setuName(guard1.getUser().getName());
                        if (guard1.getUpgrade().getFans() != null) {
                            ChatMessageBean bean = new ChatMessageBean("700001", guard1.getUpgrade());
                            bean.setUpType(1);
                            appendChatMessage(bean);
                        }
                        if (guard1.getUpgrade().getPlatform() != null) {
                            ChatMessageBean bean = new ChatMessageBean("700001", guard1.getUpgrade());
                            bean.setUpType(2);
                            appendChatMessage(bean);
                        }
                        chatAdapter.notifyDataSetChanged();
                    }
                    if (!SpUtils.getBooleanValue(this, "Player_gift_is_Show")) {
                        giftAnimator.enqueueWithArgs("101", guard1.getUser().getName(), guard1.getAnchor().getName());
                    }
                }
                break;
            case "300005":
                appendChatMessage(messageBean);
                ChatMessageBean.Beans beans = (ChatMessageBean.Beans) messageBean.getMethod();
                if (beans.getUpgrade() != null) {
                    beans.getUpgrade().setuName(beans.getUser().getName());
                    if (beans.getUpgrade().getFans() != null) {
                        ChatMessageBean bean = new ChatMessageBean("700001", beans.getUpgrade());
                        bean.setUpType(1);
                        appendChatMessage(bean);
                    }
                    if (beans.getUpgrade().getPlatform() != null) {
                        ChatMessageBean bean = new ChatMessageBean("700001", beans.getUpgrade());
                        bean.setUpType(2);
                        appendChatMessage(bean);
                    }
                }
                chatAdapter.notifyDataSetChanged();
                break;
            case "999998":
                // Room heat updates the viewer label, the stored count and the heart rate that
                // scheduleViewerRefresh picks.
                ChatMessageBean.Hot hotList = (ChatMessageBean.Hot) messageBean.getMethod();
                if (hotList != null && tv_views != null) {
                    tv_views.setText(AppUtils.formatCount(hotList.getViewNum()));
                    viewerCount = hotList.getViewNum();
                    scheduleViewerRefresh(hotList.getViewNum());

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFansClick(ChatMessageBean.Fans fans) {

    }

    /**
     * Called by LanguageCategoryDialog. The chosen channel id becomes liveId, and it and the
     * language are saved to the "lid" and "language" preferences, which initData reads on the next
     * launch.
     */
    @Override
    public void onConfirm(String channel_id, String language_id, String category, String channels_name_detail) {
        categoryId = category;
        liveId = channel_id;
        languageId = language_id;
        chose_style.setText(channels_name_detail);
        SpUtils.putString(this, "language", languageId);
        SpUtils.putString(this, "lid", channel_id);
    }

    @Override
    public void onMessageClick(ChatMessageBean message) {
        // A tap within 1000 ms of the previous one is ignored and restarts the window. For
        // example, taps at 0, 800 and 1600 ms: only the first opens anything, because each later
        // tap lands 800 ms after the one before.
        if (System.currentTimeMillis() - lastToastTime < 1000) {
            lastToastTime = System.currentTimeMillis();
            return;
        }
        lastToastTime = System.currentTimeMillis();
        if (!"".equals(userId)) {
            final String code = message.getCode();
            switch (code) {
                case "100001":
                    ChatMessageBean.Speak speak = (ChatMessageBean.Speak) message.getMethod();
                    // Only speak messages from other users open the dialog; the anchor's own
                    // messages do nothing.
                    if (!userId.equals(speak.getUser().getUid())) {
                        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance("owner", speak);
                        alertDialogFragment.show(getSupportFragmentManager(), "AlertDialogFragment");
                    }
                    break;
            }
        }
    }

    /**
     * Builds the task that counts on-air seconds and stores it in durationTask, which pauseLive
     * cancels. The count goes up on the Timer's thread and the label is updated on the UI thread.
     * Every 120th second, for example at 240, stats are reported if the banner is active.
     */
    public TimerTask createDurationTask() {
        durationTask = new TimerTask() {
            @Override
            public void run() {
                durationSeconds++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (duration != null) {
                            duration.setText("" + AppUtils.formatDuration(durationSeconds));
                        }
                    }
                });
                if (durationSeconds % 120 == 0 && pushMonitor != null && pushMonitor.isActive()) {
                    pushMonitor.reportStats();
                }
            }
        };
        return durationTask;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result URI, as a string, is uploaded as the new cover.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                uploadCoverImage(data.getData().toString());
            }
        } else if (requestCode == 100) {
            if (data == null || data.getExtras() == null) return;
            String errUrl = data.getExtras().getString("result");
            if (TextUtils.isEmpty(errUrl)) return;
        }
    }


    /**
     * Asks for storage, camera, audio and phone-state access at once, with code 100.
     * onRequestPermissionsResult restarts the preview only if every permission is granted. Below
     * API 23 permissions are granted at install, so nothing is asked.
     */
    private boolean checkStartPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the close button: a live or paused stream asks for confirmation first.
        // Unlike onClick, it is not gated by pushBlocked. Returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.hideSoftInput(this);
            if (pushState > -1) {
                confirmStopStreaming();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the author view's new personality text with a seconds-based signature over uid and
     * content; the reply arrives in showDescription.
     */
    @Override
    public void onEditDone(String send) {
        final Map<String, String> map = new TreeMap<>();
        map.put("uid", userId);
        map.put("content", send);
        mPresenter.requestDescription(userId, accessToken, expiresTime, send, RequestSigner.getInstance().signParamsWithSeconds(mContext, map), RequestSigner.getInstance().getTime());
        AppUtils.hideSoftInput(this);
    }

    /**
     * The picker reads its settings from the shared GalleryConfig2 instance, so the config must be
     * set before the picker is started for a result.
     */
    private void openGalleryPickActivity() {
        GalleryConfig2.getInstance()
                .setGalleryConfig(this.galleryConfig)
                .open();
        startForResult(GalleryPickActivity.class, REQUEST_PICK_IMAGE);
    }

    /**
     * Gives each push code the SDK's constant name, used as the popup heading; codes not listed
     * return "Unknown error".
     */
    private String getPushErrorName(int code) {
        switch (code) {
            case -1311:
                return "PUSH_ERR_MIC_RECORD_FAIL";
            case -1307:
                return "PUSH_ERR_NET_DISCONNECT";
            case -1306:
                return "PUSH_ERR_UNSUPPORTED_SAMPLERATE";
            case -1305:
                return "PUSH_ERR_UNSUPPORTED_RESOLUTION";
            case -1304:
                return "PUSH_ERR_AUDIO_ENCODE_FAIL";
            case -1303:
                return "PUSH_ERR_VIDEO_ENCODE_FAIL";
            case -1302:
                return "PUSH_ERR_OPEN_MIC_FAIL";
            case -1301:
                return "PUSH_ERR_OPEN_CAMERA_FAIL";
            case 3001:
                return "PUSH_WARNING_DNS_FAIL";
            case 3002:
                return "PUSH_WARNING_SEVER_CONN_FAIL";
            case 3003:
                return "PUSH_WARNING_SHAKE_FAIL";
            case 3004:
                return "PUSH_WARNING_SERVER_DISCONNECT";
            case 3005:
                return "PUSH_WARNING_READ_WRITE_FAIL";
            default:
                return "Unknown error";
        }
    }

    @Override
    public void showSendMsgBack(SendMsgBackBean sendMsgBack) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void onComplete(int type) {
    }

    public void w() {
    }

}
