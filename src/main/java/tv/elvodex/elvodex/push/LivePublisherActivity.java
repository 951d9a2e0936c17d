/*
 * Drives the host's side of a live broadcast. A setup screen collects the title, cover picture,
 * languages, category and resolution, and a live screen then shows chat, hearts, gift effects and
 * stream controls. initView picks a mobile-camera, PC or external-recorder flow from the intent
 * extra, and startPush asks the presenter to start the stream. onPlayEvent hears the connect event
 * and calls onStreamConnected and enterLiveMode. mPushState (-1 not pushing, 0 paused, 1 live) is
 * the shared switch that pause, resume, stop, the lifecycle callbacks and the stop dialog read and
 * write. Timer threads and delayed failure codes post to mHandler, so their UI work runs in
 * dispatchHandler on the main thread, and stopStream ends a session by releasing the media and
 * adding LiveFinishFragment.
 */
package tv.elvodex.elvodex.push;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.elvodex.common.GallaryPick.activity.GalleryPickActivity;
import tv.elvodex.common.GallaryPick.config.GalleryConfig;
import tv.elvodex.common.GallaryPick.config.GalleryManager;
import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.helper.ActionHelper;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.common.commonutils.GlideLoader;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.RangeUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.dropdownmenu.DropdownButton;
import tv.elvodex.common.dropdownmenu.DropdownItem;
import tv.elvodex.elvodex.ControlHandler;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.chat.ChatListener;
import tv.elvodex.elvodex.model.chat.ChatManager;
import tv.elvodex.elvodex.model.bean.ChatMessageBean;
import tv.elvodex.elvodex.model.bean.DescriptionBean;
import tv.elvodex.elvodex.model.bean.FansInfo;
import tv.elvodex.elvodex.model.bean.GameBean;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.model.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.model.bean.LivePushBean;
import tv.elvodex.elvodex.model.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.model.bean.PlayerBean_t;
import tv.elvodex.elvodex.model.bean.SendMsgBackBean;
import tv.elvodex.elvodex.model.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.player.adapter.GuardListAdapter;
import tv.elvodex.elvodex.player.view.AlertDialogFragment;
import tv.elvodex.elvodex.player.view.RankDialogFragment;
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.presenter.media.PlayEvent;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.presenter.media.VideoRole;
import tv.elvodex.elvodex.push.stream.listener.StreamStatusListener;
import tv.elvodex.elvodex.push.view.LivePublisherView;
import tv.elvodex.elvodex.push.presenter.LivePushPresenter;
import tv.elvodex.elvodex.push.presenter.StreamType;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.DialogUtils;
import tv.elvodex.elvodex.utils.ShareUtils;
import tv.elvodex.elvodex.utils.gift.GiftAnimationController;
import tv.elvodex.elvodex.utils.gift.GiftDisplayManager;
import tv.elvodex.elvodex.utils.push.PushController;
import tv.elvodex.elvodex.utils.push.PushEventListener;
import tv.elvodex.elvodex.utils.receiver.ConnectionChangeReceiver;
import tv.elvodex.elvodex.utils.receiver.NetworkStateListener;
import tv.elvodex.elvodex.widget.BeautySettingPannel;
import tv.elvodex.elvodex.widget.LeaderboardButton;
import tv.elvodex.elvodex.widget.WeeklyRankDialog;
import tv.elvodex.elvodex.widget.popup.AuthorPopupWindow;
import tv.elvodex.elvodex.widget.popup.GuardListPopup;
import tv.elvodex.elvodex.widget.popup.TipDialog;

import static tv.elvodex.elvodex.ElvodexConstant.PlatformIds.AF;
import static tv.elvodex.elvodex.ElvodexConstant.PlatformIds.CT;
import static tv.elvodex.elvodex.ElvodexConstant.PlatformIds.GA;

/**
 * One instance serves as the presenter's view, the chat listener, the stream-status and push-event
 * listener, the network listener and the profile-popup listener, so every broadcast event lands
 * here. The inherited presenter and context fields come from BaseActivity.
 */
public class LivePublisherActivity extends BaseActivity<LivePushPresenter, LivePublisherView>
        implements ControlHandler.HandlerCallback,
        ChatListener, ChatMessageAdapter.MessageClickListener, StreamStatusListener,
        PushEventListener, NetworkStateListener
        , AuthorPopupWindow.ProfileFollowListener {
    /**
     * MSG_ROOM_INFO and MSG_WELCOME are Handler message codes. They share the what space with the
     * raw status codes that onStreamFailure and onConnectionError post, so a new code must not
     * fall into the ranges dispatchHandler turns into stopStream.
     */
    protected static final int MSG_ROOM_INFO = 0;
    public static final int MSG_WELCOME = 1;
    /**
     * Intent extra key holding a StreamType key; initView falls back to StreamType.LIVE when the
     * extra is missing.
     */
    public static final String EXTRA_STREAM_TYPE = "to";
    /**
     * Sent as the "Source" parameter of every streaming analytics event built here.
     */
    public static String SOURCE_NAME = "Android";
    private static final String TAG = "LivePublisherActivity";
    private static final int REQUEST_GALLERY_PICK = 999;
    /**
     * A Handler message code, not a duration: onBadConnection posts it with a 10000 ms delay, and
     * dispatchHandler answers it with stopStream(1).
     */
    private static final int MSG_STREAM_TIMEOUT = 5000;
    /**
     * Posted two seconds after enterLiveMode goes live.
     */
    private static final int MSG_START_CHAT = 17;
    private static final int MSG_HIDE_NET_BUSY = 18;
    private static final int MSG_RESUME_PLAY = 20;
    /**
     * Request code for starting the recorder app; its result in onActivityResult only hides the
     * rlDURecorder overlay again.
     */
    private static final int REQUEST_DU_RECORDER = 30000;
    private static final int MSG_TICK_DURATION = 21;
    /**
     * MSG_HEART_NORMAL and MSG_HEART_FAST each add one heart to heartLayout when handled, and
     * MSG_SPEED_TICK puts the heart pace back to the one set by the viewer count.
     */
    private static final int MSG_HEART_NORMAL = 2, MSG_HEART_FAST = 3, MSG_SPEED_TICK = 4, MSG_TIMER_5 = 5;
    // 请求获取本地图片权限
    private static final int REQUEST_GALLERY_PERMISSION = 8;
    /**
     * Routes permission results to the branch of onRequestPermissionsResult that shows loading and
     * binds the camera preview.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private static final String DU_RECORDER_PACKAGE = "com.duapps.recorder";
    private static final String DU_RECORDER_URI = "recorder://streamapp.example/live";
    private static final String DOWNLOAD_URL = "http://bit.ly/2OEeunJ";
    /**
     * Category ids sent with the start request. When the game category is chosen, startPush
     * appends the game id to the language id string, and a PC stream in that category cannot start
     * without a game.
     */
    private static final String GAME_CATEGORY_ID = "124";
    private static final String DEFAULT_CATEGORY_ID = "125";
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.buttonPortrait)
    RelativeLayout bPortrait;
    @BindView(R.id.buttonLandscape)
    RelativeLayout bLandscape;
    @BindView(R.id.imageViewPortraitRect)
    ImageView ivPortrait;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.buttonShare)
    ImageView ivShare;
    @BindView(R.id.imageViewLandscapeRect)
    ImageView ivLandscape;
    @BindView(R.id.buttonHelp)
    ImageView bHelp;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.tv_views)
    TextView tv_views;
    @BindView(R.id.guard_ll)
    LinearLayout guard_ll;
    @BindView(R.id.hlv_guard)
    HorizontalListView hlv_guard;
    @BindView(R.id.start_push)
    TextView start_push;
    @BindView(R.id.close_push)
    ImageView close_push;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    @BindView(R.id.middle_ll)
    LinearLayout middle_ll;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.active_first_iv)
    ImageView activeFirstIv;
    @BindView(R.id.author_name_tv)
    TextView author_name_tv;
    @BindView(R.id.roomName_et)
    CleanableEditText roomName_et;
    @BindView(R.id.rank_icon)
    ImageView rank_icon;
    @BindView(R.id.author_rl)
    RelativeLayout author_rl;
    @BindView(R.id.speed_ll)
    LinearLayout speed_ll;
    @BindView(R.id.push_rate)
    TextView push_rate;
    @BindView(R.id.layoutBitrate)
    LinearLayout layoutBitrate;
    @BindView(R.id.resolutionRadioGroup)
    RadioGroup resolutionRadioGroup;
    @BindView(R.id.img_push_status)
    ImageView img_push_status;
    @BindView(R.id.switch_camera)
    ImageView switch_camera;
    @BindView(R.id.netbusy_tv)
    TextView mNetBusyTips;
    @BindView(R.id.push_avator_iv)
    ImageView push_avator_iv;
    @BindView(R.id.linearLayoutPCStream)
    LinearLayout llPCStream;
    @BindView(R.id.textViewUrl)
    TextView tvUrl;
    @BindView(R.id.textViewStreamKey)
    TextView tvStreamKey;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.quanzhan_anim_land_rl)
    RelativeLayout quanzhan_anim_land_rl;
    @BindView(R.id.glideAnimationView)
    ImageView glideAnimationView;
    @BindView(R.id.rl_leaderboard)
    RelativeLayout rlLeaderboard;
    @BindView(R.id.btn_leaderboard)
    LeaderboardButton btnLeaderboard;
    @BindView(R.id.relativeLayoutDURecorder)
    RelativeLayout rlDURecorder;
    @BindView(R.id.textViewPCStreamInfo)
    TextView tvPCStreamInfo;
    @BindView(R.id.textViewTitle)
    TextView tvTitle;
    @BindView(R.id.imageViewBanner)
    ImageView ivBanner;
    @BindView(R.id.textViewGuide)
    TextView tvGuide;
    @BindView(R.id.textViewTNC)
    TextView tvTNC;
    @BindView(R.id.linearLayoutRotate)
    LinearLayout llRotate;
    @BindView(R.id.dropdown_language)
    DropdownButton dropdownLanguage;
    @BindView(R.id.dropdown_gaming_type)
    DropdownButton dropdownGamingType;
    @BindView(R.id.textViewGameType)
    TextView tvGameType;
    @BindView(R.id.sendMessage)
    ImageView sendMessage;
    @BindView(R.id.rl_danmu_send)
    RelativeLayout rl_danmu_send;
    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.send_message_btn)
    TextView send_message_btn;
    @BindView(R.id.setLayout)
    LinearLayout setLayout;
    @BindView(R.id.cover_iv)
    ImageView cover_iv;
    @BindView(R.id.push_anchor_share)
    ImageView push_anchor_share;
    @BindView(R.id.viewBlur)
    ImageView vBlur;
    @BindView(R.id.ll_category_type)
    LinearLayout llCategoryType;
    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.push_anchor_thmub)
    ImageView push_anchor_thmub;
    @BindView(R.id.ll_gift_container)
    LinearLayout llGiftContainer;
    @BindView(R.id.btnFaceBeauty)
    ImageView btnFaceBeauty;
    @BindView(R.id.videoViewParent)
    FrameLayout videoViewParent;
    @BindView(R.id.lvMessage)
    ListView lvMessage;
    @BindView(R.id.layoutFaceBeauty)
    BeautySettingPannel layoutFaceBeauty;
    @BindView(R.id.protocol_ll)
    LinearLayout protocol_ll;
    /**
     * Built in initPublisherViews, added as the chat list header in enterLiveMode, and restyled by
     * showWelcomeMessage.
     */
    private TextView mWelcomeView;
    private AuthorPopupWindow mAuthorPopup;

    /**
     * 根路由地址
     */
    private String mStreamUrl;
    /**
     * streamkey
     */
    private String mStreamKey;
    /**
     * 用户信息 Bean
     */
    private PlayerBean_t mPlayerBean;
    /**
     * Either "Stars" (selectGamingCategory) or "Games" (onGameSelected); it is read only when
     * building analytics events.
     */
    private String mContentType;
    /**
     * Local URI string of the picked cover; onAvatarUploaded reloads it into push_avator_iv once
     * the upload succeeds.
     */
    private String mCoverUrl;
    private GalleryConfig mGalleryConfig;
    private GiftAnimationController mGiftAnimator;
    private GuardListPopup mGuardPopup = null;
    private TipDialog mTipDialog = null;
    /**
     * Adapter over mChatMessages; every chat handler appends to the list and then calls
     * notifyDataSetChanged on it.
     */
    private ChatMessageAdapter mChatAdapter;
    /**
     * Category Language
     */
    private LanguageAndStyleBean mLanguageBean;
    private GameBean mGameBean;
    private PushController mPushController;
    /**
     * Kept only when the server answers with status 200. showLeaderboardButton reads it and
     * AuthorPopupWindow receives it.
     */
    private MyLeaderBoardPosition mLeaderBoard;
    /**
     * Latest task from createDurationTask. It stays null until the stream first connects, and
     * resumePush uses that to decide whether the duration timer should be restarted.
     */
    private TimerTask mDurationTask;
    /**
     * RxJava interval that sends the 30-second "Streamer Streaming" event; stopStream and
     * startStreamingTracker unsubscribe it.
     */
    private Subscription mLiveTimerSubscription;
    private ConnectionChangeReceiver mConnectionReceiver;
    /**
     * Set by onStreamFailure, onBadConnection and onConnectionError, and no method here clears it.
     * While it is set, onClick ignores every click, onNetworkStatus does nothing and
     * dismissTipDialog keeps the countdown dialog on screen.
     */
    private boolean mStreamFailed;
    private boolean mStreamStarted;
    /**
     * -1 means not pushing (the start screen, or after releasePush), 0 means paused and 1 means
     * live. onClick, onBackPressed, the lifecycle methods and stopStream all branch on it.
     */
    private int mPushState = -1;
    /**
     * Time of the last chat-item click, used by onMessageClick to swallow clicks that come closer
     * than one second apart.
     */
    private long mLastChatTime = 0;
    /**
     * Set when onPause pauses a running push, so onResume can resume it.
     */
    private boolean mPausedInBackground = false;
    /**
     * Seconds since the epoch, taken in initView when the screen opens rather than when the stream
     * connects. stopStream reports it as "start_time" and uses it for the "Amount" of streaming
     * time.
     */
    private long mStartTimestamp = 0;
    private long mStartTime;
    /**
     * 流服务器 URL
     */
    private String mStreamServerUrl;
    private int mRetryCount = 0;
    /**
     * The same list is handed to the gallery config as its selected paths, and updateCover clears
     * it after a pick.
     */
    private ArrayList<String> mSelectedPaths = new ArrayList<>();
    /**
     * Starts as the default category. bindPlayerInfo and onGameSelected may change it, and
     * startPush refuses to start while it is empty.
     */
    private String mCategoryId = DEFAULT_CATEGORY_ID;
    private String mGameId = "";
    private String mGameName = "";
    /**
     * Ids end with a dash per language, for example "3-7-" for two languages. The matching names
     * in mLanguageNames are joined with '/', as in "English/Hindi".
     */
    private String mLanguageIds = "";
    private String mLanguageNames = "";
    /**
     * Stored when a guard row is clicked and read later by onGuardSelected, after the presenter
     * has answered requestUserInfo.
     */
    private String mGuardNickname = null;
    private String mGuardAvatar = null;
    /**
     * A LinkedList because addChatMessage drops the head once the list passes 150 entries.
     */
    private List<ChatMessageBean> mChatMessages = new LinkedList<>();
    /**
     * Daemon timer that drives heart bursts. It is replaced whenever the pace changes, because a
     * cancelled java.util.Timer can no longer schedule tasks.
     */
    private Timer mTimer = new Timer(true);
    /**
     * Ticks every second while live, bumping mDurationSeconds; like mTimer it is recreated before
     * rescheduling in resumePush.
     */
    private Timer mDurationTimer = new Timer();
    /**
     * Starts at 1 and is raised by each duration tick, so after the first tick the display reads
     * two seconds.
     */
    private int mDurationSeconds = 1;
    /**
     * Last view count from a "999998" chat message; scheduleHearts and heartLayout use it to pace
     * and draw hearts.
     */
    private int mViewerCount = 0;
    private StreamType mStreamType;
    /**
     * Starts true, so the first network callback after registration is dropped and only later
     * status changes can stop a stream.
     */
    private boolean mSkipNetCallback = true;
    /**
     * 当前推流方向，默认为竖屏
     */
    private ScreenType mScreenType = ScreenType.PORTRAIT;
    private AnimatorSet mPushAnimatorSet;
    private ObjectAnimator mFadeOutAnimator;
    private Timer mHeartTimer = new Timer();
    /**
     * Bound to the main looper, so dispatchHandler runs on the UI thread even for messages posted
     * from Timer threads.
     */
    private final ControlHandler mHandler = new ControlHandler(Looper.getMainLooper(), this);
    /**
     * Last resolution tag confirmed through showBitrateHint; restoreResolutionSelection re-checks
     * the radio button with this tag.
     */
    private int mResolutionTag = 1;
    /**
     * Read only in onStreamFailure, for the "VIDEO_BITRATE" value; when it is null the event
     * reports "0Kbps".
     */
    private Bundle mExtras;
    /**
     * Kept in a field so initView can detach it while restoring the saved resolution and attach it
     * again afterwards.
     */
    private RadioGroup.OnCheckedChangeListener mResolutionListener;

    /**
     * Number of languages currently ticked. It is seeded from the saved names in
     * initPublisherViews and used to cap the selection at two.
     */
    private int mLanguageCount = 0;

    /**
     * Pauses the room while a call rings or is answered and resumes it when the line goes idle
     * again. It is registered in initMobileStream and removed in onDestroy.
     */
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only LIVE streams react, so other stream types keep running through a call.
            if (mStreamType != StreamType.LIVE) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //挂断
                    ILiveRoomManager.getInstance().onResume();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //接听
                    ILiveRoomManager.getInstance().onPause();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //响铃
                    ILiveRoomManager.getInstance().onPause();
                    break;
            }
        }
    };
    /**
     * 停止推流 dialog 事件
     */
    private final DialogUtils.ConfirmDialogListener mStopDialogListener = new DialogUtils
            .ConfirmDialogListener() {
        @Override
        public void onConfirm() {
            // A reason code of 0 leaves LIVE_STOP_REASON out of the extras handed to
            // LiveFinishFragment.
            stopStream(0);
        }

        @Override
        public void onCancel() {
            // Cancelling the stop dialog sets the state to live (1) again.
            mPushState = 1;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onPlayEvent receives media events only between onStart and onStop, the span in which
        // this subscriber is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a push that onPause itself paused, and only if the state is still paused
        // (0). A stream the host paused by hand before leaving the app stays paused.
        if (mPausedInBackground) {
            mPausedInBackground = false;
            if (mPushState == 0) {
                resumePush();
            }
        }
        // The connectivity receiver is created once, on the first resume, and unregistered in
        // onDestroy.
        if (mConnectionReceiver == null) {
            registerNetworkReceiver();
        }
        stopHeartAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopHeartAnimation();
        // A live push is paused whenever the activity leaves the foreground, and the flag lets
        // onResume restart it.
        if (mPushState == 1) {
            pausePush();
            mPausedInBackground = true;
        }
    }


    @Override
    public void onDestroy() {
        // Pending messages are dropped first, so a delayed stopStream, heart or duration message
        // cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // releasePush sets the state to -1, so any stopStream reached later returns at once.
        releasePush();
        String uid = SpUtils.getString(this, "uid");
        ChatManager.getInstance().leaveRoom(uid);
        if(mDurationTask != null)
            mDurationTask.cancel();
        if(mDurationTimer != null)
        mDurationTimer.cancel();
        if(mHeartTimer != null)
        mHeartTimer.cancel();
        if(mTimer != null)
            mTimer.cancel();
        // Stops the call-state listener that initMobileStream registered.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if(mConnectionReceiver != null)
            unregisterReceiver(mConnectionReceiver);
        if(mPushController != null)
            mPushController.release();
        //释放底层资源
        MediaManager.getInstance().release();
        // Puts the shared screen type back to portrait, its default.
        mScreenType = ScreenType.PORTRAIT;
        GiftDisplayManager.release();
        super.onDestroy();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Reads the stream type from the extra; without it the LIVE key is used, and with no
            // extras at all the activity finishes.
            int type = intent.getExtras().getInt(EXTRA_STREAM_TYPE, StreamType.LIVE.getKey());
            mStreamType = StreamType.getStreamTypeByKey(type);
            // PushController receives this activity twice as callbacks, along with the net-busy
            // label it can show.
            mPushController = new PushController(this, this, 180, 180, mNetBusyTips);
            mLanguageIds = SpUtils.getString(this, "lid");
            mLanguageNames = SpUtils.getString(this, "language");
            mGameId = SpUtils.getString(this, "gameId");
            mGameName = SpUtils.getString(this, "gameName");
            // Gallery picks are cropped square (1:1) at 600 by 600 and may use the camera;
            // mSelectedPaths is shared with this config.
            mGalleryConfig = new GalleryConfig.Builder()
                    .imageLoader(new GlideLoader())
                    .provider("tv.elvodex.elvodex.fileprovider")
                    .pathList(mSelectedPaths)
                    .crop(true, 1.0F, 1.0F, 600, 600)
                    .isShowCamera(true)
                    .filePath("/Gallery/Pictures").build();

            // Order matters: initStreamType sets mStreamType-specific views and listeners before
            // initPublisherViews builds the shared ones that use them.
            initStreamType();
            initPublisherViews();
            GiftDisplayManager.init(this);
            GiftDisplayManager.setContainer(llGiftContainer);
            mGiftAnimator = new GiftAnimationController(this, quanzhan_anim_land_rl, lottieAnimationView, glideAnimationView, true);
            mStartTimestamp = System.currentTimeMillis() / 1000;
            // When every permission is already held the loading view shows now. Otherwise the
            // request goes out and onRequestPermissionsResult shows it after the grant.
            if (checkStreamPermissions()) {
                showLoading("");
            }
            // Restores the last chosen resolution role, defaulting to HOSTAUTO, and shows its
            // bitrate label.
            String tag = SpUtils.getString(this, "current_stream_role", VideoRole.HOSTAUTO.getName());
            if (tag.equalsIgnoreCase(VideoRole.HOSTAUTO.getName())) {
                push_rate.setText(getString(VideoRole.HOSTAUTO.getTagRec()));
                // The listener is removed while the button is checked, so restoring the saved
                // choice does not run onResolutionChanged and write it straight back. It is
                // attached again afterwards.
                resolutionRadioGroup.setOnCheckedChangeListener(null);
                ((RadioButton) resolutionRadioGroup.findViewById(R.id.radio_btn_auto)).setChecked(true);
                resolutionRadioGroup.setOnCheckedChangeListener(mResolutionListener);
            } else if (tag.equalsIgnoreCase(VideoRole.HOST360P.getName())) {
                push_rate.setText(getString(VideoRole.HOST360P.getTagRec()));
                resolutionRadioGroup.setOnCheckedChangeListener(null);
                ((RadioButton) resolutionRadioGroup.findViewById(R.id.radio_btn_fix_360p)).setChecked(true);
                resolutionRadioGroup.setOnCheckedChangeListener(mResolutionListener);
            } else if (tag.equalsIgnoreCase(VideoRole.HOST540P.getName())) {
                push_rate.setText(getString(VideoRole.HOST540P.getTagRec()));
                resolutionRadioGroup.setOnCheckedChangeListener(null);
                ((RadioButton) resolutionRadioGroup.findViewById(R.id.radio_btn_fix_540p)).setChecked(true);
                resolutionRadioGroup.setOnCheckedChangeListener(mResolutionListener);
            } else if (tag.equalsIgnoreCase(VideoRole.HOST720P.getName())) {
                push_rate.setText(getString(VideoRole.HOST720P.getTagRec()));
                resolutionRadioGroup.setOnCheckedChangeListener(null);
                ((RadioButton) resolutionRadioGroup.findViewById(R.id.radio_btn_fix_720p)).setChecked(true);
                resolutionRadioGroup.setOnCheckedChangeListener(mResolutionListener);
            }
            // The presenter answers through onPlayerInfoLoaded, which fills the header via
            // MSG_ROOM_INFO.
            presenter.loadRoomInfo();
        } else {
            finish();
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the beauty panel if it is open, and then
        // normal touch handling goes on.
        if (layoutFaceBeauty != null && layoutFaceBeauty.getVisibility() == View.VISIBLE)
            layoutFaceBeauty.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // The gallery opens only when the first result is a grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Returns on the first denied permission, so preview binding happens only when every
            // requested permission was granted.
            boolean bFullGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    bFullGranted = false;
                    return;
                }
            }
            if (bFullGranted) {
                showLoading("");
                // Binds the camera preview into videoViewParent now that permission exists.
                MediaManager.getInstance().bindView(this, videoViewParent);
            }
        }
    }

    /**
     * 初始化流类型设置
     */
    private void initStreamType() {
        ivBanner.setImageResource(mStreamType.getBanner());
        start_push.setText(getResources().getString(mStreamType.getActionStringRes()));
        // For every type but PC, the saved game id and its dash are removed from the saved
        // language ids. With ids "3-7-" and game id "9", the string "3-7-9-" becomes "3-7-".
        if(mStreamType != StreamType.PC && !TextUtils.isEmpty(mGameId)) {
            mLanguageIds = mLanguageIds.replace(mGameId + "-", "");
        }
        // PC and DU get their own setup; every other type, LIVE included, takes the mobile camera
        // path.
        switch (mStreamType) {
            case PC:
                initPcStream();
                break;
            case DU:
                initDuRecorder();
                break;
            default:
                initMobileStream();
                break;
        }
    }

    /**
     * initialize for PC
     */
    private void initPcStream() {
        // PC mode hides rotation, beauty and bitrate controls and shows the category row, which
        // onGamesLoaded fills once presenter.loadGames answers.
        tvPCStreamInfo.setVisibility(View.VISIBLE);
        vBlur.setVisibility(View.VISIBLE);
        llRotate.setVisibility(View.GONE);
        btnFaceBeauty.setVisibility(View.GONE);
        push_rate.setVisibility(View.GONE);
        llCategoryType.setVisibility(View.VISIBLE);
        presenter.loadGames();
        // Choosing a game goes through onGameSelected. The checked callback only restyles
        // tvGameType to match the dropdown's open or closed state.
        dropdownGamingType.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
            @Override
            public void onItemSelected(DropdownItem item) {
                onGameSelected(item);
            }

            @Override
            public void onItemChecked(boolean checked) {
                if (checked) {
                    tvGameType.setTextColor(getResources().getColor(R.color.drop_text_color_unselected));
                    tvGameType.setBackground(getResources().getDrawable(R.drawable.dropdown_right_single_selected));
                } else {
                    tvGameType.setTextColor(Color.WHITE);
                    tvGameType.setBackground(getResources().getDrawable(R.drawable.dropdown_right_single_normal));
                }
            }
        });
    }

    /**
     * initialize for DURecorder
     */
    private void initDuRecorder() {
        // Recorder mode shows the blurred backdrop and hides the rotation, beauty, bitrate and
        // category controls, because the stream comes from the other app.
        vBlur.setVisibility(View.VISIBLE);
        llRotate.setVisibility(View.GONE);
        btnFaceBeauty.setVisibility(View.GONE);
        push_rate.setVisibility(View.GONE);
        llCategoryType.setVisibility(View.GONE);
    }

    /**
     * initialize for Mobile
     */
    private void initMobileStream() {
        llCategoryType.setVisibility(View.GONE);
        llRotate.setVisibility(View.VISIBLE);

        // Starts call-state tracking for the lifetime of the screen; onDestroy stops it with
        // LISTEN_NONE.
        TelephonyManager tm= (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm!= null) {
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // 绑定预览 view
        MediaManager.getInstance().bindView(this, videoViewParent);
    }


    /**
     * 播放状态缩放动画
     * @param isPlaying 播放状态
     */
    public void animatePlayState(final boolean isPlaying) {
        // Playing scales the status icon to 3.0 and paused to 1.3; the icon shows pause while
        // playing and play while paused.
        final float scaleRate = isPlaying ? 3.0f : 1.3f;
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(img_push_status, "scaleX", scaleRate);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(img_push_status, "scaleY", scaleRate);
        mPushAnimatorSet = new AnimatorSet();

        img_push_status.setImageResource(isPlaying ? R.drawable.pause : R.drawable.play);
        img_push_status.setVisibility(View.VISIBLE);
        btnPlay.setBackgroundResource(isPlaying ? R.drawable.play_pause : R.drawable.play_start);
        // The icon fades in only if an earlier play animation left it at alpha 0, so a paused icon
        // that is already visible only rescales.
        if (img_push_status.getAlpha() == 0) {
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(img_push_status, View.ALPHA, 0.0f, 1.0f);
            mPushAnimatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
        } else {
            mPushAnimatorSet.playTogether(animatorScaleX, animatorScaleY);
        }
        mPushAnimatorSet.setDuration(700);
        mPushAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a play animation the icon fades out over 300 ms and then becomes GONE.
                // This leaves alpha at 0, so the next call fades it in again.
                if (isPlaying) {
                    mFadeOutAnimator = ObjectAnimator.ofFloat(img_push_status, View.ALPHA, 1.0f, 0.0f);
                    mFadeOutAnimator.setDuration(300).start();
                    mFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            img_push_status.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        mPushAnimatorSet.start();
    }


    /**
     * Handle Message
     */
    @Override
    public void dispatchHandler(Message msg) {
        // Messages that arrive after finish() are ignored.
        if (isFinishing()) {
            return;
        }
        int i = msg.what;
        // Status codes -99999 and -1311, like the -1307..-1301 range below, come from failure
        // callbacks that post their own status as the message code after ten seconds, and all of
        // them end the stream with that code as the reason.
        if (i == -99999) {
            stopStream(msg.what);
        } else if (i == -1311) {
            stopStream(msg.what);
        } else if (i == MSG_HIDE_NET_BUSY) {
            mNetBusyTips.setVisibility(View.GONE);
        } else if (i == MSG_STREAM_TIMEOUT) {
            stopStream(1);
        } else if (i == MSG_ROOM_INFO) {
            // Posted 50 ms after onPlayerInfoLoaded stores mPlayerBean, so bindPlayerInfo reads
            // the new bean.
            bindPlayerInfo();
        } else if (i == MSG_WELCOME) {
            showWelcomeMessage();
        } else if (i == MSG_HEART_NORMAL) {
            if(heartLayout != null)
                heartLayout.addHeart(false, mViewerCount);
        } else if (i == MSG_HEART_FAST) {
            if(heartLayout != null)
                heartLayout.addHeart(true, mViewerCount);
        } else if (i == MSG_SPEED_TICK) {
            // One second after a gift burst starts, this returns the heart timer to the pace set
            // by the viewer count.
            scheduleHearts(mViewerCount);
        } else if (i >= -1307 && i <= -1301) {
            // 推流错误码，结束直播
            stopStream(msg.what);
        } else if (i == MSG_RESUME_PLAY) {
            if (mPushState == 0) {
                resumePush();
            }
        } else if (i == MSG_TICK_DURATION) {
            // Each duration tick refreshes the Kbps readout and the formatted elapsed time.
            updateSendSpeed();
            if (duration != null) {
                duration.setText("" + AppUtils.formatDuration(mDurationSeconds));
            }
        }
        // Codes 3001 to 3005 match none of the branches above, so they also stop the stream
        // exactly once, with the code as the reason.
        switch (msg.what) {
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
                stopStream(msg.what);
                break;
        }

    }


    private void initPublisherViews() {
        // The screen starts in the not-pushing state, with the author header and guard row hidden
        // until the stream is live.
        mPushState = -1;
        author_rl.setVisibility(View.GONE);
        guard_ll.setVisibility(View.GONE);

        mWelcomeView = new TextView(this);
        mWelcomeView.setPadding(8, 0, 0, 0);

        // On the empty area, a touch closes the bitrate and beauty panels and the keyboard for
        // non-PC streams. It returns false so the touch still reaches other handlers.
        cancelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mStreamType == StreamType.PC) {
                    return false;
                }
                // 点击空白处收起设置面板
                layoutBitrate.setVisibility(View.GONE);
                layoutFaceBeauty.setVisibility(View.GONE);
                hideKeyboard();
                return false;
            }
        });

        // Counts languages by '/' separators plus one: "English/Hindi" holds one slash and gives
        // 2. An empty name string means none is chosen and shows the placeholder.
        if (!TextUtils.isEmpty(mLanguageNames)) {
            dropdownLanguage.setText(mLanguageNames);
            int count = 1;//First language
            for (int i = 0; i < mLanguageNames.length(); i++) {
                if (mLanguageNames.charAt(i) == '/') {
                    count++;
                }
            }
            mLanguageCount = count;
        } else {
            dropdownLanguage.setText(getString(R.string.mobile_homepage_language));
            mLanguageCount = 0;
        }
        dropdownLanguage.addKeepOpenView(close_push);

        // Uses the dark theme and sends item clicks to onMessageClick; the list starts scrolled to
        // the end.
        mChatAdapter = new ChatMessageAdapter(this, mChatMessages);
        mChatAdapter.setDarkTheme(true);
        mChatAdapter.setMessageListener(this);
        lvMessage.setAdapter(mChatAdapter);
        lvMessage.setSelection(mChatMessages.size());

        // While a beauty prop is playing the change is refused with a toast. Otherwise
        // onResolutionChanged applies it and the bitrate panel closes.
        mResolutionListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //美颜道具播放中时不切换分辨率
                if (layoutFaceBeauty != null && layoutFaceBeauty.arPlaying) {
                    ((LivePublisherActivity) context).showTryAgainToast();
                } else {
                    onResolutionChanged();
                    layoutBitrate.setVisibility(View.GONE);
                }
            }
        };
        resolutionRadioGroup.setOnCheckedChangeListener(mResolutionListener);
        //软键盘点击事件
        etChat.setSingleLine();
        // The IME send action posts the chat text. Returning false leaves the event to the default
        // handling as well.
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                ) {
                    sendChatMessage(etChat.getText().toString());
                }
                return false;
            }
        });
        // When the soft keyboard hides, the bottom control bar comes back and the chat input row
        // hides, undoing what the sendMessage button set up.
        new ActionHelper(this).setCallback(new ActionHelper.ApiCallback() {

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                setLayout.setVisibility(View.VISIBLE);
                rl_danmu_send.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }
        });


    }


    /**
     * 点击事件
     */
    @OnClick({2131363290, 2131363288, 2131361982, 2131362097, 2131363327, 2131363235, 2131363008, 2131363006,
            2131363026, 2131363007, 2131363233, 2131363010, 2131363636, 16908290, 2131361864, 2131361987, 2131362567,
            2131363005, 2131362024, 2131362033, 2131362025, 2131362031, 2131363358, 2131363357, 2131362018})
    public void onClick(View view) {
        // After a stream failure every click is ignored while the countdown dialog runs.
        if (mStreamFailed) return;
        switch (view.getId()) {
            case R.id.close_push:
                AppUtils.hideKeyboard(this);
                // Any state above -1 (paused or live) asks for confirmation; on the start screen
                // the activity simply finishes.
                if (mPushState > -1) {
                    showStopDialog();
                } else {
                    finish();
                }
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                        .setName("ClickedStopStreaming")
                        .build(), CT.name(), GA.name(), AF.name());
                break;
            case R.id.switch_camera:
                if (layoutFaceBeauty != null && layoutFaceBeauty.arPlaying) {
                    showTryAgainToast();
                } else {
                    // 1 minus the current camera id flips between ids 0 and 1.
                    ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
                    Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                            .setName("Clicked Change Camera")
                            .build(), CT.name(), GA.name(), AF.name());
                }
                break;
            case R.id.img_push_status://start live btn
            case R.id.btnPlay:
                if (layoutFaceBeauty != null && layoutFaceBeauty.arPlaying) {
                    showTryAgainToast();
                } else {
                    // The play button toggles: a live push pauses, and any other state goes
                    // through resumePush.
                    if (mPushState == 1){
                        pausePush();
                    } else {
                        resumePush();
                    }
                }
                break;
            case R.id.rank_icon:
                // The rank dialog opens only after the room has been entered, and its orientation
                // argument follows mScreenType.
                if (ILiveRoomManager.getInstance().isEnterRoom()) {
                    String uid = SpUtils.getString(this, "uid");
                    RankDialogFragment rankDialogFragment = RankDialogFragment.newInstance(
                            mScreenType == ScreenType.PORTRAIT ? "vertical":"horizontal",
                            "0",
                            uid
                    );
                    rankDialogFragment.show(getSupportFragmentManager(), "RankDialogFragment");
                }

                break;
            case R.id.btnFaceBeauty:
                if (layoutFaceBeauty != null && layoutFaceBeauty.arPlaying) {
                    showTryAgainToast();
                } else {
                    // Toggles the beauty panel unless a beauty prop is playing.
                    layoutFaceBeauty.setVisibility(layoutFaceBeauty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                            .setName("Clicked Enhance Feature")
                            .build(), CT.name(), GA.name(), AF.name());
                }
                break;

            case R.id.protocol_ll:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamapp.example/terms-and-conditions"));
                startActivity(intent);
                break;
            case R.id.push_anchor_share://share
                if (layoutFaceBeauty != null && layoutFaceBeauty.arPlaying) {
                    showTryAgainToast();
                } else {
                    // Shares the localized message followed by the share URL, and only once player
                    // info has loaded.
                    if (mPlayerBean != null) {
                        ShareUtils.shareText(this, getResources().getString(R.string.streamer_share_message) + mPlayerBean.getData().getDetail().getShareUrl());
                    }
                }
                break;

            case R.id.push_anchor_thmub:
                // A tap on the thumb icon adds a single normal heart.
                mHandler.sendEmptyMessage(MSG_HEART_NORMAL);
                break;
            case R.id.user_img:
                // The popup gets the current player bean and leaderboard, and follow events come
                // back through this activity.
                mAuthorPopup = new AuthorPopupWindow(this, mPlayerBean, mLeaderBoard);
                mAuthorPopup.setProfileFollowListener(this);
                mAuthorPopup.showAtLocation(findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                        .setName("Clicked Author Icon")
                        .addParam("uid", SpUtils.getString(this, "uid"))
                        .build(), CT.name(), GA.name(), AF.name());
                break;
            case R.id.start_push://start live
                // The start button is disabled first; every early return in startPush enables it
                // again.
                setStartButtonEnabled(false);
                AppUtils.hideKeyboard(this);
                startPush();
                break;
            case R.id.push_avator_iv://背景图
                selectCoverImage();
                break;
            case R.id.push_rate://码率
                if (layoutFaceBeauty != null && layoutFaceBeauty.arPlaying) {
                    showTryAgainToast();
                } else {
                    layoutBitrate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.buttonHelp: {//指南
                Bundle bundle = new Bundle();
                bundle.putString("activename", "Help");
                bundle.putString("weburl", "http://events.streamapp.example/gamingguideline");
                AppUtils.navigateTo(this, WebViewActivity.class, bundle);
                break;
            }
            case R.id.textViewGuide: {
                Bundle bundle = new Bundle();
                bundle.putString("activename", "Help");
                bundle.putString("weburl", "https://player.streamapp.example/guides");
                AppUtils.navigateTo(this, WebViewActivity.class, bundle);
                break;
            }
            // Each orientation button requests its orientation and swaps which frame icon is
            // visible.
            case R.id.buttonPortrait:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ivLandscape.setVisibility(View.INVISIBLE);
                ivPortrait.setVisibility(View.VISIBLE);
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                        .setName("Clicked Landscape Button")
                        .build(), CT.name(), GA.name(), AF.name());
                break;
            case R.id.buttonLandscape:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                        .setName("Clicked Landscape Button")
                        .build(), CT.name(), GA.name(), AF.name());
                ivLandscape.setVisibility(View.VISIBLE);
                ivPortrait.setVisibility(View.INVISIBLE);

                break;
            case R.id.btn_weekly_rank:
                WeeklyRankDialog.show(this, SpUtils.getString(this, "uid"), false);
                break;
            case R.id.textViewGameType:
                selectGamingCategory();
                break;
            case R.id.buttonShare:
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                        .setName("Send Stream Key")
                        .build(), CT.name(), GA.name(), AF.name());
                // Builds a mailto chooser whose body carries the server URL and stream key that
                // onLivePushInfo split.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "StreamApp Stream Key");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "URL: " + mStreamUrl + "\n\n\n" + "Stream Key: " + mStreamKey);
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;
            case R.id.active_first_iv://活动
                // Opens the first activity entry in the web view, but only when its is_channel
                // value is 0.
                if (mPlayerBean != null && mPlayerBean.getData() != null && mPlayerBean.getData().getDetail() != null) {
                    PlayerBean_t.DataBean.DetailBean data = mPlayerBean.getData().getDetail();
                    if (data.getActiveList() != null && data.getActiveList().size() != 0 && data.getActiveList().get(0).getIs_channel() == 0) {
                        Bundle bundles = new Bundle();
                        bundles.putString("activename", data.getActiveList().get(0).getActivename());
                        bundles.putString("weburl", data.getActiveList().get(0).getUrl());
                        bundles.putString("headImage", data.getHead_img());
                        bundles.putString("cid", SpUtils.getString(this, "uid"));
                        bundles.putString("aid", data.getActiveList().get(0).getId());
                        bundles.putString("actype", "2");
                        AppUtils.navigateTo(context, WebViewActivity.class, bundles);
                    }
                }
                break;
            case R.id.sendMessage:
                // Toggles between the chat input row with the keyboard and the normal control bar.
                if (rl_danmu_send.getVisibility() == View.VISIBLE) {
                    rl_danmu_send.setVisibility(View.GONE);
                    setLayout.setVisibility(View.VISIBLE);
                    AppUtils.hideKeyboard(this);
                } else {
                    showKeyboard();
                    etChat.requestFocus();
                    rl_danmu_send.setVisibility(View.VISIBLE);
                    setLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.send_message_btn:
                sendChatMessage(etChat.getText().toString());
                break;
            default:
                // Clicks on any other bound view close the keyboard and both settings panels.
                hideKeyboard();
                layoutBitrate.setVisibility(View.GONE);
                layoutFaceBeauty.setVisibility(View.GONE);
                break;
        }
    }

    private void selectGamingCategory() {
        // Resets to the non-game category: content type "Stars", the default id, the placeholder
        // text and no selected game.
        mContentType = "Stars";
        mCategoryId = DEFAULT_CATEGORY_ID;
        dropdownGamingType.setText(getString(R.string.mobile_gamingUI_gaming));
        dropdownGamingType.setTextColor(Color.WHITE);
        dropdownGamingType.clearSelection();
        tvGameType.setTextColor(getResources().getColor(R.color.drop_text_color_selected));
    }

    private void onGameSelected(DropdownItem item) {
        // Switches to the game category and saves the game id and name, so initView and
        // onGamesLoaded can restore them on the next visit.
        mContentType = "Games";
        mCategoryId = GAME_CATEGORY_ID;
        mGameId = (String) item.getValue();
        mGameName = item.getText();
        SpUtils.putString(this, "gameId", mGameId);
        SpUtils.putString(this, "gameName", mGameName);
        dropdownGamingType.setTextColor(getResources().getColor(R.color.drop_text_color_selected));
    }

    /**
     * 是否为特定机型或 Android 5.x
     */
    private boolean isBlacklistedDevice() {
        // True when the lower-cased model contains one of the listed fragments or the API level is
        // 21 or 22.
        String currentDevice = Build.MODEL.toLowerCase();
        if (currentDevice.contains("sm-g920")
                || currentDevice.contains("sm-j310")
                || currentDevice.contains("a37f")
                || currentDevice.contains("x00qd")
                || Build.VERSION.SDK_INT == 21
                || Build.VERSION.SDK_INT == 22) {
            return true;
        }
        return false;
    }

    /**
     * send message
     */
    private void sendChatMessage(String mString) {
        // When the chat field is empty a hint toast shows. Otherwise the text goes to
        // presenter.sendMessage, the keyboard hides and the field clears.
        if ("".equals(etChat.getText().toString())) {
            ToastUtils.showToast(this, "Say something to the viewers~", 1000);
        } else {
            presenter.sendMessage("0", mString, "0");
            hideKeyboard();
            etChat.setText("");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    private void showKeyboard() {
        // Focus comes first so the input manager has a focused target, and the cursor then moves
        // to the end of any existing text.
        etChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etChat, InputMethodManager.SHOW_IMPLICIT);
        etChat.setSelection(etChat.getText().length());
    }

    private void showStopDialog() {
        // This analytics event goes to only one platform, unlike the three used elsewhere; the
        // dialog answers through mStopDialogListener.
        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                .setName("Clicked Stop Streaming")
                .addParam("uid", SpUtils.getString(context, "uid"))
                .build(), AF.name());
        DialogUtils.showConfirmDialog(this,
                getString(R.string.stopped_broadcast) + "?",
                getString(R.string.live_close_tip),
                mStopDialogListener,
                getString(R.string.live_close_cancel),
                getString(R.string.live_close_confirm));
    }

    /**
     * 停止推流, 释放底层资源
     */
    private void stopStream(int reasonCode) {
        // Returns at once when nothing is pushing. Because releasePush below sets -1, later
        // delayed failure messages or a second confirm do nothing.
        if (mPushState == -1) {
            return;
        }
        // Stops the 30-second tracker before the media is released.
        if (mLiveTimerSubscription != null && !mLiveTimerSubscription.isUnsubscribed()) {
            mLiveTimerSubscription.unsubscribe();
        }
        releasePush();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The push controller is stopped and reset so onStreamConnected can start it fresh.
        if (mPushController != null) {
            mPushController.stop();
            mPushController.reset();
        }
        // Summary handed to LiveFinishFragment: screen type, start time, the formatted duration,
        // and the nickname and avatar when player info exists.
        Bundle extras = new Bundle();
        extras.putInt("PRE_FOLLOWER_COUNT", 0);
        extras.putString("screenType", mScreenType.getType());
        extras.putString("start_time", mStartTimestamp + "");
        extras.putString("Live_Stream_time_end", AppUtils.formatDuration(mDurationSeconds));
        extras.putString("nick_name", mPlayerBean != null && mPlayerBean.getData() != null && mPlayerBean.getData().getDetail() != null ? mPlayerBean.getData().getDetail().getNickname() : "");
        // Reason 0 means the host confirmed the stop, so no reason key is written.
        if (reasonCode != 0) {
            extras.putInt("LIVE_STOP_REASON", reasonCode);
        }
        if (mPlayerBean != null) {
            extras.putString("uid", mPlayerBean.getData().getDetail().getUid());
            extras.putString("user_headimg", mPlayerBean.getData().getDetail().getHead_img());
        }
        LiveFinishFragment fragment = new LiveFinishFragment();
        fragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "LiveFinishFragment");
        // commitAllowingStateLoss lets the finish fragment be added even when a delayed handler
        // message stops the stream after the activity state was saved.
        transaction.commitAllowingStateLoss();
        // The amount is whole seconds since mStartTimestamp: with a start of 1000 s and a current
        // time of 1090000 ms, it is 1090 - 1000 = 90.
        if (mStartTimestamp > 0 && System.currentTimeMillis() > mStartTimestamp) {
            Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                    .setName("Streaming Time")
                    .addParam("Source", SOURCE_NAME)
                    .addParam("Content Type", mContentType)
                    .addParam("Game Category", mGameName)
                    .addParam("Country", AppUtils.getCountryCode(this))
                    // mStartTimestamp 以秒为单位
                    .addParam("Amount", (System.currentTimeMillis() / 1000 - mStartTimestamp) + "")
                    .addParam("Streaming Server URL", mStreamServerUrl)
                    .build(), CT.name(), GA.name(), AF.name());
        }
        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                .setName("Clicked Confirm Stop Streaming")
                .build(), CT.name(), GA.name(), AF.name());
    }


    /**
     * 选择封面图
     */
    public void selectCoverImage() {
        mGalleryConfig.toBuilder().isOpenCamera(false).build();
        // When the storage, camera and audio permissions are held the gallery opens at once;
        // otherwise it opens from onRequestPermissionsResult after the grant.
        checkGalleryPermissions();
    }

    /**
     * 请求权限
     */
    private boolean checkGalleryPermissions() {
        // Below API 23 the permissions come with install, so the gallery opens at once. The method
        // returns true only when the gallery was opened here.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (needPermission.size() != 0) {
                // This request code routes the answer to the gallery branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        needPermission.toArray(new String[0]),
                        REQUEST_GALLERY_PERMISSION);
                return false;
            }
        }
        openGallery();
        return true;
    }

    /**
     * 上传图片
     * @param url 请求图片 URL
     */
    public void updateCover(String url) {
        // Shows the picked image as a circle right away and remembers its URI for
        // onAvatarUploaded.
        mSelectedPaths.clear();
        RequestOptions op = new RequestOptions().m().b(new CircleTransform());
        Glide.with(context)
                .load(url)
                .apply(op)
                .into(push_avator_iv);
        mCoverUrl = url;

        // The image is resized to 500 by 500 and encoded to a string. Nothing uploads when
        // encoding yields an empty string, and the result arrives in onAvatarUploaded.
        String byteStr = AppUtils.encodeImage(AppUtils.resizeImage(mCoverUrl, 500, 500));
        if (!"".equals(byteStr)) {
            presenter.uploadCover(byteStr);
        }

    }

    /**
     * 收到礼物时快速发心
     */
    private void showGiftHearts(int userCount) {
        // Replaces the heart timer with a fast one, one heart every 100 ms starting after 200 ms.
        // MSG_SPEED_TICK a second later sets the normal pace again.
        mTimer.cancel();
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_HEART_FAST);
            }
        }, 200, 100);
        mHandler.sendEmptyMessageDelayed(MSG_SPEED_TICK, 1000);

    }

    /**
     * 按观众数设置发心速度
     * @param userCount 观众数
     */
    private void scheduleHearts(int userCount) {
        // The base is 100 ms. Counts in 0..19 give 1000 ms, 20..99 give 333 ms (compound
        // assignment truncates 333.0 to int), 100..299 give 250 ms, and any other count gives 200
        // ms.
        int delay = 100;
        if (RangeUtils.inRange(userCount, 0, 19)) {
            delay *= 10;
        } else if (RangeUtils.inRange(userCount, 20, 99)) {
            delay *= 3.33;
        } else if (RangeUtils.inRange(userCount, 100, 299)) {
            delay *= 2.5;
        } else {
            delay *= 2;
        }
        // Each call swaps in a new Timer, since the cancelled one cannot take new tasks.
        mTimer.cancel();
        mTimer = new Timer();
        mTimer.cancel();
        mTimer = new Timer();
        // Hearts start one second after scheduling and then come at a fixed rate; each tick only
        // posts to mHandler, which draws on the main thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_HEART_NORMAL);
            }
        }, 1000, delay);
    }

    /**
     * 停止爱心动画
     */
    public void stopHeartAnimation() {
        // Clears animations on the heart layout itself; the heart timer keeps running.
        if (heartLayout != null) {
            heartLayout.clearAnimation();
        }
    }

    /**
     * 设置网络监听
     */
    private void registerNetworkReceiver() {
        // Connectivity and battery broadcasts both reach the receiver, which reports to
        // onNetworkStatus.
        mConnectionReceiver = new ConnectionChangeReceiver();
        mConnectionReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mConnectionReceiver, filter);
    }

    /**
     * 开始推流调用方法
     */
    private void startPush() {

        // Checks run in order: title, category, game for a PC game stream, saved cover URL, then
        // languages. The first failure shows a toast, enables the start button again and stops.
        String title = roomName_et.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            AppUtils.showToast(this, getString(R.string.broadcatd_channel_isEmpty));
            setStartButtonEnabled(true);
            return;
        }
        // The recorder flow always counts as the game category.
        if (mStreamType == StreamType.DU) {
            mCategoryId = GAME_CATEGORY_ID;
        }
        if (TextUtils.isEmpty(mCategoryId)) {
            AppUtils.showToast(this, getString(R.string.category_isEmpty));
            setStartButtonEnabled(true);
            return;
        }
        if (mStreamType == StreamType.PC) {
            if (mCategoryId.contentEquals(GAME_CATEGORY_ID) && TextUtils.isEmpty(mGameId)) {
                AppUtils.showToast(this, getString(R.string.gametype_isEmpty));
                setStartButtonEnabled(true);
                return;
            }
        }
        // The saved cover URL is written by bindPlayerInfo and onAvatarUploaded, so a host without
        // a cover must upload one first.
        if (TextUtils.isEmpty(SpUtils.getString(context, "anchor_avator_url"))) {
            AppUtils.showToast(this, "Please upload a cover pic first.");
            setStartButtonEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(mLanguageIds)) {
            AppUtils.showToast(this, "Please select language(s)");
            setStartButtonEnabled(true);
            return;
        }
        // Adding a number for game categories
        String languageIds = mLanguageIds;
        // Game streams append the game id: ids "3-7-" and game "9" send "3-7-9".
        if (mCategoryId.equals(GAME_CATEGORY_ID)) {
            languageIds += mGameId;
        }
        //DURecorder process
        if (mStreamType == StreamType.DU) {
            // The recorder flow hands off to the other app and skips the presenter start and the
            // start report.
            launchDuRecorder();
            return;
        }
        showLoading("");
        // A mobile stream takes its orientation from the current configuration, while PC is always
        // reported as landscape.
        mScreenType = ScreenType.getScreenTypeByOrientation(getResources().getConfiguration().orientation);
        if (mStreamType == StreamType.PC) {
            mScreenType = ScreenType.LANDSCAPE;
            presenter.startPcStream(mCategoryId, languageIds, title);
        } else {
            try {
                // A missing or non-numeric room number lands in the catch, which shows the stream
                // error and enables the start button again.
                int roomNumber = Integer.parseInt(mPlayerBean.getData().getDetail().getRoom_number());
                presenter.startStream(mScreenType, mCategoryId, languageIds, title, roomNumber);
            } catch (Exception e) {
                onStreamError();
                setStartButtonEnabled(true);
                return;
            }
        }
        // The start is reported with the same ids, category and title that were sent to start the
        // stream.
        presenter.reportStreamStart(languageIds, mCategoryId, title);
    }

    /**
     * 调用录频, 启动 DU recorder
     */
    private void launchDuRecorder() {
        // Launches the recorder when its package is installed. A missing handler for the deep
        // link, or a missing app, sends the user to the download page instead.
        boolean installed = AppUtils.isAppInstalled(DU_RECORDER_PACKAGE, getPackageManager());
        if (installed) {
            try {
                openDuRecorder();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "Please update your DU Recorder", Toast.LENGTH_SHORT).show();
                openDuRecorderDownload();
            }
        } else {
            openDuRecorderDownload();
        }
        // The start button is enabled again on every path, since this flow never moves into live
        // mode.
        setStartButtonEnabled(true);
    }

    /**
     * 启动 DU recorder
     */
    private void openDuRecorder() {
        // Started for a result, so returning from the recorder app hides the overlay.
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The overlay stays visible until onActivityResult sees REQUEST_DU_RECORDER.
        i.setData(Uri.parse(DU_RECORDER_URI));
        startActivityForResult(i, REQUEST_DU_RECORDER);
        rlDURecorder.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转到下载 DU recorder 的路由
     */
    private void openDuRecorderDownload() {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(DOWNLOAD_URL));
        // NEW_TASK opens the download page in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void releasePush() {
        // Setting -1 first makes every later stopStream a no-op; the tip dialog closes only when
        // no failure is pending.
        mPushState = -1;
        MediaManager.getInstance().stop();
        dismissTipDialog();
    }

    private void pausePush() {
        // Pausing shows the cover image over the preview, cancels the duration task and sets state
        // 0.
        cover_iv.setVisibility(View.VISIBLE);
        animatePlayState(false);
        mPushState = 0;
        MediaManager.getInstance().pause();
        if (mDurationTask != null) {
            mDurationTask.cancel();
        }
    }

    private void resumePush() {
        // The push resumes only when either connectivity check reports a network; otherwise it
        // shows a toast and the state stays unchanged.
        if (!NetworkUtils.isNetworkConnected(context) && !AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast(this, getResources().getString(R.string.no_net));
        } else {
            mPushState = 1;
            MediaManager.getInstance().play();
            animatePlayState(true);
            cover_iv.setVisibility(View.GONE);
            // The duration timer restarts only if a task already exists, that is, once the stream
            // has connected before. A cancelled Timer and TimerTask cannot be reused, so both are
            // created fresh.
            if (mDurationTask != null) {
                mDurationTimer.cancel();
                mDurationTimer = new Timer();
                mDurationTimer.schedule(createDurationTask(), 1000, 1000);
            }
        }
    }

    /**
     * Enabled shows the blue background and disabled the gray one; clickability follows the
     * enabled flag.
     */
    private void setStartButtonEnabled(boolean enabled) {
        if (start_push != null) {
            start_push.setEnabled(enabled);
            start_push.setClickable(enabled);
            Drawable backgroundDrawable = ContextCompat.getDrawable(this, enabled ? R.drawable.shape_main_blue : R.drawable.shape_gray);
            start_push.setBackground(backgroundDrawable);
        }
    }

    /**
     * 切换分辨率
     */
    private void onResolutionChanged() {
        if (resolutionRadioGroup == null)
            return;
        // The checked button's tag string is its role index; the text is the resolution label
        // shown to the user.
        RadioButton radioButton = (RadioButton) findViewById(resolutionRadioGroup.getCheckedRadioButtonId());
        int tag = Integer.parseInt((String) radioButton.getTag());
        VideoRole role = VideoRole.getHostRoleByIndex(tag);
        String resolution = radioButton.getText().toString();
        // Before going live the choice is only saved and its bitrate label shown. While pushing,
        // the presenter applies it and answers through showBitrateHint or
        // restoreResolutionSelection.
        if (mPushState == -1) {
            SpUtils.putString(context, "current_stream_role", role.getName());
            String bitrate = getString(role.getTagRec());
            push_rate.setText(bitrate);
        } else {
            presenter.updateResolution(role.getName(), role.getTagRec(), tag, resolution);
        }
    }

    @Override
    public void showBitrateHint(int stringRes, int tag) {
        String bitrate = getString(stringRes);
        push_rate.setText(bitrate);
        // Records the tag that is now in effect, so a later refused change can go back to it.
        mResolutionTag = tag;
    }

    @Override
    public void restoreResolutionSelection() {
        // Checking the saved button fires mResolutionListener again, because it stays attached.
        View v = resolutionRadioGroup.findViewWithTag(String.valueOf(mResolutionTag));
        if (v != null) {
            RadioButton button = (RadioButton) v;
            button.setChecked(true);
        }
    }

    /**
     * 移除提示弹窗
     */
    private void dismissTipDialog() {
        // After a failure the countdown dialog must stay, so stopStream's release path leaves it
        // open.
        if (mStreamFailed) {
            return;
        }
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    /**
     * 弹窗
     * @param title 标题
     * @param message 弹窗内容
     * @param withCountDown 是否带倒计时
     */
    private void showTipDialog(String title, String message, boolean withCountDown) {
        // An earlier dialog has its countdown stopped before it is dismissed, so two countdowns
        // never run at once.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.stopCountdown();
            mTipDialog.dismiss();
        }
        mTipDialog = new TipDialog(this, this);
        if (withCountDown) {
            // With a countdown, the dialog counts at one-second steps.
            mTipDialog.setMessageWithCountdown(message).startCountdown(1000);
        } else {
            mTipDialog.setMessage(message);
        }
        mTipDialog.setTitle(title);
        mTipDialog.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示发送速度
     */
    private void updateSendSpeed() {
        // Reads the sending bitrate from the room's quality data; when no data is available the
        // readout keeps its last value.
        ILiveQualityData data = ILiveRoomManager.getInstance().getQualityData();
        if (data != null) {
            String value = data.getSendKbps() + "Kbps";
            speed.setText(value);
        }
    }

    /**
     * 推流失败
     * @param status 错误码
     * @param title 错误标题
     * @param message 错误内容
     */
    @Override
    public void onStreamFailure(int status, String title, String message) {
        // The event records the configured resolution from the checked radio button next to the
        // error code and message.
        RadioButton radioButton = (RadioButton) findViewById(resolutionRadioGroup.getCheckedRadioButtonId());
        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                .setName("Streaming Failure")
                .addParam("Error Code", String.valueOf(status))
                .addParam("Source", SOURCE_NAME)
                .addParam("Content Type", mContentType)
                .addParam("Country", AppUtils.getCountryCode(this))
                .addParam("Streaming Server URL", mStreamServerUrl)
                .addParam("Error Message", message)
                .addParam("Configured Resolution", "" + radioButton.getText())
                .addParam("Actual Resolution", "")
                .addParam("Streaming Protocol", "ILVB")
                .addParam("Bitrate", (mExtras != null ? mExtras.getInt("VIDEO_BITRATE") : 0) + "Kbps")
                .build(), CT.name(), GA.name(), AF.name());
        showTipDialog(title, message + "\n Stream will end in [n] seconds", true);
        // The status itself is posted as the message code ten seconds later. dispatchHandler stops
        // the stream only for the codes and ranges it recognises.
        mHandler.sendEmptyMessageDelayed(status, 10000);
        // Setting the flag blocks clicks and network handling while the countdown dialog runs.
        mStreamFailed = true;
    }

    @Override
    public void showErrorTip(String msg) {
        // The start button is enabled again so the host can retry after the error.
        hideLoading();
        showShortToast(msg);
        setStartButtonEnabled(true);
    }


    /**
     * 初始化语言/地区请求成功
     * @param languageBean 语言和 Game 类型
     */
    @Override
    public void onLanguagesLoaded(LanguageAndStyleBean languageBean) {
        // Responses that are null or carry a code other than "200" are ignored.
        if (languageBean == null || !"200".equals(languageBean.getCode())) {
            return;
        }

        mLanguageBean = languageBean;
        // Outside PC mode, style entries with the game category id are removed from the bean.
        if (mStreamType != StreamType.PC) {
            Iterator<LanguageAndStyleBean.DataBean.CategoriesBean> iterator = languageBean.getData().getStyle().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getGid().equals(GAME_CATEGORY_ID)) {
                    iterator.remove();
                }
            }
        }
        List<LanguageAndStyleBean.DataBean.Language> languages = languageBean.getData().getLanguage();
        List<DropdownItem> list = new ArrayList<>();
        for (LanguageAndStyleBean.DataBean.Language lang : languages) {
            DropdownItem item = new DropdownItem(lang.getEname(), lang.getGid());
            // Both sides are wrapped in dashes so "3" is not found inside "13": ids "3-7-" become
            // "-3-7--", which contains "-7-" but not "-13-".
            if (!TextUtils.isEmpty(mLanguageIds) && ("-" + mLanguageIds + "-").contains("-" + lang.getGid() + "-")) {
                item.setChecked(true);
            }
            list.add(item);
        }
        dropdownLanguage.setData(list);
        dropdownLanguage.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
            @Override
            public void onItemSelected(DropdownItem item) {
                // A newly ticked language is refused once two are already ticked; unticking lowers
                // the count.
                if (item.isChecked()) {
                    if (mLanguageCount > 1) {
                        AppUtils.showToast(LivePublisherActivity.this, "You can only choose 2 languages for your room");
                        item.setChecked(false);
                    } else {
                        mLanguageCount++;
                    }
                } else {
                    mLanguageCount--;
                }
            }

            @Override
            public void onItemChecked(boolean checked) {
            }
        });
        dropdownLanguage.setOnDropSelectOverListener(new DropdownButton.OnDropSelectOverListener() {
            @Override
            public void onSelectionOver(List<DropdownItem> items) {
                // Rebuilds both strings from the ticked items. English (3) and Hindi (7) give
                // names "English/Hindi" after the trailing slash is cut, and ids "3-7-" keep their
                // trailing dash. Both are saved for the next visit.
                StringBuilder languageNames = new StringBuilder();
                StringBuilder languageIds = new StringBuilder();
                String text;
                for (DropdownItem item : items) {
                    if (item.isChecked()) {
                        languageNames.append(item.getText()).append('/');
                        languageIds.append(item.getValue()).append('-');
                    }
                }
                if (languageNames.length() > 0) {
                    text = languageNames.toString().substring(0, languageNames.length() - 1);
                    mLanguageIds = languageIds.toString();
                    mLanguageNames = text;
                    SpUtils.putString(LivePublisherActivity.this, "lid", mLanguageIds);
                    SpUtils.putString(LivePublisherActivity.this, "language", mLanguageNames);
                } else {
                    // Nothing ticked clears the saved values and shows the placeholder text.
                    mLanguageIds = "";
                    mLanguageNames = "";
                    SpUtils.putString(LivePublisherActivity.this, "language", "");
                    SpUtils.putString(LivePublisherActivity.this, "lid", "");
                    text = getString(R.string.mobile_homepage_language);
                }
                dropdownLanguage.setText(text);
            }
        });
    }

    @Override
    public void onGamesLoaded(GameBean gameBean) {
        // Responses that are null or not "200" are ignored.
        if(gameBean == null || !gameBean.getCode().contentEquals("200")) {
            return;
        }
        mGameBean = gameBean;
        // The game list is filled only while the category row is visible, which happens in PC
        // mode.
        if(llCategoryType.getVisibility() == View.VISIBLE) {
            ArrayList<DropdownItem> list = new ArrayList<>();
            DropdownItem defaultItem = null;
            for (GameBean.Game game : gameBean.getData()) {
                DropdownItem item = new DropdownItem(game.getEname(), game.getGid());
                if(!TextUtils.isEmpty(mGameName) && game.getEname().equals(mGameName)) {
                    item.setChecked(true);
                    defaultItem = item;
                }
                list.add(item);
            }
            dropdownGamingType.setData(list);
            // A saved game whose name matches the list is selected through onGameSelected, which
            // also switches to the game category; otherwise the placeholder shows.
            if(defaultItem != null) {
                dropdownGamingType.setText(defaultItem.getText());
                onGameSelected(defaultItem);
            } else {
                dropdownGamingType.setText(getString(R.string.mobile_gamingUI_gaming));
            }
        }
    }

    /**
     * 获取用户信息成功
     * @param playerBean 用户 Bean
     */
    @Override
    public void onPlayerInfoLoaded(PlayerBean_t playerBean) {
        if (playerBean != null) {
            if (playerBean.getCode().equals("200")) {
                // HTML in the description is reduced to plain text before the bean is stored.
                if(!TextUtils.isEmpty(playerBean.getData().getDetail().getContent()))
                    playerBean.getData().getDetail().setContent(Html.fromHtml(playerBean.getData().getDetail().getContent()).toString());
                mPlayerBean = playerBean;
                // Header binding is posted with a short delay rather than done inline.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ROOM_INFO), 50);
                // The share button hides when the server gives no share URL.
                if (TextUtils.isEmpty(playerBean.getData().getDetail().getShareUrl())) {
                    push_anchor_share.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 开始直播请求成功
     * @param livePushBean Live Push Bean
     */
    @Override
    public void onLivePushInfo(LivePushBean livePushBean) {
        // A null response is only logged; any other response shows its message as a toast.
        if (livePushBean == null) {
            Log.d(TAG, "returnLivePushInfo get null player bean.");
            return;
        }
        AppUtils.showToast(context, livePushBean.getMessage());
        if (livePushBean.getCode().equals("200")) {
            // PC mode replaces the setup screen with the server URL and stream key, for the host
            // to enter into the PC streaming software.
            if (mStreamType == StreamType.PC) {
                mStreamServerUrl = livePushBean.getStream_url();
                author_rl.setVisibility(View.GONE);
                speed_ll.setVisibility(View.GONE);
                rlLeaderboard.setVisibility(View.INVISIBLE);
                tvPCStreamInfo.setVisibility(View.GONE);
                llPCStream.setVisibility(View.VISIBLE);
                bHelp.setVisibility(View.GONE);
                middle_ll.setVisibility(View.GONE);
                protocol_ll.setVisibility(View.GONE);
                ivBanner.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                setLayout.setVisibility(View.GONE);
                String url = livePushBean.getStream_url();
                // Split at the last '/': for a URL ending in "/live/abc" the server part keeps
                // everything up to and including that slash, and the key is "abc".
                mStreamUrl = url.substring(0, url.lastIndexOf("/") + 1);
                mStreamKey = url.substring(url.lastIndexOf("/") + 1, url.length());
                tvUrl.setText(mStreamUrl);
                tvStreamKey.setText(mStreamKey);
            }
        }
    }


    /**
     * 切换到直播中界面
     */
    private void enterLiveMode() {
        // Setup widgets hide and hearts start at the current viewer pace before the state branch
        // below.
        start_push.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);
        llRotate.setVisibility(View.GONE);
        protocol_ll.setVisibility(View.GONE);
        bHelp.setVisibility(View.GONE);
        scheduleHearts(mViewerCount);
        vBlur.setVisibility(View.GONE);
        // Reached in state 1, this releases the push; only the other branch moves the screen into
        // live chat mode.
        if (mPushState == 1) {
            releasePush();
            middle_ll.setVisibility(View.GONE);
        } else {
            //开始推流  判断房间名称是否为空
            if (TextUtils.isEmpty(roomName_et.getText().toString())) {
                AppUtils.showToast(this, getString(R.string.room_name_empty));//房间名称不能为空
                return;
            }
            // The room name and category are checked again here, and a failure leaves the state
            // unchanged.
            if (TextUtils.isEmpty(mCategoryId)) {
                AppUtils.showToast(this, getString(R.string.room_channels_empty));
                return;
            }
            //开始推流
            mPushState = 1;
            middle_ll.setVisibility(View.GONE);
            // After the state becomes live, chat is joined with the host's uid as both user and
            // room, and the welcome header shows a connecting text until event 102 arrives.
            mHandler.sendEmptyMessageDelayed(MSG_START_CHAT, 2000);
            String uid = SpUtils.getString(this, "uid");

            ChatManager.getInstance().joinRoom(uid, uid, this
                    , this);

            push_anchor_thmub.setVisibility(View.VISIBLE);
            mWelcomeView.setId(R.id.my_view);
            mWelcomeView.setTextColor(getResources().getColor(R.color.main_blue));
            mWelcomeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mWelcomeView.setShadowLayer(2, 3, 3, R.color.main_blue);
            mWelcomeView.setText(getText(R.string.chat_connect));

            // The header is added once per entry into live mode.
            lvMessage.addHeaderView(mWelcomeView);
            presenter.refreshRoomStatus();
            animatePlayState(true);
        }

    }

    /**
     * 上传头像
     * @param uploadBean 上传图片 Bean
     */
    @Override
    public void onAvatarUploaded(UserInfoAvatorBean uploadBean) {
        // On success the picked image is shown again and the server's image URL is saved as the
        // cover URL that startPush requires.
        if (uploadBean != null) {
            ToastUtils.showToast(this, uploadBean.getMessage());
            if (uploadBean.getCode().equals("200")) {
                RequestOptions op = new RequestOptions().m().b(new CircleTransform());
                Glide.with(context)
                        .load(mCoverUrl)
                        .apply(op)
                        .into(push_avator_iv);
                SpUtils.putString(context, "anchor_avator_url", uploadBean.getData().getImg());

            }
        }
    }



    /**
     * 上传简介成功
     * @param descriptionBean 上传简介 Bean
     */
    @Override
    public void onDescriptionLoaded(DescriptionBean descriptionBean) {
        // On success the new description goes to the open author popup and into mPlayerBean.
        if (descriptionBean != null) {
            ToastUtils.showToast(this, (CharSequence) descriptionBean.getMessage(), 1000);
            if ("200".equals(descriptionBean.getCode())) {
                if (mAuthorPopup != null) {
                    mAuthorPopup.setDescription(descriptionBean.getData());
                }
                mPlayerBean.getData().getDetail().setContent(descriptionBean.getData());
            }
        }
    }

    @Override
    public void onLeaderBoardLoaded(MyLeaderBoardPosition leaderBoard) {
        // Only status 200 replaces the stored leaderboard.
        if (leaderBoard.getStatus() == 200) {
            mLeaderBoard = leaderBoard;
        }
    }

    @Override
    public void onGuardListLoaded(final GuardListBean guardList) {
        // A successful list shows the guard row. A click stores the guard's avatar and nickname,
        // closes an open popup and requests the guard's details, which come back in
        // onGuardSelected.
        if (guardList.isStatus()) {
            guard_ll.setVisibility(View.VISIBLE);
            GuardListAdapter adapter = new GuardListAdapter(this, guardList);
            hlv_guard.setAdapter(adapter);
            hlv_guard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                                                     mGuardAvatar = guardList.getData().get(position).getHeadimg();
                                                     mGuardNickname = guardList.getData().get(position).getNickname();
                                                     if (mGuardPopup != null && mGuardPopup.isShowing()) {
                                                         mGuardPopup.dismiss();
                                                     }
                                                     presenter.requestUserInfo(guardList.getData().get(position).getUid());
                                                 }
                                             }
            );
        }
    }

    @Override
    public void onGuardSelected(GuardListBean guardInfo) {
        // Builds the popup from the stored nickname and avatar, centred on the gift overlay's
        // parent view.
        if (guardInfo.isStatus()) {
            if (mGuardPopup != null && mGuardPopup.isShowing()) {
                mGuardPopup.dismiss();
            }
            String uid = SpUtils.getString(this, "uid");
            mGuardPopup = new GuardListPopup(null, context, guardInfo, uid, mGuardNickname,
                    mGuardAvatar, this);
            mGuardPopup.showAtLocation((View) quanzhan_anim_land_rl.getParent(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     *  所有聊天类型入口，根据类型处理
     * @param eventType 事件类型
     * @param messageBean 消息
     */
    @Override
    public void onChatEvent(int eventType, ChatMessageBean messageBean) {
        // Chat event 1 carries a coded message. The code string first maps to an internal type,
        // and the second switch dispatches on that type; unknown codes map to -1 and are dropped.
        if (eventType == 1 && messageBean != null) {
            int codeType;
            String code = messageBean.getCode();
            switch (code) {
                case "100001":
                    codeType = 0;
                    break;
                case "300001":
                    codeType = 1;
                    break;
                case "300002":
                    codeType = 2;
                    break;
                case "300004":
                    codeType = 9;
                    break;
                case "300005":
                    codeType = 11;
                    break;
                case "400001":
                    codeType = 3;
                    break;
                case "400002":
                    codeType = 8;
                    break;
                case "400003":
                    codeType = 4;
                    break;
                case "500001":
                    codeType = 5;
                    break;
                case "500002":
                    codeType = 6;
                    break;
                case "500003":
                    codeType = 7;
                    break;
                case "900001":
                    codeType = 10;
                    break;
                case "999998":
                    codeType = 12;
                    break;
                default:
                    codeType = -1;
                    break;
            }
            switch (codeType) {
                case 0:
                    onSpeakMessage(messageBean);
                    break;
                case 1:
                case 2:
                    onGiftMessage(messageBean);
                    break;
                case 3:
                    onJoinMessage(messageBean);
                    break;
                case 4:
                    onFollowMessage(messageBean);
                    break;
                case 5:
                    onGuardMessage(messageBean);
                    break;
                case 6:
                    onChannelGuardMessage(messageBean);
                    break;
                case 7:
                    onGuardLevelMessage(messageBean);
                    break;
                // Types 8, 9 and 10 are only appended to the chat list, with no effect.
                case 8:
                case 9:
                case 10:
                    addChatMessage(messageBean);
                    mChatAdapter.notifyDataSetChanged();
                    break;
                case 11:
                    onBeansMessage(messageBean);
                    break;
                case 12:
                    onViewNumMessage(messageBean);
                    break;
            }
        } else if (eventType == 102) {
            mHandler.sendEmptyMessageDelayed(MSG_WELCOME, 100);
        } else if (eventType == 3 && messageBean != null) {

        } else if (eventType == 4 && messageBean != null) {
            // Event 4 appends the message and scrolls, but only once the list, adapter and message
            // list exist.
            if (lvMessage == null || mChatAdapter == null || mChatMessages == null) {
                return;
            }
            addChatMessage(messageBean);
            mChatAdapter.notifyDataSetChanged();
            lvMessage.setSelection(mChatMessages.size() - 1); // scroll to latest item
        }
    }

    /**
     * 在线人数变化
     * @param messageBean 消息
     */
    private void onViewNumMessage(ChatMessageBean messageBean) {
        // Updates the count label and the stored count, then reschedules hearts for the new pace.
        ChatMessageBean.Hot hot = (ChatMessageBean.Hot) messageBean.getMethod();
        if (hot != null && tv_views != null) {
            tv_views.setText(AppUtils.formatCount(hot.getViewNum()));
            mViewerCount = hot.getViewNum();
            scheduleHearts(hot.getViewNum());
        }
    }


    /**
     * 弹幕消息
     * @param messageBean 消息
     */
    private void onSpeakMessage(ChatMessageBean messageBean) {
        // Every speak message is added and scrolled to, and barrage type 200 also plays the speak
        // effect.
        ChatMessageBean.Speak data = (ChatMessageBean.Speak) messageBean.getMethod();
        if (lvMessage != null && mChatAdapter != null && mChatMessages != null) {
            addChatMessage(messageBean);
            mChatAdapter.notifyDataSetChanged();
            lvMessage.setSelection(mChatMessages.size() - 1); // scroll to latest item
        }
        if (data.getBarrage().getType() == 200) {
            mGiftAnimator.playSpeakEffect(data, null);
        }
    }

    /**
     * 礼物消息
     * @param messageBean 消息
     */
    private void onGiftMessage(ChatMessageBean messageBean) {
        String uid = SpUtils.getString(this, "uid");
        ChatMessageBean.Gift data = (ChatMessageBean.Gift) messageBean.getMethod();
        // Gifts count only when they were sent to this host's channel, compared by the stored uid.
        if (!TextUtils.isEmpty(uid) && uid.equals(data.getChannel().getCid())) {
            addChatMessage(messageBean);
            // An upgrade may add up to two extra "700001" entries: upType 1 for a fan-level change
            // and upType 2 for a platform-level change.
            if (data.getUpgrade() != null) {
                data.getUpgrade().setuName(data.getUser().getName());
                if (data.getUpgrade().getFans() != null) {
                    ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                    biz.setUpType(1);
                    addChatMessage(biz);
                }
                if (data.getUpgrade().getPlatform() != null) {
                    ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                    biz.setUpType(2);
                    addChatMessage(biz);
                }
            }
            if (lvMessage != null) {
                mChatAdapter.notifyDataSetChanged();
                lvMessage.setSelection(mChatMessages.size() - 1); // scroll to latest item
            }
            // Each gift starts a fast heart burst.
            showGiftHearts(0);
            // The gift banner shows unless the "Player_gift_is_Show" preference is true; code
            // "300002" with a screen effect also plays that effect.
            if (!SpUtils.getBoolean(this, "Player_gift_is_Show")) {
                GiftDisplayManager.showGift(data);
            }
            if ("300002".equals(messageBean.getCode()) && data.getGift().getScreen_effect() != null) {
                mGiftAnimator.playScreenEffect(data.getGift().getGift_id());
            }
            // These four gift ids are forwarded to the beauty panel.
            int giftId = Integer.parseInt(data.getGift().getGift_id());
            if (layoutFaceBeauty != null && (giftId == 51 || giftId == 52 || giftId == 111 || giftId == 129)) {
                layoutFaceBeauty.onGiftEffect(giftId);
            }
        }
    }

    /**
     * 进场消息
     * @param messageBean 消息
     */
    private void onJoinMessage(ChatMessageBean messageBean) {
        ChatMessageBean.Join data = (ChatMessageBean.Join) messageBean.getMethod();
        // is_guard 2 plays screen effect "102" as well as the join effect. Values 1 and 3 play
        // only the join effect, and other joins play it when the fan level is above 10.
        if (data.getExtend().getIs_guard() == 2) {
            mGiftAnimator.playScreenEffect("102");
            mGiftAnimator.playJoinEffect(data);
        } else if (data.getExtend().getIs_guard() == 1) {
            mGiftAnimator.playJoinEffect(data);
        } else if (data.getExtend().getIs_guard() == 3) {
            mGiftAnimator.playJoinEffect(data);
        } else if (data.getFans().getLevel() > 10) {
            mGiftAnimator.playJoinEffect(data);
        }
        addChatMessage(messageBean);
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * 关注消息
     * @param messageBean 消息
     */
    private void onFollowMessage(ChatMessageBean messageBean) {
        ChatMessageBean.Follow data = (ChatMessageBean.Follow) messageBean.getMethod();
        addChatMessage(messageBean);
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * 守护消息 (500001)
     * @param messageBean 消息
     */
    private void onGuardMessage(ChatMessageBean messageBean) {
        String uid = SpUtils.getString(this, "uid");
        ChatMessageBean.Guard data = (ChatMessageBean.Guard) messageBean.getMethod();
        // Plays guard effect "100" unless gift display is turned off. When the guard is the host's
        // own uid the room status is refreshed.
        if (!SpUtils.getBoolean(this, "Player_gift_is_Show")) {
            mGiftAnimator.playGuardEffect("100", data.getUser().getName(), data.getAnchor().getName());
        }
        if (uid.equals(data.getUser().getUid())) {
            presenter.refreshRoomStatus();
        }
        // Upgrade entries follow the same pattern as gifts, and the adapter is notified only when
        // an upgrade exists.
        if (data.getUpgrade() != null) {
            data.getUpgrade().setuName(data.getUser().getName());
            if (data.getUpgrade().getFans() != null) {
                ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                biz.setUpType(1);
                addChatMessage(biz);
            }
            if (data.getUpgrade().getPlatform() != null) {
                ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                biz.setUpType(2);
                addChatMessage(biz);
            }
            mChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 本频道的守护消息 (500002)
     * @param messageBean 消息
     */
    private void onChannelGuardMessage(ChatMessageBean messageBean) {
        String uid = SpUtils.getString(this, "uid");
        ChatMessageBean.Guard data = (ChatMessageBean.Guard) messageBean.getMethod();
        // Applies only to guards on this host's channel, adding upgrade entries and playing guard
        // effect "101".
        if (uid.equals(data.getChannel().getCid())) {
            if (data.getUpgrade() != null) {
                data.getUpgrade().setuName(data.getUser().getName());
                if (data.getUpgrade().getFans() != null) {
                    ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                    biz.setUpType(1);
                    addChatMessage(biz);
                }
                if (data.getUpgrade().getPlatform() != null) {
                    ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                    biz.setUpType(2);
                    addChatMessage(biz);
                }
                mChatAdapter.notifyDataSetChanged();
            }
            if (!SpUtils.getBoolean(this, "Player_gift_is_Show")) {
                mGiftAnimator.playGuardEffect("101", data.getUser().getName(), data.getAnchor().getName());
            }
        }
    }

    /**
     * 守护消息 (500003)
     * @param messageBean 消息
     */
    private void onGuardLevelMessage(ChatMessageBean messageBean) {
        String uid = SpUtils.getString(this, "uid");
        ChatMessageBean.Guard data = (ChatMessageBean.Guard) messageBean.getMethod();
        // Same handling as onGuardMessage, but with guard effect "103".
        if (!SpUtils.getBoolean(this, "Player_gift_is_Show")) {
            mGiftAnimator.playGuardEffect("103", data.getUser().getName(), data.getAnchor().getName());
        }
        if (uid.equals(data.getUser().getUid())) {
            presenter.refreshRoomStatus();
        }
        if (data.getUpgrade() != null) {
            data.getUpgrade().setuName(data.getUser().getName());
            if (data.getUpgrade().getFans() != null) {
                ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                biz.setUpType(1);
                addChatMessage(biz);
            }
            if (data.getUpgrade().getPlatform() != null) {
                ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                biz.setUpType(2);
                addChatMessage(biz);
            }
            mChatAdapter.notifyDataSetChanged();
        }
    }

    private void onBeansMessage(ChatMessageBean messageBean) {
        // The beans message itself is always added, followed by any upgrade entries, and then the
        // list refreshes.
        addChatMessage(messageBean);
        ChatMessageBean.Beans data = (ChatMessageBean.Beans) messageBean.getMethod();
        if (data.getUpgrade() != null) {
            data.getUpgrade().setuName(data.getUser().getName());
            if (data.getUpgrade().getFans() != null) {
                ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                biz.setUpType(1);
                addChatMessage(biz);
            }
            if (data.getUpgrade().getPlatform() != null) {
                ChatMessageBean biz = new ChatMessageBean("700001", data.getUpgrade());
                biz.setUpType(2);
                addChatMessage(biz);
            }
        }
        mChatAdapter.notifyDataSetChanged();
    }


    // 聊天列表最多保留 150 条
    private void addChatMessage(ChatMessageBean msg) {
        // Keeps at most 150 entries: the 151st add removes index 0, so the oldest message drops.
        if (mChatMessages != null) {
            mChatMessages.add(msg);
            if (mChatMessages.size() > 150) {
                mChatMessages.remove(0);
            }
        }
    }

    @Override
    public void onMessageClick(ChatMessageBean msg) {
        // Clicks closer than a second apart are ignored, and each ignored click restarts the
        // one-second window.
        if (System.currentTimeMillis() - mLastChatTime < 1000) {
            mLastChatTime = System.currentTimeMillis();
            return;
        }
        mLastChatTime = System.currentTimeMillis();
        String uid = SpUtils.getString(this, "uid");
        if (!"".equals(uid)) {
            // Only speak messages from other users open the moderation dialog; the host's own
            // messages do nothing.
            if ("100001".equals(msg.getCode())) {
                ChatMessageBean.Speak data = (ChatMessageBean.Speak) msg.getMethod();
                if (!uid.equals(data.getUser().getUid())) {
                    AlertDialogFragment fragment = AlertDialogFragment.newInstance("owner", data);
                    fragment.show(getSupportFragmentManager(), "AlertDialogFragment");
                }

            }
        }
    }

    /**
     * 处理相册选择与 DU Recorder 的返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful gallery pick passes its URI string to updateCover; returning from the
        // recorder hides its overlay.
        if (requestCode == REQUEST_GALLERY_PICK) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                updateCover(data.getData().toString());
            }
        } else if (requestCode == REQUEST_DU_RECORDER) {
            rlDURecorder.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (data != null && data.getExtras() != null && !TextUtils.isEmpty(data.getExtras().getString("result"))) {
            }
        }
    }

    /**
     * 获取用户授权
     */
    private boolean checkStreamPermissions() {
        // Also requests phone state, which the call listener needs. It returns false while a
        // request is out, and the grant is handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needPermission = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(Manifest.permission.READ_PHONE_STATE);
            }

            // The grant lands in the camera branch of onRequestPermissionsResult.
            if (needPermission.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        needPermission.toArray(new String[0]),
                        REQUEST_CAMERA_PERMISSION);
                return false;
            }
        }
        return true;
    }

    /**
     * These callbacks from the listener interfaces do nothing here.
     */
    @Override
    public void onEmptyEventH(int code) {
    }

    @Override
    public void onEmptyEventJ(int code) {

    }

    @Override
    public void onEmptyEventJString(String name) {

    }

    @Override
    public void onEmptyEventB(int code) {

    }

    @Override
    public void onFansInfoReceived(FansInfo info) {

    }

    @Override
    public void onFansUpgrade(ChatMessageBean.Fans fans) {
    }

    @Override
    public void onMessageSent(SendMsgBackBean bean) {
    }

    @Override
    public void onLivePushStatus(LivePushBean bean) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void onShareResult(String shareUrl) {
        // Reports a completed share to the presenter and hides the keyboard.
        presenter.reportShare(shareUrl);
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onWeeklyRankClick() {
        WeeklyRankDialog.show(this, SpUtils.getString(this, "uid"), false);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // The gallery singleton is configured before GalleryPickActivity starts; the picked result
        // comes back under REQUEST_GALLERY_PICK.
        GalleryManager.getInstance().config(mGalleryConfig).open();
        startActivityForResult(GalleryPickActivity.class, REQUEST_GALLERY_PICK);
    }

    @Override
    public void onNetworkStatus(int netStatus) {
        // The first callback is always skipped, and any callback after a stream failure is
        // ignored.
        if (mSkipNetCallback) {
            mSkipNetCallback = false;
            return;
        }
        if (mStreamFailed) {
            return;
        }
        switch (netStatus) {
            // Status 8 shows the no-network toast and, when live, stops the stream with reason 2.
            case 8:
                ToastUtils.showToast(this, getResources().getString(R.string.no_net), 1);
                if (mPushState == 1) {
                    stopStream(2);
                }
                break;
        }
    }

    @Override
    public void onFollowClick(ChatMessageBean chatMessageBean) {
    }

    public TimerTask createDurationTask() {
        // Each call creates a new task and stores it in mDurationTask, because a cancelled
        // TimerTask cannot be scheduled again. Ticks run on the timer thread and post
        // MSG_TICK_DURATION.
        mDurationTask = new TimerTask() {
            @Override
            public void run() {
                mDurationSeconds++;
                mHandler.sendEmptyMessage(MSG_TICK_DURATION);
            }
        };
        return mDurationTask;
    }

    @Override
    public boolean isResolutionValid(int targetTag) {
        // Tags 1 and 2 are accepted. For any higher tag the button one tag lower is checked
        // instead, so 4 falls back to 3, and false is returned; that check also fires
        // mResolutionListener.
        RadioButton radioButton = (RadioButton) findViewById(resolutionRadioGroup.getCheckedRadioButtonId());
        int tag = Integer.parseInt((String) radioButton.getTag());
        if (tag == 2 || tag == 1)
            return true;
        RadioButton button = (RadioButton) resolutionRadioGroup.findViewWithTag((tag - 1) + "");
        resolutionRadioGroup.check(button.getId());
        return false;
    }

    @Override
    public void onBadConnection(int statusCode) {
        // The bitrate button is disabled, and the countdown dialog shows while MSG_STREAM_TIMEOUT
        // ends the stream after ten seconds.
        push_rate.setClickable(false);
        mStreamFailed = true;
        showTipDialog("Bad connection", "Sorry, your connection is bad. Please broadcast with better connection.\n Your streams will end in [n] seconds", true);
        mHandler.sendEmptyMessageDelayed(MSG_STREAM_TIMEOUT, 10000);
    }

    @Override
    public void onConnectionError(int statusCode) {
        // The status code itself is posted after ten seconds, so dispatchHandler decides whether
        // it stops the stream.
        showTipDialog("Connection Error", "Sorry, your connection is bad. Please broadcast with better connection.\n Your streams will end in  <br>[n]</b> seconds", true);
        mHandler.sendEmptyMessageDelayed(statusCode, 10000);
        mStreamFailed = true;
    }

    public void showTryAgainToast() {
        Log.i("ShowTryAgainToast", "IN");
        // Shown whenever a control is refused because a beauty prop is playing.
        Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent event) {
        // Runs on the main thread through EventBus. Codes 40001, 40006 and 40010 report a stream
        // error, 40009 means connected, and 40016 and 40017 only hide loading.
        if (isFinishing()) {
            return;
        }
        switch (event.getCode()) {
            case 40001:
            case 40006:
            case 40010:
                onStreamError();
                break;
            case 40009:
                onStreamConnected();
                break;
            case 40016:
            case 40017:
                hideLoading();
                break;

        }
    }

    private void showWelcomeMessage() {
        // Reveals the chat button and restyles the header from connecting to welcome text.
        sendMessage.setVisibility(View.VISIBLE);
        if (mWelcomeView != null) {
            mWelcomeView.setText(getText(R.string.mobile_livestream_room_welcome_message) + "\n");
            mWelcomeView.setTextColor(ContextCompat.getColor(this, R.color.white));
            mWelcomeView.setShadowLayer(2, 3, 3, R.color.white_alpha_half);
        }
    }

    private void bindPlayerInfo() {
        // Fills the header and setup fields from player info and saves the cover URL that
        // startPush checks.
        if (mPlayerBean != null && mPlayerBean.getData() != null && mPlayerBean.getData().getDetail() != null) {
            PlayerBean_t.DataBean.DetailBean data = mPlayerBean.getData().getDetail();
            author_name_tv.setText(getString(R.string.im_name, data.getNickname()));
            roomName_et.setText(data.getChannel_name());
            SpUtils.putString(context, "anchor_avator_url", data.getCover_img());
            presenter.loadAvatar(push_avator_iv, data.getCover_img());
            Glide.with(context).load(data.getCover_img()).into(cover_iv);

            // The activity banner shows only when activeExist is 1 and the list is non-empty.
            if (data.getActiveExist() == 1 && data.getActiveList() != null && data.getActiveList().size() > 0) {
                activeFirstIv.setVisibility(View.VISIBLE);
                presenter.loadBanner(activeFirstIv, data.getActiveList().get(0).getImgUrl());
            } else {
                activeFirstIv.setVisibility(View.GONE);
            }
            // The player's category is used unless it is not the game id; in that case
            // selectGamingCategory resets it to the default category.
            mCategoryId = "" + mPlayerBean.getData().getDetail().getCategory_id();
            if(!mCategoryId.contentEquals(GAME_CATEGORY_ID)) {
                selectGamingCategory();
            }
            presenter.loadAvatar(user_img, data.getHead_img());
        }
    }

    private void onStreamError() {
        // Hides loading, stops the media and shows a load-failure toast; the push state is left as
        // it is.
        hideLoading();
        MediaManager.getInstance().stop();
        ToastUtils.showToast(this, getString(R.string.string_state_erro), 2);//加载失败
    }

    private void onStreamConnected() {


        // Live widgets appear before enterLiveMode, which sets the state to live and joins chat.
        mStartTime = System.currentTimeMillis();
        speed_ll.setVisibility(View.VISIBLE);
        rank_icon.setVisibility(View.VISIBLE);
        author_rl.setVisibility(View.VISIBLE);
        switch_camera.setVisibility(View.VISIBLE);

        enterLiveMode();

        showLeaderboardButton();
        ToastUtils.showToast(this, getString(R.string.mobile_streamer_start_live), 1);
        //直播中
        mStreamStarted = true;
        // The push controller is reset and restarted, and then the duration timer starts with a
        // fresh task ticking each second after one second.
        mPushController.reset();
        mPushController.start();


        //开启计时器
        mDurationTimer.schedule(createDurationTask(), 1000, 1000);
        // Any leftover tip dialog closes, analytics start, and loading hides last.
        dismissTipDialog();
        trackStartStreaming();
        startStreamingTracker();
        hideLoading();
    }

    private void showLeaderboardButton() {
            // The button always shows. Its ranking animates 100 ms later only when leaderboard
            // data exists and updateRanking reports a change.
            btnLeaderboard.setVisibility(View.VISIBLE);
        if (mLeaderBoard == null)
            return;
        MyLeaderBoardPosition.Ranking data = mLeaderBoard.getData();
        if (btnLeaderboard.updateRanking(data.getRanking(), data.getTcoins_to_next())) {
            btnLeaderboard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnLeaderboard.animateRanking();
                }
            }, 100);
        }
    }

    private void trackStartStreaming() {
        // Sent once per connect, with the server URL that onLivePushInfo stored for PC streams.
        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                .setName("Start Streaming")
                .addParam("Source", SOURCE_NAME)
                .addParam("Content Type", mContentType)
                .addParam("Game Category", mGameName)
                .addParam("Country", AppUtils.getCountryCode(this))
                .addParam("Streaming Server URL", mStreamServerUrl)
                .addParam("Streaming Protocol", "ILVB")
                .build(), CT.name(), GA.name(), AF.name());
    }

    /**
     * 每 30 秒上报一次直播统计
     */
    private void startStreamingTracker() {
        // Any earlier subscription is dropped first. The interval fires first at 30 s and every 30
        // s after, with its results observed on the main thread.
        if (mLiveTimerSubscription != null && !mLiveTimerSubscription.isUnsubscribed()) {
            mLiveTimerSubscription.unsubscribe();
        }
        mLiveTimerSubscription = Observable.interval(30, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        trackStreamerStreaming();
                    }
                });
    }

    /**
     * 统计直播时间
     */
    private void trackStreamerStreaming() {
        // Each tick reports a fixed amount of 30, matching the interval period.
        Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                .setName("Streamer Streaming")
                .addParam("Source", SOURCE_NAME)
                .addParam("Content Type", mContentType)
                .addParam("Streaming Protocol", "ILVB")
                .addParam("Amount", 30 + "")
                .build(), CT.name(), GA.name(), AF.name());
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard and both panels, then behaves like the close button: it
        // confirms when pushing or paused, and finishes otherwise.
        AppUtils.hideKeyboard(this);
        layoutBitrate.setVisibility(View.GONE);
        layoutFaceBeauty.setVisibility(View.GONE);
        if (mPushState > -1) {
            showStopDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onEnterRoomClick() {

    }

}
