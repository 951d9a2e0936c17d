package tv.elvodex.elvodex.ui.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvodex.common.commonutils.BlurTransformation;
import tv.elvodex.common.commonutils.JsonUtil;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.StatusBarUtils;
import tv.elvodex.common.keyboard.BottomInputStatusUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuColorInfo;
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
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.adapter.PlayerPagerAdapter;
import tv.elvodex.elvodex.ui.player.api.PlayerDataSource;
import tv.elvodex.elvodex.ui.player.contract.PlayerEventListener;
import tv.elvodex.elvodex.ui.player.contract.QuizRoomContract;
import tv.elvodex.elvodex.ui.player.fragment.AnchorInfoFragment;
import tv.elvodex.elvodex.ui.player.fragment.ChatFragment;
import tv.elvodex.elvodex.ui.player.fragment.OtherFragment;
import tv.elvodex.elvodex.ui.player.fragment.RankFragment;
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
import tv.elvodex.elvodex.ui.user.activity.TencentActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ChoiceDialogHelper;
import tv.elvodex.elvodex.utils.DanmakuManager;
import tv.elvodex.elvodex.utils.DialogUtils;
import tv.elvodex.elvodex.utils.PlayerStreamManager;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.SimpleOrientationController;
import tv.elvodex.elvodex.utils.WatchHistory;
import tv.elvodex.elvodex.utils.gift.GiftAnimationManager;
import tv.elvodex.elvodex.utils.gift.GiftListener;
import tv.elvodex.elvodex.utils.gift.GiftOverlayManager;
import tv.elvodex.elvodex.utils.receiver.ConnectionChangeReceiver;
import tv.elvodex.elvodex.utils.receiver.ProgressListener;
import tv.elvodex.elvodex.view.mediacontroll.HorMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.VerticalMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnHorControllListener;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnVerticalControllListener;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.popup.GuardBannerPopup;
import tv.elvodex.elvodex.widget.popup.GuardCallback;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup2;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.GuardListPopup2;
import tv.elvodex.elvodex.widget.popup.HotTextPopup;
import tv.elvodex.elvodex.widget.popup.PlayerSettingPopup2;
import tv.elvodex.elvodex.widget.popup.RoomRecommendListPopup;
import tv.elvodex.elvodex.widget.popup.StreamListPopup;
import tv.elvodex.elvodex.widget.popup.TipDialogPopup;

/**
 * The screen's own instance is exposed through a static field, and it implements many listener
 * interfaces so that its media controllers, popups, chat socket, network receiver and presenter
 * all call back into this one object.
 */
public class PlayerActivity extends BaseLiveUI<PlayerPresenter, PlayerDataSource>
        implements View.OnTouchListener,
        BottomInputStatusUtil.OnSoftKeyboardChangeListener,
        ImStatusListener,
        PlayerEventListener,
        QuizRoomContract.QuizRoomView,
        ProgressListener,
        VerticalMediaControllView.OnFullScreenListener,
        GuardCallback, GuardListPopup2.OnGuardSelectListener, RoomRecommendListPopup.OnRoomSelectListener, StreamListPopup.OnStreamSelectListener {

    public static final int PORTRAIT_MODE = 1;
    public static final int LANDSCAPE_MODE = 2;
    /**
     * Intent action that registerMessageReceiver filters on and MessageReceiver.onReceive checks
     * again; a sender must use this exact string for its push banner to appear.
     */
    public static String BROADCAST_ACTION = "com.huomao.broadcast.receiver";
    private static final String TAG = "PlayerActivity";
    /**
     * Set at the start of initPlayer and cleared at the end of onDestroy, so getInstance returns
     * null before creation and after destruction.
     */
    private static PlayerActivity instance;
    private VerticalMediaControllView verticalMediaController;
    private HorMediaControllView horMediaController;
    private View loadingView;
    /**
     * Size of the video view saved by applyFullscreenLayout just before it takes over the whole
     * display; restoreVerticalLayout writes these two values back when returning to portrait.
     */
    private int savedWidth;
    private int savedHeight;
    /**
     * Measured once in initViewPager and used for the portrait 16:9 surface height in both
     * initViewPager and restoreVerticalLayout.
     */
    private int screenWidth;
    private View statusBarView;
    private PlayerPagerAdapter pagerAdapter;
    private RankFragment rankFragment;
    private AnchorInfoFragment anchorInfoFragment;
    private List<CharSequence> tabTitles;
    /**
     * The login expiry time and access token are re-read from SpUtils in initParams,
     * requestPlayerInfo and onResume, so a login finished elsewhere is picked up on the next
     * request.
     */
    private String expiresTime;
    private String accessToken;
    private List<Fragment> fragments;
    private String groupId;
    private String channelId;
    private String intentUid;
    /**
     * Assigned only in onResume from the stored "uid"; it is the empty string for guests and is
     * compared against message senders to decide which events belong to this user.
     */
    private String currentUserId;
    private ImageView backgroundImage;
    /**
     * Rebuilt as a new TreeMap before each signed request, so its keys reach RequestSigner in
     * sorted order.
     */
    private Map<String, String> requestParams;
    private DanmakuManager danmuHelper;
    private GiftAnimationManager giftManager;
    private int pushViewWidth;
    private boolean receiverRegistered;//标记推送广播接收者是否已注册
    private View pushView;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Starts from the room's next_key in onPlayerInfoLoaded, is replaced by each successful bean
     * reward response, and is sent as "key" in requestBeanReward; it must stay a numeric string
     * because onBeanBalanceLoaded parses it with Integer.parseInt.
     */
    private String nextKey;
    private SimpleOrientationController orientationController;
    private CountDownTimer sleepTimer;//关闭倒计时
    @BindView(R.id.anchor_is_live)
    TextView anchorIsLive;
    @BindView(R.id.anchor_is_live_context)
    TextView anchorIsLiveContext;
    /**
     * When true, the next onKeyboardShow passes false to BoardStatus and then clears this flag;
     * setRequestedOrientation sets it on every switch to landscape, and setCommentEditing sets it
     * to the opposite of its argument.
     */
    private boolean keyboardShowing;
    /**
     * Remembers which system UI mode was last chosen in landscape, so onWindowFocusChanged can
     * apply the same flags again when focus returns.
     */
    private boolean topbarShadowHidden;
    private OtherFragment extraTabFragment;
    /**
     * Seconds left on the sleep timer, updated on each tick; showSleepTimer writes it back to
     * "Player_Setting_Sleeep_Time", the same key the "ON" event reads when it starts a timer.
     */
    private int sleepSecondsLeft;
    @BindView(R.id.danmu_color_picker)
    DanMuColorPickerWindow danMuColorPickerWindow;
    @BindView(R.id.hor_topbar_shadow_bg)
    View horTopbarShadowView;
    /**
     * Null until the first onPlayerInfoLoaded with a non-empty stream list; many methods
     * dereference it directly and so must only run after that.
     */
    PlayerInfo playerInfo;
    /**
     * Points at the same VideoView as videoView (assigned in initViewPager) and is handed to the
     * vertical controller's listener.
     */
    PlayerControlCallback controlCallback;
    @BindView(R.id.llRoomChat)
    LinearLayout llRoomChat;
    @BindView(R.id.ll_gift_container)
    LinearLayout ll_gift_container;
    @BindView(R.id.hud_view)
    TableLayout mHudView;
    master.flame.danmaku.controller.IDanmakuView danmakuView;
    LinearLayout inputContainer;
    @BindView(R.id.push_ll)
    LinearLayout push_ll;
    @BindView(R.id.quanzhan_anim_land_rl)
    RelativeLayout quanzhan_anim_land_rl;
    @BindView(R.id.surfaceLayout)
    FrameLayout surfaceLayout;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    public MessageReceiver messageReceiver;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    public GeTuiReceiverBean pushMessage;//服务端推送过来的个推消息体

    private VideoView videoView;

    /**
     * Flipped in setRequestedOrientation, not in onConfigurationChanged, so it follows the
     * requested orientation as soon as the request is made.
     */
    private boolean isPortrait = true;

    /**
     * True until the first onResume and again after each onPause; showToast drops its text while
     * this is set.
     */
    protected boolean paused2 = true;
    protected Toast toast2 = null;
    /**
     * Passed unchanged to presenter.unsubscribe in sendSubscribe; this class only reads it.
     */
    public int roomId = 0;

    private HotTextPopup hotTextPopup = null;                  //输入框PopupWindow
    private RoomRecommendListPopup roomRecommendPopup = null;
    /**
     * Gates whether a current-room gift with a screen effect is queued on giftManager; this class
     * never changes it from true.
     */
    private boolean openEffects = true;
    private String guardNickname = null;//选中守护者的昵称
    private String guardAvatar = null;//选中守护者的头像
    /**
     * Set by onActivityResult when the login screen returns result code 8; the next
     * loadStreamAndPlay then saves the room snapshot instead of restarting playback, and clears
     * the flag.
     */
    private boolean returnedFromLogin = false;//从登录页面登录后返回的标记
    private TipDialogPopup loginTipPopup = null;
    private boolean skipNetEvent = true;//跳过第一次网络状态回调
    private GuardOpenPopup2 guardOpenPopup2 = null;
    private GuardBannerPopup guardBannerPopup = null;
    private GuardOpenPopup guardOpenPopup = null;
    private boolean extraTabAdded = false;                      //是否添加额外的tab
    private boolean inBackground = false;                       //Activity是否处于后台
    /**
     * Null until a stream is chosen; startPlayback returns at once while it is null, and
     * switchDecoder only restarts playback when it is set.
     */
    private String playPath = null;
    private boolean hardwareDecode = false;//硬件解码开关
    private PlayerSettingPopup2 myPopupWindow = null;

    /**
     * Last bit rate chosen through switchBitRate; onStreamSelected reuses it so switching CDN
     * keeps the same quality.
     */
    public String currentBitRate = "original";
    /**
     * Created on the main thread, so it runs on the main looper: what 1 runs showSoftInput and
     * what 2 runs refreshDanmuPicker, both sent 100 ms after a request; it also carries
     * hidePushRunnable.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showSoftInput();
                    break;
                case 2:
                    refreshDanmuPicker();
                    break;
                default:
                    break;
            }
        }
    };
    GuardListPopup2 guardListPopup = null;
    private GuardSelectPopup guardInfoPopup = null;
    /**
     * Passed to giftManager only for "300002" gift broadcasts that have a screen effect; when
     * called, it moves the viewer to the gift's room unless that room is already open.
     */
    private GiftListener giftListener = new GiftListener() {
        @Override
        public void onGift(ChatMessageBean.Gift gift) {
            if (channelId.equals(gift.getChannel().getCid())) {
                return;
            }

            // The socket is dropped before channelId changes; onPlayerInfoLoaded for the new room
            // connects it again with the new id.
            ImSocketManager.getInstance().disconnect();
            // Plat type 1, or screen type 1, is played in this screen: pending gift animations are
            // released, MessageEvent 32 is posted, and both room requests go out for the new cid.
            if (gift.getChannel().getPlatType() == 1) {
                giftManager.release();
                EventBus.getDefault().post(new MessageEvent(32));
                channelId = gift.getChannel().getCid();
                requestChannelInfo();
                requestPlayerInfo();
            } else {
                if (gift.getChannel().getScreenType() == 1) {
                    giftManager.release();
                    EventBus.getDefault().post(new MessageEvent(32));
                    channelId = gift.getChannel().getCid();
                    requestChannelInfo();
                    requestPlayerInfo();
                } else if (gift.getChannel().getScreenType() == 2) {
                    // Screen type 2 rooms leave this screen: it finishes first, then the vertical
                    // player is started for the gift's room and user id; other screen types do
                    // nothing after the socket is dropped.
                    finish();
                    // 切换为竖屏播放界面
                    VerticalScreenPlayerActivity.finishPlayerAndStart(activityContext, "", gift.getChannel().getCid(), gift.getUser().getUid());
                }
            }
        }
    };

    /**
     * Packs gid, cid and uid as extras; FLAG_ACTIVITY_NEW_TASK lets the Intent be started from a
     * non-Activity context.
     */
    public static Intent buildIntent(Context context, String gid, String cid, String uid) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Finishes a running vertical player first, so that one player screen stays open after a room
     * is launched this way.
     */
    public static void start(Context context, String gid, String cid, String uid) {
        if (VerticalScreenPlayerActivity.getInstance() != null) VerticalScreenPlayerActivity.getInstance().finish();
        context.startActivity(buildIntent(context, gid, cid, uid));
    }

    /**
     * Same as start but adds the source page and module as extras under "LiveRoom_FromPage" and
     * "LiveRoom_FromModule".
     */
    public static void startWithPage(Context context, String gid, String cid, String uid, String fromPage, String fromModule) {
        if (VerticalScreenPlayerActivity.getInstance() != null) VerticalScreenPlayerActivity.getInstance().finish();
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", uid);
        intent.putExtra("LiveRoom_FromPage", fromPage);
        intent.putExtra("LiveRoom_FromModule", fromModule);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The running room, or null when none is open.
     */
    public static PlayerActivity getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_commonliveplayer;
    }

    @Override
    public void attachPresenter() {
        presenter.attachView(this, model);
    }

    /**
     * Order matters here: initViewPager binds videoView and sizes the surface, initParams reads
     * the ids and creates giftManager, and only then can initVerticalControl hand giftManager to
     * the vertical controller; initDanmuColors runs before any room info arrives, so its list
     * starts with one entry.
     */
    @Override
    public void initPlayer() {
        instance = this;
        //播放器的so库初始化
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        //EventBus 注册
        EventBus.getDefault().register(this);
        // Portrait starts with a black status bar and visible system UI; setRequestedOrientation
        // sets the same state again on each return to portrait.
        setStatusBarColor(Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        BottomInputStatusUtil.registerSoftKeyboardChangeListener(this, this);  //软键盘监听注册
        orientationController = new SimpleOrientationController(this);
        //网络广播接受者注册
        registerConnectionReceiver();
        initViewPager();
        initParams();
        initDanmaku();
        initDanmuColors();
        initVerticalControl();
        initHorControl();
        // Marks in SpUtils that a player screen is open; the shown code sets it to 1 and never
        // resets it.
        SpUtils.put(this, "isInPlayerActivity", 1);
        //个推消息注册
        registerMessageReceiver();
        // Despite its name, this requests the logged-in user's danmaku colors; the answer arrives
        // in onDanmuColorsLoaded.
        sendOnlineReport();
        registerRxEvents();
    }

    /**
     * Subscribes to four keyed rx events: finish this screen, refetch room info when the current
     * room goes online, show the offline cover when it goes offline, and rotate to portrait on
     * request.
     */
    private void registerRxEvents() {
        rxManager.on("EVENT_FINISH_PLAYER_ACTIVITY", new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        rxManager.on("EVENT_LIVE_ONLINE", new rx.functions.Action1<String>() {
            @Override
            public void call(String liveId) {
                // Only online notices for the room now shown trigger a refetch; notices for other
                // rooms are ignored.
                if (liveId != null && liveId.equals(channelId)) {
                    requestPlayerInfo();
                }
            }
        });
        rxManager.on("EVENT_LIVE_OFFLINE", new rx.functions.Action1<String>() {
            @Override
            public void call(String liveId) {
                // The offline cover needs room info; the player is torn down only if it is
                // playing, and the blurred cover and offline texts appear only when the room has a
                // non-empty cover picture.
                if (liveId != null && liveId.equals(channelId) && playerInfo != null) {
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.release(true);
                        videoView.resetRender();
                        videoView.stopBackgroundPlay();
                    }
                    if (!playerInfo.getTj_pic().equals("")) {
                        backgroundImage.setVisibility(View.VISIBLE);
                        // The cover is blurred with radius 25 and cross-faded over 500 ms, the
                        // same treatment updateCoverState and the live-status socket message use.
                        Glide.with(activityContext)
                                .load(playerInfo.getTj_pic())
                                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(activityContext, 25)})
                                .crossFade(500)
                                .into(backgroundImage);
                        loadingView.setVisibility(View.GONE);
                        anchorIsLive.setText(getString(R.string.anchor_is_live_tv));
                        anchorIsLive.setVisibility(View.VISIBLE);
                        anchorIsLiveContext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rxManager.on("EVENT_CHANGE_ORIENTATION_TO_PORT", new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                // EVENT_MANUAL_SWITCH is posted before the rotation request so listeners learn
                // that this change to portrait was asked for, not sensed.
                rxManager.post("EVENT_MANUAL_SWITCH", null);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * The stored flag "Danmu_show_hide" reads as "hidden": false (also the default when unset)
     * shows the danmaku view, true hides it; the view is cleared either way.
     */
    private void initDanmaku() {
        danmakuView = (master.flame.danmaku.controller.IDanmakuView) findViewById(R.id.danmaku_view);
        danmuHelper = new DanmakuManager(this, danmakuView);
        if (!SpUtils.getBoolean(this, "Danmu_show_hide")) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
        danmakuView.clear();
    }

    /**
     * Builds the starting color list: one default entry with key 0, plus a second identical entry
     * only once room info exists; during initPlayer playerInfo is still null, so the picker starts
     * with one entry, and onDanmuColorsLoaded later rebuilds the list with the server's colors
     * appended.
     */
    private void initDanmuColors() {
        List<DanmuColorInfo> mList = new ArrayList<>();
        DanmuColorInfo danmuColorInfo = new DanmuColorInfo();
        danmuColorInfo.setColor_css("#2a2a2a");
        danmuColorInfo.setKey(0);
        mList.add(danmuColorInfo);
        if (playerInfo != null) {
            DanmuColorInfo danmuColorInfo2 = new DanmuColorInfo();
            danmuColorInfo2.setColor_css("#2a2a2a");
            danmuColorInfo2.setKey(0);
            mList.add(danmuColorInfo2);
        }
        danMuColorPickerWindow.initPicker(mList, this, playerInfo, this);
    }

    /**
     * Runs only for logged-in users (non-empty stored uid); uid and mp_openid are signed together
     * and sent with the token fields; it is called from initPlayer and again for each loaded room.
     */
    private void sendOnlineReport() {
        if (!"".equals(SpUtils.getString(this, "uid"))) {
            Map<String, String> params = new TreeMap<>();
            params.put("uid", SpUtils.getString(this, "uid"));
            String token = RequestSigner.getInstance().getToken(this);
            params.put("mp_openid", token);
            presenter.fetchDanmuColors(accessToken, expiresTime, token, RequestSigner.getInstance().signParamsWithSeconds(this, params), RequestSigner.getInstance().getTime(), SpUtils.getString(activityContext, "uid"));
        }
    }


    /**
     * Sets up the three fixed tabs (anchor, chat, rank) with the chat tab at index 1 selected;
     * onPlayerInfoLoaded may append a fourth tab at index 3. The page listener shows the gift
     * containers only on the chat tab. The method also binds the video view, its touch and player
     * listeners, and the initial 16:9 surface size.
     */
    private void initViewPager() {

        tabTitles = new ArrayList<>();
        tabTitles.add(getText(R.string.room_anchor));//"主播"
        tabTitles.add(getText(R.string.room_chat));//"聊天"
        tabTitles.add(getText(R.string.room_ranking));//"排行"

        fragments = new ArrayList<>();
        anchorInfoFragment = AnchorInfoFragment.newInstance(this.getIntent().getStringExtra("cid"));
        fragments.add(anchorInfoFragment);
        fragments.add(ChatFragment.newInstance(this.getIntent().getStringExtra("cid")));
        rankFragment = RankFragment.newInstance(this.getIntent().getStringExtra("cid"));
        fragments.add(rankFragment);
        //ViewPager的适配器
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The keyboard is closed on each page change so an open input does not stay over a
                // tab that has none.
                AppUtils.hideSoftInput(PlayerActivity.this);
                //0 主播 1 聊天 2 排行 3 额外的tab
                if (position == 0) {
                    ll_gift_container.setVisibility(View.GONE);
                    quanzhan_anim_land_rl.setVisibility(View.GONE);
                } else if (position == 1) {
                    ll_gift_container.setVisibility(View.VISIBLE);
                    quanzhan_anim_land_rl.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    ll_gift_container.setVisibility(View.GONE);
                    quanzhan_anim_land_rl.setVisibility(View.GONE);
                } else if (position == 3) {
                    ll_gift_container.setVisibility(View.GONE);
                    quanzhan_anim_land_rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        statusBarView = findViewById(R.id.statusbar);
        loadingView = findViewById(R.id.loadingView);
        backgroundImage = (ImageView) findViewById(R.id.bgImg);
        videoView = (VideoView) findViewById(R.id.video_view);
        controlCallback = videoView;
        screenWidth = AppUtils.getScreenWidth(this);
        // Height is screen width times 9/16 in integer maths, for example 1080 px wide gives 9720
        // / 16 = 607 px high.
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (9 * screenWidth) / 16));//16:9 显示
        videoView.setOnTouchListener(this);
        videoView.setPlayerListener(this);
    }

    /**
     * giftManager must already exist here; it is created in initParams, which initPlayer calls
     * first.
     */
    private void initVerticalControl() {
        verticalMediaController = (VerticalMediaControllView) findViewById(R.id.verticalControll);
        verticalMediaController.setOnVerticalControllListener(new MyOnVerticalControllListener(this, controlCallback));
        verticalMediaController.setOnFullScreenListener(this);//视频全屏
        verticalMediaController.setGiftManager(giftManager);
    }

    /**
     * 此时视频是全屏播放
     *
     * @return
     */
    public boolean isLandscape() {
        return (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void initHorControl() {
        horMediaController = (HorMediaControllView) findViewById(R.id.horizontalControll);
        horMediaController.setOnHorControllListener(new MyOnHorControllListener(this, videoView));
        horMediaController.setActivity(this);

    }

    /**
     * Stores the incoming cid, gid and uid under "cid", "gid" and "rid" in SpUtils, starts the
     * room info and gift list requests, and then builds the gift overlay and gift animation
     * manager that later socket messages feed.
     */
    private void initParams() {
        expiresTime = SpUtils.getString(activityContext, "Expires_time");
        accessToken = SpUtils.getString(activityContext, "Access_token");
        groupId = getIntent().getStringExtra("gid");
        channelId = getIntent().getStringExtra("cid");
        intentUid = getIntent().getStringExtra("uid");
        SpUtils.put(activityContext, "cid", channelId);
        SpUtils.put(activityContext, "gid", groupId);
        SpUtils.put(activityContext, "rid", intentUid);
        requestParams = new TreeMap<>();

        requestPlayerInfo();
        requestChannelInfo();

        GiftOverlayManager.init(this);

        ll_gift_container = (LinearLayout) findViewById(R.id.ll_gift_container);
        GiftOverlayManager.setContainer(ll_gift_container);
        // The animation manager draws into the landscape animation layout above the surface view;
        // it is released on each in-place room switch.
        giftManager = new GiftAnimationManager(this, quanzhan_anim_land_rl, surfaceView, true);
    }

    /**
     * Runs after the real rotation; portrait restores the saved video size and moves the gift
     * overlay back to the page container, whose visibility again follows the selected tab, while
     * landscape expands to the full display and moves the overlay into the horizontal controller.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 判断是否切换到竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            restoreVerticalLayout();
            // Landscape animations left in the shared layout are removed so they do not carry over
            // into portrait.
            quanzhan_anim_land_rl.removeAllViews();
            GiftOverlayManager.setContainer(ll_gift_container);
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == 1) {
                    ll_gift_container.setVisibility(View.VISIBLE);
                    quanzhan_anim_land_rl.setVisibility(View.VISIBLE);
                } else {
                    ll_gift_container.setVisibility(View.GONE);
                    quanzhan_anim_land_rl.setVisibility(View.GONE);
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullscreenLayout();
            danmakuView.seekTo(10L);
            if (horMediaController != null) {
                GiftOverlayManager.setContainer(horMediaController.getHor_gift_container());
            }
            ll_gift_container.setVisibility(View.VISIBLE);
            quanzhan_anim_land_rl.setVisibility(View.VISIBLE);
        }
        if (danMuColorPickerWindow != null) {
            // The picker's current selection is set again after the layout change, then any
            // running gift animation is stopped.
            danMuColorPickerWindow.setDanmuColorAdapterSelection(danMuColorPickerWindow.getDanmuColorAdapter().getSelectedPosition());
        }
        if (giftManager != null) {
            giftManager.stopAnimation();
        }
    }

    /**
     * Does the UI work at request time, before onConfigurationChanged arrives: portrait restores
     * system UI and the vertical controller, any other value goes full screen with the horizontal
     * controller unlocked, and both post MessageEvent 4 naming the new mode.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setStatusBarColor(Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            horTopbarShadowView.setVisibility(View.INVISIBLE);
            isPortrait = true;
            topbarShadowHidden = false;
            verticalMediaController.onCreate();
            horMediaController.onDestroy();
            Log.v("Robin", "setRquestted Orientation : true ");
            setDanmuBackground(false);
            EventBus.getDefault().post(new MessageEvent(4, "vertical"));
        } else {
            // Setting this makes the keyboard event that a rotation can raise count as not
            // user-opened in onKeyboardShow.
            keyboardShowing = true;
            StatusBarUtils.setFullScreen(this);
            isPortrait = false;
            horMediaController.onCreate();
            horMediaController.lock_iv.setSelected(false);
            horMediaController.is_lock = false;
            verticalMediaController.onDestroy();
            Log.v("Robin", "setRquestted Orientation : false ");
            // The danmaku picker is pointed at the horizontal controller's comment box, and its
            // bottom bar becomes the container the KitKat keyboard handling moves.
            setDanmuEdit(horMediaController.ediit_comment);
            setInputContainer(horMediaController.control_bottom);
            setDanmuBackground(true);
            EventBus.getDefault().post(new MessageEvent(4, "horizontal"));
        }
        // giftManager is created in initParams during initPlayer, so it exists for any orientation
        // request after start-up.
        giftManager.resetCentered(isPortrait);
    }

    /**
     * Back works in three stages: a locked landscape screen only shows the lock and a toast, any
     * non-portrait request returns to portrait, and only from portrait does it stop playback and
     * leave, opening MainActivity first when this is the last screen in its task.
     */
    @Override
    public void onBackPressed() {
        if (horMediaController.is_lock) { //提示用户解锁全屏
            horMediaController.LockShow();
            showShortToast(R.string.please_unlock_fullscreen);
            return;
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        AppUtils.hideSoftInput(this);
        if (isTaskRoot()) {
            //是栈内的最后一个Activity时 退到主Activity
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    /**
     * Undoes applyFullscreenLayout: the video and cover take back the saved size, the surface
     * returns to 16:9, and the status bar spacer gets its dimension height rounded to the nearest
     * pixel (24.6 px becomes 25).
     */
    private void restoreVerticalLayout() {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = savedWidth;
        params.height = savedHeight;
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (9 * screenWidth) / 16));
        videoView.setLayoutParams(params);
        statusBarView.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.status_bar_height) + 0.5f);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        backgroundImage.setLayoutParams(params);
    }

    @Override
    public void onVerticalClickFullScreen() {
        // The danmaku picker is blocked and the keyboard closed before rotating, so neither
        // follows the user into full screen.
        danMuColorPickerWindow.setCanShow(false);
        AppUtils.hideSoftInput(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Sets the view to the full screen
     */
    private void applyFullscreenLayout() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(this);
        Point realSize = new Point();
        int height;
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
            height = realSize.y;
            width = realSize.x;
        } else {
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        int newSavedHeight = params.height;
        int newSavedWidth = params.width;
        // The status bar spacer collapses to zero height so the video starts at the top edge.
        statusBarView.getLayoutParams().height = 0;
        savedWidth = newSavedWidth;
        savedHeight = newSavedHeight;

        params.width = width;
        params.height = height;
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(params.width, params.height));
        videoView.setLayoutParams(params);
        backgroundImage.setLayoutParams(params);
    }

    /**
     * The token and expiry are re-read first so a login done since the last request is used; the
     * answer arrives in onPlayerInfoLoaded.
     */
    public void requestPlayerInfo() {
        expiresTime = SpUtils.getString(activityContext, "Expires_time");
        accessToken = SpUtils.getString(activityContext, "Access_token");
        presenter.fetchPlayerInfo(channelId, accessToken, expiresTime,
                RequestSigner.getInstance().getToken(activityContext), buildPlayerParams(), RequestSigner.getInstance().getTime(),
                SpUtils.getString(activityContext, "uid"));
    }

    /**
     * A no-op for the room already shown; otherwise only room info is refetched, not the gift
     * list.
     */
    public void changeChannel(String cid) {
        if (channelId.equals(cid)) {
            return;
        }
        channelId = cid;
        requestPlayerInfo();
    }

    /**
     * Signs cid, post_data "1", uid and mp_openid; the map is kept in requestParams, replacing
     * whatever the previous request stored there.
     */
    public String buildPlayerParams() {
        requestParams = new TreeMap<>();
        requestParams.put("cid", channelId);
        requestParams.put("post_data", "1");
        requestParams.put("uid", SpUtils.getString(activityContext, "uid"));
        requestParams.put("mp_openid", RequestSigner.getInstance().getToken(activityContext));
        return RequestSigner.getInstance().signParamsWithSeconds(activityContext, requestParams);
    }

    /**
     * Signs type "2", the cid, several empty fields, mp_openid and uid, then sends them through
     * fetchShareInfo; onShareInfoLoaded does nothing with the answer here.
     */
    public void reportPageView() {
        Map<String, String> map = new TreeMap<>();
        map.put("type", "2");
        map.put("cid", channelId);
        map.put("activityName", "");
        map.put("id", "");
        map.put("actype", "");
        map.put("mp_openid", RequestSigner.getInstance().getToken(activityContext));
        map.put("uid", SpUtils.getString(activityContext, "uid"));
        presenter.fetchShareInfo("2", channelId, "", accessToken, expiresTime, RequestSigner.getInstance().getToken(activityContext),
                RequestSigner.getInstance().signParamsWithSeconds(activityContext, map), RequestSigner.getInstance().getTime(), "android", SpUtils.getString(activityContext, "uid"));
    }

    /**
     * Only the cid is signed; the answer comes back in onGiftsLoaded.
     */
    public void requestChannelInfo() {
        requestParams = new TreeMap<>();
        requestParams.put("cid", channelId);
        presenter.fetchGifts(channelId, RequestSigner.getInstance().signParamsWithSeconds(activityContext, requestParams), RequestSigner.getInstance().getTime());
    }

    /**
     * Responses that are null or have no streams are ignored, so the previous room keeps playing.
     * A loaded room first drops the previous room's fourth tab, then adds one if this room has an
     * extra tab; for example a four-tab room followed by a plain one leaves three tabs with chat
     * selected. Playback starts at once on Wi-Fi, but on other networks waits for the phone check
     * in onPhoneLoaded.
     */
    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
        if (playerInfo != null && playerInfo.getStreamList().size() > 0) {

            this.playerInfo = playerInfo;
            if (extraTabAdded) {  //先移除上一个房间的额外tab
                extraTabFragment = new OtherFragment();
                // Index 3 is the extra tab because the three fixed tabs always occupy indexes 0 to
                // 2.
                tabTitles.remove(3);
                fragments.remove(3);
                pagerAdapter.setTitles(tabTitles);
                pagerAdapter.notifyDataSetChanged();
                tabs.setViewPager(viewPager);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setCurrentItem(1);
                extraTabAdded = false;
            }

            if (playerInfo.isExtraTab()) { //加载额外的tab
                extraTabFragment = new OtherFragment();
                // Only the first entry of the extra tab list is used for the title.
                PlayerInfo.ExtraTabInfo localmExtraTabInfo = playerInfo.getExtraTabInfo().get(0);
                String extraTabTitle = localmExtraTabInfo.getExtraTabTitle();
                tabTitles.add(extraTabTitle);
                fragments.add(extraTabFragment);
                pagerAdapter.setTitles(tabTitles);
                pagerAdapter.notifyDataSetChanged();
                tabs.setViewPager(viewPager);
                viewPager.setOffscreenPageLimit(4);
                extraTabAdded = true;
            }

            EventBus.getDefault().postSticky(new MessageEvent(24, playerInfo)); // the chat tab may not exist yet
            // channelId is taken from the response, so later requests use the room id the server
            // returned.
            channelId = playerInfo.getCid();
            SpUtils.put(activityContext, "player_is_first", true);
            WatchHistory.getInstance().addWatchId(activityContext, channelId);
            nextKey = "" + playerInfo.getNext_key();
            sendOnlineReport();
            // Guests join the chat socket with user id "0"; this socket's messages arrive in
            // onStatus.
            ImSocketManager.getInstance().connect("".equals(SpUtils.getString(this, "uid")) ? "0" : SpUtils.getString(this, "uid"), channelId, this, this);
            reportPageView();
            // The guard status check needs a logged-in uid, so guests skip it.
            if (!SpUtils.getString(this, "uid").equals("")) {
                requestSubscribeStatus();
            }
            if (!NetworkUtils.isWifi(this)) {
                requestParams = new TreeMap<>();
                requestParams.put("unikey", "" + AppUtils.getUniqueKey());
                presenter.fetchPhone(AppUtils.getUniqueKey(), RequestSigner.getInstance().signParamsWithSeconds(activityContext, requestParams), RequestSigner.getInstance().getTime());
            } else {
                loadStreamAndPlay();
            }
            rankFragment.updatePlayerInfo(playerInfo, channelId);
            anchorInfoFragment.setPlayerInfo(playerInfo);
            // The child tabs get the new room info last, after the stream choice has started.
            if (extraTabFragment != null) {
                extraTabFragment.updatePlayerInfo(playerInfo);
            }
        }
    }

    /**
     * Does nothing until a stream path is chosen. It shows the loading view, updates the offline
     * cover, turns on the HUD when debug mode is stored, applies the decoder choice and starts the
     * path; the path is also kept as the view's tag.
     */
    public void startPlayback() {
        if (playPath == null) {
            return;
        }
        Log.v("Robin", "mpathPlayer is value : " + playPath);
        loadingView.setVisibility(View.VISIBLE);
        updateCoverState();

        if (SpUtils.getBoolean(this, "Enable_debug_mode", false)) {
            mHudView.setVisibility(View.VISIBLE);
            videoView.setHudView(mHudView);
            mHudView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.showMediaInfo();
                }
            });
        }
        videoView.setMediaCodecEnabled(hardwareDecode);
        videoView.setVideoPath(playPath);
        videoView.setTag(playPath);
        videoView.requestFocus();
        videoView.start();
        Log.i("CurrentStream", String.valueOf(videoView.getTag()));
    }


    public void switchStreamPath(String choosePath) {
        Log.v("Robin", "choose path is value : " + choosePath);
        playPath = choosePath;
        ToastUtils.show(R.string.player_hight);

        // Stopping, resetting the render and stopping background play before starting again is the
        // same teardown used by switchDecoder, switchBitRate and loadStreamAndPlay.
        videoView.stop();
        videoView.resetRender();
        videoView.stopBackgroundPlay();

        startPlayback();
        verticalMediaController.setData(playerInfo);
        horMediaController.setData(playerInfo);
        anchorInfoFragment.setPlayerInfo(playerInfo);
    }

    /**
     * Only acts in landscape; any open hot-text popup is closed first, a guest gets a login prompt
     * whose button opens the login screen with request code 8, and a logged-in user gets a new
     * hot-text popup.
     */
    public void showSendChatPopup() {
        if (hotTextPopup != null && hotTextPopup.isShowing()) {
            hotTextPopup.dismiss();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (SpUtils.getString(activityContext, "uid").equals("")) {
                loginTipPopup = new TipDialogPopup(activityContext, getResources().getString(R.string.txt_notlogin_sendchat_tip), !isPortrait);
                loginTipPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                loginTipPopup.setListener(new TipDialogPopup.OnTipActionListener() {
                    @Override
                    public void onNowLoginClick() {
                        Bundle extras = new Bundle();
                        extras.putInt("PLAYER_INTENT_KEY", 7);
                        AppUtils.startActivityForResult(PlayerActivity.this, LoginActivity.class, extras, 8);
                    }
                });
            } else {
                hotTextPopup = new HotTextPopup(this, this);
                hotTextPopup.showAtLocation(getWindow().getDecorView(), Gravity.LEFT, 0, 0);
            }
        }
    }

    /**
     * Signs cid and gid and asks for the recommendation list; onRecommendationsLoaded then toggles
     * the list popup.
     */
    public void requestRoomDetail() {
        requestParams = new TreeMap<>();
        requestParams.put("cid", channelId);
        requestParams.put("gid", groupId);
        presenter.fetchRecommendations("android", channelId, groupId, "android", RequestSigner.getInstance().signParamsWithSeconds(activityContext, requestParams), RequestSigner.getInstance().getTime());
    }

    /**
     * The landscape controls' stream control: the room's streams to pick from (onStreamSelected).
     */
    public void refreshPlayerInfo() {
        PlayerInfo info = this.playerInfo;
        if (info != null) {
            StreamListPopup streamListPopup = new StreamListPopup(activityContext, info.getStreamList(), info);
            streamListPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
            streamListPopup.setListener(this);
        }
    }

    /**
     * 所在房间的订阅事件
     */
    public void sendSubscribe() {
        if (playerInfo != null) {
            Map<String, String> params = new TreeMap<>();
            params.put("channel_id", channelId);
            params.put("uid", SpUtils.getString(activityContext, "uid"));
            params.put("channel_uid", playerInfo.getChannel_uid());
            params.put("mp_openid", RequestSigner.getInstance().getToken(activityContext));
            presenter.unsubscribe("android", roomId, accessToken, playerInfo.getCid(), playerInfo.getChannel_uid(), expiresTime, RequestSigner.getInstance().getToken(activityContext), "android"
                    , RequestSigner.getInstance().signParamsWithSeconds(activityContext, params), RequestSigner.getInstance().getTime(), SpUtils.getString(activityContext, "uid"));
        }
    }

    /**
     * 设置窗口
     */
    public void showSleepTimer() {
        if (horMediaController != null) {
            if (sleepTimer != null) {
                SpUtils.put(this, "Player_Setting_Sleeep_Time", sleepSecondsLeft);
            }
            myPopupWindow = new PlayerSettingPopup2(activityContext, horMediaController);
            myPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        }
    }


    /**
     * MessageEvent 2 and 3 are the chat opened and closed notices on EventBus.
     */
    public void notifyChatOpened() {
        EventBus.getDefault().post(new MessageEvent(2));
    }

    public void notifyChatClosed() {
        EventBus.getDefault().post(new MessageEvent(3));
    }

    /**
     * Posted sticky so subscribers that register after the answer still receive the gift list;
     * onDestroy removes it.
     */
    @Override
    public void onGiftsLoaded(GiftBeans giftResponse) {
        EventBus.getDefault().postSticky(giftResponse);
    }

    /**
     * Acts as a toggle: a list that is showing is closed, otherwise the landscape controls are
     * hidden and a new list popup opens on the right; a null list does nothing.
     */
    @Override
    public void onRecommendationsLoaded(List<PlayerRecommendRecycleBean.DataBean> list) {
        if (list != null) {
            if (roomRecommendPopup != null && roomRecommendPopup.isShowing()) {
                roomRecommendPopup.dismiss();      // 关闭菜单
            } else {
                // 展示右侧菜单栏
                horMediaController.hide();
                roomRecommendPopup = new RoomRecommendListPopup(activityContext, list);
                roomRecommendPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
                roomRecommendPopup.setListener(this);
            }
        }
    }

    /**
     * Only status 1 changes state: code "1300" marks the room unsubscribed and "130" marks it
     * subscribed, each updating room info, the anchor tab, the landscape button, EventBus
     * (MessageEvent 40) and "Player_is_Subscribe"; other codes with status 1 change nothing, and
     * other statuses only show the message.
     */
    @Override
    public void onUnsubscribed(UnSubDataBean bean) {
        if (bean != null) {
            if (bean.getStatus() == 1) {
                if (bean.getCode().equals("1300")) {
                    playerInfo.setIs_desrc(0); // the room's info redraws the controls and the Anchor tab from it
                    anchorInfoFragment.setSubscribed(false);
                    horMediaController.setShowSubscribe(1);
                    EventBus.getDefault().post(new MessageEvent(40, false));
                    SpUtils.put(activityContext, "Player_is_Subscribe", 0);
                    ToastUtils.show(bean.getMessage());
                } else if (bean.getCode().equals("130")) {
                    playerInfo.setIs_desrc(1);
                    anchorInfoFragment.setSubscribed(true);
                    horMediaController.setShowSubscribe(0);
                    EventBus.getDefault().post(new MessageEvent(40, true));
                    SpUtils.put(activityContext, "Player_is_Subscribe", 1);
                    ToastUtils.show(bean.getMessage());
                }
            } else {
                ToastUtils.show(bean.getMessage());
            }
        }
    }

    /**
     * A new guard list popup always replaces any open one; in landscape the controls are hidden
     * first so the popup is not covered.
     */
    @Override
    public void onGuardListLoaded(GuardListBean guardListBean) {
        AppUtils.hideSoftInput(this);
        if (!isPortrait) {
            horMediaController.hide();
        }
        if (guardListPopup != null && guardListPopup.isShowing()) {
            guardListPopup.dismiss();
        }

        guardListPopup = new GuardListPopup2(this, this, activityContext, guardListBean, playerInfo);
        guardListPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        guardListPopup.setItemListener(this);
    }

    /**
     * Failed responses are ignored; the popup uses the nickname and avatar that onGuardSelected
     * stored for the chosen guard.
     */
    @Override
    public void onGuardListPageLoaded(GuardListBean guardListBean) {
        if (guardListBean.isStatus()) {
            if (guardInfoPopup != null && guardInfoPopup.isShowing()) {
                guardInfoPopup.dismiss();
            }
            guardInfoPopup = new GuardSelectPopup(this, this.getWindow().getDecorView(), this, guardListBean, channelId, guardNickname,
                    guardAvatar, this, playerInfo, !isPortrait);
            guardInfoPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Rebuilds the color list from the same default entries as initDanmuColors and appends the
     * server's colors; with room info loaded and three server colors the list has five entries,
     * the server's starting at index 2. The free card count stored here is reduced by onStatus
     * when the user's own card danmaku arrives.
     */
    @Override
    public void onDanmuColorsLoaded(DanmuColorBean danmuColorBean) {
        if (danmuColorBean != null) {
            List<DanmuColorInfo> colorInfoList = new ArrayList<>();
            DanmuColorInfo danmuColorInfo = new DanmuColorInfo();
            danmuColorInfo.setColor_css("#2a2a2a");
            danmuColorInfo.setKey(0);
            colorInfoList.add(danmuColorInfo);
            if (playerInfo != null) {
                DanmuColorInfo danmuColorInfo2 = new DanmuColorInfo();
                danmuColorInfo2.setColor_css("#2a2a2a");
                danmuColorInfo2.setKey(0);
                colorInfoList.add(danmuColorInfo2);
            }
            colorInfoList.addAll(danmuColorBean.getData().getColor_cfg());
            danMuColorPickerWindow.setmList(colorInfoList);
            danMuColorPickerWindow.setPlayerInfo(playerInfo);
            SpUtils.put(this, "cardNum", danmuColorBean.getData().getCard_num());//本地的免费弹幕卡数量
        }
    }

    /**
     * Code "100" stores the returned phone and refreshes it; otherwise a stored phone is refreshed
     * instead, and with no stored phone a non-debug build offers stop, continue or activate. In a
     * debug build with no stored phone neither a dialog nor playback follows.
     */
    @Override
    public void onPhoneLoaded(getPhoneBean getPhoneBeanResponse) {
        if (getPhoneBeanResponse.getCode().equals("100")) {
            SpUtils.put(this, "LOCAL_PHONE", "" + getPhoneBeanResponse.getPhone());
            requestParams = new TreeMap<>();
            requestParams.put("phone", "" + getPhoneBeanResponse.getPhone());
            presenter.refreshPhone("" + getPhoneBeanResponse.getPhone(), RequestSigner.getInstance().signParamsWithSeconds(activityContext, requestParams), RequestSigner.getInstance().getTime());
        } else {
            if (SpUtils.getString(this, "LOCAL_PHONE").equals("")) {
                if (!ElvodexApplication.debugEnabled) {
                    ChoiceDialogHelper.showThreeChoiceDialog(this, new ChoiceDialogHelper.ChoiceCallback() {
                        @Override
                        public void onStop() {
                            finish();
                        }

                        @Override
                        public void onContinue() {
                            loadStreamAndPlay();
                        }

                        @Override
                        public void onActivate() {
                            TencentActivity.start(PlayerActivity.this);
                        }
                    });
                }
            } else {
                requestParams = new TreeMap<>();
                requestParams.put("phone", "" + SpUtils.getString(this, "LOCAL_PHONE"));
                presenter.refreshPhone("" + SpUtils.getString(this, "LOCAL_PHONE"), RequestSigner.getInstance().signParamsWithSeconds(activityContext, requestParams), RequestSigner.getInstance().getTime());
            }

        }
    }

    /**
     * Code "100" with a free CDN index other than -1 switches the room to that CDN and plays;
     * without one the user confirms to keep watching or the screen closes. Other codes lead to the
     * same three-choice dialog as onPhoneLoaded, skipped in debug builds.
     */
    @Override
    public void onPhoneRefreshed(getPhoneBean getPhoneBean) {
        if (getPhoneBean.getCode().equals("100")) {
            if (playerInfo.getFreeCDN() != -1) {
                playerInfo.setCdn_key(playerInfo.getFreeCDN());
                SpUtils.put(activityContext, "player_is_first", true);
                loadStreamAndPlay();
                AppUtils.showToast(this, "正在免流，仅免视频流量");
            } else {
                DialogUtils.showConfirmDialog(this, "当前房间不免流，是否继续观看", new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        loadStreamAndPlay();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, "否", "是");

            }
        } else {
            if (!ElvodexApplication.debugEnabled) {
                ChoiceDialogHelper.showThreeChoiceDialog(this, new ChoiceDialogHelper.ChoiceCallback() {
                    @Override
                    public void onStop() {
                        finish();
                    }

                    @Override
                    public void onContinue() {
                        loadStreamAndPlay();
                    }

                    @Override
                    public void onActivate() {
                        TencentActivity.start(PlayerActivity.this);
                    }
                });
            }
        }
    }

    /**
     * The room's cdn_key is used as an index into the stream list, so it must lie within it; with
     * three streams only 0 to 2 work. After login returns, the room snapshot is saved and the flag
     * cleared instead of restarting the video.
     */
    public void loadStreamAndPlay() {
        playPath = playerInfo.getStreamList().get(playerInfo.getCdn_key()).getOriginal();
        verticalMediaController.setData(playerInfo);
        horMediaController.setData(playerInfo);
        // Shows the room number in the label above the player.
        tvRoom.setText("Room: " + playerInfo.getRoom_number());
        SpUtils.put(this, "channelID", playerInfo.getChannel_uid());
        if (!returnedFromLogin) {
            if (videoView.isPlaying()) {
                videoView.stop();
                videoView.resetRender();
                videoView.stopBackgroundPlay();
            }
            startPlayback();
        } else {
            saveRecommendUp(playerInfo);
            returnedFromLogin = false;
        }
    }

    /**
     * An offline room with a non-empty cover picture shows the blurred cover, hides the loading
     * view and shows the offline texts; an offline room without a picture changes nothing, and a
     * live room only hides the offline texts.
     */
    public void updateCoverState() {
        if (playerInfo.getIs_live() == 0) {
            if (!"".equals(playerInfo.getTj_pic())) {
                backgroundImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(playerInfo.getTj_pic())
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(activityContext, 25)})
                        .crossFade(500)
                        .into(backgroundImage);
                loadingView.setVisibility(View.GONE);
                anchorIsLive.setVisibility(View.VISIBLE);
                anchorIsLiveContext.setVisibility(View.VISIBLE);
            }
        } else {
            anchorIsLive.setVisibility(View.GONE);
            anchorIsLiveContext.setVisibility(View.GONE);
        }
    }

    /**
     * The landscape comment box was tapped: the keyboard that opens next is for it, not the one a
     * rotation brings up.
     */
    public void setCommentEditing(boolean editing) {
        // For example, a tap passes true, keyboardShowing becomes false, and the next
        // onKeyboardShow passes true to BoardStatus.
        keyboardShowing = !editing;
    }

    public void setDanmuEdit(EditText editText) {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.setDanmuEdit(editText);
        }
    }

    /**
     * A null container is ignored, keeping the previous one; the kept container is the one
     * onKeyboardShow lifts on KitKat.
     */
    public void setInputContainer(LinearLayout inputContainer) {
        if (inputContainer != null) {
            this.inputContainer = inputContainer;
        }
    }

    /**
     * Reached through handler message 2, which onKeyboardShow sends 100 ms after the keyboard
     * appears.
     */
    public void refreshDanmuPicker() {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.show();
        }
    }

    /**
     * The landscape gift container is hidden while typing; onKeyboardHide shows it again.
     * toggleSoftInput flips the current state, so a keyboard already showing would be closed.
     */
    private void showSoftInput() {
        if (horMediaController != null) {
            horMediaController.getHor_gift_container().setVisibility(View.INVISIBLE);
        }
        InputMethodManager inputMgr = (InputMethodManager) danMuColorPickerWindow.getDanmuEdit().getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The input gets focus and the picker is allowed to show; message 1 then toggles the keyboard
     * 100 ms later.
     */
    public void showDanmuInput() {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.getDanmuEdit().requestFocus();
            // 允许 DanMuColorPickerWindow 显示
            danMuColorPickerWindow.setCanShow(true);
            handler2.sendEmptyMessageDelayed(1, 100);
        }
    }

    public void setCanShow(boolean isCanShow) {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.setCanShow(isCanShow);
        }
    }

    public void setDanmuBackground(Boolean isExpand) {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.setDanmuBackgroud(isExpand);
        }
    }

    public void resetDanmuPicker() {
        DanMuColorPickerWindow danMuColorPickerWindow = this.danMuColorPickerWindow;
    }

    /**
     * Only status 1 updates state: the next key and balance ("Ye") are stored, the receive status
     * is cleared and the landscape bean button is refreshed; the message is logged for every
     * non-null response.
     */
    @Override
    public void onBeanBalanceLoaded(GetBeanBean getBeanBean) {
        if (getBeanBean != null) {
            if (getBeanBean.getStatus() == 1) {

                SpUtils.put(activityContext, "Player_Bean_Key", getBeanBean.getData().getNext_key());
                SpUtils.put(activityContext, "Ye", getBeanBean.getData().getYe());
                nextKey = "" + getBeanBean.getData().getNext_key();
                SpUtils.put(activityContext, "Player_Bean_Recive_status", false);
                // next_key must be numeric here, since Integer.parseInt throws
                // NumberFormatException on any other string.
                horMediaController.setShowBean(Integer.parseInt(nextKey), getBeanBean.getData().getNext_times());

                SpUtils.put(activityContext, "Ye", getBeanBean.getData().getYe());
                ToastUtils.show(getBeanBean.getMessage());
            }

            Log.v("Robin", "getbeanbean is value : " + getBeanBean.getMessage());
        }
    }

    /**
     * The guard type and card count stored here drive which popup showGuardCardTip, onSpeakMessage
     * and onGuardBuyClick open; a failed check resets both to 0.
     */
    @Override
    public void onCheckGuardLoaded(CheckGuardBean checkGuardBean) {
        if (checkGuardBean.isStatus()) {
            SpUtils.put(this, "GuardCardNum", checkGuardBean.getData().getMsgNum());
            SpUtils.put(this, "GuardType", checkGuardBean.getData().getType());
        } else {
            SpUtils.put(this, "GuardType", 0);
            SpUtils.put(this, "GuardCardNum", 0);
        }
    }

    /**
     * Asks for the user's guard status with this anchor, not the subscription state; it needs
     * loaded room info, and the answer lands in onCheckGuardLoaded.
     */
    public void requestSubscribeStatus() {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", currentUserId);
        map.put("anchor_id", playerInfo.getChannel_uid());
        map.put("mp_openid", RequestSigner.getInstance().getToken(activityContext));
        presenter.fetchCheckGuard(currentUserId, playerInfo.getChannel_uid(), RequestSigner.getInstance().getToken(activityContext), accessToken,
                expiresTime, RequestSigner.getInstance().signParamsWithSeconds(activityContext, map), RequestSigner.getInstance().getTime());
    }

    /**
     * Saves the title, cover, view count, cid, gid, type and screen type of a room under the
     * "player_recoomend_up_" keys; null is skipped. It runs when leaving a room, on destroy and
     * after a login return.
     */
    public void saveRecommendUp(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            SpUtils.put(activityContext, "player_recoomend_up_title", playerInfo.getChannel());
            SpUtils.put(activityContext, "player_recoomend_up_url", playerInfo.getTj_pic());
            SpUtils.put(activityContext, "player_recoomend_up_views", "" + playerInfo.getViews());
            SpUtils.put(activityContext, "player_recoomend_up_cid", "" + playerInfo.getCid());
            SpUtils.put(activityContext, "player_recoomend_up_gid", "" + playerInfo.getGid());
            SpUtils.put(activityContext, "player_recoomend_up_type", playerInfo.getType());
            SpUtils.put(activityContext, "player_recoomend_up_screentype", playerInfo.getScreenType());
        }

    }

    public void setDanmakuPosition(int position) {
        danmuHelper.setPosition(position);
    }

    /**
     * 17 为硬件解码,其他为软件解码
     */
    public void switchDecoder(int mode) {
        // Playback restarts at once so the decoder change applies to the stream now shown; before
        // any stream is chosen only the flag changes.
        if (mode == 17) {
            hardwareDecode = true;
        } else {
            hardwareDecode = false;
        }
        if (playPath != null) {
            videoView.stop();
            videoView.resetRender();
            videoView.stopBackgroundPlay();
            startPlayback();
        }
    }

    /**
     * A logged-in user sends the subscribe request; a guest gets a dismissable login prompt whose
     * button opens the login screen with request code 8.
     */
    public void handleSubscribeClick() {
        if (!"".equals(currentUserId)) {
            sendSubscribe();
        } else {
            loginTipPopup = new TipDialogPopup(activityContext, getResources().getString(R.string.txt_notlogin_sub_tip), !isPortrait);
            loginTipPopup.setTouchable(true);
            loginTipPopup.setFocusable(true);
            loginTipPopup.setBackgroundDrawable(new BitmapDrawable());
            loginTipPopup.setOutsideTouchable(true);
            loginTipPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            loginTipPopup.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle extras = new Bundle();
                    extras.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(PlayerActivity.this, LoginActivity.class, extras, 8);
                }
            });
        }
    }

    /**
     * Fetches the guard list of the room's anchor, signed with signParams instead of
     * signParamsWithSeconds; the answer opens the list popup in onGuardListLoaded.
     */
    public void requestAnchorInfo() {
        if (playerInfo != null) {
            Map<String, String> params = new TreeMap<>();
            params.put("uid", this.playerInfo.getChannel_uid());
            presenter.fetchGuardList(this.playerInfo.getChannel_uid(), RequestSigner.getInstance().signParams(this, params), RequestSigner.getInstance().getTime());
        }
    }

    /**
     * Logged-in users claim the bean reward with the current next key; the answer is handled in
     * onBeanBalanceLoaded. Guests get the login prompt instead.
     */
    public void requestBeanReward() {
        if (!"".equals(SpUtils.getString(activityContext, "uid"))) {
            Map<String, String> params = new TreeMap<>();
            params.put("uid", currentUserId);
            params.put("cid", channelId);
            params.put("key", nextKey);
            params.put("post_data", "1");
            params.put("min_task_data", "1");
            params.put("mp_openid", RequestSigner.getInstance().getToken(activityContext));
            presenter.fetchBeanBalance(currentUserId, channelId, nextKey, "1", "1",
                    RequestSigner.getInstance().getToken(activityContext), RequestSigner.getInstance().signParamsWithSeconds(activityContext, params),
                    RequestSigner.getInstance().getTime(), "android", accessToken, expiresTime);
        } else {
            loginTipPopup = new TipDialogPopup(activityContext, getResources().getString(R.string.txt_notlogin_bean_tip), !isPortrait);
            loginTipPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            loginTipPopup.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle extras = new Bundle();
                    extras.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(PlayerActivity.this, LoginActivity.class, extras, 8);
                }
            });
        }
    }

    /**
     * The old room is saved as a snapshot and the socket dropped first. Live types 0 and 1 switch
     * here in place; types 2, 3 and 4 close this screen and reopen the room in the vertical player
     * for screen type 2, or in a fresh player screen for 0 and 1; other types stop after the
     * disconnect.
     */
    @Override
    public void onRoomSelected(String gid, String houst_id, int liveType, int ScreenType) {
        groupId = gid;
        roomRecommendPopup.dismiss();

        saveRecommendUp(playerInfo);

        ToastUtils.show("正在切换直播间...");
        EventBus.getDefault().post(new MessageEvent(32));
        ImSocketManager.getInstance().disconnect();
        if (liveType != 0 && liveType != 1) {
            if (liveType == 2 || liveType == 3 || liveType == 4) {
                finish();
                if (ScreenType == 2) {
                    VerticalScreenPlayerActivity.finishPlayerAndStart(activityContext, "", houst_id, "");
                } else if (ScreenType == 1) {
                    PlayerActivity.start(activityContext, "", houst_id, "");
                } else if (ScreenType == 0) {
                    PlayerActivity.start(activityContext, "", houst_id, "");
                }
            }
        } else {
            giftManager.release();
            channelId = houst_id;
            requestChannelInfo();
            requestPlayerInfo();
        }

    }

    public HorMediaControllView getHorControl() {
        return horMediaController;
    }

    /**
     * Both controllers see every touch with the current orientation flag; returning false leaves
     * the event to the video view as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        verticalMediaController.onTouchEvent(isPortrait, event);
        horMediaController.onTouchEvents(isPortrait, event);
        return false;
    }

    /**
     * Touches that reach the Activity itself go to the horizontal controller only in landscape.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPortrait) {
            horMediaController.dispatchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the cover image too, since a playing stream replaces it.
     */
    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.GONE);
    }

    /**
     * show message on the screen
     */
    @Override
    protected void showToast(final String text) {
        if (paused2) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast2 != null) {
                    toast2.cancel();
                }
                toast2 = Toast.makeText(PlayerActivity.this, text, Toast.LENGTH_SHORT);
                toast2.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The login fields are re-read on each resume, paused danmaku is cleared and resumed, and the
     * player libraries and profiling are set up again, pairing with native_profileEnd in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentUserId = SpUtils.getString(this, "uid");
        accessToken = SpUtils.getString(this, "Access_token");
        expiresTime = SpUtils.getString(this, "Expires_time");
        paused2 = false;
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.clearDanmakusOnScreen();
            danmakuView.resume();
        }
        if (videoView != null) {
            if (videoView.isBackgroundPlayEnabled()) {
                videoView.enterBackground();
            }
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        }
        inBackground = false;
    }

    /**
     * Danmaku is paused, and the video is suspended unless background play is enabled, in which
     * case it goes to background mode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused2 = true;
        inBackground = true;
        Log.v("Robin", "onPause");
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
        if (videoView != null) {
            if (!videoView.isBackgroundPlayEnabled()) {
                videoView.suspendPlayback();
            } else {
                videoView.enterBackground();
            }
            IjkMediaPlayer.native_profileEnd();
            Log.v("Robin", "onPause");
        }
    }

    /**
     * Any sleep timer ends here rather than surviving in the background, and the per-room prefs
     * for subscription, sleep time, sleep status and gift hiding go back to their defaults.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        SpUtils.put(activityContext, "Player_is_Subscribe", 0);
        SpUtils.put(activityContext, "Player_Setting_Sleeep_Time", 0);
        SpUtils.put(activityContext, "Player_Setting_Sleeep_Status", false);
        SpUtils.put(activityContext, "Player_gift_is_Show", false);
    }

    /**
     * Tears down in a fixed order: the socket only if it still belongs to this room, playback,
     * controllers, popups, the pending push hide, the room snapshot, danmaku, receivers and
     * EventBus; instance is cleared just before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (channelId != null) {
            ImSocketManager.getInstance().disconnectIfRoom(channelId);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (verticalMediaController != null || horMediaController != null) {
            verticalMediaController.onDestroy();
            horMediaController.onDestroy();
        }
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        if (hidePushRunnable != null && handler2 != null) {
            handler2.removeCallbacks(hidePushRunnable);
        }
        saveRecommendUp(this.playerInfo);
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (loginTipPopup != null) {
            loginTipPopup = null;
        }

        GiftOverlayManager.clear();
        unregisterMessageReceiver();
        unregisterConnectionReceiver();
        EventBus.getDefault().unregister(this);
        // The sticky room info and gift list are removed so the next player screen does not
        // receive this room's data.
        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
        EventBus.getDefault().removeStickyEvent(GiftBeans.class);

        instance = null;
        super.onDestroy();
    }

    /**
     * Danmaku with a non-empty color is drawn in the avatar style with the sender's name and
     * picture; plain ones carry only text. isOwner is true when the sender is the current user.
     */
    private void showDanmu(ChatMessageBean.Speak speak) {
        boolean isOwner = currentUserId.equals(speak.getUser().getUid());
        //颜色不为空的话就是新样式的弹幕
        if (!"".equals(speak.getBarrage().getColor())) {
            danmuHelper.addAvatarDanmaku(speak.getBarrage().getMsg(), isOwner, speak.getUser().getName(), speak.getBarrage().getColor(),
                    speak.getUser().getAvatar());
        } else {
            danmuHelper.addDanmaku(speak.getBarrage().getMsg(), isOwner);
        }
    }

    /**
     * Status 1 messages are posted to EventBus as they arrive and then dispatched by code for the
     * player's own effects. Status 102 posts an empty message and, for a real logged-in uid
     * (neither "" nor "0"), reloads the user's room status; status 3 with a message posts
     * MessageEvent 22.
     */
    @Override
    public void onStatus(int status, ChatMessageBean chatMessage) {
        if (status == 1 && chatMessage != null) {
            EventBus.getDefault().post(chatMessage);
            switch (chatMessage.getCode()) {
                case "100001": {
                    ChatMessageBean.Speak speak = (ChatMessageBean.Speak) chatMessage.getMethod();
                    // Barrage type 300 from the user reduces the stored free card count by one,
                    // for example 5 to 4; it is not drawn here.
                    if (speak.getBarrage().getType() == 300) {
                        boolean isOwner = currentUserId.equals(speak.getUser().getUid());
                        if (isOwner) {
                            SpUtils.put(this, "cardNum", SpUtils.getInt(this, "cardNum") - 1);
                        }
                    } else if (speak.getBarrage().getType() == 200) {
                        // Type 200 guard danmaku animates only in landscape, but showGuardCardTip
                        // runs in both orientations.
                        if (!isPortrait) {
                            giftManager.showGuardDanmu(speak, this);
                        }
                        showGuardCardTip(speak);
                    } else {
                        // Ordinary danmaku is drawn only when the user has not hidden it and the
                        // danmaku view exists and is shown.
                        if (!SpUtils.getBoolean(this, "Danmu_show_hide") && danmuHelper != null && danmakuView != null && danmakuView.isShown()) {
                            showDanmu(speak);
                        }
                    }
                    break;
                }
                case "300001":
                case "300002": {
                    ChatMessageBean.Gift gift = (ChatMessageBean.Gift) chatMessage.getMethod();
                    // Overlay and screen effects play only for gifts sent in the room now shown; a
                    // true "Player_gift_is_Show" suppresses the overlay.
                    if (channelId.equals(gift.getChannel().getCid())) {
                        if (!SpUtils.getBoolean(activityContext, "Player_gift_is_Show")) {
                            if (isPortrait) {
                                GiftOverlayManager.showGift(gift);
                            } else {
                                if (horMediaController != null) {
                                    GiftOverlayManager.showGift(gift);
                                }
                            }
                        }
                        if (openEffects && gift.getGift().getScreen_effect() != null) {
                            giftManager.enqueue(gift.getGift().getGift_id());
                        }
                    }

                    // Broadcasts are shown for any room: a critical gift with a barrage gets the
                    // jackpot broadcast, a "300002" gift with a screen effect gets a broadcast
                    // that can switch rooms through giftListener, and any other gift with a
                    // barrage gets a plain broadcast.
                    if (((ChatMessageBean.Gift) chatMessage.getMethod()).getGift().getIs_critical() == 1) {//暴击
                        if (gift.getGift().getBarrage() != null && giftManager != null) {
                            giftManager.showJackpotBroadcast(gift, null);
                        }
                    } else if ("300002".equals(chatMessage.getCode())) {
                        if (gift.getGift().getScreen_effect() != null) {
                            giftManager.showGiftBroadcast(gift, giftListener);
                        }
                    } else {
                        if (gift.getGift().getBarrage() != null) {
                            giftManager.showGiftBroadcast(gift, null);
                        }
                    }
                    break;
                }
                case "400001": {
                    ChatMessageBean.Join joinMsg = (ChatMessageBean.Join) chatMessage.getMethod();
                    // Guard level 2 joins queue effect "102" (unless gifts are hidden) and show
                    // join info, level 1 joins only show join info, and others need a fan level
                    // above 10, so level 11 is shown and level 10 is not.
                    if (joinMsg.getExtend().getIs_guard() == 2) {
                        if (!SpUtils.getBoolean(activityContext, "Player_gift_is_Show") && giftManager != null) {
                            giftManager.enqueue("102");
                        }
                        giftManager.showJoinInfo(joinMsg);
                    } else if (joinMsg.getExtend().getIs_guard() == 1) {
                        giftManager.showJoinInfo(joinMsg);
                    } else {
                        if (joinMsg.getFans().getLevel() > 10) {
                            giftManager.showJoinInfo(joinMsg);
                        }
                    }
                    break;
                }
                case "500001": {
                    // Effect "100" names the user and anchor unless gifts are hidden; when the
                    // user is the current one, the guard status is fetched again.
                    ChatMessageBean.Guard guardMsg = (ChatMessageBean.Guard) chatMessage.getMethod();
                    if (!SpUtils.getBoolean(activityContext, "Player_gift_is_Show")) {
                        giftManager.enqueueWithArgs("100", guardMsg.getUser().getName(), guardMsg.getAnchor().getName());
                    }
                    if (currentUserId.equals(guardMsg.getUser().getUid())) {
                        requestSubscribeStatus();
                    }
                    break;
                }
                case "500002": {
                    ChatMessageBean.Guard guard = (ChatMessageBean.Guard) chatMessage.getMethod();
                    // Guard flag 1 queues effect "100"; otherwise effect "101" plays only for this
                    // room while the guard banner shows for any room; the current user's own guard
                    // also refreshes the guard status.
                    if (guard.getExtend().getIs_guard() == 1) {
                        if (!SpUtils.getBoolean(activityContext, "Player_gift_is_Show")) {
                            giftManager.enqueueWithArgs("100", guard.getUser().getName(), guard.getAnchor().getName());
                        }
                    } else {
                        if (channelId.equals(guard.getChannel().getCid()) && !SpUtils.getBoolean(activityContext, "Player_gift_is_Show")) {
                            giftManager.enqueueWithArgs("101", guard.getUser().getName(), guard.getAnchor().getName());
                        }
                        giftManager.showGuardBanner(guard, this);
                    }
                    if (currentUserId.equals(guard.getUser().getUid())) {
                        requestSubscribeStatus();
                    }
                    break;
                }
                // Updates the viewer count on whichever controllers exist.
                case "999998": {//观看人数
                    ChatMessageBean.Hot hot = (ChatMessageBean.Hot) chatMessage.getMethod();
                    if (hot != null) {
                        if (horMediaController != null) {
                            horMediaController.updateViewerCount(hot.getViewNum());
                        }
                        if (verticalMediaController != null) {
                            verticalMediaController.updateViewerCount(hot.getViewNum());
                        }
                    }
                    break;
                }
                case "999999": {//直播状态
                    ChatMessageBean.Play play = (ChatMessageBean.Play) chatMessage.getMethod();
                    if (play != null) {
                        // Status 0 shows the blurred cover and offline texts when the room has a
                        // cover picture; any other status hides the cover and offline texts.
                        if (play.getStatus() == 0) {
                            if (!"".equals(playerInfo.getTj_pic())) {
                                backgroundImage.setVisibility(View.VISIBLE);
                                Glide.with(this)
                                        .load(playerInfo.getTj_pic())
                                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(activityContext, 25)})
                                        .crossFade(500)
                                        .into(backgroundImage);
                                loadingView.setVisibility(View.GONE);
                                anchorIsLive.setVisibility(View.VISIBLE);
                                anchorIsLiveContext.setVisibility(View.VISIBLE);
                            }
                        } else {
                            backgroundImage.setVisibility(View.GONE);
                            anchorIsLive.setVisibility(View.GONE);
                            anchorIsLiveContext.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (status == 102) {
            EventBus.getDefault().post(new ChatMessageBean());
            String uid = SpUtils.getString(activityContext, "uid");
            if ("".equals(uid) || "0".equals(uid)) {
                return;
            }
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", uid);
            params.put("cid", channelId);
            String token = RequestSigner.getInstance().getToken(activityContext);
            params.put("mp_openid", token);
            presenter.loadUserStatus(uid, channelId, token, accessToken, expiresTime,
                    RequestSigner.getInstance().signParamsWithSeconds(activityContext, params),
                    RequestSigner.getInstance().getTime());
        } else if (status == 3) {
            if (chatMessage != null) {
                EventBus.getDefault().post(new MessageEvent(22));
            }
        }
    }


    /**
     * Acts only on the user's own guard danmaku: it stores the card count left, then a guard type
     * of 1 opens the banner popup and any other type opens the open popup, with mode 1 when one
     * card is left and mode 0 at zero cards; for example 3 cards left shows nothing.
     */
    public void showGuardCardTip(ChatMessageBean.Speak speak) {
        Log.e("SAX", "uid " + currentUserId);
        Log.e("SAX", "speak.getUser().getUid(): " + speak.getUser().getUid());
        if (currentUserId.equals(speak.getUser().getUid())) {
            Log.e("SAX", "speak.getBarrage().getNum(): " + speak.getBarrage().getNum());
            SpUtils.put(this, "GuardCardNum", speak.getBarrage().getNum());
            if (SpUtils.getInt(this, "GuardType") == 1) {
                if (SpUtils.getInt(this, "GuardCardNum") == 1) {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 1, this,
                            !isPortrait);
                    guardBannerPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else if (SpUtils.getInt(this, "GuardCardNum") == 0) {
                    // At zero cards the picker goes back to entry 0, the default color.
                    if (danMuColorPickerWindow != null) {
                        danMuColorPickerWindow.setDanmuColorAdapterSelection(0);
                    }
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 0, this,
                            !isPortrait);
                    guardBannerPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else {
                if (SpUtils.getInt(this, "GuardCardNum") == 1) {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 1, this,
                            !isPortrait);
                    guardOpenPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else if (SpUtils.getInt(this, "GuardCardNum") == 0) {
                    if (danMuColorPickerWindow != null) {
                        danMuColorPickerWindow.setDanmuColorAdapterSelection(0);
                    }
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 0, this,
                            !isPortrait);
                    guardOpenPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        }
    }


    /**
     * Slides a push banner in from x = -(150 dp + 10 px) to 0 over 2 s, for example -460 px at
     * density 3; when the slide ends, hidePushRunnable is posted to hide it 5 s later. Tapping it
     * hides it and clears the gift overlay.
     */
    private void showPushView() {
        pushView = AppUtils.inflate(this, R.layout.layout_push_view_h);
        ((TextView) pushView.findViewById(R.id.anchor_name_tv)).setText(pushMessage.getNickname());
        ImageView user_logo_iv = (ImageView) pushView.findViewById(R.id.user_logo_iv);
        Glide.with(activityContext)
                .load(pushMessage.getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.square_loading_bg)
                .error(R.drawable.square_loading_bg)
                .into(user_logo_iv);
        pushViewWidth = AppUtils.dp2px(this, 150.0F);
        TranslateAnimation animation = new TranslateAnimation(-pushViewWidth - 10, 0, 0, 0);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {  //停留5秒后消失
                try {
                    pushView.clearAnimation();
                    handler2.postDelayed(hidePushRunnable, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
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
                    // Only a push for another room changes anything: type 1, or screen type 1,
                    // switches here in place like a gift, and other screen types open the vertical
                    // player and close this screen.
                    if (!channelId.equals(pushMessage.getCid())) {
                        ImSocketManager.getInstance().disconnect();
                        if (pushMessage.getType() == 1) {
                            giftManager.release();
                            channelId = pushMessage.getCid();
                            EventBus.getDefault().post(new MessageEvent(32));
                            requestChannelInfo();
                            requestPlayerInfo();
                        } else {
                            Bundle pushExtras = new Bundle();
                            pushExtras.putString("gid", null);
                            pushExtras.putString("cid", "" + pushMessage.getCid());
                            if (pushMessage.getScreenType() == 1) {
                                giftManager.release();
                                channelId = pushMessage.getCid();
                                EventBus.getDefault().post(new MessageEvent(32));
                                requestChannelInfo();
                                requestPlayerInfo();
                            } else {
                                VerticalScreenPlayerActivity.finishPlayerAndStart(PlayerActivity.this, null, pushMessage.getCid(), null);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pushView.setAnimation(animation);
        // The banner stays in push_ll until the hide animation ends, where removeAllViews drops it
        // together with any other banner still there.
        push_ll.addView(pushView);
        animation.start();
    }


    /**
     * Only the first child of push_ll is animated out; exceptions are printed and swallowed so a
     * failed hide does not crash the screen.
     */
    private void hidePushView() {
        try {
            Animation babyAnimation = getHidePushViewAnimation();
            if (push_ll != null && push_ll.getChildCount() > 0 && babyAnimation != null && babyAnimation != null) {
                push_ll.getChildAt(0).startAnimation(babyAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posted on handler2 after the slide-in ends and removed in onDestroy so it does not run after
     * the screen is gone.
     */
    Runnable hidePushRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                hidePushView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Mirrors the slide-in: 2 s from 0 to -(150 dp + 10 px), and on end the banner container is
     * emptied.
     */
    private Animation getHidePushViewAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, -pushViewWidth - 10, 0, 0);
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
        return animation;
    }


    /**
     * Marks the receiver registered so unregisterMessageReceiver only unregisters what was
     * registered.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        // From Android 13 on, the receiver takes only the broadcasts the app itself sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
        receiverRegistered = true;
    }

    private void unregisterMessageReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(messageReceiver);
        }
    }

    /**
     * 接收推送消息的BroadcastReceiver
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_ACTION)) {
                String messge = intent.getStringExtra("message");
                pushMessage = new GeTuiReceiverBean();
                pushMessage = JsonUtil.fromJson(messge, GeTuiReceiverBean.class);
                if (pushMessage != null && pushMessage.getCid() != null && !pushMessage.getCid().equals(channelId)) {
                    showPushView();
                }
            }
        }
    }

    /**
     * Only result code 8, which the login flow returns, matters: the flag makes the next
     * loadStreamAndPlay skip restarting, and the socket is dropped so onPlayerInfoLoaded
     * reconnects with the new uid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8) {
            Log.v("Robin", "is value : " + resultCode);
            returnedFromLogin = true;
            ImSocketManager.getInstance().disconnect();//断开连接
            requestPlayerInfo();
        }
    }

    /**
     * The chosen guard's nickname and avatar are kept for the popup built in
     * onGuardListPageLoaded, and that guard's page is requested with their signed uid.
     */
    @Override
    public void onGuardSelected(GuardListBean guardListBean, int position) {
        guardAvatar = guardListBean.getData().get(position).getHeadimg();
        guardNickname = guardListBean.getData().get(position).getNickname();
        Map<String, String> params = new TreeMap<>();
        params.put("uid", guardListBean.getData().get(position).getUid());
        presenter.fetchGuardListPage(guardListBean.getData().get(position).getUid(), RequestSigner.getInstance().signParams(this, params),
                RequestSigner.getInstance().getTime());
    }

    /**
     * A reconnect rebuilds the room from scratch like a room switch; failures and loss of network
     * only show a toast.
     */
    @Override
    public void onProgress(int currentState) {
        Log.e("网络监听", "" + currentState);
        if (skipNetEvent) {
            skipNetEvent = false;
            return;
        }
        switch (currentState) {
            case ConnectionChangeReceiver.NET_CONNECTED:
                ImSocketManager.getInstance().disconnect();
                requestChannelInfo();
                requestPlayerInfo();
                break;
            case ConnectionChangeReceiver.NET_FAILED:
                AppUtils.showToast(this, getResources().getString(R.string.no_net));
                break;
            case ConnectionChangeReceiver.NET_NONE:
                AppUtils.showToast(this, getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    /**
     * Any network type other than Wi-Fi pauses a playing video.
     */
    @Override
    public void onComplete(int netType) {
        if (netType != ConnectionChangeReceiver.TYPE_WIFI) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * The first keyboard after a rotation (flag set) passes false to BoardStatus, later ones pass
     * true. Only on API 19 exactly is the input container lifted by the keyboard height as a
     * bottom margin; the picker is shown 100 ms later through message 2.
     */
    @Override
    public void onKeyboardShow(int height) {
        Log.e(TAG, "keyBoardShow: ");
        if (keyboardShowing) {
            horMediaController.BoardStatus(false, isPortrait);
            keyboardShowing = false;
        } else {
            horMediaController.BoardStatus(true, isPortrait);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (inputContainer != null && danMuColorPickerWindow.isCanShow()) {
                ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(inputContainer.getLayoutParams());
                mp.setMargins(0, 0, 0, height);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
                inputContainer.setLayoutParams(params);
            }
        }
        handler2.sendEmptyMessageDelayed(2, 100);
    }

    /**
     * On API 19 the bottom margin goes back to 0, the gift containers become visible again and the
     * horizontal controller is told the board is closed.
     */
    @Override
    public void onKeyboardHide(int height) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (inputContainer != null) {
                ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(inputContainer.getLayoutParams());
                mp.setMargins(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
                inputContainer.setLayoutParams(params);
            }
        }
        if (horMediaController != null) {
            horMediaController.getHor_gift_container().setVisibility(View.VISIBLE);
        }
        ll_gift_container.setVisibility(View.VISIBLE);
        resetDanmuPicker();
        horMediaController.BoardStatus(false, isPortrait);
        danMuColorPickerWindow.getDanmuColorAdapter().getSelectedPosition();
    }

    /**
     * Request code 8 and PLAYER_INTENT_KEY 7 match the other login prompts in this class;
     * onActivityResult reacts to result code 8.
     */
    public void openLoginActivity() {
        Bundle extras = new Bundle();
        extras.putInt("PLAYER_INTENT_KEY", 7);
        AppUtils.startActivityForResult(this, LoginActivity.class, extras, 8);
    }

    /**
     * Guests get the login prompt; logged-in users open the guard purchase web page with the
     * anchor's id, head image, this cid and the room id as extras.
     */
    @Override
    public void onGuardListShow() {
        if ("".equals(SpUtils.getString(activityContext, "uid"))) {
            loginTipPopup = new TipDialogPopup(this, getResources().getString(R.string.txt_notlogin_guard_open_tip), !isPortrait);
            loginTipPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            loginTipPopup.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    openLoginActivity();
                }
            });
        } else {
            Bundle extras = new Bundle();
            extras.putString("activename", "Be a VIP");
            extras.putString("weburl", "http://api-v2.video-app.example//guard/guardBuy");
            extras.putString("anchor_id", "" + playerInfo.getUid());
            extras.putString("headImage", "" + playerInfo.getHeadimg());
            extras.putString("cid", channelId);
            extras.putString("aid", "" + playerInfo.getId());
            extras.putString("actype", "2");
            extras.putString("guard_frompage", "Be a VIP Icon");
            extras.putString("isShowShare", "hidden");
            AppUtils.startActivity(this, WebViewActivity.class, extras);
        }
    }


    /**
     * A guard's room equal to the current one is ignored; live type 1 or screen type 1 switches
     * here in place, and screen type 2 closes this screen and opens the vertical player.
     */
    @Override
    public void onGuardListInfo(GuardListBean.GuardListInfo guardListInfo) {
        if (channelId.equals("" + guardListInfo.getCid())) {
            return;
        }
        ImSocketManager.getInstance().disconnect();
        if (guardListInfo.getLiveType() == 1) {
            giftManager.release();
            channelId = "" + guardListInfo.getCid();
            requestPlayerInfo();
            requestChannelInfo();
        } else {
            if (guardListInfo.getScreenType() == 1) {
                giftManager.release();
                channelId = "" + guardListInfo.getCid();
                requestPlayerInfo();
                requestChannelInfo();
            } else if (guardListInfo.getScreenType() == 2) {
                finish();
                VerticalScreenPlayerActivity.finishPlayerAndStart(activityContext, "", "" + guardListInfo.getCid(),
                        guardListInfo.getUid());
            }
        }
    }

    /**
     * Any open open-guard popup is closed before a new one is shown, so at most one is visible.
     */
    @Override
    public void onGuardListHide() {
        AppUtils.hideSoftInput(this);
        if (guardOpenPopup2 != null && guardOpenPopup2.isShowing()) {
            guardOpenPopup2.dismiss();
        }
        guardOpenPopup2 = new GuardOpenPopup2(this, this, this.playerInfo, !isPortrait);
        guardOpenPopup2.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Unlike onGuardListInfo, this does not skip the current room: plat type 1 or screen type 1
     * reloads in place and posts MessageEvent 32, and screen type 2 goes to the vertical player.
     */
    @Override
    public void onGuardMessage(ChatMessageBean.Guard guard) {
        AppUtils.hideSoftInput(this);
        ImSocketManager.getInstance().disconnect();
        if (guard.getChannel().getPlatType() == 1) {
            giftManager.release();
            channelId = guard.getChannel().getCid();
            requestChannelInfo();
            requestPlayerInfo();
            EventBus.getDefault().post(new MessageEvent(32));
        } else {
            if (guard.getChannel().getScreenType() == 1) {
                giftManager.release();
                channelId = guard.getChannel().getCid();
                requestChannelInfo();
                requestPlayerInfo();
                EventBus.getDefault().post(new MessageEvent(32));
            } else if (guard.getChannel().getScreenType() == 2) {
                finish();
                VerticalScreenPlayerActivity.finishPlayerAndStart(activityContext, "", guard.getChannel().getCid(), "");
            }
        }
    }


    /**
     * Guests get nothing. Guard type 1 opens the banner popup and guard type 2 the open popup,
     * each with mode 2 when cards remain and mode 0 when none; for example type 2 with 3 cards
     * opens the open popup in mode 2. Any other type opens GuardOpenPopup2.
     */
    @Override
    public void onSpeakMessage(ChatMessageBean.Speak speak) {
        AppUtils.hideSoftInput(this);
        if (!SpUtils.getString(this, "uid").equals("")) {
            if (SpUtils.getInt(this, "GuardType") == 1) {
                if (SpUtils.getInt(this, "GuardCardNum") > 0) {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 2, this,
                            !isPortrait);
                    guardBannerPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 0, this,
                            !isPortrait);
                    guardBannerPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else if (SpUtils.getInt(this, "GuardType") == 2) {
                if (SpUtils.getInt(this, "GuardCardNum") > 0) {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 2, this,
                            !isPortrait);
                    guardOpenPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 0, this,
                            !isPortrait);
                    guardOpenPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else {
                if (guardOpenPopup2 != null && guardOpenPopup2.isShowing()) {
                    guardOpenPopup2.dismiss();
                }
                guardOpenPopup2 = new GuardOpenPopup2(this, this, playerInfo, !isPortrait);
                guardOpenPopup2.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }

    }

    /**
     * Selects picker entry 1, the second default entry that exists once room info is loaded, then
     * focuses the input and toggles the keyboard 100 ms later.
     */
    @Override
    public void onGuardRefresh() {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.getDanmuEdit().requestFocus();
            danMuColorPickerWindow.setCanShow(true);
            danMuColorPickerWindow.setDanmuColorAdapterSelection(1);
            handler2.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * Guard type 1 gets the banner popup in mode 0; any other type gets the open popup in mode 0.
     */
    @Override
    public void onGuardBuyClick() {
        AppUtils.hideSoftInput(this);
        if (SpUtils.getInt(this, "GuardType") == 1) {
            guardBannerPopup = new GuardBannerPopup(this, this, playerInfo, 0, this,
                    !isPortrait);
            guardBannerPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            guardOpenPopup = new GuardOpenPopup(this, this, playerInfo, 0, this,
                    !isPortrait);
            guardOpenPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    @Override
    public void onGuardClose() {
        AppUtils.hideSoftInput(this);
    }

    /**
     * The immersive flags hide the status and navigation bars over the video until the user swipes
     * them back.
     */
    public void hideTopbarShadow() {
        topbarShadowHidden = true;
        horTopbarShadowView.setVisibility(View.INVISIBLE);
        surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * The layout flags keep the video laid out full screen while the bars are visible over it.
     */
    public void showTopbarShadow() {
        topbarShadowHidden = false;
        horTopbarShadowView.setVisibility(View.VISIBLE);
        surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * In landscape the stored bar mode is applied again whenever the window regains focus;
     * portrait is left alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isPortrait) {
            if (topbarShadowHidden) {
                hideTopbarShadow();
            } else {
                showTopbarShadow();
            }
        }
    }

    /**
     * Handles only MessageEvent 38. "OFF" cancels the sleep timer; "ON" replaces it with one
     * lasting the stored seconds times 1000, so 600 gives 600000 ms ticking every second, and when
     * it ends it clears the sleep status and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        Log.d("PlayerAct", "onEvent" + event.getMessage());
        if (38 == event.getMessage_type()) {
            if ("OFF".equals(event.getMessage())) {
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                    sleepTimer = null;
                }
            } else if ("ON".equals(event.getMessage())) {
                if (sleepTimer != null) {
                    sleepTimer.cancel();
                }
                long mMillisInFuture = SpUtils.getInt(this, "Player_Setting_Sleeep_Time") * 1000L;
                sleepTimer = new CountDownTimer(mMillisInFuture, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long second = millisUntilFinished / 1000;
                        Log.d("PlayerAct", "倒计时剩余：" + second);
                        sleepSecondsLeft = (int) second;
                    }

                    @Override
                    public void onFinish() {
                        SpUtils.put(PlayerActivity.this, "Player_Setting_Sleeep_Status", false);
                        finish();
                    }
                };
                sleepTimer.start();
            }
        }
    }


    /**
     * When the player reports it is ready, a playing video is paused.
     */
    @Override
    public void onPlayerReady() {
        Log.i("-------activ", "adStart--------");
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPlayerComplete() {
    }

    /**
     * An error from the player starts the video again.
     */
    @Override
    public void onPlayerError() {
        Log.i("-------activ", "adFinish--------");
        videoView.start();
    }

    @Override
    protected void onPlayReady() {
    }

    /**
     * Registers at most once; the receiver reports connectivity and battery changes to onProgress
     * and onComplete.
     */
    private void registerConnectionReceiver() {
        if (connectionReceiver == null) {
            connectionReceiver = new ConnectionChangeReceiver();
            connectionReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("android.intent.action.BATTERY_CHANGED");
            registerReceiver(connectionReceiver, filter);
        }
    }

    private void unregisterConnectionReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * Only sets the id; nothing is refetched or reconnected here.
     */
    public void setChannelId(String cid) {
        this.channelId = cid;
    }

    /**
     * 重新连接聊天服务器
     */
    public void reconnectSocket() {
        ImSocketManager.getInstance().connect("".equals(SpUtils.getString(this, "uid")) ? "0" : SpUtils.getString(this, "uid"), channelId, this, this);
    }

    /**
     * A stream (CDN) picked in StreamListPopup: played at the current bit rate.
     */
    @Override
    public void onStreamSelected(int number, int type) {
        playerInfo.setCdn_key(number);
        switchBitRate(currentBitRate);
    }

    /**
     * The URL is resolved from the room's current cdn_key and the new default bit rate, then the
     * player is torn down, restarted and the controllers and anchor tab get the updated room info.
     */
    public void switchBitRate(String bitRate) {
        currentBitRate = bitRate;
        playerInfo.setDefaultBitRate(bitRate);
        playPath = PlayerStreamManager.getInstance().resolveUrl(this, playerInfo);
        ToastUtils.show(R.string.player_hight);

        videoView.stop();
        videoView.resetRender();
        videoView.stopBackgroundPlay();

        startPlayback();
        verticalMediaController.setData(playerInfo);
        horMediaController.setData(playerInfo);
        anchorInfoFragment.setPlayerInfo(playerInfo);
    }

    @Override
    public void stopLoading() {

    }

    public void onQuizShow() {

    }

    public void onQuizHide() {

    }

    public void onQuizCountdown() {

    }

    public void onQuizTimeout() {

    }

    public void onQuizEnd() {

    }

    public void onQuizReset() {

    }

    public void onRankChanged(int contributionRank, int distributionRank) {

    }

    public void onStreamPathLoaded(String pathUrl) {

    }

    @Override
    public void onSummaryLoaded(SummaryBean summary, SelectedAnswer answer) {

    }

    @Override
    public void onWinnerLoaded(WinnerBean winner) {

    }

    @Override
    public void onLivesLoaded(LivesBean lives) {

    }

    @Override
    public void showErrorTip(String text) {

    }

    @Override
    public void onActionDone(BaseBean baseBean) {

    }

    @Override
    public void onGuessLoaded(GuessBean guessBean) {

    }

    @Override
    public void onRecLoaded(RecBean recBean) {

    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean refreshStreamBean) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean shareInfoBean) {

    }

    @Override
    public void onVideoBackLoaded(VideoBackInfo videoBackInfo) {

    }

    @Override
    public void onVideoNextLoaded(VideoNextInfo videoNextInfo) {

    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean videoSendMessageBean) {

    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> listBeans) {

    }

    @Override
    public void onMessage(Message message) {
    }

    @Override
    public void onTotalAnsweredLoaded(TotalAnsweredBean answered, SelectedAnswer answer) {

    }

    @Override
    public void onQuizSummaryLoaded(QuizSummaryBean bean) {

    }

    @Override
    public void onLivesRefreshed(LivesBean livesBean) {

    }

    public boolean isEventConsumed(int code) {
        return false;
    }

    @Override
    public void onAnswerSubmitted(AnswerBean result) {
    }

    @Override
    public void onRegistered(RegisterBean result) {
    }

}
