/*
 * Runs the playback screen for a recorded video. It loads the video's details and stream
 * addresses, plays them in VideoView after loading the ijkplayer native libraries, and replays
 * stored barrage comments in step with the playback position. It also hosts the chat, gift, guard
 * and subscription popups around the player. Requests go out through presenter with parameters
 * signed by RequestSigner over sorted TreeMaps, and their answers come back through the contract
 * callbacks, which update the two control bars, the tab fragments and the shared playback fields.
 * channelId is the key that nearly every request and socket connection uses: many paths change it
 * and call loadPlayerInfo again in place, while others finish this activity and open another
 * player.
 */
package tv.elvodex.elvodex.ui.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.commonutils.JsonUtil;
import tv.elvodex.common.commonutils.LogUtils;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.TimeUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.StatusBarUtils;
import tv.elvodex.common.keyboard.SoftKeyboardHelper;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ActivitiesInfoBean;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.bean.GeTuiReceiverBean;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.GuessBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.bean.RecBean;
import tv.elvodex.elvodex.bean.RefreshStreamBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.bean.VideoNextInfo;
import tv.elvodex.elvodex.bean.VideoSendMessageBean;
import tv.elvodex.elvodex.bean.getPhoneBean;
import tv.elvodex.elvodex.im.listener.ImStatusListener;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.active.WebFragment;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.adapter.PlayerPagerAdapter;
import tv.elvodex.elvodex.ui.player.api.PlayerDataSource;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;
import tv.elvodex.elvodex.ui.player.fragment.ChatFragment;
import tv.elvodex.elvodex.ui.player.fragment.DanmuBackFragment;
import tv.elvodex.elvodex.ui.player.fragment.PlaybackInfoFragment;
import tv.elvodex.elvodex.ui.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.ui.quiz.SelectedAnswer;
import tv.elvodex.elvodex.ui.quiz.api.response.AnswerBean;
import tv.elvodex.elvodex.ui.quiz.api.response.LivesBean;
import tv.elvodex.elvodex.ui.quiz.api.response.QuizSummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.RegisterBean;
import tv.elvodex.elvodex.ui.quiz.api.response.SummaryBean;
import tv.elvodex.elvodex.ui.quiz.api.response.TotalAnsweredBean;
import tv.elvodex.elvodex.ui.quiz.api.response.WinnerBean;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.SettingActivity;
import tv.elvodex.elvodex.ui.user.activity.TencentActivity;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ChoiceDialogHelper;
import tv.elvodex.elvodex.utils.DanmakuManager;
import tv.elvodex.elvodex.utils.DialogUtils;
import tv.elvodex.elvodex.utils.OrientationController;
import tv.elvodex.elvodex.utils.PlayerStreamManager;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.WatchHistory;
import tv.elvodex.elvodex.utils.gift.GiftListener;
import tv.elvodex.elvodex.utils.gift.GiftOverlayManager;
import tv.elvodex.elvodex.utils.receiver.ConnectionChangeReceiver;
import tv.elvodex.elvodex.utils.receiver.ProgressListener;
import tv.elvodex.elvodex.view.mediacontroll.HorPlayerBackMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.VerticalMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.VerticalPlayerBackMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnPlayerBackHorControllListener;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnPlayerBackVerticalControllListener;
import tv.elvodex.elvodex.widget.LoginPromptDialog;
import tv.elvodex.elvodex.widget.popup.GuardBannerPopup;
import tv.elvodex.elvodex.widget.popup.GuardCallback;
import tv.elvodex.elvodex.widget.popup.GuardListPopup2;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup2;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.HotTextPopup;
import tv.elvodex.elvodex.widget.popup.PlayerSettingPopup;
import tv.elvodex.elvodex.widget.popup.RoomRecommendListPopup;
import tv.elvodex.elvodex.widget.popup.StreamListPopup;
import tv.elvodex.elvodex.widget.popup.TipDialogPopup;

public class PlayerBackActivity extends BaseLiveUI<PlayerPresenter, PlayerDataSource>
        implements View.OnTouchListener, SoftKeyboardHelper.OnSoftKeyboardChangeListener, ImStatusListener,
        QuizRoomContract.QuizRoomView, ProgressListener, VerticalMediaControllView.OnFullScreenListener,
        GuardCallback, GuardListPopup2.OnGuardSelectListener, RoomRecommendListPopup.OnRoomSelectListener, StreamListPopup.OnStreamSelectListener {

    /**
     * Codes for messages posted to the inherited handler and read back in handleRoomMessage. Each
     * code must stay distinct from the codes the base class already uses on the same handler.
     */
    public static final int MSG_HIDE_SOFT_INPUT = 0x7; // 1 is BaseLiveUI's state check
    public static final int MSG_BOARD_STATUS = 0x2;
    public static final int MSG_SHOW_GIFT = 0x3;
    public static final int MSG_TAB_SELECT = 0x4;
    public static final int MSG_SHOW_NEXT_VIDEO = 0x5;
    public static final int MSG_HIDE_NEXT_VIDEO = 0x6;
    private static final String TAG = "PlayerBackActivity";
    /**
     * Broadcast action that MessageReceiver listens for. The broadcast's "message" extra carries a
     * JSON push that may bring up the slide-in push view.
     */
    public static String MESSAGE_ACTION = "com.huomao.broadcast.receiver";
    /**
     * The running instance. It is set in initView and cleared at the end of onDestroy, so
     * scheduleStateCheck returns null before the screen is built and after it is torn down.
     */
    private static PlayerBackActivity sInstance;
    WebFragment webFragment;
    // 视频控件
    private VideoView videoView;
    // 竖屏控制栏
    private VerticalPlayerBackMediaControllView verticalControl;
    // 横屏控制栏
    private HorPlayerBackMediaControllView horControl;
    // 是否启用硬解码
    private boolean isHighDefinition;
    // 来自点击事件
    private boolean sendFromTapEvent;
    /**
     * view
     */
    private View statusBarView;
    private View loadingView;
    private ImageView bgImage;
    RelativeLayout danmuLayout;
    /**
     * Slide distance in pixels for the push card, worked out from 150 dp in showPushView.
     * hidePushView reuses it to slide the card back out by the same amount.
     */
    private int pushWidth;
    /**
     * video
     */
    private int screenWidth;
    /**
     * Video view size from before the switch to landscape. adjustFullscreenLayout stores it and
     * restorePortraitLayout puts it back, so both values stay 0 until the first landscape layout
     * has run.
     */
    private int savedWidth;
    private int savedHeight;
    /**
     * True while the portrait control bar is active. setRequestedOrientation flips it, and touch
     * routing, popup style and gift placement all read it.
     */
    private boolean isVertical = true;
    private OrientationController screenHelper;
    /**
     * Set from the EVENT_WEH_SHOW bus event. While it is true, setRequestedOrientation returns at
     * once and ignores every rotation request.
     */
    private boolean rotateLocked;
    /**
     * Time of the last accepted orientation request, used for the 400 ms debounce in
     * setRequestedOrientation.
     */
    private long lastRotateTime;
    /**
     * Set when landscape is requested. It is cleared by the first keyboard show that follows or by
     * setCommentEditing, and onSoftKeyboardShow reads it to decide which board status to pass to
     * the landscape bar.
     */
    private boolean boardOpen;
    /**
     * danmuka
     */
    master.flame.danmaku.controller.IDanmakuView danmuView;
    private DanmakuManager danmuHelper;
    /**
     * Key for the next bean reward request. It is taken from the player info, then from each bean
     * reply, and sent by sendBeanTask. onBeanBalanceLoaded parses it as an int, so it must hold
     * digits there.
     */
    private String nextKey;
    /**
     * video info
     */
    private String expiresTime;
    /**
     * Session values copied from SpUtils. They are read again before most requests and in
     * onResume, so a login made in another screen is seen by the next call.
     */
    private String accessToken;
    private String streamUrl;
    private String gameId;
    private String channelId;
    /**
     * Title of a tab to open. onNewIntent sets it and onResume consumes it through scrollToTab,
     * then resets it to an empty string so it is used once.
     */
    private String pendingTitle = "";

    /**
     * chat
     */
    private String userId;
    /**
     * Login uid, read again in each onResume. An empty string means logged out, and the chat,
     * subscribe and bean actions check it before sending.
     */
    private String loginUid;
    /**
     * fragment
     */
    private int sleepRemainSeconds;
    private DanmuBackFragment danmuFragment;
    private PlaybackInfoFragment chatFragment;
    private PlayerPagerAdapter pagerAdapter;
    private List<CharSequence> tabTitles;
    private List<Fragment> fragments;
    /**
     * Scratch map shared by the signing helpers. Each helper replaces it with a new TreeMap, so
     * keys reach RequestSigner in sorted order. One signature must be finished before the next
     * helper runs, because that helper replaces the map.
     */
    private Map<String, String> paramMap;
    /**
     * Kept so that refreshTabs can remove the previous listener before it adds a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Guard nickname and avatar picked in the guard list. onGuardSelected saves them, and they are
     * handed to GuardSelectPopup when the page result arrives.
     */
    private String guardName = null;
    private String guardHeadImg = null;

    // 忽略注册后的第一次网络状态回调
    private boolean skipFirstNetEvent = true;
    /**
     * Whether landscape uses immersive system UI. onWindowFocusChanged applies the matching flags
     * again from it, and a portrait request resets it to false.
     */
    private boolean fullscreenFlag;

    private TipDialogPopup tipDialog = null;

    /**
     * Countdown that closes the activity when it ends. Type 38 events start and stop it, and
     * onStop cancels it.
     */
    private CountDownTimer sleepTimer;
    /**
     * Receives connectivity and battery broadcasts and reports them back through this activity's
     * ProgressListener methods.
     */
    private ConnectionChangeReceiver connectionReceiver;

    //ui
    @BindView(R.id.guard_danmu_ver_rl)
    RelativeLayout guard_ver_danmu_parent;
    @BindView(R.id.surfaceLayout)
    FrameLayout surfaceLayout;

    @BindView(R.id.anchor_is_live)
    TextView anchorIsLive;

    @BindView(R.id.anchor_is_live_context)
    TextView anchorIsLiveContext;
    @BindView(R.id.room_number_tv)
    TextView roomNumberTv;


    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.push_ll)
    LinearLayout push_ll;
    @BindView(R.id.hor_topbar_shadow_bg)
    View horTopbarShadowView;

    @BindView(R.id.player_voice_playback_tv)
    TextView playerVoicePlaybackTv;

    @BindView(R.id.palyer_vioce_media_tv)
    TextView palyerVioceMediaTv;

    @BindView(R.id.ver_voice_center_rl)
    RelativeLayout verVoiceCenterRl;

    @BindView(R.id.ver_voice_iv_anim)
    ImageView verVoiceIvAnim;

    @BindView(R.id.llRoomChat)
    LinearLayout llRoomChat;
    @BindView(R.id.send_messsage_btn)
    TextView sendMesssageBtn;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.player_appbar)
    AppBarLayout playerAppbar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    LinearLayout giftContainer;

    LoginPromptDialog loginDialog;
    // 视频详细信息
    VideoBackInfo videoBackInfo;
    /**
     * True while the activity is not resumed. showToast drops its message while this is set.
     */
    protected boolean paused = true;
    protected Toast toast = null;

    FrameLayout danmuContainer;

    /**
     * Passed unchanged to the subscribe request in subscribeChannel.
     */
    public int currentChannelIndex = 0;

    private HotTextPopup hotTextPopup = null;
    private RoomRecommendListPopup roomRecommendPopup = null;
    private PlayerSettingPopup playerSettingPopup = null;
    private StreamListPopup streamListPopup = null;
    /**
     * Stored barrage comments for the current stretch of the video. onDanmuListLoaded replaces the
     * list, a channel switch or a backward seek clears it, and checkDanmuSync scans it to show
     * comments on time.
     */
    List<DanmuInfoBean.DataBean.ListBean> danmuList = new ArrayList<>();

    /**
     * Latest next-video reply. The handler steps read it to show the notice and to pick the id to
     * switch to.
     */
    VideoNextInfo nextVideoInfo = new VideoNextInfo();
    private GuardSelectPopup guardSelectPopup = null;
    /**
     * Set after a login result. When it is set, startPlayerStream also stores the recommend info.
     */
    private boolean isFromLogin = false;
    PlayerInfo playerInfo;
    /**
     * Set in onPause and cleared in onResume, so the restart logic in onResume runs only after a
     * real pause.
     */
    private boolean wasPaused = false;
    /**
     * Address that startPlayback plays. It starts as an empty string, not null.
     */
    private String playUrl = "";
    public int defaultDefinition = 0;
    GuardListPopup2 guardListDialog = null;
    private GiftListener giftListener = new GiftListener() {
        @Override
        public void onGift(ChatMessageBean.Gift gift) {
            if (gift == null) {
                return;
            }
        }
    };

    /**
     * Starts or brings back the player with a tab title. When an existing instance receives the
     * intent, onNewIntent stores the title and the next onResume selects that tab.
     */
    public static void startWithTitle(Context context, String pendingTitle) {
        Intent starter = new Intent(context, PlayerBackActivity.class);
        starter.putExtra("title", pendingTitle);
        context.startActivity(starter);
    }

    /**
     * Launches playback for a game id, channel id and uid, which readIntentExtras reads back.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    public static void start(Context context, String gid, String cid, String rid) {
        Intent intent = new Intent(context, PlayerBackActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", rid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus two extras that name the page and module the user came from.
     */
    public static void startFromPage(Context context, String gid, String cid, String rid, String fromPage, String fromModule) {
        Intent intent = new Intent(context, PlayerBackActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", rid);
        intent.putExtra("LiveRoom_FromPage", fromPage);
        intent.putExtra("LiveRoom_FromModule", fromModule);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String pendingTitle = intent.getStringExtra("title");
        this.pendingTitle = pendingTitle;
    }

    public static PlayerBackActivity scheduleStateCheck() {
        return sInstance;
    }

    /**
     * V2 signature over the video id and the stored uid, used by loadPlayerInfo for the video
     * detail request.
     */
    public String buildVidQuery() {
        paramMap = new TreeMap<>();
        paramMap.put("vid", channelId);
        paramMap.put("uid", SpUtils.getString(context, "uid"));
        return RequestSigner.getInstance().getSignV2(context, paramMap);
    }

    @Override
    public void requestData() {
        // Connects presenter to this view and the data source, so later requests have a view to
        // report their results to.
        presenter.setVM(this, model);
    }

    @Override
    public void initView() {
        PlayerBackActivity.sInstance = this;
        // Loads the native player libraries for the process before any video is set up; the
        // profiling call names the player library.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        EventBus.getDefault().register(this);
        // -16777216 is 0xFF000000, opaque black, the same status bar colour that
        // setRequestedOrientation restores for portrait.
        setStatusBarColor(-16777216);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        SoftKeyboardHelper.setListener(this, this);
        screenHelper = new OrientationController(this);
        // Registered early. onProgress ignores the first callback that follows registration.
        registerConnectionReceiver();
        verVoiceIvAnim.setImageResource(R.drawable.music_voice_dw);
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // initDanmu must run before initVideoViews, because initVideoViews sizes danmuLayout,
        // which initDanmu looks up.
        initDanmu();
        initVideoViews();
        // Reads the ids and sends the first detail request. The control bars are set up right
        // after, and the replies then feed them data.
        readIntentExtras();
        initVerticalControl();
        initHorControl();
        SpUtils.put(this, "isInPlayerActivity", 1);
        registerMessageReceiver();
        bindEvents();
        etChat.setSingleLine();
        // The keyboard's send action sends the untrimmed text. Returning false leaves the default
        // editor handling in place.
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage(etChat.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void handleRoomMessage(Message message) {
        // Runs delayed UI steps that were posted to the inherited handler.
        switch (message.what) {
            case MSG_HIDE_SOFT_INPUT:
                hideKeyboard();
                break;
            case MSG_TAB_SELECT:
                if (tabs != null) {
                    // message.obj holds the tab index that scrollToTab boxed into it.
                    tabs.setCurrentTab((int) message.obj);
                }
                break;
            // Shows the next-video notice over a blurred placeholder. It then schedules the switch
            // 4000 ms later, unless resetPlayback removes that message first.
            case MSG_SHOW_NEXT_VIDEO:
                bgImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_pushing_bg).transform(new BlurTransformation(context, 25)).crossFade(500).into(bgImage);
                verticalControl.setShowVideoNextInfo(nextVideoInfo);
                horControl.setShowVideoNextInfo(nextVideoInfo);
                handler.sendEmptyMessageDelayed(MSG_HIDE_NEXT_VIDEO, 4000);
                break;
            case MSG_HIDE_NEXT_VIDEO:
                bgImage.setVisibility(View.GONE);
                verticalControl.setHideVideoNextInfo();
                horControl.setHideVideoNextInfo();
                // switchCid does nothing when the next id equals the current channel.
                switchCid(nextVideoInfo.getData().getId());
                break;
        }
    }

    /**
     * Subscribes to rxManager bus events: finishing the screen, touches, the web panel lock, and
     * live online and offline notices for this channel.
     */
    private void bindEvents() {
        rxManager
                .on("EVENT_FINISH_PLAYER_ACTIVITY", new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        finish();
                    }
                });

        rxManager
                .on("EVENT_TOUCH", new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        hideSoftInput();
                    }
                });

        rxManager
                .on("EVENT_WEH_SHOW", new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isShow) {
                        // While a web panel is showing, rotation requests are ignored.
                        rotateLocked = isShow;
                    }

                });

        rxManager
                .on("EVENT_LIVE_ONLINE", new Action1<String>() {
                    @Override
                    public void call(String liveId) {
                        // Only a notice for the current channel triggers a reload; notices for
                        // other channels are skipped.
                        if (null != liveId && liveId.equals(channelId)) {
                            loadPlayerInfo();
                        }
                    }
                });

        rxManager
                .on("EVENT_LIVE_OFFLINE", new Action1<String>() {
                    @Override
                    public void call(String liveId) {
                        if (null != liveId && liveId.equals(channelId)) {
                            // Offline: playback stops if it is running. When a cover image exists,
                            // the cover is shown blurred with the offline labels and the spinner
                            // is hidden.
                            if (null != playerInfo) {
                                if (null != videoView && videoView.isPlaying()) {
                                    videoView.stopPlayback(true);
                                    videoView.resetVideo();
                                    videoView.clearSurface();
                                }
                                if (!playerInfo.getTj_pic().equals("")) {
                                    bgImage.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(playerInfo.getTj_pic()).transform(new BlurTransformation(context, 25)).crossFade(500).into(bgImage);
                                    loadingView.setVisibility(View.GONE);
                                    anchorIsLive.setText(getString(R.string.anchor_is_live_tv));
                                    anchorIsLive.setVisibility(View.VISIBLE);
                                    anchorIsLiveContext.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

        rxManager
                .on("EVENT_CHANGE_ORIENTATION_TO_PORT", new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // EVENT_MANUAL_SWITCH is posted before the rotation, the same order used
                        // by onBackPressed and openWebPage.
                        rxManager.post("EVENT_MANUAL_SWITCH", null);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });
    }

    private void initDanmu() {
        danmuView = (DanmakuSurfaceView) findViewById(R.id.danmaku_view);
        danmuLayout = (RelativeLayout) findViewById(R.id.danmu_rl);
        danmuHelper = new DanmakuManager(this, danmuView);
        // Danmu_show_hide set to true hides the barrage view; otherwise it is shown.
        if (!SpUtils.getBoolean(this, "Danmu_show_hide")) {
            danmuView.show();
        } else {
            danmuView.hide();
        }
        // Moves the barrage clock to 1000 ms and applies position 7, the same value that portrait
        // uses in onConfigurationChanged.
        danmuView.seekTo(1000L);
        setDanmuPosition(7);
    }

    private void initVideoViews() {
        statusBarView = findViewById(R.id.statusbar);
        loadingView = findViewById(R.id.LoadingView);
        bgImage = (ImageView) findViewById(R.id.bgImg);
        videoView = (VideoView) findViewById(R.id.videoView);
        screenWidth = AppUtils.getScreenWidth(this);
        // The portrait player box is 16:9 of the screen width. For a 1080 px wide screen, 1080 * 9
        // / 16 = 607 px high after integer division.
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        danmuLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        // Touches on the video go to onTouch, and player events come back to this activity's
        // listener methods.
        videoView.setOnTouchListener(this);
        videoView.setPlayerListener(this);
    }

    private void initVerticalControl() {
        verticalControl = (VerticalPlayerBackMediaControllView) findViewById(R.id.verticalControll);
        verticalControl.setOnVerticalPlayerBackControllListener(new MyOnPlayerBackVerticalControllListener(this, videoView));
        verticalControl.setVideoView(this, videoView);
    }

    /**
     * Compares the requested orientation, not the current configuration, so it reports true as
     * soon as landscape has been requested.
     */
    public boolean isLandscape() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private void initHorControl() {
        horControl = (HorPlayerBackMediaControllView) findViewById(R.id.horizontalControll);
        horControl.setOnHorControllListener(new MyOnPlayerBackHorControllListener(this, videoView));
        horControl.setVideoView(this, videoView);
    }

    /**
     * Copies the launch ids into fields and into SpUtils under cid, gid and rid. It then requests
     * the details and attaches the gift overlay to the portrait container.
     */
    private void readIntentExtras() {
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        gameId = getIntent().getStringExtra("gid");
        channelId = getIntent().getStringExtra("cid");
        userId = getIntent().getStringExtra("uid");
        SpUtils.put(context, "cid", channelId);
        SpUtils.put(context, "gid", gameId);
        SpUtils.put(context, "rid", userId);
        paramMap = new TreeMap<>();
        // Needs channelId, which is read just above.
        loadPlayerInfo();
        GiftOverlayManager.init(this);
        giftContainer = (LinearLayout) findViewById(R.id.ll_gift_container);
        GiftOverlayManager.setContainer(giftContainer);
    }

    public void refreshTabs() {
        // Removes the old pages and applies the removal right away, so they are gone before the
        // new adapter attaches below.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        tabTitles.clear();
        fragments.clear();

        tabTitles.add("Details");

        if (videoBackInfo != null && videoBackInfo.getData() != null && videoBackInfo.getData().getVideo() != null) {
            // The barrage count is a string that must parse as an int. For example, "12" gives the
            // title danmu_list(12), while "0" gives the plain title.
            if (Integer.parseInt(videoBackInfo.getData().getVideo().getBarrageNumbers()) > 0)
                tabTitles.add(getText(R.string.danmu_list) + "(" + videoBackInfo.getData().getVideo().getBarrageNumbers() + ")");
            else
                tabTitles.add(getText(R.string.danmu_list));
        } else {
            tabTitles.add(getText(R.string.danmu_list));
        }
        chatFragment = PlaybackInfoFragment.newInstance(channelId);
        danmuFragment = DanmuBackFragment.newInstance(channelId);
        fragments.add(chatFragment);
        fragments.add(danmuFragment);
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);


        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Removes the previous listener so that repeated refreshes do not stack up listeners.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppUtils.closeSoftInput(PlayerBackActivity.this);
                // Page 0, the details page, hides the portrait gift container; page 1, the barrage
                // list, shows it.
                if (position == 0) {
                    giftContainer.setVisibility(View.GONE);
                } else if (position == 1) {
                    giftContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabs.setPadding(AppUtils.dip2px(context, 30), 0, AppUtils.dip2px(context, 30), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Branches first on the requested orientation. In portrait, at most one landscape popup is
        // dismissed, the first one found showing in this order, and then event 64 is posted.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            verticalControl.setUpdateDanmuIv(1);
            if (danmuView != null) {
                setDanmuPosition(7);
            }
            try {
                if (roomRecommendPopup != null && roomRecommendPopup.isShowing()) {
                    roomRecommendPopup.dismiss();
                } else if (guardListDialog != null && guardListDialog.isShowing()) {
                    guardListDialog.dismiss();
                } else if (playerSettingPopup != null && playerSettingPopup.isShowing()) {
                    playerSettingPopup.dismiss();
                } else if (streamListPopup != null && streamListPopup.isShowing()) {
                    streamListPopup.dismiss();
                } else if (hotTextPopup != null && hotTextPopup.isShowing()) {
                    hotTextPopup.dismissDialog();
                    hotTextPopup.dismiss();
                } else if (horControl != null) {
                    horControl.hideAllView();
                } else if (guardListDialog != null && guardListDialog.isShowing()) {
                    guardListDialog.dismiss();
                }
                EventBus.getDefault().post(new MessageEvent(64));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In landscape, the same is done for the login and guard popups, again closing only
            // the first one that is showing.
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            } else if (guardBannerPopup != null && guardBannerPopup.isShowing()) {
                guardBannerPopup.dismiss();
            } else if (guardSelectPopup != null && guardSelectPopup.isShowing()) {
                guardSelectPopup.dismiss();
            } else if (guardOpenPopup != null && guardOpenPopup.isShowing()) {
                guardOpenPopup.dismiss();
            } else if (guardOpenPopup2 != null && guardOpenPopup2.isShowing()) {
                guardOpenPopup2.dismiss();
            }
            EventBus.getDefault().post(new MessageEvent(64));
        }

        // 竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                verticalControl.setUpdateDanmuIv(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            restorePortraitLayout();
            GiftOverlayManager.setContainer(giftContainer);
            // Gift container visibility depends on the selected page.
            updateGiftContainer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustFullscreenLayout();

            if (null != danmuView) {
                // The landscape barrage position comes from the saved Danmu_show_position. The
                // values 5 and 6 are used as they are, and any other value falls back to 7.
                if (SpUtils.getInt(context, "Danmu_show_position") == 5) {
                    setDanmuPosition(5);
                } else if (SpUtils.getInt(context, "Danmu_show_position") == 6) {
                    setDanmuPosition(6);
                } else {
                    setDanmuPosition(7);
                }
            }
            if (null != horControl) {
                // In landscape, gifts go into the landscape bar's own container.
                GiftOverlayManager.setContainer(horControl.getHor_gift_container());
            }
            giftContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every rotation in this class passes through this override. It applies the lock, the debounce
     * and the UI swap between the two control bars.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (rotateLocked) {
            return;
        }

        // 避免快速重复旋转
        if (System.currentTimeMillis() - lastRotateTime < 400) {
            return;
        }

        // The controller receives the orientation in force before the change. lastRotateTime is
        // updated only for accepted requests: with requests at 0, 300 and 450 ms, the second is
        // dropped and the third is accepted.
        screenHelper.setMode(getRequestedOrientation());
        super.setRequestedOrientation(requestedOrientation);
        lastRotateTime = System.currentTimeMillis();
        // Portrait gets a black visible status bar and reset fullscreen state, and the portrait
        // bar replaces the landscape one. Landscape hides the status bar, marks boardOpen for the
        // next keyboard show, and unlocks the landscape bar.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setStatusBarColor(-16777216);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            horTopbarShadowView.setVisibility(View.INVISIBLE);
            isVertical = true;
            fullscreenFlag = false;
            verticalControl.onCreate();
            horControl.onDestroy();
            EventBus.getDefault().post(new MessageEvent(4, "vertical"));
        } else {
            boardOpen = true;
            StatusBarUtils.hideStatusBar(this);
            isVertical = false;
            horControl.onCreate();
            horControl.lock_iv.setSelected(false);
            horControl.is_lock = false;
            verticalControl.onDestroy();
            EventBus.getDefault().post(new MessageEvent(4, "horizontal"));
        }
    }

    /**
     * Mode 0 means portrait and any other value means landscape. A request that matches the
     * current orientation is skipped, so it does not use up the debounce window.
     */
    public void setOrientationMode(int mode) {
        if (mode == 0) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Shows the portrait gift container only when the selected page is a ChatFragment. When the
     * adapter has no page at that index, visibility is left as it is.
     */
    public void updateGiftContainer() {
        int index = viewPager.getCurrentItem();
        if (pagerAdapter != null && pagerAdapter.getCount() > index) {
            Fragment fm = pagerAdapter.getItem(index);
            if (fm instanceof ChatFragment) {
                giftContainer.setVisibility(View.VISIBLE);
            } else {
                giftContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back first shows the landscape lock, then leaves landscape, and only in unlocked portrait
     * does it destroy the video and close the screen.
     */
    @Override
    public void onBackPressed() {
        if (horControl.is_lock) {
            horControl.LockShow();
            showShortToast(R.string.please_unlock_fullscreen);
            return;
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            rxManager.post("EVENT_MANUAL_SWITCH", null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (videoView != null) {
            videoView.destroyVideo();
        }
        AppUtils.closeSoftInput(this);
        super.onBackPressed();
    }

    /**
     * Same order as onBackPressed, but a locked bar ignores the call without a toast, and no
     * manual-switch event is posted.
     */
    public void exitFullscreen(boolean isFromButton) {
        if (horControl.is_lock) {
            return;
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (videoView != null) {
            videoView.destroyVideo();
        }
        AppUtils.closeSoftInput(this);
        super.onBackPressed();
    }


    /**
     * Puts back the size that adjustFullscreenLayout stored and rebuilds the 16:9 boxes from
     * screenWidth. The status bar spacer gets its dimension height rounded to the nearest pixel by
     * adding 0.5 before the cast.
     */
    private void restorePortraitLayout() {
        ViewGroup.LayoutParams viewParams = videoView.getLayoutParams();

        viewParams.width = savedWidth;
        viewParams.height = savedHeight;
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        videoView.setLayoutParams(viewParams);
        danmuLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        statusBarView.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.status_bar_height) + 0.5f);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        bgImage.setLayoutParams(viewParams);
    }


    @Override
    public void onVerticalClickFullScreen() {
        AppUtils.closeSoftInput(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void rotateTo(int orientation) {
        AppUtils.closeSoftInput(this);
        setRequestedOrientation(orientation);
    }

    /**
     * Sizes the video, cover and barrage to the whole display. From API 17, getRealSize includes
     * the system bars; older versions use the metrics size. The old video size is saved before it
     * is overwritten.
     */
    private void adjustFullscreenLayout() {

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
        Point outPoint = new Point();
        int realHeight;
        int realWidth;
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(outPoint);
            realHeight = outPoint.y;
            realWidth = outPoint.x;
        } else {
            realHeight = metrics.heightPixels;
            realWidth = metrics.widthPixels;
        }
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // The status bar spacer collapses to 0 in landscape.
        statusBarView.getLayoutParams().height = 0;
        savedHeight = layoutParams.height;
        savedWidth = layoutParams.width;
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
        videoView.setLayoutParams(layoutParams);
        bgImage.setLayoutParams(layoutParams);
        danmuLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
    }

    /**
     * Requests player info for channelId with fresh session values, the V1-signed cid query and
     * the uid.
     */
    public void reloadPlayerInfo() {
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        presenter.fetchPlayerInfo(channelId, accessToken, expiresTime, RequestSigner.getInstance().getMpOpenId(context), buildCidQuery(), RequestSigner.getInstance().getTime(), SpUtils.getString(context, "uid"));
    }

    /**
     * Runs when playback completes. It asks for the next video and resets the saved seek position
     * to 0.
     */
    public void reportVideoEnd() {
        paramMap = new TreeMap<>();
        paramMap.put("vid", channelId);
        presenter.fetchVideoNext(channelId, RequestSigner.getInstance().getSignV2(context, paramMap), RequestSigner.getInstance().getTime());
        SpUtils.put(context, "EVENT_SEEKBAR_POSITION", 0);
    }

    /**
     * Main entry for loading channelId again. It refreshes the session values and requests the
     * video details; most in-place channel switches set channelId and then call this.
     */
    public void loadPlayerInfo() {
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        presenter.fetchVideoBack(channelId, accessToken, expiresTime, buildVidQuery(), RequestSigner.getInstance().getTime(), SpUtils.getString(context, "uid"));
    }

    /**
     * Switches in place to another video; the same id does nothing. Otherwise it clears stored and
     * on-screen barrage and the saved seek position, reloads the details, and points the barrage
     * tab at the new id. danmuFragment must already exist, which refreshTabs ensures.
     */
    public void switchCid(String cid) {
        if (this.channelId.equals(cid)) {
            return;
        }
        this.channelId = cid;
        danmuList.clear();
        SpUtils.put(context, "EVENT_SEEKBAR_POSITION", 0);
        loadPlayerInfo();
        danmuView.clearDanmakusOnScreen();
        danmuFragment.reloadWithCid(cid);
    }


    /**
     * V1 signature over cid, post_data "1", uid and mp_openid, used by reloadPlayerInfo.
     */
    public String buildCidQuery() {
        paramMap = new TreeMap<>();

        paramMap.put("cid", channelId);
        paramMap.put("post_data", "1");
        paramMap.put("uid", SpUtils.getString(context, "uid"));
        paramMap.put("mp_openid", RequestSigner.getInstance().getMpOpenId(context));
        return RequestSigner.getInstance().getSignV1(context, paramMap);
    }

    /**
     * V2 signature over the video id and the playback second rtime, used for barrage list
     * requests.
     */
    public String buildRtimeQuery(String time) {
        paramMap = new TreeMap<>();
        paramMap.put("vid", channelId);
        paramMap.put("rtime", "" + time);
        return RequestSigner.getInstance().getSignV2(this, paramMap);
    }

    /**
     * Requests share info for the channel. The signed map holds type "2", the cid, empty activity
     * fields, mp_openid and uid.
     */
    public void reportChannelClick(String cid) {
        Map<String, String> reMap = new TreeMap<>();

        reMap.put("type", "2");
        reMap.put("cid", cid);
        reMap.put("activityName", "");
        reMap.put("id", "");
        reMap.put("actype", "");
        reMap.put("mp_openid", RequestSigner.getInstance().getMpOpenId(context));
        reMap.put("uid", SpUtils.getString(context, "uid"));
        presenter.fetchShareInfo("2", cid, "", accessToken, expiresTime, RequestSigner
                .getInstance().getMpOpenId(context), RequestSigner.getInstance().getSignV2(context, reMap), RequestSigner.getInstance()
                .getTime(), "android", SpUtils.getString(context, "uid"));
    }

    /**
     * Requests the gift list for channelId with a V2 signature over cid. onGiftsLoaded posts the
     * reply on EventBus.
     */
    public void requestChannelInfo() {
        paramMap = new TreeMap<>();

        paramMap.put("cid", channelId);
        presenter.fetchGifts(channelId, RequestSigner.getInstance().getSignV2(context, paramMap), RequestSigner.getInstance().getTime());
    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo info) {
        if (info != null && info.getStreamList().size() > 0) {
            playerInfo = info;
            channelId = playerInfo.getCid();
            roomNumberTv.setText(TextUtils.isEmpty(info.getRoom_number()) ? "" : "Room No:" + info.getRoom_number());
            updateGiftContainer();
            EventBus.getDefault().post(new MessageEvent(4, isVertical ? "vertical" : "horizontal"));
            EventBus.getDefault().post(new MessageEvent(24, info));
            channelId = info.getCid();
            SpUtils.put(context, "player_is_first", true);
            SpUtils.put(this, "is_enterainment", info.getIs_entertainment());
            WatchHistory.getInstance().add(context, channelId); // 播放记录
            nextKey = "" + info.getNext_key();
            ImSocketManager.getInstance().connect("".equals(SpUtils.getString(this, "uid")) ? "0" : SpUtils.getString(this, "uid"), channelId, this, this);
            requestChannelInfo();
            if (!SpUtils.getString(this, "uid").equals("")) {
                checkGuardStatus();
            }
            if (!NetworkUtils.isWifiConnected(this)) {
                paramMap = new TreeMap<>();
                paramMap.put("unikey", "" + AppUtils.getUniqueKey());
                presenter.fetchPhone(AppUtils.getUniqueKey(), RequestSigner.getInstance().getSignV2(context, paramMap), RequestSigner.getInstance().getTime());
            } else
                startPlayerStream();
        }
    }

    /**
     * Shows the spinner, updates the cover overlays, applies the decoder choice and plays playUrl.
     * Callers stop and clear the previous video before calling this.
     */
    public void startPlayback() {
        loadingView.setVisibility(View.VISIBLE);
        updateCoverState();
        videoView.setMediaCodecEnabled(isHighDefinition);
        if (playUrl != null) {
            videoView.setVideoPath(playUrl);
            videoView.requestFocus();
            videoView.start();
        }
    }

    /**
     * Used for a manual quality pick. It clears the last frame, then stops and resets the view
     * before it plays the new url.
     */
    public void playStream(String url) {
        playUrl = url;
        ToastUtils.showShort(R.string.player_hight);
        videoView.setClearFrame(true);
        videoView.stopPlayback(true);
        videoView.resetVideo();
        videoView.clearSurface();
        startPlayback();
    }

    @Override
    public void onStreamSelected(int channelIndex, int qualityIndex) {
        if (NetworkUtils.isWifiConnected(this)) {
            switchDefinition(channelIndex, qualityIndex);
        } else {
            String freephone = SpUtils.getString(this, "LOCAL_PHONE");
            if (freephone.equals("")) {
                switchDefinition(channelIndex, qualityIndex);
            } else {
                if (playerInfo.getFreeCDN() != -1) {
                    if (SpUtils.getInt(context, "player_current_channel") == 1) {
                        if (channelIndex == 0) {
                            switchDefinition(channelIndex, qualityIndex);
                        } else {
                            if (!NetworkUtils.isWifiConnected(this)) {
                                DialogUtils.showConfirmDialog(PlayerBackActivity.this, "是否切换为非免流线路", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        switchDefinition(channelIndex, qualityIndex);
                                    }

                                    @Override
                                    public void onCancel() {
                                        streamListPopup.dismiss();
                                    }
                                }, "否", "是");
                            }
                        }
                    } else {
                        if (channelIndex == 0) {
                            switchDefinition(channelIndex, qualityIndex);
                            AppUtils.showToast(this, "正在免流，仅免视频流量");
                        }
                    }
                } else
                    switchDefinition(channelIndex, qualityIndex);
            }
        }
    }

    /**
     * Quality codes 18, 19 and 20 pick the 160P, 360P or original address of the chosen line, and
     * 20 falls back to 360P when the original address is empty. The line is stored as index + 1,
     * so index 0 is saved as 1, the value onStreamSelected compares against.
     */
    public void switchDefinition(int channelIndex, int qualityIndex) {
        String pathUrl = "";
        // The line is remembered for audio mode only while audio mode is off.
        if (!SpUtils.getBoolean(context, "MEDIAPLAYER_VOICE"))
            SpUtils.put(context, "MEDIAPLAYER_VOICE_AFTER_CHANNNEL", channelIndex);
        if (qualityIndex == 18) {
            pathUrl = playerInfo.getStreamList().get(channelIndex).get_$160P();
            SpUtils.put(context, "player_current_definition", 18);
        } else if (qualityIndex == 19) {
            pathUrl = playerInfo.getStreamList().get(channelIndex).get_$360P();
            SpUtils.put(context, "player_current_definition", 19);
        } else if (qualityIndex == 20) {
            pathUrl = playerInfo.getStreamList().get(channelIndex).getOriginal() != null && !TextUtils.isEmpty(playerInfo.getStreamList().get(channelIndex).getOriginal()) ? playerInfo.getStreamList().get(channelIndex).getOriginal() : playerInfo.getStreamList().get(channelIndex).get_$360P();
            SpUtils.put(context, "player_current_definition", 20);
        }
        playStream(pathUrl);
        SpUtils.put(context, "player_current_channel", channelIndex + 1);
        streamListPopup.dismiss();
    }

    /**
     * Acts only in landscape. A logged-out user gets the login tip; otherwise the quick text popup
     * opens on the left, after any open one is closed.
     */
    public void showChatPopup() {
        if (hotTextPopup != null && hotTextPopup.isShowing()) {
            hotTextPopup.dismiss();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (SpUtils.getString(context, "uid").equals("")) {
                tipDialog =
                        new TipDialogPopup(
                                context, getResources().getString(R.string.txt_notlogin_sendchat_tip),
                                !isVertical);
                tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {

                    @Override
                    public void onNowLoginClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("PLAYER_INTENT_KEY", 7);
                        AppUtils
                                .startActivityForResult(PlayerBackActivity.this, LoginActivity.class, bundle, 8);
                    }
                });
            } else {
                hotTextPopup = new HotTextPopup(this, this);
                hotTextPopup.showAtLocation(getWindow().getDecorView(), Gravity.LEFT, 0, 0);
            }
        }
    }

    /**
     * Sends a barrage comment stamped with the current playback second; at 65,432 ms, for example,
     * rtime is 65. The same micro time and second go into the signature, so they must match the
     * request values.
     */
    public void sendChatMessage(String chat) {
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtils.show(getResources().getString(R.string.no_net), 1000);
            return;
        }
        // loginUid is read again only in onResume, so a login made elsewhere is seen after
        // returning to this screen.
        if (!"".equals(loginUid)) {
            if (!chat.isEmpty()) {
                int micro_time = TimeUtils.getMicroTime();
                presenter.sendVideoMessage(accessToken, expiresTime, channelId, chat, "" + micro_time, "" + videoView.getCurrentPosition() / 1000, buildChatSign("" + micro_time, chat, "" + videoView.getCurrentPosition() / 1000), RequestSigner.getInstance().getTime(), loginUid);
                hideSoftInput();
            } else {
                AppUtils.showToast(this, "Say something to the broadcaster~");
            }
        } else {
            tipDialog =
                    new TipDialogPopup(
                            context, getResources().getString(R.string.txt_notlogin_sendchat_tip),
                            !isVertical);
            tipDialog.setTouchable(true);
            tipDialog.setFocusable(true);
            tipDialog.setBackgroundDrawable(new BitmapDrawable());
            tipDialog.setOutsideTouchable(true);
            tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(PlayerBackActivity.this, LoginActivity.class, bundle, 8);
                }
            });
        }
    }

    private String buildChatSign(String mtime, String chat, String currentTime) {
        paramMap = new TreeMap<>();

        paramMap.put("vid", channelId);
        paramMap.put("uid", SpUtils.getString(this, "uid"));
        paramMap.put("time_micro", mtime);
        paramMap.put("content", chat);
        paramMap.put("rtime", "" + currentTime);
        return RequestSigner.getInstance().getSignV2(this, paramMap);
    }

    /**
     * Requests recommendations for the channel and game. The reply opens or closes the recommend
     * popup.
     */
    public void reportStreamStart() {
        paramMap = new TreeMap<>();
        paramMap.put("cid", channelId);
        paramMap.put("gid", gameId);
        presenter.fetchRecommendations("android", channelId, gameId, "android", RequestSigner.getInstance().getSignV2(context, paramMap), RequestSigner.getInstance().getTime());
    }

    /**
     * Does nothing until playerInfo has arrived. Picks made in the popup come back through
     * onStreamSelected.
     */
    public void showStreamSelector() {
        if (playerInfo != null) {
            streamListPopup = new StreamListPopup(context, playerInfo.getStreamList(), playerInfo);
            streamListPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
            streamListPopup.setListener(this);
        }
    }

    /**
     * Uses the video details, not playerInfo, for the channel and owner ids. onUnsubscribed
     * applies whichever state the reply reports.
     */
    public void subscribeChannel() {
        if (videoBackInfo != null) {
            Map<String, String> map =
                    new TreeMap<>();
            map.put("channel_id", videoBackInfo.getData().getVideo().getCid());
            map.put("uid", SpUtils.getString(context, "uid"));
            map.put("channel_uid", videoBackInfo.getData().getVideo().getUid());
            map.put("mp_openid", RequestSigner.getInstance().getMpOpenId(context));
            presenter.unsubscribe("android", currentChannelIndex, accessToken,
                    videoBackInfo.getData().getVideo().getCid(),
                    videoBackInfo.getData().getVideo().getUid(),
                    expiresTime, RequestSigner
                            .getInstance().getMpOpenId(context), "android", RequestSigner
                            .getInstance().getSignV2(context, map),
                    RequestSigner.getInstance().getTime(), SpUtils.getString(context, "uid")
            );
        }
    }

    /**
     * While a countdown runs, its remaining seconds are written back to Player_Setting_Sleeep_Time
     * before the settings popup opens. That is the same key the "ON" event reads to start a new
     * countdown.
     */
    public void showSleepTimer() {
        if (null != horControl) {
            if (null != sleepTimer) {
                SpUtils.put(this, "Player_Setting_Sleeep_Time", sleepRemainSeconds);
            }
            playerSettingPopup = new PlayerSettingPopup(this, horControl);
            playerSettingPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * Post EventBus message types 2 and 3 for other subscribers.
     */
    public void postEventTwo() {
        EventBus.getDefault().post(new MessageEvent(2));
    }

    public void postEventThree() {
        EventBus.getDefault().post(new MessageEvent(3));
    }

    @Override
    public void onGiftsLoaded(GiftBeans gifts) {
        EventBus.getDefault().post(gifts);
    }

    @Override
    public void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> result) {
        // The reply works as a toggle: an open popup closes; otherwise the landscape bar hides and
        // a new popup shows.
        if (null != result) {
            if (roomRecommendPopup != null && roomRecommendPopup.isShowing()) {
                roomRecommendPopup.dismiss();
            } else {
                horControl.hide();
                roomRecommendPopup = new RoomRecommendListPopup(context, result);
                roomRecommendPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
                roomRecommendPopup.setListener(this);
            }
        }
    }

    @Override
    public void onUnsubscribed(UnSubDataBean _unsubscribeMessage) {
        // Status 1 with code 1300 sets the not-subscribed state, and code 130 sets the subscribed
        // state. Each updates the bar, the details tab, EventBus type 40, the Player_is_Subscribe
        // flag and playerInfo. Any other status only shows the server message.
        if (_unsubscribeMessage != null) {
            if (_unsubscribeMessage.getStatus() == 1) {
                if (_unsubscribeMessage.getCode().equals("1300")) {
                    horControl.setShowSubscribe(1);
                    chatFragment.setSubscribed(false);
                    EventBus.getDefault().post(new MessageEvent(40, false));
                    SpUtils.put(context, "Player_is_Subscribe", 0);
                    ToastUtils.showShort(_unsubscribeMessage.getMessage());
                    if (null != playerInfo) {
                        playerInfo.setIs_desrc(0);
                    }
                } else if (_unsubscribeMessage.getCode().equals("130")) {
                    horControl.setShowSubscribe(0);
                    chatFragment.setSubscribed(true);
                    EventBus.getDefault().post(new MessageEvent(40, true));
                    SpUtils.put(context, "Player_is_Subscribe", 1);
                    ToastUtils.showShort(_unsubscribeMessage.getMessage());
                    if (null != playerInfo) {
                        playerInfo.setIs_desrc(1);
                    }
                }
            } else
                ToastUtils.showShort(_unsubscribeMessage.getMessage());
        }
    }

    @Override
    public void onGuardListLoaded(GuardListBean result) {
        AppUtils.closeSoftInput(this);
        if (!isVertical) {
            horControl.hide();
        }
        if (null != guardListDialog && guardListDialog.isShowing()) {
            guardListDialog.dismiss();
        }
        guardListDialog = new GuardListPopup2(this, this, context, result, playerInfo);
        guardListDialog.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        guardListDialog.setItemListener(this);

    }

    @Override
    public void onGuardListPageLoaded(GuardListBean result) {
        if (result.isStatus()) {
            if (null != guardSelectPopup && guardSelectPopup.isShowing()) {
                guardSelectPopup.dismiss();
            }
            guardSelectPopup = new GuardSelectPopup(this, getWindow().getDecorView(), this, result, channelId, guardName, guardHeadImg, this, playerInfo, !isVertical);
            guardSelectPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onPhoneLoaded(getPhoneBean _getPhoneMessage) {
        if (_getPhoneMessage.getCode().equals("100")) {
            SpUtils.put(this, "LOCAL_PHONE", "" + _getPhoneMessage.getPhone());
            paramMap = new TreeMap<>();
            paramMap.put("phone", "" + _getPhoneMessage.getPhone());
            presenter.refreshPhone("" + _getPhoneMessage.getPhone(), RequestSigner.getInstance().getSignV2(context, paramMap), RequestSigner.getInstance().getTime());
        } else {
            String freephone = SpUtils.getString(this, "LOCAL_PHONE");
            if (freephone.equals("")) {
                ChoiceDialogHelper.showThreeChoiceDialog(this, new ChoiceDialogHelper.ChoiceCallback() {
                    @Override
                    public void onStop() {
                        finish();
                    }

                    @Override
                    public void onContinue() {
                        startPlayerStream();
                    }

                    @Override
                    public void onActivate() {
                        TencentActivity.start(PlayerBackActivity.this);
                    }
                });
            } else {
                paramMap = new TreeMap<>();
                paramMap.put("phone", "" + SpUtils.getString(this, "LOCAL_PHONE"));
                presenter.refreshPhone("" + SpUtils.getString(this, "LOCAL_PHONE"), RequestSigner.getInstance().getSignV2(context, paramMap), RequestSigner.getInstance().getTime());
            }
        }
    }

    @Override
    public void onPhoneRefreshed(getPhoneBean _getPhoneMessage) {
        if (_getPhoneMessage.getCode().equals("100")) {
            if (playerInfo.getFreeCDN() != -1) {
                playerInfo.setCdn_key(playerInfo.getFreeCDN());
                SpUtils.put(context, "player_is_first", true);
                startPlayerStream();
                AppUtils.showToast(this, "正在免流，仅免视频流量");
            } else {
                DialogUtils.showConfirmDialog(PlayerBackActivity.this, "当前房间不免流，是否继续观看", new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        startPlayerStream();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, "否", "是");
            }
        } else {
            ChoiceDialogHelper.showThreeChoiceDialog(this, new ChoiceDialogHelper.ChoiceCallback() {
                @Override
                public void onStop() {
                    finish();
                }

                @Override
                public void onContinue() {
                    startPlayerStream();
                }

                @Override
                public void onActivate() {
                    TencentActivity.start(PlayerBackActivity.this);
                }
            });
        }
    }

    /**
     * Picks the address from the stream entry at cdn_key, saves the audio paths and passes the
     * current video details to both bars before restarting playback. It requires playerInfo. Both
     * branches restart the same way, and after a login the recommend info is also saved.
     */
    public void startPlayerStream() {
        streamUrl = PlayerStreamManager.getInstance().selectStream(
                context, playerInfo.getStreamList().get(playerInfo.getCdn_key()));
        PlayerStreamManager.getInstance().saveVoicePaths(context, playerInfo);
        playUrl = streamUrl;
        verticalControl.setData(videoBackInfo);
        horControl.setData(videoBackInfo);
        SpUtils.put(this, "channelID", playerInfo.getChannel_uid());
        if (!isFromLogin) {
            if (videoView.isPlaying()) {
                videoView.stopVideo();
                videoView.resetVideo();
                videoView.clearSurface();
            }
            startPlayback();
        } else {
            if (videoView.isPlaying()) {
                videoView.stopVideo();
                videoView.resetVideo();
                videoView.clearSurface();
            }
            startPlayback();
            saveRecommendInfo(playerInfo);
        }
    }

    /**
     * Chooses the overlay. A room that is not live shows its blurred cover with the offline labels
     * when a cover exists. A live room in audio mode shows a blurred placeholder with the voice
     * animation. Otherwise every overlay is hidden. The blur radius is 25 in each case.
     */
    public void updateCoverState() {
        if (null == playerInfo) {
            return;
        }
        if (playerInfo.getIs_live() == 0) {
            if (!playerInfo.getTj_pic().equals("")) {
                bgImage.setVisibility(View.VISIBLE);
                verVoiceIvAnim.setVisibility(View.GONE);
                verVoiceCenterRl.setVisibility(View.GONE);
                Glide.with(this).load(playerInfo.getTj_pic()).transform(new BlurTransformation(context, 25)).crossFade(500).into(bgImage);
                loadingView.setVisibility(View.GONE);
                anchorIsLive.setVisibility(View.VISIBLE);
                anchorIsLiveContext.setVisibility(View.VISIBLE);
            }
        } else {
            if (SpUtils.getBoolean(context, "MEDIAPLAYER_VOICE")) {
                bgImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams viewParams = videoView.getLayoutParams();
                Glide.with(this).load(R.drawable.ic_pushing_bg).transform(new BlurTransformation(context, 25)).crossFade(500).into(bgImage);
                bgImage.setLayoutParams(viewParams);
                verVoiceCenterRl.setVisibility(View.VISIBLE);
                verVoiceIvAnim.setVisibility(View.VISIBLE);
                anchorIsLive.setVisibility(View.GONE);
                anchorIsLiveContext.setVisibility(View.GONE);
            } else {
                verVoiceCenterRl.setVisibility(View.GONE);
                verVoiceIvAnim.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                anchorIsLive.setVisibility(View.GONE);
                anchorIsLiveContext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for the barrage list around the given second. The reply replaces danmuList.
     */
    public void reportWatchTime(String time) {
        presenter.fetchDanmuList("android", buildRtimeQuery(time), RequestSigner.getInstance().getTime(), channelId, time);
    }

    /**
     * Unlike hideSoftInput, this also hides the landscape gift container and uses the decor view's
     * window token.
     */
    private void hideKeyboard() {
        if (null != horControl) {
            horControl.getHor_gift_container().setVisibility(View.INVISIBLE);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public void onBeanBalanceLoaded(GetBeanBean _beanMessage) {
        if (_beanMessage != null) {
            if (_beanMessage.getStatus() == 1) {
                SpUtils.put(context, "Player_Bean_Key", _beanMessage.getData().getNext_key());
                SpUtils.put(context, "Ye", _beanMessage.getData().getYe());
                nextKey = "" + _beanMessage.getData().getNext_key();
                SpUtils.put(context, "Player_Bean_Recive_status", false);
                horControl.setShowBean(Integer.parseInt(nextKey), _beanMessage.getData().getNext_times());
                SpUtils.put(context, "Ye", _beanMessage.getData().getYe());
                ToastUtils.showShort(_beanMessage.getMessage());
            }
        }
    }

    @Override
    public void onDanmuColorsLoaded(DanmuColorBean result) {

    }

    @Override
    public void onGuessLoaded(GuessBean result) {

    }

    @Override
    public void onRecLoaded(RecBean rec) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean share) {

    }

    @Override
    public void onCheckGuardLoaded(CheckGuardBean _checkmessage) {
        if (_checkmessage.isStatus()) {
            SpUtils.put(this, "GuardCardNum", _checkmessage.getData().getMsgNum());
            SpUtils.put(this, "GuardType", _checkmessage.getData().getType());
        } else {
            SpUtils.put(this, "GuardType", 0);
            SpUtils.put(this, "GuardCardNum", 0);
        }
    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean _refreshStream) {
        if (_refreshStream != null) {
            playUrl = _refreshStream.getData().getUrl();
            videoView.setClearFrame(true);
            if (videoView.isPlaying()) {
                videoView.stopPlayback(true);
                videoView.resetVideo();
                videoView.clearSurface();
            }
            startPlayback();
            verticalControl.setData(videoBackInfo);
            horControl.setData(videoBackInfo);
        }
    }

    @Override
    public void onVideoBackLoaded(VideoBackInfo _video) {
        if (_video != null) {
            videoBackInfo = _video;
            refreshTabs();
            reportChannelClick(_video.getData().getVideo().getCid());
            defaultDefinition = _video.getData().getVideo().getDefault_def();
            chatFragment.setBackInfo(_video);
            verticalControl.setData(_video);
            horControl.setData(_video);
            if (_video.getData().getVideo().getDefault_def() != 0) {
                if (_video.getData().getVideo().getDefault_def() == 1) {
                    _video.getData().getVideo().setDefault_def(0);
                }
                playUrl = _video.getData().getVideo().getVaddress().get(_video.getData().getVideo().getDefault_def()).getUrl();
            }
            Log.e("SAX", "stream_path: " + playUrl);
            videoView.stopVideo();
            videoView.resetVideo();
            videoView.clearSurface();
            startPlayback();
            reportWatchTime("" + AppUtils.formatPosition(videoView.getCurrentPosition()));
        }
    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean ImVideoMessage) {
        if (ImVideoMessage != null) {
            if (ImVideoMessage.getCode().equals("100")) {
                if (sendFromTapEvent) {
                    danmuFragment.onRefresh();
                }
                if (!SpUtils.getBoolean(this, "Danmu_show_hide")) {
                    if (danmuHelper != null) {
                        if (danmuView != null && danmuView.isShown()) {
                            danmuHelper.addDanmaku(etChat.getText().toString().trim(), true);
                        }
                    }
                }
                horControl.clearEtChat();
                etChat.setText("");
            }
        }
    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> result) {
        if (result != null) {
            danmuList.clear();
            if (result.size() > 0) {
                danmuList = result;

            }
        }
    }

    @Override
    public void onVideoNextLoaded(VideoNextInfo videoNext) {
        if (videoNext != null) {
            nextVideoInfo = videoNext;
            if (videoNext.getCode().equals("100")) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT_VIDEO, 100);
                Log.v("PlayerLog", "video next is value :  " + videoNext.getData().getCover());
            }
        }

    }

    /**
     * Needs playerInfo for the anchor id and uses loginUid. The reply goes to onCheckGuardLoaded.
     */
    public void checkGuardStatus() {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", loginUid);
        map.put("anchor_id", playerInfo.getChannel_uid());
        map.put("mp_openid", RequestSigner.getInstance().getMpOpenId(context));
        presenter.fetchCheckGuard(loginUid, playerInfo.getChannel_uid(),
                RequestSigner.getInstance().getMpOpenId(context), accessToken,
                expiresTime, RequestSigner.getInstance().getSignV2(context, map),
                RequestSigner.getInstance().getTime()
        );
    }

    /**
     * Saves the given room's title, cover, views, ids and types under the player_recoomend_up
     * keys; null is ignored.
     */
    public void saveRecommendInfo(PlayerInfo message) {
        if (null != message) {
            SpUtils.put(context, "player_recoomend_up_title", message.getChannel());
            SpUtils.put(context, "player_recoomend_up_url", message.getTj_pic());
            SpUtils.put(context, "player_recoomend_up_views", "" + message.getViews());
            SpUtils.put(context, "player_recoomend_up_cid", "" + message.getCid());
            SpUtils.put(context, "player_recoomend_up_gid", "" + message.getGid());
            SpUtils.put(context, "player_recoomend_up_type", message.getType());
            SpUtils.put(context, "player_recoomend_up_screentype", message.getScreenType());
        }
    }

    /**
     * Forwards to DanmakuManager. This class passes 5, 6 or 7.
     */
    public void setDanmuPosition(int position) {
        danmuHelper.setPosition(position);
    }

    /**
     * Removes MSG_HIDE_NEXT_VIDEO, which cancels a pending switch to the next video. It also hides
     * the notice, clears the saved seek position and plays playUrl again from the start.
     */
    public void resetPlayback() {
        SpUtils.put(context, "EVENT_SEEKBAR_POSITION", 0);
        if (videoView != null) {
            verticalControl.setHideVideoNextInfo();
            horControl.setHideVideoNextInfo();
            bgImage.setVisibility(View.GONE);
            handler.removeMessages(MSG_HIDE_NEXT_VIDEO);
            if (playUrl != null) {
                videoView.stopVideo();
                videoView.resetVideo();
                videoView.clearSurface();
                startPlayback();
            }
        }
    }

    /**
     * Code 17 turns MediaCodec decoding on and any other code turns it off. Playback then restarts
     * so that the player uses the new setting.
     */
    public void setHighDefinition(int definition) {
        isHighDefinition = definition == 17;
        if (playUrl != null) {
            videoView.stopVideo();
            videoView.resetVideo();
            videoView.clearSurface();
            startPlayback();
        }
    }

    /**
     * A logged-in user's request goes to subscribeChannel; a logged-out user gets a dismissable
     * login tip.
     */
    public void onSubscribeClick() {
        if (!"".equals(loginUid)) {
            subscribeChannel();
        } else {
            tipDialog =
                    new TipDialogPopup(
                            context, getResources().getString(R.string.txt_notlogin_sub_tip),
                            !isVertical);
            tipDialog.setTouchable(true);
            tipDialog.setFocusable(true);
            tipDialog.setBackgroundDrawable(new BitmapDrawable());
            tipDialog.setOutsideTouchable(true);
            tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(PlayerBackActivity.this, LoginActivity.class, bundle, 8);
                }
            });
        }
    }

    /**
     * Requests the guard list for the room owner with a V3 signature over the owner uid; it does
     * nothing without playerInfo.
     */
    public void loadAnchorInfo() {
        if (null != playerInfo) {
            Map<String, String> map = new TreeMap<>();
            map.put("uid", playerInfo.getChannel_uid());
            presenter.fetchGuardList(playerInfo.getChannel_uid(), RequestSigner.getInstance().getSignV3(this, map), RequestSigner.getInstance().getTime());
        }
    }

    /**
     * A logged-out user gets the login tip, and a logged-in user without a bound phone gets a bind
     * prompt. Otherwise the bean reward is requested with nextKey and the task flags set to "1".
     */
    public void sendBeanTask() {
        if (!"".equals(SpUtils.getString(context, "uid"))) {
            if ("".equals(SpUtils.getString(this, "phone"))) {
                if (loginDialog == null) {
                    loginDialog = new LoginPromptDialog(this, R.style.DialogStyle);
                }
                loginDialog.showPrompt("请先绑定手机", UserInfoActivity.class, "立即绑定");
                loginDialog.show();
            } else {
                Map<String, String> map = new TreeMap<>();
                map.put("uid", loginUid);
                map.put("cid", channelId);
                map.put("key", nextKey);
                map.put("post_data", "1");
                // 分钟任务宝箱, 默认传1
                map.put("min_task_data", "1");
                map.put("mp_openid", RequestSigner.getInstance().getMpOpenId(context));
                presenter.fetchBeanBalance(loginUid, channelId, nextKey, "1", "1",
                        RequestSigner.getInstance().getMpOpenId(context),
                        RequestSigner.getInstance().getSignV2(context, map),
                        RequestSigner.getInstance().getTime(), "android", accessToken, expiresTime
                );
            }
        } else {
            tipDialog =
                    new TipDialogPopup(
                            context, getResources().getString(R.string.txt_notlogin_bean_tip),
                            !isVertical);
            tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(PlayerBackActivity.this, LoginActivity.class, bundle, 8);
                }
            });
        }
    }

    @Override
    public void onRoomSelected(String gId, String cId, int platType, int screenType) {
        gameId = gId;
        channelId = cId;
        roomRecommendPopup.dismiss();
        saveRecommendInfo(playerInfo);
        ToastUtils.showShort("正在切换直播间...");
        ImSocketManager.getInstance().disconnect();
        if (platType == 2 || platType == 3) {
            if (screenType == 2) {
                finish();
                VerticalScreenPlayerActivity.finishPlayerAndStart(context, "", cId, "");
            } else if (screenType == 1) {
                EventBus.getDefault().post(new MessageEvent(32));
                if (danmuView != null && danmuView.isPrepared()) {
                    danmuView.clearDanmakusOnScreen();
                }
                this.channelId = cId;
                loadPlayerInfo();
            } else if (screenType == 0) {
                finish();
                start(context, "", cId, "");
            }
        } else if (platType == 0 || platType == 1) {
            EventBus.getDefault().post(new MessageEvent(32));
            if (danmuView != null && danmuView.isPrepared()) {
                danmuView.clearDanmakusOnScreen();
            }
            loadPlayerInfo();
        }
    }

    public HorPlayerBackMediaControllView getHorController() {
        return horControl;
    }

    public VerticalPlayerBackMediaControllView getVerticalController() {
        return verticalControl;
    }


    /**
     * Adds each stored comment whose rtime string equals currentTime; "65" matches items stamped
     * 65. For an item that does not match, when the last item's parsed time equals the position in
     * ms, the next batch is requested from the current second.
     */
    public void checkDanmuSync(String currentTime) {
        if (danmuList != null && danmuList.size() > 0) {
            for (int j = 0; j < danmuList.size(); j++) {
                if (danmuList.get(j).getRtime().equals(currentTime)) {
                    if (!SpUtils.getBoolean(this, "Danmu_show_hide")) {
                        if (danmuHelper != null) {
                            if (danmuView != null && danmuView.isShown()) {
                                danmuHelper.addDanmaku(danmuList.get(j).getContent(), false);
                            }
                        }
                    }
                } else if (AppUtils.parseTime(danmuList.get(danmuList.size() - 1).getRtime()) == videoView.getCurrentPosition()) {
                    reportWatchTime("" + videoView.getCurrentPosition() / 1000);
                }
            }
        }
    }

    /**
     * After a forward seek, the list is kept while its last item still lies ahead of the position
     * and is refilled otherwise. After a backward seek, it is cleared and refilled from the
     * current second.
     */
    public void updateDanmuProgress(boolean seekedForward) {
        if (seekedForward) {
            if (danmuList != null && danmuList.size() > 0) {
                if (AppUtils.parseTime(danmuList.get(danmuList.size() - 1).getRtime()) > videoView.getCurrentPosition()) {
                    Log.v("DanmuLog", "===========================");
                } else {
                    reportWatchTime("" + videoView.getCurrentPosition() / 1000);
                    Log.v("DanmuLog", "-----------------------------");
                }
            }
        } else {
            danmuList.clear();
            Log.v("DanmuLog", "+++++++++++++++++++++++++++++++");
            reportWatchTime("" + videoView.getCurrentPosition() / 1000);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        verticalControl.onTouchEvent(isVertical, event);
        horControl.onTouchEvents(isVertical, event);
        hideSoftInput();
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isVertical) {
            try {
                horControl.dispatchEvent(event);
            } catch (Exception ignored) {

            }
        }
        hideSoftInput();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPlayReady() {
    }

    public boolean onVideoInfo(int state) {
        return false;
    }

    @Override
    public void onVideoBufferingStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoBufferingEnd() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Progress timers stop on pause and on completion, and onVideoStart restarts them.
     */
    @Override
    public void onVideoPause() {
        verticalControl.cancelUpdateProgressTimer();
        horControl.cancelUpdateProgressTimer();
    }

    /**
     * Completion starts the next-video chain: reportVideoEnd, then the next-video reply, then the
     * handler notice and the switch.
     */
    @Override
    public void onVideoComplete() {
        verticalControl.cancelUpdateProgressTimer();
        horControl.cancelUpdateProgressTimer();
        reportVideoEnd();
        Log.e("SAX", "onPlayerCompleted: ");
    }

    @Override
    protected void showToast(final String hint) {
        if (paused) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != toast) {
                    toast.cancel();
                }
                toast = Toast.makeText(PlayerBackActivity.this, hint, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoStart() {
        verticalControl.startUpdateProgressTimer();
        horControl.startUpdateProgressTimer();
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void showLoading(String msg) {

    }

    /**
     * Only 220 maps to SD; every other id, listed or not, gives HD.
     */
    public String getDefinitionLabel(int qualityId) {
        String label = "HD";
        if (qualityId == 220) {
            label = "SD";
        } else if (qualityId == 230) {
            label = "HD";
        } else if (qualityId == 240) {
            label = "HD";
        }
        return label;
    }


    public void onError(String error) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void onVideoRelease() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("PlayerLog", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginUid = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        paused = false;
        if (null != playUrl && wasPaused) {
            if (SpUtils.getBoolean(context, "Setting_player_backstage")) {
                if (null != playerInfo) {
                    if (playerInfo.getIs_live() == 1) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    playerVoicePlaybackTv.setText("打开后台播放");
                    videoView.setClearFrame(true);
                    videoView.stopPlayback(true);
                    videoView.resetVideo();
                    videoView.clearSurface();
                    startPlayback();
                } else {
                    // A replay has no live room info: the video that onPause paused goes on from there.
                    videoView.resumeVideo();
                }
            } else {
                videoView.resumeVideo();
                playerVoicePlaybackTv.setText("已开启后台播放");
            }
        }
        // Barrage that onPause paused carries on.
        if (null != danmuView && danmuView.isPrepared()) {
            if (danmuView.isPaused()) {
                danmuView.resume();
            }
        }
        wasPaused = false;
        if (null != screenHelper)
            screenHelper.enableListener();
        Log.v("PlayerLog", "onResume");

        // A title stored by onNewIntent selects its tab once and is then reset.
        if (!"".equals(pendingTitle)) {
            scrollToTab(pendingTitle);
            pendingTitle = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        wasPaused = true;
        if (SpUtils.getBoolean(context, "Setting_player_backstage") && null != videoView) {
            videoView.pause();
        }
        Log.v("PlayerLog", "onPause");
        if (null != danmuView && danmuView.isPrepared()) {
            danmuView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != sleepTimer) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (null != screenHelper) {
            screenHelper.disableListener();
        }
        Log.v("PlayerLog", "onStop");
        SpUtils.put(context, "Player_is_Subscribe", 0);
        SpUtils.put(context, "Player_Setting_Sleeep_Time", 0);
        SpUtils.put(context, "Player_Setting_Sleeep_Status", false);
    }

    @Override
    protected void onDestroy() {
        screenHelper.release();
        if (videoView != null) {
            videoView.destroyVideo();
        }
        if (channelId != null)
            ImSocketManager.getInstance().disconnectIfRoom(channelId);
        if (verticalControl != null || horControl != null) {
            verticalControl.onDestroy();
            horControl.onDestroy();
        }
        if (playerSettingPopup != null && playerSettingPopup.isShowing()) {
            playerSettingPopup.dismiss();
        }
        if (hidePushRunnable != null && handler != null) {
            handler.removeCallbacks(hidePushRunnable);
        }
        // Stores the last room's recommend info before teardown.
        saveRecommendInfo(playerInfo);

        if (danmuView != null) {
            danmuView.release();
            danmuView = null;
            danmuList.clear();
            danmuList = null;
        }

        if (tipDialog != null) {
            tipDialog = null;
        }
        GiftOverlayManager.release();
        unregisterMessageReceiver();

        unregisterConnectionReceiver();
        EventBus.getDefault().unregister(this);

        if (null != screenHelper) {
            screenHelper.release();
        }
        PlayerBackActivity.sInstance = null;
        SpUtils.put(context, "EVENT_SEEKBAR_POSITION", 0);
        super.onDestroy();
    }


    /**
     * Types 300 and 200 with a non-empty colour get the avatar barrage with the sender's name and
     * colour; everything else is plain. selfFlag marks the user's own comments.
     */
    private void showDanmu(ChatMessageBean.Speak chat) {
        boolean selfFlag = this.loginUid.equals(chat.getUser().getUid());
        if (chat.getBarrage().getType() == 300 || chat.getBarrage().getType() == 200) {
            if (!"".equals(chat.getBarrage().getColor())) {
                danmuHelper.addAvatarDanmaku(chat.getBarrage().getMsg(), selfFlag, chat.getUser().getName(), chat.getBarrage().getColor(), chat.getUser().getAvatar());
            } else {
                danmuHelper.addDanmaku(chat.getBarrage().getMsg(), selfFlag);
            }
        } else {
            danmuHelper.addDanmaku(chat.getBarrage().getMsg(), selfFlag);
        }
    }


    @Override
    public void onStatus(int status, ChatMessageBean msg) {
        if (status == 1 && msg != null) {
            // Every message is posted on EventBus before the code switch, so other subscribers see
            // it even when it is handled here.
            EventBus.getDefault().post(msg);
            switch (msg.getCode()) {
                case "100001": // 弹幕
                    ChatMessageBean.Speak message = (ChatMessageBean.Speak) msg.getMethod();
                    ChatMessageBean.Speak chat = (ChatMessageBean.Speak) msg.getMethod();
                    // A type 300 comment from this user uses up one card, so the stored count
                    // drops by one.
                    if (chat.getBarrage().getType() == 300 && loginUid.equals(chat.getUser().getUid())) {
                        SpUtils.put(this, "cardNum", SpUtils.getInt(this,
                                "cardNum") - 1);
                    }
                    // A type 200 comment shows the guard card popup instead of a barrage.
                    if (chat.getBarrage().getType() == 200) {
                        showGuardCard(chat);
                        return;
                    }
                    if (!SpUtils.getBoolean(this, "Danmu_show_hide")) {
                        if (danmuHelper != null) {
                            if (danmuView != null && danmuView.isShown()) {
                                showDanmu(chat);
                            }
                        }
                    }
                    break;
                case "300001":
                case "300002": { // 礼物
                    ChatMessageBean.Gift gift = (ChatMessageBean.Gift) msg.getMethod();
                    // Gifts for other channels are ignored, and Player_gift_is_Show set to true
                    // hides all of them.
                    if (channelId.equals(gift.getChannel().getCid())) {
                        if (!SpUtils.getBoolean(context, "Player_gift_is_Show")) {
                            if (isVertical) {
                                GiftOverlayManager.showGift(gift);
                            } else {
                                if (horControl != null) {
                                    GiftOverlayManager.showGift(gift);
                                }
                            }
                        }
                    }
                    break;
                }
                case "400001":
                    ChatMessageBean.Join outMessage = (ChatMessageBean.Join) msg.getMethod();
                    break;
                case "500002":
                    ChatMessageBean.Guard guardMessage = (ChatMessageBean.Guard) msg.getMethod();
                    // A guard change for this user triggers a fresh guard status check.
                    if (loginUid.equals(guardMessage.getUser().getUid())) {
                        checkGuardStatus();
                    }
                    break;
                default:
                    break;
            }
        } else if (status == 102) {
            EventBus.getDefault().post(new ChatMessageBean());
            String uid = SpUtils.getString(context, "uid");
            if (!"".equals(uid) && !"0".equals(uid)) {
                Map<String, String> map = new TreeMap<>();
                map.put("uid", uid);
                map.put("cid", channelId);
                String mp_open = RequestSigner.getInstance().getMpOpenId(context);
                map.put("mp_openid", mp_open);
                presenter.loadUserStatus(uid, channelId, mp_open, accessToken,
                        expiresTime, RequestSigner.getInstance().getSignV2(context, map), RequestSigner
                                .getInstance().getTime()
                );
            }
        } else if (status == 101) {
            // Status 101 reconnects the socket for the current channel.
            requestNextVideo();
        } else if (status == 3) {
            if (null != msg) {
                EventBus.getDefault().post(new MessageEvent(22));
            }
        }
    }

    /**
     * Stores the card count from the comment. GuardType 1 uses the banner popup and other types
     * the open popup, with mode 1 for a count of 1 and mode 0 for a count of 0; any other count
     * shows nothing.
     */
    public void showGuardCard(ChatMessageBean.Speak chat) {
        if (loginUid.equals(chat.getUser().getUid())) {
            SpUtils.put(this, "GuardCardNum", chat.getBarrage().getNum());
            if (SpUtils.getInt(this, "GuardType") == 1) {
                if (SpUtils.getInt(this, "GuardCardNum") == 1) {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 1, this, !isVertical);
                    guardBannerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else if (SpUtils.getInt(this, "GuardCardNum") == 0) {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 0, this, !isVertical);
                    guardBannerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else {
                if (SpUtils.getInt(this, "GuardCardNum") == 1) {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 1, this, !isVertical);
                    guardOpenPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else if (SpUtils.getInt(this, "GuardCardNum") == 0) {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 0, this, !isVertical);
                    guardOpenPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    private View pushView;
    /**
     * Slides a push card in from the left. pushWidth is 150 dp, for example 450 px at density 3,
     * so the card starts 460 px off screen and reaches 0 in 2000 ms; hidePushRunnable hides it
     * 5000 ms later.
     */
    private void showPushView() {
        pushView = AppUtils.inflate(this, R.layout.layout_push_view_h);
        TextView anchor_name_tv = (TextView) pushView.findViewById(R.id.anchor_name_tv);
        anchor_name_tv.setText(pushBean.getNickname());
        ImageView user_logo_iv = (ImageView) pushView.findViewById(R.id.user_logo_iv);
        Glide.with(context).load(pushBean.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.rectangle_loading_bg).error(R.drawable.rectangle_loading_bg).into(user_logo_iv);
        pushWidth = AppUtils.dip2px(this, 150);
        TranslateAnimation animation = new TranslateAnimation(-pushWidth - 10, 0, 0, 0);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    pushView.clearAnimation();
                    handler.postDelayed(hidePushRunnable, 5000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pushView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hidePushView();
                    GiftOverlayManager.clear();
                    // For the same channel, nothing happens beyond hiding. Otherwise the socket is
                    // dropped. Type 1 changes channelId and posts event 32; other types reload
                    // here for screenType 1 or open the vertical player, and then finish this
                    // activity.
                    if (!channelId.equals(pushBean.getCid())) {
                        ImSocketManager.getInstance().disconnect();
                        if (pushBean.getType() == 1) {
                            channelId = pushBean.getCid();
                            EventBus.getDefault().post(new MessageEvent(32));
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("gid", null);
                            extras.putString("cid", "" + pushBean.getCid());
                            if (pushBean.getScreenType() == 1) {
                                channelId = pushBean.getCid();
                                EventBus.getDefault().post(new MessageEvent(32));
                                reloadPlayerInfo();
                            } else {
                                VerticalScreenPlayerActivity
                                        .finishPlayerAndStart(
                                                PlayerBackActivity.this, null, pushBean.getCid(), null);
                            }
                            finish();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        pushView.setAnimation(animation);
        push_ll.addView(pushView);
        animation.start();
    }
    /**
     * Posted after the slide-in ends and removed in onDestroy.
     */
    Runnable hidePushRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                hidePushView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Slides the first child back out over 2000 ms, then removes all push views. Errors are
     * printed, not thrown.
     */
    private void hidePushView() {
        try {
            TranslateAnimation animation = new TranslateAnimation(0, -pushWidth - 10, 0, 0);
            animation.setDuration(2000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        pushView.clearAnimation();
                        push_ll.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (null != push_ll) {
                if (push_ll.getChildCount() > 0 && null != animation && null != animation)
                    push_ll.getChildAt(0).startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public MessageReceiver messageReceiver;

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_ACTION);
        // From Android 13 on, the receiver takes only the broadcasts the app itself sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
        // Marks the registration so that unregisterMessageReceiver unregisters only what was
        // registered.
        receiverRegistered = true;
    }

    private boolean receiverRegistered;

    private void unregisterMessageReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(messageReceiver);
        }
    }

    public GeTuiReceiverBean pushBean;

    /**
     * Parses the JSON push. It shows the push view only for a cid that differs from the current
     * channel, and a null parse result is ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_ACTION)) {
                String message = intent.getStringExtra("message");
                pushBean = new GeTuiReceiverBean();
                pushBean = JsonUtil.fromJson(message, GeTuiReceiverBean.class);
                if (pushBean != null && pushBean.getCid() != null && !pushBean.getCid().equals(channelId)) {
                    showPushView();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8) {
            isFromLogin = true;
            ImSocketManager.getInstance().disconnect();
            loadPlayerInfo();
        }
    }

    @Override
    public void onGuardSelected(GuardListBean newbean, int position) {
        guardHeadImg = newbean.getData().get(position).getHeadimg();
        guardName = newbean.getData().get(position).getNickname();
        Map<String, String> map = new TreeMap<>();
        map.put("uid", newbean.getData().get(position).getUid());
        presenter.fetchGuardListPage(newbean.getData().get(position).getUid(),
                RequestSigner.getInstance().getSignV3(this, map), RequestSigner.getInstance().getTime()
        );
    }

    private GuardBannerPopup guardBannerPopup = null;
    private GuardOpenPopup guardOpenPopup = null;
    private GuardOpenPopup2 guardOpenPopup2 = null;

    @Override
    public void onProgress(int netStatus) {
        Log.e("网络监听", netStatus + "");
        if (skipFirstNetEvent) {
            skipFirstNetEvent = false;
            return;
        }
        switch (netStatus) {
            case ConnectionChangeReceiver.NET_CONNECTED:
                ImSocketManager.getInstance().disconnect();
                loadPlayerInfo();
                break;
            case ConnectionChangeReceiver.NET_FAILED:
                AppUtils.showToast(this, "网络连接失败");
                break;
            case ConnectionChangeReceiver.NET_NONE:
                AppUtils.showToast(this, "当前网络不可用，请检查网络！");
                break;
        }
    }

    @Override
    public void onComplete(int netType) {
        if (netType != ConnectionChangeReceiver.TYPE_WIFI) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onSoftKeyboardShow(int keyboardHeight) {
        Log.v("PlayerLog", " --------------" + boardOpen);
        if (boardOpen) {
            horControl.BoardStatus(false, isVertical);
            boardOpen = false;
        } else {
            horControl.BoardStatus(true, isVertical);
        }
        handler.sendEmptyMessageDelayed(MSG_BOARD_STATUS, 100);
    }

    @Override
    public void onSoftKeyboardHide(int keyboardHeight) {
        if (Build.VERSION.SDK_INT == 19) {
            if (null != danmuContainer) {
                ViewGroup.MarginLayoutParams parms = new ViewGroup.MarginLayoutParams(danmuContainer.getLayoutParams());
                parms.setMargins(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        parms);
                danmuContainer.setLayoutParams(params);
            }
        }
        if (null != horControl) {
            horControl.getHor_gift_container().setVisibility(View.VISIBLE);
        }
        giftContainer.setVisibility(View.VISIBLE);
        horControl.BoardStatus(false, isVertical);
    }

    /**
     * Starts login with request code 8 and PLAYER_INTENT_KEY 7, the same as the other login
     * prompts.
     */
    public void gotoLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("PLAYER_INTENT_KEY", 7);
        AppUtils.startActivityForResult(this, LoginActivity.class, bundle, 8);
    }

    @Override
    public void onGuardListShow() {
        if ("".equals(SpUtils.getString(context, "uid"))) {
            tipDialog =
                    new TipDialogPopup(
                            this, getResources().getString(R.string.txt_notlogin_guard_open_tip),
                            !isVertical);
            tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    gotoLogin();
                }
            });
        } else {
            if ("".equals(SpUtils.getString(this, "phone"))) {
                if (loginDialog == null) {
                    loginDialog = new LoginPromptDialog(this, R.style.DialogStyle);
                }
                loginDialog.showPrompt("请先绑定手机", UserInfoActivity.class, "立即绑定");
                loginDialog.show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("activename", "开通守护");
                bundle.putString("weburl", "http://api-v2.live-platform.example//mobile/guardBuy");
                bundle.putString("anchor_id", playerInfo.getUid() + "");
                bundle.putSerializable("headImage", playerInfo);
                bundle.putString("cid", channelId);
                bundle.putString("aid", playerInfo.getId() + "");
                bundle.putString("actype", "2");
                bundle.putString("guard_frompage", "开通守护icon");
                bundle.putString("isShowShare", "hidden");
                bundle.putInt("RESOURCE_CODE", 7);
                AppUtils.startActivityForResult(this, WebViewActivity.class, bundle, 7);
            }
        }
    }

    @Override
    public void onGuardListInfo(GuardListBean.GuardListInfo bean) {
        if (channelId.equals(bean.getCid() + "")) {
            return;
        }
        ImSocketManager.getInstance().disconnect();
        if (bean.getLiveType() == 1) {
            EventBus.getDefault().post(new MessageEvent(32));
            channelId = bean.getCid() + "";
            loadPlayerInfo();
        } else if (bean.getScreenType() == 1) {
            EventBus.getDefault().post(new MessageEvent(32));
            channelId = bean.getCid() + "";
            loadPlayerInfo();
        } else if (bean.getScreenType() == 2) {
            finish();
            VerticalScreenPlayerActivity
                    .finishPlayerAndStart(context, "", "" + bean.getCid(), bean.getUid());
        }
    }

    @Override
    public void onGuardListHide() {
        AppUtils.closeSoftInput(this);
        if (guardOpenPopup2 != null && guardOpenPopup2.isShowing()) {
            guardOpenPopup2.dismiss();
        }
        guardOpenPopup2 = new GuardOpenPopup2(this, this, playerInfo, !isVertical);
        guardOpenPopup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    @Override
    public void onGuardMessage(ChatMessageBean.Guard message) {
        AppUtils.closeSoftInput(this);
        ImSocketManager.getInstance().disconnect();
        if (message.getChannel().getPlatType() == 1) {
            channelId = message.getChannel().getCid();
            requestChannelInfo();
            reloadPlayerInfo();
            EventBus.getDefault().post(new MessageEvent(32));
        } else if (message.getChannel().getScreenType() == 1) {
            channelId = message.getChannel().getCid();
            requestChannelInfo();
            reloadPlayerInfo();
            EventBus.getDefault().post(new MessageEvent(32));
        } else if (message.getChannel().getScreenType() == 2) {
            finish();
            VerticalScreenPlayerActivity
                    .finishPlayerAndStart(context, "", message.getChannel().getCid(), "");
        }
    }

    /**
     * Opens an activity page. targetType 1 or 2 shows a WebFragment panel, unless one is already
     * visible, and copies h5Width into the extras; targetType 5 does nothing. Anything else,
     * including a URL that fails to parse, opens WebViewActivity with request code 7.
     */
    private void openWebPage(String url, final Bundle _extras) {
        if (!TextUtils.isEmpty(url) && null != _extras) {
            String target = "";
            String h5Width = "";
            String h5Height = "";
            try {
                target = Uri.parse(url).getQueryParameter("targetType");
                h5Width = Uri.parse(url).getQueryParameter("h5Width");
                h5Height = Uri.parse(url).getQueryParameter("h5Height");
            } catch (Exception ex) {
            }
            LogUtils.debug("URL:TargetType:" + target + "h5W:" + h5Width + "h5H:" + h5Height + "url:" + url);

            if (!TextUtils.isEmpty(target) && ("1".equals(target) || "2".equals(target))) {
                if (null != webFragment && webFragment.isVisible()) {
                    return;
                }
                if (!TextUtils.isEmpty(h5Width)) {
                    _extras.putString("h5Width", h5Width);
                }
                // In landscape it rotates first and waits 350 ms so the panel opens in portrait.
                // The delayed step checks horControl again before it runs.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    rxManager.post("EVENT_MANUAL_SWITCH", null);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    horControl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (horControl != null) {
                                webFragment = new WebFragment();
                                webFragment.setArguments(_extras);
                                webFragment.show(getSupportFragmentManager(), "WebFragment");
                                rxManager.post("EVENT_WEH_SHOW", true);
                            }
                        }
                    }, 350);
                } else {
                    webFragment = new WebFragment();
                    webFragment.setArguments(_extras);
                    webFragment.show(getSupportFragmentManager(), "WebFragment");
                    rxManager.post("EVENT_WEH_SHOW", true);
                }
            } else if (!TextUtils.isEmpty(target) && target.equals("5")) {
                return;
            } else {
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    rxManager.post("EVENT_MANUAL_SWITCH", null);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    horControl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (horControl != null) {
                                AppUtils
                                        .startActivityForResult(PlayerBackActivity.this,
                                                WebViewActivity.class, _extras,
                                                7);
                            }
                        }
                    }, 350);
                } else
                    AppUtils
                            .startActivityForResult(PlayerBackActivity.this, WebViewActivity.class, _extras,
                                    7);
            }
        } else {
            LogUtils.debug("Url is null or empty or  Bundle is null!");
        }
    }

    @Override
    public void onSpeakMessage(ChatMessageBean.Speak message) {
        AppUtils.closeSoftInput(this);
        if (!SpUtils.getString(this, "uid").equals("")) {
            if (SpUtils.getInt(this, "GuardType") == 1) {
                if (SpUtils.getInt(this, "GuardCardNum") > 0) {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 2, this, !isVertical);
                    guardBannerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 0, this, !isVertical);
                    guardBannerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else if (SpUtils.getInt(this, "GuardType") == 2) {
                if (SpUtils.getInt(this, "GuardCardNum") > 0) {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 2, this, !isVertical);
                    guardOpenPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 0, this, !isVertical);
                    guardOpenPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else {
                if (guardOpenPopup2 != null && guardOpenPopup2.isShowing()) {
                    guardOpenPopup2.dismiss();
                }
                guardOpenPopup2 = new GuardOpenPopup2(this, this, playerInfo, !isVertical);
                guardOpenPopup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onGuardRefresh() {
        handler.sendEmptyMessageDelayed(MSG_HIDE_SOFT_INPUT, 100);
    }

    @Override
    public void onGuardBuyClick() {
        AppUtils.closeSoftInput(this);
        if (SpUtils.getInt(this, "GuardType") == 1) {
            guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 0, this, !isVertical);
            guardBannerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 0, this, !isVertical);
            guardOpenPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onGuardClose() {
        AppUtils.closeSoftInput(this);
    }

    /**
     * The landscape barrage box was tapped: the keyboard that opens next is for it, not the one a
     * rotation brings up.
     */
    public void setCommentEditing(boolean editing) {
        // editing true clears boardOpen, so the next keyboard show passes status true to the
        // landscape bar.
        boardOpen = !editing;
    }

    /**
     * Immersive landscape: hides the navigation and status bars, dims the system UI and hides the
     * top bar shadow. The flag lets onWindowFocusChanged restore this state.
     */
    public void setFullscreenFlags() {
        fullscreenFlag = true;
        if (horTopbarShadowView != null) {
            horTopbarShadowView.setVisibility(View.INVISIBLE);
        }
        if (surfaceLayout != null) {
            surfaceLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }
    }

    /**
     * The layout still extends under the bars, but the bars and the top bar shadow show again.
     */
    public void clearFullscreenFlags() {
        fullscreenFlag = false;
        if (horTopbarShadowView != null) {
            horTopbarShadowView.setVisibility(View.VISIBLE);
        }
        if (surfaceLayout != null) {
            surfaceLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only in landscape, and only when focus is gained, the state recorded in fullscreenFlag
        // is applied again.
        if (hasFocus) {
            if (!isVertical) {
                if (fullscreenFlag) {
                    setFullscreenFlags();
                } else {
                    clearFullscreenFlags();
                }
            }
        }
    }

    @OnClick({R.id.player_voice_playback_tv, R.id.send_messsage_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_voice_playback_tv:
                // 设置后台播放
                SettingActivity.start(context);
                break;
            case R.id.send_messsage_btn:
                // The send button trims the text, unlike the keyboard's send action.
                sendChatMessage(etChat.getText().toString().trim());
                break;
        }
    }

    /**
     * is_channel 0 opens the activity's web page with a bundle of ids; is_channel 1 switches
     * rooms. platType 0 or 1, or 2 and 3 with screenType 0 or 1, reload here after dropping the
     * socket; screenType 2 opens the vertical player.
     */
    public void onActivityClicked(ActivitiesInfoBean.DataBean.ActivityBean.ListBean bean) {
        if (bean == null) return;
        if (bean.getIs_channel() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("activename", bean.getActivename());
            bundle.putString("weburl", bean.getUrl());
            // loginUid must be numeric when it is set; an empty uid is sent as 0.
            bundle.putInt("uid", !TextUtils.isEmpty(loginUid) ? Integer.parseInt(loginUid) : 0);
            bundle.putSerializable("headImage", playerInfo);
            bundle.putString("cid", channelId);
            bundle.putString("aid", bean.getId());
            bundle.putString("actype", "2");
            bundle.putInt("RESOURCE_CODE", 7);
            openWebPage(bean.getUrl(),bundle);
        } else if (bean.getIs_channel() == 1) {
            int platType = bean.getPlatType();
            int screenType = bean.getScreenType();
            String cId = bean.getCid();
            if (platType == 0 || platType == 1) {
                EventBus.getDefault().post(new MessageEvent(32));
                ImSocketManager.getInstance().disconnect();
                setCid(cId);
                loadPlayerInfo();
            } else if (platType == 2 || platType == 3) {
                if (screenType == 0) {
                    EventBus.getDefault().post(new MessageEvent(32));
                    ImSocketManager.getInstance().disconnect();
                    setCid(cId);
                    loadPlayerInfo();
                } else if (screenType == 1) {
                    EventBus.getDefault().post(new MessageEvent(32));
                    ImSocketManager.getInstance().disconnect();
                    setCid(cId);
                    loadPlayerInfo();
                } else if (screenType == 2) {
                    ImSocketManager.getInstance().disconnect();
                    finish();
                    VerticalScreenPlayerActivity
                            .launchFromPage(context, "", cId, loginUid, "直播间", "活动");
                }
            }
        }
    }

    /**
     * Finds the title in tabTitles and posts MSG_TAB_SELECT with its index. An unknown title
     * selects 0, and "Details" is always at 0.
     */
    public void scrollToTab(String keyData) {
        if (keyData == null || tabTitles == null || tabTitles.size() <= 0) return;

        int tabPosition = 0;
        for (int i = 0; i < tabTitles.size(); i++) {
            if (keyData.equals(tabTitles.get(i))) {
                tabPosition = i;
                break;
            }
        }
        Message msg = handler.obtainMessage();
        msg.obj = tabPosition;
        msg.what = MSG_TAB_SELECT;
        handler.sendMessage(msg);
    }

    public void requestNextVideo() {
        // Reconnects the chat socket for channelId, using "0" when no uid is stored.
        ImSocketManager.getInstance().connect("".equals(SpUtils.getString(this, "uid")) ? "0" : SpUtils.getString(this, "uid"), channelId, this, this);
    }

    public void hideVideoNextInfo() {
        verticalControl.setHideVideoNextInfo();
        horControl.setHideVideoNextInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_back_liveplayer;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Uses etChat's window token. Unlike hideKeyboard, it leaves the gift containers alone.
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    @Override
    public void onAnswerSubmitted(AnswerBean data) {

    }

    @Override
    public void onActionDone(BaseBean result) {

    }

    @Override
    public void onLivesLoaded(LivesBean result) {
    }

    @Override
    public void onLivesRefreshed(LivesBean result) {
    }

    @Override
    public void onQuizSummaryLoaded(QuizSummaryBean result) {
    }

    @Override
    public void onRegistered(RegisterBean result) {
    }

    @Override
    public void onSummaryLoaded(SummaryBean result, SelectedAnswer sa) {
    }

    @Override
    public void onTotalAnsweredLoaded(TotalAnsweredBean result, SelectedAnswer sa) {
    }

    @Override
    public void onWinnerLoaded(WinnerBean result) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the tip popup once and sets its text again on every call before showing it.
     */
    private void showLoginDialog(String msg) {
        if (tipDialog == null) {
            tipDialog = new TipDialogPopup(this, msg, !"vertical".equals("vertical"));
            tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(PlayerBackActivity.this, LoginActivity.class, bundle, 8);
                }
            });
        }
        tipDialog.setTipText(msg);
        tipDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        Log.d("PlayerAct", "onEvent" + message.getMessage());
        // Type 38 carries "ON" or "OFF" for the sleep countdown; an "ON" cancels any running
        // countdown before it starts a new one.
        if (38 == message.getMessage_type()) {
            if ("OFF".equals(message.getMessage())) {
                if (null != sleepTimer) {
                    sleepTimer.cancel();
                    sleepTimer = null;
                }
            } else if ("ON".equals(message.getMessage())) {
                if (null != sleepTimer) {
                    sleepTimer.cancel();
                }
                // The stored value is in seconds, times 1000. For example, 600 s gives 600000 ms,
                // ticking each second into sleepRemainSeconds; at the end the sleep status is
                // cleared and the activity closes.
                long milleSecond = SpUtils.getInt(this, "Player_Setting_Sleeep_Time") * 1000L;
                sleepTimer = new CountDownTimer(milleSecond, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long remain = millisUntilFinished / 1000;
                        Log.d("PlayerAct", "倒计时剩余：" + remain);
                        sleepRemainSeconds = (int) remain;
                    }

                    @Override
                    public void onFinish() {
                        SpUtils.put(PlayerBackActivity.this, "Player_Setting_Sleeep_Status", false);
                        finish();
                    }
                };
                sleepTimer.start();
            }
        } else if (message.getMessage_type() == 1) {
            // Type 1 sends the text from the event's view and then copies it into etChat, where
            // onVideoMessageSent reads it for the on-screen barrage.
            sendFromTapEvent = false;
            sendChatMessage(message.getView().getText().toString());
            etChat.setText(message.getView().getText().toString());
        } else if (message.getMessage_type() == 147) {
            // Type 147 marks the send as a tap event, focuses etChat and toggles the keyboard, so
            // a later successful send refreshes the barrage tab.
            sendFromTapEvent = true;
            etChat.requestFocus();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 网络与手机电量监听
    private void registerConnectionReceiver() {
        try {
            connectionReceiver = new ConnectionChangeReceiver();
            // The receiver reports to this activity's onProgress and onComplete.
            connectionReceiver.setListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 监听手机网络状态
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);// 监听手机电量变化

            registerReceiver(connectionReceiver, intentFilter);// 注册广播
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void unregisterConnectionReceiver() {
        // Unregisters only when the receiver was created.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * Sets channelId without reloading; callers follow it with loadPlayerInfo.
     */
    public void setCid(String cid) {
        channelId = cid;
    }
}
