/*
 * Drives the overlay drawn over a portrait live-room video: the chat list and input, the gift, egg
 * and guard dialogs, the subscribe and fan-badge controls, the PK score panel, notices, banners,
 * the bean and treasure countdowns and the floating hearts. Room data arrives either as a sticky
 * EventBus MessageEvent of type 32 or through onPlayerInfoLoaded. Both paths store playerInfo and
 * channelId, fire presenter requests whose answers come back through the PlayerContract.PlayerView
 * callbacks, and connect ImSocketManager, whose pushes arrive in onStatus. Timer tasks do not
 * touch views themselves: they post what-codes to the main-looper handler, which runs the matching
 * UI step. State is shared with other screens through SpUtils keys such as uid, Ye, poor,
 * GuardType, GuardCardNum and cardNum, and through the static sInstance; views are bound and the
 * EventBus registered in onCreateView and released in onDestroyView, so view-touching callbacks
 * rely on running between those two points.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.banner.holder.BannerAdapterItem;
import tv.elvodex.common.banner.holder.BannerAdapterProvider;
import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.FontCharacterUtil;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.common.monitor.NetworkMonitor;
import tv.elvodex.common.newbieguide.ScreenSizeUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BackpackBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChannelExtraBean;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.ChestBeanInfo;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuColorInfo;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PKEventBean;
import tv.elvodex.elvodex.bean.PersonCountBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.SendBean;
import tv.elvodex.elvodex.bean.SendGiftBean;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UserChestBean;
import tv.elvodex.elvodex.im.listener.ImStatusListener;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.main.activity.MainActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.ui.player.adapter.ExtraListAdapter;
import tv.elvodex.elvodex.ui.player.adapter.GuardListAdapter;
import tv.elvodex.elvodex.ui.player.adapter.PlayerBackInfoRecAdapter;
import tv.elvodex.elvodex.ui.player.api.PlayerApi;
import tv.elvodex.elvodex.ui.player.contract.PlayerContract;
import tv.elvodex.elvodex.ui.player.contract.PlayerEventListener;
import tv.elvodex.elvodex.ui.player.presenter.PlayerInteractionPresenter;
import tv.elvodex.elvodex.ui.recommend.adapter.BannerAdapter2;
import tv.elvodex.elvodex.ui.user.activity.BindActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.ui.user.activity.TencentActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ChoiceDialogHelper;
import tv.elvodex.elvodex.utils.DialogUtils;
import tv.elvodex.elvodex.utils.FlagResolver;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.ShareHelper;
import tv.elvodex.elvodex.utils.gift.GiftAnimationManager;
import tv.elvodex.elvodex.utils.gift.GiftListener;
import tv.elvodex.elvodex.utils.gift.GiftOverlayManager;
import tv.elvodex.elvodex.utils.receiver.ConnectionChangeReceiver;
import tv.elvodex.elvodex.utils.receiver.ProgressListener;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.FansWearDialog;
import tv.elvodex.elvodex.widget.LeaderboardButton;
import tv.elvodex.elvodex.widget.RankingDialog;
import tv.elvodex.elvodex.widget.ReportPopupWindow;
import tv.elvodex.elvodex.widget.SendBeanDialog;
import tv.elvodex.elvodex.widget.SendGiftDialog;
import tv.elvodex.elvodex.widget.popup.AnchorInfoPopup;
import tv.elvodex.elvodex.widget.popup.GuardBannerPopup;
import tv.elvodex.elvodex.widget.popup.GuardCallback;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup2;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.NormalTipDialog;
import tv.elvodex.elvodex.widget.popup.TipDialogPopup;
import tv.elvodex.elvodex.widget.popup.TipPopup;

/**
 * 竖屏直播间覆盖层
 */
public class LayerVerFragment extends BaseMvpFragment2<PlayerInteractionPresenter, PlayerApi>
        implements View.OnClickListener,
        NetworkMonitor.NetworkListener,
        MZBannerView.BannerPageClickListener,
        ImStatusListener,
        PlayerContract.PlayerView,
        PlayerEventListener,
        ChatMessageAdapter.OnMessageClickListener,
        ProgressListener,
        FansWearDialog.FansWearListener {
    /**
     * Private what-codes for handler. Each value selects one case of handleMessage, so every code
     * here and in the public block below must stay distinct. MSG_PK_START, MSG_PK_TIMER and
     * MSG_PK_END each drive a loop that re-posts itself one second (or ten seconds) later until
     * its own end condition removes it.
     */
    private static final int MSG_HEART_FAST = 9;
    private static final int MSG_VIEW_COUNT = 16;
    private static final int MSG_CONNECT_CHAT = 17;
    private static final int MSG_LEADERBOARD = 19;
    private static final int MSG_SHAKE_SUBSCRIBE = 20;
    private static final int MSG_PK_START = 21;
    private static final int MSG_PK_TIMER = 22;
    private static final int MSG_PK_END = 23;
    private static final int MSG_PK_RESULT = 24;
    /**
     * Process-wide handle to the overlay. getInstance creates a detached instance when it is
     * empty, initViews replaces it with the fragment whose views were just bound, and onDestroy
     * clears it, so a caller that keeps the returned object across a destroy holds a stale
     * fragment.
     */
    private static LayerVerFragment sInstance;
    /**
     * Public what-codes. MSG_PLAYER_INFO runs updateAnchorUi and is posted 500 ms late by both
     * room-info paths; MSG_SHOW_KEYBOARD and MSG_SHOW_DANMU_PICKER are posted 100 ms late after
     * the input row opens.
     */
    public static final int MSG_PLAYER_INFO = 1;
    public static final int MSG_SHOW_DANMU_PICKER = 2;
    public static final int MSG_REFRESH_DATA = 3;
    public static final int MSG_CLEAR_CHAT = 4;
    public static final int MSG_SHOW_KEYBOARD = 6;
    public static final int MSG_HEART_SLOW = 8;
    public static final int MSG_HIDE_NOTICE = 18;

    /**
     * Offline caption. It is visible only while the room is not live, controlled by
     * setLiveViewsVisible and by the EVENT_CHANNEL_EXTRA listener set up in initListeners.
     */
    @BindView(R.id.anchor_is_live)
    TextView anchorIsLive;
    @BindView(R.id.anchor_is_live_context)
    TextView anchorIsLiveContext;
    @BindView(R.id.anchor_is_live_swipe_updown)
    ImageView anchorIsLiveSwipeSwipeUpDown;
    @BindView(R.id.anchor_notice)
    TextView anchor_notice;
    @BindView(R.id.anthor_name_tv)
    TextView anthorNameTv;
    @BindView(R.id.bean_rl)
    RelativeLayout beanRl;
    @BindView(R.id.bean_statsu_tv)
    TextView beanStatsuTv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.btn_leaderboard)
    LeaderboardButton btnLeaderboard;
    /**
     * Treasure-box countdown. updateTreasureBox feeds it milliseconds, and its end listener swaps
     * the icon to the ready state and sets treasureReady.
     */
    @BindView(R.id.chat_baocxiang_tv_time)
    CountdownView chatBaocxiangTvTime;
    @BindView(R.id.chat_baoxiang_tv_status)
    TextView chatBaoxiangTvStatus;
    @BindView(R.id.chat_baoxiang_tv_sum)
    TextView chatBaoxiangTvSum;
    @BindView(R.id.chat_zhaocaimao_iv)
    ImageView chatZhaocaimaoIv;
    @BindView(R.id.chat_zhaocaimao_rl)
    RelativeLayout chatZhaocaimaoRl;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    /**
     * Bean countdown. updateBeanTimer feeds it milliseconds and writes the remaining whole seconds
     * back to the "Player_Bean_Time" preference on every tick, so a later call resumes from where
     * it stopped.
     */
    @BindView(R.id.ct_bean_time)
    CountdownView ctBeanTime;
    /**
     * Danmu color picker. onDanmuColorsLoaded fills it and attaches etChat; it is shown 100 ms
     * after the keyboard opens and hidden when the keyboard closes.
     */
    @BindView(R.id.danmu_color_picker)
    DanMuColorPickerWindow danMuColorPickerWindow;
    /**
     * Chat input. Its tag holds the color key sent as color_barrage; initViews sets it to "0", and
     * sendChatMessage treats "0" as plain chat and any other tag as a paid or card message.
     */
    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.layer_ver_extra_layout)
    LinearLayout extra_layout;
    @BindView(R.id.extra_list)
    RecyclerView extra_list;
    @BindView(R.id.fans)
    ImageView fans;
    @BindView(R.id.fans_name)
    TextView fans_name;
    @BindView(R.id.fans_root)
    LinearLayout fans_root;
    @BindView(R.id.fl_message)
    FrameLayout flMessage;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    @BindView(R.id.hlv_guard)
    HorizontalListView hlv_guard;
    @BindView(R.id.icon_iv_bean)
    ImageView iconIvBean;
    @BindView(R.id.img_guard_open)
    ImageView imgGuardOpen;
    @BindView(R.id.img_nickname)
    ImageView imgNickname;
    @BindView(R.id.img_notice_close)
    ImageView img_notice_close;
    @BindView(R.id.img_notice_type)
    ImageView img_notice_type;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.layer_is_sub_rl)
    RelativeLayout layerIsSubRl;
    @BindView(R.id.layerver_is_sub)
    TextView layerverIsSub;
    @BindView(R.id.layoutBitrate)
    LinearLayout layoutBitrate;
    @BindView(R.id.layout_bottom)
    FrameLayout layoutBottom;
    @BindView(R.id.ll_gift_container)
    LinearLayout llGiftContainer;
    @BindView(R.id.llpicimage)
    RelativeLayout llpicimage;
    /**
     * Chat list. messageSwitcher sits in its header, and chatAdapter renders chatMessages below
     * it; most push handlers scroll it to the last row after appending.
     */
    @BindView(R.id.lvmessage)
    ListView lvmessage;
    @BindView(R.id.mz_view_pager)
    MZBannerView mMZBannerView;
    //Pk View
    @BindView(R.id.pk_country_flag_iv)
    ImageView mPkCountryFlagIv;
    /**
     * The PK panel pairs each own-side view with an mPk-prefixed twin for the opponent: showPkInfo
     * fills mCountryFlag views from pk.getTeam() and mPkCountryFlag views from pk.getPkTeam(),
     * while both round labels and backgrounds come from pk.getRound().
     */
    @BindView(R.id.pk_country_flag_bottom_iv)
    ImageView mPkCountryFlagBottomIv;
    @BindView(R.id.pk_round_container)
    RelativeLayout mPkRoundContainer;
    @BindView(R.id.pk_round_tv)
    TextView mPkRoundTv;
    @BindView(R.id.pk_event_container)
    RelativeLayout mPKEventContainer;
    /**
     * Shows the own side's share of the combined score as a 0 to 100 value; updatePkProgress sets
     * it to 50 when both scores are zero.
     */
    @BindView(R.id.pk_event_progress_bar)
    ProgressBar mPkEventProgressBar;
    @BindView(R.id.pk_event_score_textview)
    TextView mPkMyScoreTextView;
    @BindView(R.id.pk_event_versus_score_textview)
    TextView mPkVersusScoreTextView;
    @BindView(R.id.pk_win_status)
    ImageView mPkWinStatusIv;
    @BindView(R.id.pk_tie_status)
    ImageView mPkTieStatusIv;
    /**
     * mWinStatusIv shows the own side's result and mPkWinStatusIv the opponent's; on a tie
     * updateWinLoseStatus hides both and shows mPkTieStatusIv instead.
     */
    @BindView(R.id.win_status)
    ImageView mWinStatusIv;
    @BindView(R.id.bottom_container)
    RelativeLayout mPkEventProgressContainer;
    @BindView(R.id.pk_vs_iv)
    ImageView mPkVsIv;
    /**
     * Pre-start counter. startPkCountdown makes it visible only in the last three seconds before
     * the match starts and hides it at zero.
     */
    @BindView(R.id.start_counter_tv)
    TextView mStartCounterTv;
    /**
     * Match clock in mm:ss. updatePkCountdown counts to the end time and recolors it at 300 and
     * 180 seconds left; updatePkEndTimer then counts a further three minutes.
     */
    @BindView(R.id.match_timer_tv)
    TextView mMatchTimerTv;
    @BindView(R.id.country_flag_iv)
    ImageView mCountryFlagIv;
    @BindView(R.id.country_flag_bottom_iv)
    ImageView mCountryFlagBottomIv;
    @BindView(R.id.round_container)
    RelativeLayout mRoundContainer;
    @BindView(R.id.round_tv)
    TextView mRoundTv;
    //公告
    @BindView(R.id.notice_fl)
    FrameLayout notice_fl;
    /**
     * Scrolling notice strip. startNoticeScroll slides it in and may scroll anchor_notice across
     * it; hideNotice hides it.
     */
    @BindView(R.id.notice_rl)
    HorizontalScrollView notice_rl;
    @BindView(R.id.player_close_iv)
    ImageView playerCloseIv;
    @BindView(R.id.push_rate)
    TextView pushRate;
    @BindView(R.id.quanzhan_anim_land_rl)
    RelativeLayout quanzhan_anim_land_rl;
    @BindView(R.id.rank_icon)
    ImageView rankIcon;
    /**
     * Quality selector. Each radio button's tag must be a numeric string from "1" to "4";
     * updateResolution maps it to a stream quality name.
     */
    @BindView(R.id.resolutionRadioGroup)
    RadioGroup resolutionRadioGroup;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_danmu_send)
    RelativeLayout rlDanmuSend;
    @BindView(R.id.rlsentimenttime)
    RelativeLayout rlsentimenttime;
    @BindView(R.id.room_number_tv)
    TextView roomNumberTv;
    @BindView(R.id.send_messsage_btn)
    TextView sendMesssageBtn;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.text_notice_content)
    TextView text_notice_content;
    /**
     * Animated view counter. setViewCount writes the formatted count and rebuilds its character
     * list when the ticker rejects a character.
     */
    @BindView(R.id.tv_views)
    TickerView tvViews;
    @BindView(R.id.tvdate)
    TextView tvdate;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.ver_dou_iv)
    ImageView verDouIv;
    @BindView(R.id.ver_edit_rl)
    RelativeLayout verEditRl;
    @BindView(R.id.ver_edit_tv)
    TextView verEditTv;
    @BindView(R.id.ver_gift_iv)
    ImageView verGiftIv;
    @BindView(R.id.ver_share_iv)
    ImageView verShareIv;

    /**
     * Last share info returned by fetchShareInfo; stored by onShareInfoLoaded only when room info
     * is already present.
     */
    ShareInfoBean shareInfo;
    /**
     * Remaining bean countdown in seconds, read from the "Player_Bean_Time" preference;
     * updateBeanTimer falls back to the server time when it is 0.
     */
    public long beanTime;
    FansInfo.FansData fansData;
    ObjectAnimator noticeAnimator;
    ObjectAnimator noticeScrollAnimator;
    public LocalBroadcastManager localBroadcastManager;
    private String uid;
    private String channelId;
    private String accessToken;
    private String expiresTime;
    /**
     * poorBalance and balance mirror the "poor" and "Ye" preferences; every handler that receives
     * money data writes both the field and the preference.
     */
    private int poorBalance;
    private int balance;
    /**
     * Key of the first chest returned by onChestInfoLoaded. After a successful collect it is saved
     * as "treasure_key", and updateTreasureBox compares the saved key with it to tell a collected
     * chest from a new one.
     */
    private String treasureKey;
    /**
     * Header line of the chat list used for connection status and warnings; created in
     * onViewCreated and written by the handler.
     */
    private TextSwitcher messageSwitcher;
    /**
     * The guard-list entry whose uid equals the logged-in uid; when several match, the last one
     * scanned wins.
     */
    private GuardListBean.GuardListInfo myGuardInfo;
    /**
     * Seconds until the PK starts; showPkInfo sets it and startPkCountdown lowers it by one per
     * tick.
     */
    private long pkCountdownSeconds;
    /**
     * Own and opponent PK scores, set from the room's pk data or from "300006" socket pushes;
     * updatePkProgress and updateWinLoseStatus read them.
     */
    private int myPkScore;
    private int opponentPkScore;
    private ChatMessageAdapter chatAdapter;
    private View rootView;
    private GuardListAdapter guardAdapter;
    /**
     * String form of the bean key. It is sent as "key" by receiveBean and parsed back to int
     * before updateBeanTimer, so it must hold digits only.
     */
    private String nextKey;
    /**
     * Shared guard callback; built by initGuardListener from initData and passed to popups, the
     * danmu picker and giftEffectManager.
     */
    private GuardCallback guardListener;
    private ConnectionChangeReceiver connectionReceiver;
    private Unbinder unbinder;
    private List<PlayerInfo.ActiveListBean> activeList;
    private BannerAdapter2 bannerAdapter;
    private ExtraListAdapter extraAdapter;
    private Context appContext;
    /**
     * Text view made by the switcher factory. TextSwitcher calls its factory twice, so this field
     * ends up holding the second view.
     */
    TextView switcherText;
    FansWearDialog fansPopup;
    public int playerId;
    SendBeanDialog eggDialog;
    SendGiftDialog giftDialog;
    GiftBeans giftBeans;
    PlayerInfo playerInfo;
    NormalTipDialog balanceDialog;
    TipPopup treasureDialog;
    RankingDialog rankDialog;
    GiftAnimationManager giftEffectManager;
    /**
     * Parameter map reused by sendChatMessage and buildSignParams; each call replaces it with a
     * fresh sorted map before signing.
     */
    Map<String, String> paramMap;
    /**
     * Slow or fast heart schedule. A cancelled java.util.Timer cannot take new tasks, so
     * startHeartTimer and startFastHeart cancel it and build a new one each time.
     */
    private Timer heartTimer = new Timer();
    /**
     * Reset to 0 when the server reports an unsubscribe.
     */
    public int subscribeCount = 0;
    /**
     * True once the treasure countdown has ended; the treasure click calls openTreasure only while
     * it is set, and every chest result resets it.
     */
    public boolean treasureReady = false;
    /**
     * Holds the leaderboard and subscribe-wiggle tasks; cancelled in onDestroy.
     */
    Timer refreshTimer = new Timer();
    /**
     * Screen mode given to the gift and egg dialogs; a cached dialog whose mode differs is
     * rebuilt.
     */
    private String orientation = "vertical";
    /**
     * Gift name and count of the last send, kept for the analytics event logged in
     * onGiftDetailsSent.
     */
    private String giftNameSent = "";
    private String giftCountSent = "";
    private String playerIdText = "";
    /**
     * Set to 0 when room info arrives and to 1 when the socket reports status 102.
     */
    private int playerState = 0;
    /**
     * Gates the full-screen gift effect for incoming gifts; onStatus reads it.
     */
    private boolean showGiftEffect = true;
    /**
     * Chat rows backing chatAdapter. appendChatMessage caps it at 150 by dropping the head, which
     * a LinkedList removes without shifting.
     */
    private List<ChatMessageBean> chatMessages = new LinkedList<>();
    /**
     * Nickname and avatar of the tapped guard, kept until onGuardListRefreshed builds the panel
     * for that guard.
     */
    private String guardNickname = null;
    private String guardHeadImage = null;
    /**
     * Dialog references kept so a showing one can be dismissed before a new one opens.
     */
    private GuardSelectPopup guardPanelDialog = null;
    private AnchorInfoPopup subscribeDialog = null;
    private ReportPopupWindow reportPopup = null;
    private TipDialogPopup notLoginDialog = null;
    private GuardOpenPopup2 guardOpenDialog = null;
    private GuardBannerPopup guardLevelOneDialog = null;
    private GuardOpenPopup guardLevelTwoDialog = null;
    // 记录上次点击的时间
    private long lastClickTime = 0L;
    /**
     * Makes onProgress ignore the first network status it receives; it is set false there and not
     * reset.
     */
    private boolean skipNetworkEvent = true;
    private boolean noticeShown = false;
    /**
     * Message type label chosen by sendChatMessage from the input tag and the stored card count.
     */
    private String danmuType = "普通弹幕";
    /**
     * Period of the slow heart timer in milliseconds, taken from heartLayout for the current view
     * count.
     */
    private long heartInterval = 2000L;

    /**
     * Runs every UI step that timer threads or delayed posts request; because it uses the main
     * looper, its cases may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAYER_INFO:
                    updateAnchorUi();
                    break;
                case MSG_SHOW_DANMU_PICKER:
                    showDanmuPicker();
                    break;
                // Empties the chat rows and puts the warning text in the header line.
                case MSG_CLEAR_CHAT:
                    if (chatMessages != null) {
                        chatMessages.clear();
                        chatAdapter.notifyDataSetChanged();
                    }
                    if (switcherText != null && getActivity() != null) {
                        // After setText the switcher has flipped, so getNextView returns the view
                        // the following setText will fill; the color set next applies to that
                        // later text, not to the warning shown now.
                        messageSwitcher.setText(getText(R.string.chat_warning) + "\n");
                        ((TextView) messageSwitcher.getNextView()).setTextColor(getResources().getColor(R.color.main_blue));
                    }
                    break;
                case MSG_SHOW_KEYBOARD:
                    showKeyboard();
                    break;
                case MSG_HEART_SLOW:
                    // One slow batch of hearts per tick, passing the current view count; skipped
                    // until views are bound and room info exists.
                    if (heartLayout != null && playerInfo != null) {
                        heartLayout.addHearts(false, playerInfo.getViews());
                    }
                    break;
                case MSG_HEART_FAST:
                    if (heartLayout != null && playerInfo != null) {
                        heartLayout.addHearts(true, playerInfo.getViews());
                    }
                    break;
                // Sent one second after a fast burst; puts the slow schedule back with a 600 ms
                // start delay, using 0 views when no room info exists.
                case MSG_VIEW_COUNT:
                    startHeartTimer(playerInfo != null ? playerInfo.getViews() : 0, 600);
                    break;
                case MSG_CONNECT_CHAT:
                    // Shows the connecting text, then joins the room's chat. A logged-out user has
                    // an empty "uid" preference and joins as "0".
                    messageSwitcher.setText(getString(R.string.chat_connect));
                    ImSocketManager.getInstance().connect("".equals(SpUtils.getString(getContext(), "uid")) ? "0" : SpUtils.getString(getContext(), "uid"), channelId, LayerVerFragment.this, getActivity());
                    ((TextView) messageSwitcher.getNextView()).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                case MSG_HIDE_NOTICE:
                    hideNotice();
                    break;
                case MSG_LEADERBOARD:
                    // Plays the leaderboard button's rank animation; posted by onLeaderboardLoaded
                    // when updateRank reports a change.
                    btnLeaderboard.animateRank();
                    break;
                case MSG_SHAKE_SUBSCRIBE:
                    wiggleSubscribe();
                    break;
                // PK steps: the pre-start counter, the match clock, the post-match clock and the
                // win/lose badges.
                case MSG_PK_START:
                    startPkCountdown();
                    break;
                case MSG_PK_TIMER:
                    updatePkCountdown();
                    break;
                case MSG_PK_END:
                    updatePkEndTimer();
                    break;
                case MSG_PK_RESULT:
                    updateWinLoseStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles taps on broadcast banners for gifts sent in other rooms. It switches rooms by the
     * target's type: platType 1 and screenType 1 finish this activity and open PlayerActivity,
     * screenType 2 switches in place, and any other combination does nothing.
     */
    private GiftListener giftCallback = new GiftListener() {

        @Override
        public void onGift(ChatMessageBean.Gift gift) {

            // Tapping a banner for the current room does nothing.
            if (channelId.equals(gift.getChannel().getCid())) {
                return;
            }
            hideKeyboard();
            if (gift.getChannel().getPlatType() == 1) {
                ImSocketManager.getInstance().disconnect();
                getActivity().finish();
                PlayerActivity.start(getContext(), "", gift.getChannel().getCid(), "");
            } else if (gift.getChannel().getScreenType() == 2) {
                // In-place switch: stop effects, adopt the new channel id before dropping the
                // socket, clear chat so no old rows remain, then have the video fragment and the
                // activity load the new channel.
                giftEffectManager.release();
                channelId = gift.getChannel().getCid();
                ImSocketManager.getInstance().disconnect();
                if (chatMessages != null && chatAdapter != null) {
                    chatMessages.clear();
                    chatAdapter.notifyDataSetChanged();
                }
                LiveViewFullVerFragment.getInstance().loadChannel(gift.getChannel().getCid());
                ((VerticalScreenPlayerActivity) getActivity()).setChannelId(channelId);

            } else if (gift.getChannel().getScreenType() == 1) {
                ImSocketManager.getInstance().disconnect();
                hideKeyboard();
                getActivity().finish();
                PlayerActivity.start(getContext(), "", gift.getChannel().getCid(), "");
            }
        }
    };

    /**
     * Connects the presenter to this view and the model provided by the base fragment.
     */
    @Override
    public void injectPresenter() {
        presenter.attachView(this, model);
    }

    /**
     * Returns the cached overlay, creating a new unattached instance when none is stored.
     */
    public static LayerVerFragment getInstance() {
        if (sInstance == null) {
            sInstance = new LayerVerFragment();
        }
        return sInstance;
    }

    /**
     * Prepares the overlay once views are bound. initData must run before requestGuardStatus and
     * requestPlayerSettings, since it loads uid, channelId and the access token they sign with.
     */
    @Override
    protected void initViews() {
        // Tag "0" marks plain chat for sendChatMessage until the picker sets another color key.
        etChat.setTag("0");
        initListeners();
        initData();
        requestGuardStatus();
        requestPlayerSettings();
        // Stored before the network check, so getInstance returns this fragment even when offline.
        sInstance = this;

        // Offline start shows a toast and skips the ticker setup and the quality listener.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.show(getString(R.string.net_error), 3000);
            return;
        }

        // The ticker needs its character list set before setViewCount writes any digits.
        tvViews.setCharacterLists(FontCharacterUtil.getCharacterList());
        pushRate.setText(getString(R.string.auto));
        resolutionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Applies the new quality and closes the quality panel after each selection.
                updateResolution();
                layoutBitrate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the checked quality to the activity and updates the label. It needs a checked button
     * whose tag parses as an integer; tags 1 to 4 map to "original", "350P", "540P" and "720P",
     * and any other value changes nothing.
     */
    public void updateResolution() {
        if (resolutionRadioGroup == null) {
            return;
        }

        RadioButton selectedRadioButton = (RadioButton) rootView
                .findViewById(resolutionRadioGroup.getCheckedRadioButtonId());
        int id = Integer.parseInt((String) selectedRadioButton.getTag());

        switch (id) {
            case 1:
                ((VerticalScreenPlayerActivity) getActivity())
                        .passGidToFragment("original");
                pushRate.setText(R.string.auto);
                break;
            case 2:
                ((VerticalScreenPlayerActivity) getActivity())
                        .passGidToFragment("350P");
                pushRate.setText(R.string.sd);
                break;
            case 3:
                ((VerticalScreenPlayerActivity) getActivity())
                        .passGidToFragment("540P");
                pushRate.setText(R.string.hd);
                break;
            case 4:
                ((VerticalScreenPlayerActivity) getActivity())
                        .passGidToFragment("720P");
                // Both 540P and 720P show the same hd label.
                pushRate.setText(R.string.hd);
                break;
        }
    }

    /**
     * Hides the PK panel and gives the chat area its normal height back.
     */
    private void hidePkView() {
        mPKEventContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flMessage.getLayoutParams();
        // Chat height is a third of the screen plus 30 dp; for a 1920 px screen at density 3 that
        // is 640 + 90 = 730 px.
        lp.height = (ScreenSizeUtil.getScreenHeight(getContext()) / 3) + ScreenSizeUtil.dpToPx(getContext(), 30);
        flMessage.setLayoutParams(lp);
    }

    /**
     * Fills and starts the PK panel from playerInfo.getPk(), or hides the panel when there is no
     * PK. It shows flags and round labels for both sides, starts the pre-start and match clocks,
     * seeds the scores and shrinks the chat to make room.
     */
    private void showPkInfo() {
        PKEventBean pk = playerInfo.getPk();
        if (pk != null) {
            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            mPKEventContainer.setVisibility(View.VISIBLE);
            mCountryFlagIv.setImageDrawable(activity.getDrawable(FlagResolver.getInstance().getFlagIcon(pk.getTeam())));
            mCountryFlagBottomIv.setImageDrawable(activity.getDrawable(FlagResolver.getInstance().getFlagIcon(pk.getTeam())));
            mRoundTv.setText(FlagResolver.getInstance().getStageLabel(pk.getRound()));
            mRoundContainer.setBackgroundResource(FlagResolver.getInstance().getStageIcon(pk.getRound()));
            mPkCountryFlagIv.setImageDrawable(activity.getDrawable(FlagResolver.getInstance().getFlagIcon(pk.getPkTeam())));
            mPkCountryFlagBottomIv.setImageDrawable(activity.getDrawable(FlagResolver.getInstance().getFlagIcon(pk.getPkTeam())));
            mPkRoundTv.setText(FlagResolver.getInstance().getStageLabel(pk.getRound()));
            mPkRoundContainer.setBackgroundResource(FlagResolver.getInstance().getStageIcon(pk.getRound()));
            // Both messages are queued before pkCountdownSeconds is computed; this method runs on
            // the main thread, so the handler only processes them after it returns and sees the
            // computed value.
            handler.sendEmptyMessage(MSG_PK_START);
            handler.sendEmptyMessage(MSG_PK_TIMER);
            long today = System.currentTimeMillis();
            // Server timestamps are in seconds and are scaled to milliseconds to compare with the
            // clock.
            long startTimestamp = pk.getStartDateTimestamp() * 1000L;
            long endTimestamp = pk.getEndDateTimestamp() * 1000L;
            // Only a future start sets the counter: a start 5 500 ms away gives 5 seconds; a past
            // start leaves the previous value.
            if (startTimestamp > today) {
                pkCountdownSeconds = startTimestamp - today;
                pkCountdownSeconds = pkCountdownSeconds / 1000L;
            }
            // A match that has already ended keeps the panel hidden even though the clocks were
            // started.
            if (endTimestamp <= today) {
                mPKEventContainer.setVisibility(View.GONE);
            }
            // Scores come as strings; a non-numeric value throws NumberFormatException here.
            myPkScore = Integer.valueOf(pk.getScore());
            opponentPkScore = Integer.valueOf(pk.getPkScore());
            updatePkProgress(activity, false);
            layoutPkViews();
        } else {
            mPKEventContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the own share of the total on the bar and both scores as text. isFinal marks the last
     * score push of a match and triggers the final-result steps.
     */
    private void updatePkProgress(Activity activity, boolean isFinal) {
        double totalScore = myPkScore + opponentPkScore;
        // Share as a truncated percentage: 30 to 70 gives 30, 1 to 2 gives 33. With both scores 0
        // the division yields NaN, which casts to 0, so the branch below shows 50 instead.
        int percentage = (int) ((myPkScore / totalScore) * 100.0);
        Drawable progressDrawable = activity.getDrawable(R.drawable.pk_event_progress_bar);
        mPkEventProgressBar.setProgressDrawable(progressDrawable);
        if (0 == myPkScore && 0 == opponentPkScore) {
            mPkEventProgressBar.setProgress(50);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPkEventProgressBar.setProgress(percentage, true);
        } else {
            mPkEventProgressBar.setProgress(percentage);
        }
        mPkMyScoreTextView.setText(String.valueOf(myPkScore));
        mPkVersusScoreTextView.setText(String.valueOf(opponentPkScore));

        if (isFinal) {
            ToastUtils.show("Final score updated", 1);
            // A pending post-match clock tick is pulled in and run at once so the clock refreshes
            // with the final score.
            if (handler.hasMessages(MSG_PK_END)) {
                handler.removeMessages(MSG_PK_END);
                handler.sendEmptyMessage(MSG_PK_END);
            }
            handler.sendEmptyMessage(MSG_PK_RESULT);               // update winning (green) or losing (red) statuses
        }
    }

    /**
     * One tick of the pre-start counter. With 5 seconds left it ticks at 5 and 4 without showing,
     * shows 3, 2 and 1, and hides the counter when the value reaches 0.
     */
    private void startPkCountdown() {
        if (pkCountdownSeconds > 0L) {
            if (pkCountdownSeconds <= 3L) {
                mStartCounterTv.setVisibility(View.VISIBLE);
                mStartCounterTv.setText(String.valueOf((int) pkCountdownSeconds));
            }
            handler.sendEmptyMessageDelayed(MSG_PK_START, 1000L);
            pkCountdownSeconds--;
        } else {
            mStartCounterTv.setVisibility(View.GONE);
            handler.removeMessages(MSG_PK_START);
        }

    }

    /**
     * One tick of the match clock. It reschedules itself every second while time remains; once the
     * end passes it turns the text black, stops itself and starts the post-match clock ten seconds
     * later.
     */
    private void updatePkCountdown() {

        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        // Without PK data the loop returns without rescheduling, so it stops.
        if (playerInfo.getPk() == null) {
            return;
        }
        long today = System.currentTimeMillis();
        long endTimestamp = playerInfo.getPk().getEndDateTimestamp() * 1000L;
        long countdown = endTimestamp - today;

        if (countdown > 0L) {
            // The color changes only on the tick whose whole-second remainder is exactly 300 or
            // 180, and then stays.
            if (TimeUnit.MILLISECONDS.toSeconds(countdown) == 300L) {
                mMatchTimerTv.setTextColor(ContextCompat.getColor(activity, R.color.blue_check));
            } else if (TimeUnit.MILLISECONDS.toSeconds(countdown) == 180L) {
                mMatchTimerTv.setTextColor(ContextCompat.getColor(activity, R.color.red));
            }
            // Hours are split off but not displayed: 3 725 000 ms leaves 125 000 ms after one
            // hour, giving 2 minutes and 5 seconds, shown as "02:05".
            long hours = TimeUnit.MILLISECONDS.toHours(countdown);
            countdown -= TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(countdown);
            countdown -= TimeUnit.MINUTES.toMillis(minutes);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(countdown);
            mMatchTimerTv.setText(new StringBuilder()
                    .append(minutes < 10L ? "0" + minutes : minutes)
                    .append(":")
                    .append(seconds < 10L ? "0" + seconds : seconds)
                    .toString());
            handler.sendEmptyMessageDelayed(MSG_PK_TIMER, 1000L);
        } else {
            mMatchTimerTv.setTextColor(ContextCompat.getColor(activity, R.color.black));
            handler.sendEmptyMessageDelayed(MSG_PK_END, 10000L);     // Extend PK View Show Message Later
            handler.removeMessages(MSG_PK_TIMER);
        }

    }

    /**
     * Post-match clock: counts down to three minutes after the match end in the same mm:ss form,
     * ticking every second, then stops and hides the PK panel.
     */
    private void updatePkEndTimer() {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        long today = System.currentTimeMillis();
        // 180 000 ms is the three-minute tail after the recorded end time.
        long endTimestamp = playerInfo.getPk().getEndDateTimestamp() * 1000L + 180_000L;
        long countdown = endTimestamp - today;
        if (countdown > 0L) {
            long hours = TimeUnit.MILLISECONDS.toHours(countdown);
            countdown -= TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(countdown);
            countdown -= TimeUnit.MINUTES.toMillis(minutes);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(countdown);
            mMatchTimerTv.setText(new StringBuilder()
                    .append(minutes < 10L ? "0" + minutes : minutes)
                    .append(":")
                    .append(seconds < 10L ? "0" + seconds : seconds)
                    .toString());
            handler.sendEmptyMessageDelayed(MSG_PK_END, 1000L);
        } else {
            handler.removeMessages(MSG_PK_END);
            hidePkView();
        }
    }

    /**
     * Sets the result badges from the current scores: equal scores show only the tie badge;
     * otherwise the leader gets the win image and the other side the lose image.
     */
    private void updateWinLoseStatus() {
        if (myPkScore == opponentPkScore) {
            mPkTieStatusIv.setVisibility(View.VISIBLE);
            mWinStatusIv.setVisibility(View.GONE);
            mPkWinStatusIv.setVisibility(View.GONE);
        } else {
            mPkTieStatusIv.setVisibility(View.GONE);
            mWinStatusIv.setVisibility(View.VISIBLE);
            mPkWinStatusIv.setVisibility(View.VISIBLE);
            // Defaults assume the own side is behind and are swapped when it leads.
            int winDrawable = R.drawable.ic_pk_lose;
            int loseDrawable = R.drawable.ic_pk_win;
            if (myPkScore > opponentPkScore) {
                winDrawable = R.drawable.ic_pk_win;
                loseDrawable = R.drawable.ic_pk_lose;
            }
            // The themed getDrawable overload needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWinStatusIv.setImageDrawable(getResources().getDrawable(winDrawable, getActivity().getApplicationContext().getTheme()));
                mPkWinStatusIv.setImageDrawable(getResources().getDrawable(loseDrawable, getActivity().getApplicationContext().getTheme()));
            } else {
                mWinStatusIv.setImageDrawable(getResources().getDrawable(winDrawable));
                mPkWinStatusIv.setImageDrawable(getResources().getDrawable(loseDrawable));
            }
        }

    }

    /**
     * Resizes for an active PK: chat shrinks to a quarter of the screen minus 60 dp and the panel
     * gets half minus 40 dp, centered. On a 1920 px screen at density 3 that is 480 − 180 = 300 px
     * and 960 − 120 = 840 px.
     */
    private void layoutPkViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flMessage.getLayoutParams();
        lp.height = (ScreenSizeUtil.getScreenHeight(getContext()) / 4) - ScreenSizeUtil.dpToPx(getContext(), 60);
        flMessage.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) mPKEventContainer.getLayoutParams();
        lp.height = (ScreenSizeUtil.getScreenHeight(getContext()) / 2) - ScreenSizeUtil.dpToPx(getContext(), 40);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mPKEventContainer.setLayoutParams(lp);
    }

    /**
     * Schedules a leaderboard refresh 2 s from now and a subscribe-button wiggle at 10 s, both
     * every 60 s. Each call adds two more tasks to refreshTimer; onDestroy's cancel stops them
     * all.
     */
    private void startRefreshTimers() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread, not the main thread; the result reaches
                // onLeaderboardLoaded.
                presenter.fetchLeaderboardPosition(channelId, true);

            }
        }, 2000L, 60000L);
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_SHAKE_SUBSCRIBE);

            }
        }, 10000L, 60000L);
    }

    /**
     * 守护相关弹窗与消息的回调
     */
    public void initGuardListener() {
        // Guard callback shared by popups, the danmu picker and giftEffectManager. Its room-switch
        // methods follow the same rule as giftCallback: leave for PlayerActivity, or switch in
        // place for a screenType of 2.
        guardListener = new GuardCallback() {
            @Override
            public void onGuardListShow() {
                hideKeyboard();
                // An empty "uid" preference means logged out; a logged-out user gets a login
                // prompt instead of the guard purchase page.
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    notLoginDialog = new TipDialogPopup(getContext(), getContext().getResources().getString(R.string.txt_notlogin_guard_open_tip));
                    notLoginDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    notLoginDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                        @Override
                        public void onNowLoginClick() {
                            openLogin();
                        }
                    });
                } else {
                    // Opens the purchase web page with the anchor, room and channel identifiers it
                    // needs.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("activename", "Be a VIP");
                    mBundle.putString("weburl", "http://api-v2.live.example//guard/guardBuy");
                    mBundle.putString("anchor_id", "" + playerInfo.getUid());
                    mBundle.putString("headImage", playerInfo.getHeadimg());
                    mBundle.putString("cid", channelId);
                    mBundle.putString("aid", "" + playerInfo.getId());
                    mBundle.putString("roomid", playerInfo.getRoom_number());
                    mBundle.putString("actype", "2");
                    mBundle.putString("isShowShare", "hidden");
                    mBundle.putString("guard_frompage", "Be a VIP Icon");
                    AppUtils.startActivity(getActivity(), WebViewActivity.class, mBundle);
                }
            }

            @Override
            public void onGuardListInfo(GuardListBean.GuardListInfo guardListInfo) {
                // Channel ids are compared as strings, so the numeric cid is turned into one
                // first.
                if (channelId.equals("" + guardListInfo.getCid())) {
                    return;
                }
                if (guardListInfo.getLiveType() == 1) {
                    ImSocketManager.getInstance().disconnect();
                    hideKeyboard();
                    getActivity().finish();
                    PlayerActivity.start(getContext(), "", "" + guardListInfo.getCid(), "");
                } else if (guardListInfo.getScreenType() == 2) {
                    giftEffectManager.release();
                    channelId = "" + guardListInfo.getCid();
                    ImSocketManager.getInstance().disconnect();
                    if (chatMessages != null && chatAdapter != null) {
                        chatMessages.clear();
                        chatAdapter.notifyDataSetChanged();
                    }
                    LiveViewFullVerFragment.getInstance().loadChannel(channelId);
                    ((VerticalScreenPlayerActivity) getActivity()).setChannelId(channelId);
                } else if (guardListInfo.getScreenType() == 1) {
                    ImSocketManager.getInstance().disconnect();
                    hideKeyboard();
                    getActivity().finish();
                    PlayerActivity.start(getContext(), "", "" + guardListInfo.getCid(), "");
                }
            }

            @Override
            public void onGuardListHide() {
                hideKeyboard();
                // Closes any open guard-open dialog and shows a fresh one; the new popup is not
                // stored in guardOpenDialog.
                if (guardOpenDialog != null && guardOpenDialog.isShowing()) {
                    guardOpenDialog.dismiss();
                }
                GuardOpenPopup2 guardOpenPopup = new GuardOpenPopup2(getContext(), getActivity(), playerInfo);
                guardOpenPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }

            @Override
            public void onGuardMessage(ChatMessageBean.Guard guard) {
                hideKeyboard();
                if (channelId.equals("" + guard.getChannel().getCid())) {
                    return;
                }
                if (guard.getChannel().getPlatType() == 1) {
                    ImSocketManager.getInstance().disconnect();
                    hideKeyboard();
                    getActivity().finish();
                    PlayerActivity.start(getContext(), "", "" + guard.getChannel().getCid(), "");
                } else if (guard.getChannel().getScreenType() == 2) {
                    giftEffectManager.release();
                    channelId = "" + guard.getChannel().getCid();
                    ImSocketManager.getInstance().disconnect();
                    // Unlike onGuardListInfo, this in-place switch keeps the existing chat rows.
                    LiveViewFullVerFragment.getInstance().loadChannel(channelId);
                    ((VerticalScreenPlayerActivity) getActivity()).setChannelId(channelId);

                } else if (guard.getChannel().getScreenType() == 1) {
                    ImSocketManager.getInstance().disconnect();
                    hideKeyboard();
                    getActivity().finish();
                    PlayerActivity.start(getContext(), "", "" + guard.getChannel().getCid(), "");
                }
            }

            @Override
            public void onSpeakMessage(ChatMessageBean.Speak speak) {
                hideKeyboard();
                // For a logged-in user the dialog depends on the stored guard type: type 1 gets
                // GuardBannerPopup, type 2 GuardOpenPopup, each given mode 2 when guard cards
                // remain and 0 otherwise; any other type gets GuardOpenPopup2.
                if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
                    if (SpUtils.getInt(getContext(), "GuardType") == 1) {
                        if (SpUtils.getInt(getContext(), "GuardCardNum") > 0) {
                            guardLevelOneDialog = new GuardBannerPopup(getContext(), getActivity(), playerInfo, 2, guardListener);
                            guardLevelOneDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                        } else {
                            guardLevelOneDialog = new GuardBannerPopup(getContext(), getActivity(), playerInfo, 0, guardListener);
                            guardLevelOneDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                        }
                    } else if (SpUtils.getInt(getContext(), "GuardType") == 2) {
                        if (SpUtils.getInt(getContext(), "GuardCardNum") > 0) {
                            guardLevelTwoDialog = new GuardOpenPopup(getContext(), getActivity(), playerInfo, 2, guardListener);
                            guardLevelTwoDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                        } else {
                            guardLevelTwoDialog = new GuardOpenPopup(getContext(), getActivity(), playerInfo, 0, guardListener);
                            guardLevelTwoDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                        }
                    } else {
                        if (guardOpenDialog != null && guardOpenDialog.isShowing()) {
                            guardOpenDialog.dismiss();
                        }
                        guardOpenDialog = new GuardOpenPopup2(getContext(), getActivity(), playerInfo);
                        guardOpenDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    }
                }
            }

            @Override
            public void onGuardRefresh() {
                // Reopens the input row and raises the keyboard 100 ms later through the handler.
                openDanmuInput();
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 100L);
            }

            @Override
            public void onGuardBuyClick() {
                hideKeyboard();
                // Guard type 1 gets the banner popup; every other type, 0 included, gets
                // GuardOpenPopup, both in mode 0.
                if (SpUtils.getInt(getContext(), "GuardType") == 1) {
                    guardLevelOneDialog = new GuardBannerPopup(getContext(), getActivity(), playerInfo, 0, guardListener);
                    guardLevelOneDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                } else {
                    guardLevelTwoDialog = new GuardOpenPopup(getContext(), getActivity(), playerInfo, 0, guardListener);
                    guardLevelTwoDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onGuardClose() {

            }
        };
    }

    /**
     * Wires the chat input, the guard icon, the treasure chest, keyboard and network events, and
     * two rx bus topics fed by onPlayerInfo and requestChannelExtra.
     */
    public void initListeners() {
        etChat.setSingleLine();
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action sends the raw text, while the send button trims it
                // first. Returning false lets the editor run its default action as well.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage(etChat.getText().toString());
                }
                return false;
            }
        });
        imgGuardOpen.setOnClickListener(this);
        // NoDoubleClickListener filters rapid repeat taps; a chest that is not ready only shows a
        // wait toast.
        chatZhaocaimaoRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (treasureReady) {
                    openTreasure(treasureKey);
                } else {
                    ToastUtils.show("Please wait a little longer！");
                }
            }
        });
        NetworkMonitor.listen(getActivity(), this);
        // Posted by onPlayerInfo; an empty room number clears the label.
        rxManager.on("EVENT_GET_ROOM_NUMBER", new rx.functions.Action1<String>() {
            @Override
            public void call(String roomNumberStr) {
                roomNumberTv.setText(TextUtils.isEmpty(roomNumberStr) ? "" : "Room No：" + roomNumberStr);
            }
        });

        rxManager.on("EVENT_CHANNEL_EXTRA", new rx.functions.Action1<ChannelExtraBean>() {
            @Override
            public void call(ChannelExtraBean bean) {
                // Hides the offline block when no data came back or the room is live. playerInfo
                // must already be set, which holds because the event is posted only after
                // requestChannelExtra, called once room info is stored.
                if (bean == null || bean.getData() == null || playerInfo.getIs_live() == 1) {
                    anchorIsLive.setVisibility(View.GONE);
                    anchorIsLiveContext.setVisibility(View.GONE);
                    extra_layout.setVisibility(View.GONE);
                    return;
                }
                extra_layout.setVisibility(View.VISIBLE);
                anchorIsLive.setVisibility(View.VISIBLE);
                anchorIsLiveContext.setVisibility(View.VISIBLE);
                String advance = bean.getData().getAdvanve();
                String lastTime = bean.getData().getLastTime();
                // Server captions are used when present, with string resources as fallbacks.
                if (!TextUtils.isEmpty(advance)) {
                    anchorIsLive.setText(advance);
                } else {
                    anchorIsLive.setText(getString(R.string.anchor_is_live_tv));
                }
                if (!TextUtils.isEmpty(lastTime)) {
                    anchorIsLiveContext.setText(getString(R.string.anchor_last_live_tv) + lastTime);
                } else {
                    anchorIsLiveContext.setText(getString(R.string.anchor_last_live_tv));
                }
                // The adapter is built before showExtraList, which installs it and its click
                // handler.
                extraAdapter = new ExtraListAdapter(getActivity(), bean.getData().getRecData().getLive());
                showExtraList(bean);
            }
        });
    }

    /**
     * Shows recommended rooms in a two-column grid. A tap on an entry of type 2 with screenType 2
     * loads it in the video fragment and restarts the vertical player; any other entry closes the
     * current player through the rx bus and opens PlayerActivity.
     */
    private void showExtraList(final ChannelExtraBean bean) {
        extra_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        extra_list.setAdapter(extraAdapter);
        extraAdapter.setOnItemClickListener(new PlayerBackInfoRecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChannelExtraBean.Live liveBean = bean.getData().getRecData().getLive().get(position);
                if (liveBean.getType() == 2) {
                    if (liveBean.getScreenType() == 2) {
                        LiveViewFullVerFragment.getInstance().loadChannel(liveBean.getCid());
                        VerticalScreenPlayerActivity.finishPlayerAndStart(getContext(), liveBean.getGid(), liveBean.getCid(), "uid");
                    } else {
                        rxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                        PlayerActivity.start(getContext(), liveBean.getGid(), liveBean.getCid(), "uid");
                    }
                } else {
                    rxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                    PlayerActivity.start(getContext(), liveBean.getGid(), liveBean.getCid(), "uid");
                }
            }
        });
    }

    /**
     * Loads session values from preferences and builds the gift overlay, guard callback and
     * full-screen effect manager. initGuardListener runs before anything that receives
     * guardListener.
     */
    public void initData() {
        channelId = SpUtils.getString(getContext(), "cid");

        uid = SpUtils.getString(getContext(), "uid");
        balance = SpUtils.getInt(getContext(), "Ye");
        poorBalance = SpUtils.getInt(getContext(), "poor");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");

        // The overlay manager is static; setContainer gives it the layout to draw into, and
        // onDestroyView releases it.
        GiftOverlayManager.init(getActivity());
        GiftOverlayManager.setContainer(llGiftContainer);

        initGuardListener();

        giftEffectManager = new GiftAnimationManager(getActivity(), quanzhan_anim_land_rl, surfaceView, true);

        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.show(getString(R.string.no_net), 1000);
            return;
        }
    }

    /**
     * Shows the room's notice card at most once per fragment, tracked by noticeShown. The card
     * slides in only when is_notice is 1; its close button slides it out, and its text opens a web
     * page only when is_click is 1.
     */
    public void showNotice(final PlayerInfo playerInfo) {
        if (noticeShown) {
            return;
        }
        if (playerInfo.getIs_notice() == 1) {
            Animation animation_in = AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_in);
            notice_fl.startAnimation(animation_in);
            notice_fl.setVisibility(View.VISIBLE);
            // The title string picks between the two notice icons; any title that does not equal
            // it gets the second icon.
            if ("公告".equals(playerInfo.getNoticeInfo().getNotice_title())) {
                img_notice_type.setBackgroundResource(R.drawable.notice_txt);
            } else {
                img_notice_type.setBackgroundResource(R.drawable.notice_active);
            }
            text_notice_content.setText(playerInfo.getNoticeInfo().getNotice_content());
            img_notice_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation animation_out = AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_out);
                    notice_fl.startAnimation(animation_out);
                    notice_fl.setVisibility(View.GONE);
                }
            });
            text_notice_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the playerInfo passed in, which may differ from the field by the time
                    // of the tap.
                    if (playerInfo.getNoticeInfo().getIs_click() == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("activename", playerInfo.getNoticeInfo().getNotice_h5_title());
                        mBundle.putString("weburl", playerInfo.getNoticeInfo().getNotice_url());
                        mBundle.putString("anchor_id", "" + playerInfo.getUid());
                        mBundle.putString("headImage", playerInfo.getHeadimg());
                        mBundle.putString("cid", channelId);
                        mBundle.putString("roomid", playerInfo.getRoom_number());
                        mBundle.putString("actype", "2");
                        mBundle.putString("aid", "" + playerInfo.getId());
                        AppUtils.startActivity(getActivity(), WebViewActivity.class, mBundle);
                    }
                }
            });
            noticeShown = true;
        } else {
            notice_fl.setVisibility(View.GONE);
        }

    }

    /**
     * Slides the text notice in from the right edge over 3 s; short texts then wait, long ones
     * also scroll fully across before hiding. An absent or empty notice just hides the strip.
     */
    public void startNoticeScroll() {
        if (playerInfo == null || notice_rl == null || anchor_notice == null || playerInfo.getNotice() == null || "".equals(playerInfo.getNotice())) {
            if (notice_rl != null) {
                notice_rl.setVisibility(View.GONE);
            }
            return;
        }

        noticeScrollAnimator = ObjectAnimator.ofFloat(notice_rl, "translationX", AppUtils.getScreenWidth(getContext()), 0f);
        noticeScrollAnimator.setDuration(3000L);
        noticeScrollAnimator.setInterpolator(new LinearInterpolator());
        noticeScrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                notice_rl.setVisibility(View.VISIBLE);
                anchor_notice.setText("" + playerInfo.getNotice());
                // measure(0, 0) measures with unspecified bounds, giving the text's natural width
                // for the checks below.
                anchor_notice.measure(0, 0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (anchor_notice == null) {
                    return;
                }
                // Texts narrower than 78% of the screen stay put and hide after 7 s; on a 1080 px
                // screen the limit is 842.4 px.
                if (anchor_notice.getMeasuredWidth() < AppUtils.getScreenWidth(getContext()) * 7.8 / 10.0) {
                    handler.sendEmptyMessageDelayed(MSG_HIDE_NOTICE, 7000L);
                } else {
                    // Scrolls the text from the right edge to fully past the left edge at 20 ms
                    // per pixel of its width: a 1 500 px text travels 2 580 px on a 1080 px screen
                    // in 30 000 ms.
                    noticeAnimator = ObjectAnimator.ofFloat(anchor_notice, "translationX", AppUtils.getScreenWidth(getContext()), -anchor_notice.getMeasuredWidth());
                    noticeAnimator.setDuration(anchor_notice.getMeasuredWidth() * 20);
                    noticeAnimator.setInterpolator(new LinearInterpolator());
                    noticeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchor_notice.getLayoutParams();
                            params.leftMargin = 0;
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            anchor_notice.setLayoutParams(params);

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (anchor_notice != null) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchor_notice.getLayoutParams();
                                // Parks the text beyond the visible area after the scroll, then
                                // hides the strip 5 s later.
                                params.leftMargin = anchor_notice.getMeasuredWidth() + 60;
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                anchor_notice.setLayoutParams(params);
                                handler.sendEmptyMessageDelayed(MSG_HIDE_NOTICE, 5000L);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    noticeAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        noticeScrollAnimator.start();
    }

    /**
     * Builds the chat header switcher and attaches the adapter once views exist.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageSwitcher = new TextSwitcher(getContext());
        // TextSwitcher calls this factory twice, once per child it flips between.
        messageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                switcherText = new TextView(getContext());
                switcherText.setPadding(8, 0, 60, 0);
                switcherText.setId(R.id.my_view);
                switcherText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
                return switcherText;
            }
        });
        ((TextView) messageSwitcher.getNextView()).setTextColor(ContextCompat.getColor(getContext(), R.color.main_blue));
        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        in.setDuration(200L);
        messageSwitcher.setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        out.setDuration(200L);
        messageSwitcher.setOutAnimation(out);
        // The header is added before setAdapter, the order older ListView versions require.
        lvmessage.addHeaderView(messageSwitcher);
        chatAdapter = new ChatMessageAdapter(getActivity(), chatMessages);
        chatAdapter.setDarkBackground(true);
        chatAdapter.setOnMessageClickListener(this);
        lvmessage.setAdapter(chatAdapter);
        chatAdapter.notifyDataSetChanged();
        // Selecting an index equal to the row count moves the list to its last row.
        lvmessage.setSelection(chatMessages.size());
        setupTouchListener();

    }

    /**
     * Collapses the input row and hides the keyboard when a touch on the content area ends or is
     * cancelled.
     */
    private void setupTouchListener() {
        contentRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (verEditRl != null) {
                            verEditTv.setVisibility(View.VISIBLE);
                            verEditRl.setVisibility(View.GONE);
                            hideKeyboard();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the content area's click
                // handling still runs.
                return false;

            }
        });
    }

    private void hideNotice() {
        if (notice_rl != null) {
            notice_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Routes clicks registered through the annotation's ids and those set with
     * setOnClickListener(this) by view id. Most actions need a logged-in user, checked as a
     * non-empty "uid" preference, and show a login prompt otherwise.
     */
    @Override
    @OnClick({2131362188, 2131363337, 2131362840, 2131363363, 2131363365, 2131363361, 2131363366, 2131362156,
            2131363003, 2131362891, 2131362479, 2131363362, 2131362798, 2131361939, 2131362541, 2131362074, 2131362214,
            2131361996, 2131362825})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bean_rl:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    // A bean can be claimed only after the countdown has set the ready preference;
                    // before that a time tip is shown.
                    if (SpUtils.getBoolean(getContext(), "Player_Bean_Recive_status")) {
                        receiveBean();
                    } else {
                        ToastUtils.show(R.string.txt_time_is_up_tip);
                    }
                } else {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip));
                }
                break;
            case R.id.btn_weekly_rank:
                showWeeklyRank();
                break;
            case R.id.content_rl:
                closeDanmuInput();
                hideKeyboard();
                layoutBitrate.setVisibility(View.GONE);
                // Besides closing the input, a tap on the content area sends one batch of hearts
                // 100 ms later.
                handler.sendEmptyMessageDelayed(MSG_HEART_SLOW, 100L);
                break;
            case R.id.fans_root:
                if ("".equals(SpUtils.getString(getContext(), "uid"))) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_wear_tip));
                } else {
                    if (fansData != null) {
                        // The fan dialog is built once and reused; fresh fan data reaches it
                        // through updateFans in the fan info callbacks.
                        if (fansPopup == null) {
                            fansPopup = new FansWearDialog(getContext(), "vertical", fansData.getFanStatus(), fansData);
                            fansPopup.setListener(this);
                            hideKeyboard();
                        }
                        fansPopup.show();
                    } else {
                        Log.e("SAX", "fansData: null");
                    }
                }
                break;
            case R.id.fl_message:
                closeDanmuInput();
                break;
            case R.id.img_guard_open:
                hideKeyboard();
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_guard_open_tip));
                } else if (guardOpenDialog != null && guardOpenDialog.isShowing()) {
                    guardOpenDialog.dismiss();
                } else if (playerInfo != null) {
                    guardOpenDialog = new GuardOpenPopup2(getContext(), getActivity(), playerInfo);
                    guardOpenDialog.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ivGif:
                //礼物
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_gift_tip));
                } else {
                    hideKeyboard();
                    showGiftDialog(getContext());
                }
                break;
            case R.id.layer_is_sub_rl:
                //订阅
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sub_tip));
                } else {
                    if (this.playerInfo != null) {
                        subscribeChannel();
                    }
                }
                break;
            case R.id.player_close_iv: {
                hideKeyboard();
                Activity ac = getActivity();
                if (ac != null) {
                    // When this activity is the root of its task, MainActivity is started first so
                    // finishing leaves the app's main screen behind.
                    if (ac.isTaskRoot()) {
                        startActivity(new Intent(ac, MainActivity.class));
                    }
                    ((VerticalScreenPlayerActivity) getActivity()).releaseFragment();
                    ac.finish();
                }
                break;
            }
            case R.id.push_rate:
                layoutBitrate.setVisibility(View.VISIBLE);
                break;
            case R.id.rank_icon:
                if (playerInfo != null) {
                    FullscreenRankDialog dialogFragment = FullscreenRankDialog.newInstance("vertical", playerInfo.getIs_entertainment(), playerInfo.getCid());
                    dialogFragment.show(getChildFragmentManager(), "RankDialogFragment");
                    Analytics.getInstance().track(new Event.Builder()
                                    .setName("Clicked Rank Icon").build(),
                            AppConstant.PlatformIds.CT.name(),
                            AppConstant.PlatformIds.GA.name());
                }
                break;
            case R.id.send_messsage_btn:
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sendchat_tip));
                } else {
                    sendChatMessage(etChat.getText().toString().trim());
                }
                break;
            case R.id.user_img:
                if (playerInfo != null) {
                    // A stored subscribe state of 0 uses the shorter popup constructor; other
                    // states pass the state itself.
                    if (SpUtils.getInt(getContext(), "Player_is_Subscribe") == 0) {
                        this.subscribeDialog = new AnchorInfoPopup(getContext(), this.playerInfo, 1, this.channelId, getActivity());
                        this.subscribeDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
                    } else {
                        this.subscribeDialog = new AnchorInfoPopup(getContext(), this.playerInfo, SpUtils.getInt(getContext(), "Player_is_Subscribe"), 1, this.channelId, getActivity());
                        this.subscribeDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
                    }

                    Analytics.getInstance().track(new Event.Builder()
                                    .setName("Clicked User Icon")
                                    .putProperty("uid", SpUtils.getString(getContext(), "uid")).build(),
                            AppConstant.PlatformIds.AF.name(),
                            AppConstant.PlatformIds.CT.name(),
                            AppConstant.PlatformIds.GA.name());

                }
                break;
            case R.id.ver_dou_iv:
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip));
                } else {
                    showEggDialog(getContext());
                }
                // The egg-button event is logged for guests as well as logged-in users.
                Analytics.getInstance().track(new Event.Builder()
                                .setName("Clicked Eggs Gifting Button").build(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name(),
                        AppConstant.PlatformIds.AF.name());
                break;
            case R.id.ver_edit_tv:
                if (SpUtils.getString(getActivity(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sendchat_tip));
                } else {
                    // Lets the color picker appear once the keyboard opens.
                    if (danMuColorPickerWindow != null)
                        danMuColorPickerWindow.setCanShow(true);
                    openDanmuInput();
                }
                Analytics.getInstance().track(new Event.Builder()
                                .setName("Clicked Chat Button").build(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name(),
                        AppConstant.PlatformIds.AF.name());
                break;
            case R.id.ver_gift_iv:
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_gift_tip));
                } else {
                    hideKeyboard();
                    showGiftDialog(getContext());
                }
                break;
            case R.id.ver_share_iv:
                if (playerInfo != null) {
                    ShareHelper.shareBroadcast(getActivity(),
                            channelId,
                            playerInfo.getHeadimg(),
                            getString(R.string.checkout_this_broadcast), "portrait", playerInfo.getRoom_number());
                    Analytics.getInstance().track(new Event.Builder()
                                    .setName("Clicked Sharing Button").build(),
                            AppConstant.PlatformIds.CT.name(),
                            AppConstant.PlatformIds.GA.name(),
                            AppConstant.PlatformIds.AF.name());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the weekly ranking for this channel, once room info exists.
     */
    private void showWeeklyRank() {
        if (playerInfo != null) {
            rankDialog = new RankingDialog(getActivity(), channelId, true);
            rankDialog.show();
        }
    }

    /**
     * Sticky, so the last gift catalog posted before registration is delivered on register; a null
     * post leaves the stored catalog unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGiftsInfo(GiftBeans gifts) {
        if (gifts != null) {
            giftBeans = gifts;
        }
    }

    /**
     * Opens login with request code 9 and passes the same code under PLAYER_INFO_KEY for the login
     * screen.
     */
    public void openLogin() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("PLAYER_INTENT_KEY", 9);
        AppUtils.startActivityForResult(getActivity(), LoginActivity.class, mBundle, 9);
    }


    /**
     * Claims the ready bean box for the current key; the result arrives in onBeanBalanceLoaded.
     */
    public void receiveBean() {
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            // A TreeMap keeps keys sorted for the signature; putting "uid" twice keeps one entry
            // with the same value.
            Map<String, String> builder = new TreeMap<>();
            builder.put("uid", SpUtils.getString(getContext(), "uid"));
            builder.put("cid", channelId);
            builder.put("key", nextKey);
            builder.put("post_data", "1");
            builder.put("min_task_data", "1");
            builder.put("uid", SpUtils.getString(getContext(), "uid"));
            builder.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
            presenter.fetchBeanBalance(SpUtils.getString(getContext(), "uid"), channelId, nextKey, "1", "1", RequestSigner.getInstance().getToken(getContext()), RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), "android", accessToken, expiresTime);
        } else {
            showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip));
        }
    }

    /**
     * Shows the bean box state. All parts start hidden; key 7 or a logged-out user keeps them
     * hidden, otherwise the box shows either a ready label or a countdown.
     */
    public void updateBeanTimer(int key, int time) {
        beanTime = SpUtils.getLong(getContext(), "Player_Bean_Time");
        beanRl.setVisibility(View.INVISIBLE);
        ctBeanTime.setVisibility(View.INVISIBLE);
        beanStatsuTv.setVisibility(View.INVISIBLE);
        iconIvBean.setVisibility(View.INVISIBLE);
        if (key == 7 || SpUtils.getString(getContext(), "uid").equals("")) {
            beanRl.setVisibility(View.INVISIBLE);
            ctBeanTime.setVisibility(View.INVISIBLE);
            beanStatsuTv.setVisibility(View.INVISIBLE);
            iconIvBean.setVisibility(View.INVISIBLE);
        } else {
            beanRl.setVisibility(View.VISIBLE);
            ctBeanTime.setVisibility(View.VISIBLE);
            iconIvBean.setVisibility(View.VISIBLE);
            beanStatsuTv.setVisibility(View.GONE);
            iconIvBean.setSelected(false);
            int playerKeyNext = time;
            long currentTime = playerKeyNext * 1000L;
            // A stored ready flag skips the countdown and shows the ready label with the icon
            // selected.
            if (SpUtils.getBoolean(getContext(), "Player_Bean_Recive_status")) {
                beanStatsuTv.setVisibility(View.VISIBLE);
                ctBeanTime.setVisibility(View.GONE);
                beanStatsuTv.setText(getResources().getText(R.string.ready));
                iconIvBean.setSelected(true);
            } else {
                // Resumes from the saved remaining seconds when any, else uses the server time:
                // saved 0 and time 180 gives 180 000 ms.
                ctBeanTime.setTime(beanTime != 0L ? beanTime * 1000L : currentTime);
                ctBeanTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        beanStatsuTv.setVisibility(View.VISIBLE);
                        ctBeanTime.setVisibility(View.GONE);
                        beanStatsuTv.setText(getResources().getText(R.string.ready));
                        SpUtils.put(getContext(), "Player_Bean_Recive_status", true);
                        iconIvBean.setSelected(true);
                        beanRl.setClickable(true);
                    }
                });
                // Saving the remaining seconds on each tick lets the next updateBeanTimer resume
                // instead of restarting.
                ctBeanTime.setOnCountdownCurrentLisener(new CountdownView.OnCountdownCurrentListener() {
                    @Override
                    public void onCurrentTime(long currentTime) {
                        //currentTime 时间差是毫秒
                        SpUtils.put(getContext(), "Player_Bean_Time", (currentTime / 1000L));
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Requests share info for this channel with type "2"; the reply reaches onShareInfoLoaded.
     */
    public void requestPlayerSettings() {
        Map<String, String> builder = new TreeMap<>();
        builder.put("type", "2");
        builder.put("cid", channelId);
        builder.put("id", "");
        builder.put("actype", "");
        builder.put("activityName", "");
        builder.put("uid", SpUtils.getString(getContext(), "uid"));
        builder.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        presenter.fetchShareInfo("2", channelId, "", accessToken, expiresTime, RequestSigner.getInstance().getToken(getContext()), RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), "android", SpUtils.getString(getContext(), "uid"));
    }

    /**
     * Replaces any showing report popup with a new centered one.
     */
    public void showReportPopup() {
        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismiss();
        }

        reportPopup = new ReportPopupWindow(getContext());
        reportPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    public void showSubscribeLogin() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            showNotLoginTip(getContext(), activity.getResources().getString(R.string.txt_notlogin_sub_tip));
        }
    }

    /**
     * Toggles the subscription through presenter.unsubscribe; onUnsubscribed reads the reply code
     * to learn the new state.
     */
    public void subscribeChannel() {
        if (playerInfo != null) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("channel_id", channelId);
            builder.put("uid", SpUtils.getString(getContext(), "uid"));
            builder.put("channel_uid", playerInfo.getChannel_uid());
            builder.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
            presenter.unsubscribe("android", playerId, accessToken, playerInfo.getCid(), playerInfo.getChannel_uid(), expiresTime, RequestSigner.getInstance().getToken(getContext()), "android", RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
        }
    }

    // sticky: the room's info (32) can arrive before this overlay registers
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayerInfo(MessageEvent messageEvent) {
        // Handles MessageEvent codes: 32 room info, 36 and 37 playback choice dialogs, 12345
        // prefilled chat, 35 live status, 12288 PK start. Type 32 runs the full room setup; the
        // socket connect and the anchor UI refresh are delayed 500 ms through the handler.
        if (messageEvent != null && messageEvent.getMessage_type() == 32) {
            if (messageEvent.getPlayerInfo() != null) {
                // Room setup order: store fields and balances, clear old full-screen effects, then
                // notice, banner, bean timer and the requests for guard, balance, user, subscribe
                // and extra data.
                playerState = 0;
                playerInfo = messageEvent.getPlayerInfo();
                channelId = playerInfo.getCid();
                rxManager.post("EVENT_GET_ROOM_NUMBER", playerInfo.getRoom_number());
                balance = playerInfo.getYe();
                poorBalance = playerInfo.getPoor();
                SpUtils.put(getContext(), "Ye", balance);
                SpUtils.put(getContext(), "poor", poorBalance);
                if (quanzhan_anim_land_rl != null)
                    quanzhan_anim_land_rl.removeAllViews();
                if (giftEffectManager != null)
                    giftEffectManager.stopAnimation();
                handler.sendEmptyMessageDelayed(MSG_PLAYER_INFO, 500L);
                SpUtils.put(getContext(), "is_enterainment", playerInfo.getIs_entertainment());
                showNotice(playerInfo);
                showBanner(playerInfo);
                nextKey = "" + playerInfo.getNext_key();
                requestGuardStatus();
                // next_key must be numeric, since it is parsed back to int here.
                updateBeanTimer(Integer.parseInt(nextKey), playerInfo.getNext_times());
                refreshBalance();
                requestUserInfo();
                requestSubscribeStatus();
                requestChannelExtra();
                handler.sendEmptyMessageDelayed(MSG_CONNECT_CHAT, 500L);
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    requestAnchorInfoOfUser();
                }

                // Runs on every type-32 event, adding another pair of tasks to refreshTimer each
                // time.
                startRefreshTimers();

                startNoticeScroll();
            }
        } else if (messageEvent.getMessage_type() == 36) {
            // Outside debug builds the user picks continue, activate or stop; continue and the
            // debug path both post MessageEvent 34 "continuePlay".
            if (!ElvodexApplication.debugEnabled) {
                ChoiceDialogHelper.showThreeChoiceDialog(getContext(), new ChoiceDialogHelper.ChoiceCallback() {
                    @Override
                    public void onContinue() {
                        EventBus.getDefault().post(new MessageEvent(34, "continuePlay"));
                    }

                    @Override
                    public void onActivate() {
                        TencentActivity.start(getContext());
                    }

                    @Override
                    public void onStop() {
                        getActivity().finish();
                    }
                });
            } else {
                EventBus.getDefault().post(new MessageEvent(34, "continuePlay"));
            }
        } else if (messageEvent.getMessage_type() == 37) {
            // The cancel button finishes the activity; the confirm button continues playback.
            DialogUtils.showCustomButtonDialog(getContext(), "当前房间不免流，是否继续观看"
                    , new DialogUtils.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            EventBus.getDefault().post(new MessageEvent(34, "continuePlay"));
                        }

                        @Override
                        public void onCancel() {
                            getActivity().finish();
                        }
                    }
                    , "否"
                    , "是");
        } else if (messageEvent.getMessage_type() == 12345) {
            // Opens the input prefilled with the event's text and raises the keyboard 100 ms
            // later.
            openDanmuInput();
            etChat.setText(messageEvent.getMessage());
            danMuColorPickerWindow.setCanShow(true);
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 100L);
        } else if (messageEvent.getMessage_type() == 35) {
            // Messages other than "LEAVE" and "BACK" change nothing.
            if (messageEvent.getMessage().equals("LEAVE")) {
                setLiveViewsVisible(false);
            } else if (messageEvent.getMessage().equals("BACK")) {
                setLiveViewsVisible(true);
            }
        } else if (messageEvent.getMessage_type() == 12288) {
            // showPkInfo reads playerInfo.getPk(), so room info must already be stored.
            showPkInfo();
        }

    }

    /**
     * The rooms recommended while this anchor is offline, handed to the EVENT_CHANNEL_EXTRA listener (initView),
     * which shows them only when the room is not live.
     */
    private void requestChannelExtra() {
        // Errors are only logged, so the offline block stays as it was.
        Map<String, String> builder = new TreeMap<>();
        builder.put("cid", channelId);
        rxManager.add(ApiClient.getDefault().getChannelExtraInfo(ApiClient.getCacheControlHeader(), channelId, uid,
                RequestSigner.getInstance().getToken(getContext()), accessToken, expiresTime,
                RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(),
                "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .compose(RxSchedulers.<ChannelExtraBean>ioMain())
                .subscribe(new Action1<ChannelExtraBean>() {
                    @Override
                    public void call(ChannelExtraBean bean) {
                        rxManager.post("EVENT_CHANNEL_EXTRA", bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("LayerVerFragment", "channel extra info: " + e);
                    }
                }));
    }

    /**
     * Loads the anchor's user info; playerInfo must already be set.
     */
    public void requestUserInfo() {
        Map<String, String> builder = new TreeMap<>();
        builder.put("uid", playerInfo.getChannel_uid());
        presenter.getUserInfo(playerInfo.getChannel_uid(), RequestSigner.getInstance().signParamsWithMinutes(getContext(), builder), RequestSigner.getInstance().getTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(MessageEvent messageEvent) {
        // Type 9 reloads uid and credentials from preferences, refreshes the session and rechecks
        // the subscription. onPlayerInfo receives the same event and ignores type 9.
        if (messageEvent != null && messageEvent.getMessage_type() == 9) {
            this.uid = SpUtils.getString(getContext(), "uid");
            accessToken = SpUtils.getString(getContext(), "Access_token");
            expiresTime = SpUtils.getString(getContext(), "Expires_time");
            refreshSession();
            requestSubscribeStatus();
        }
    }


    /**
     * Signs cid, uid and mp_token and issues the presenter's sendGift request. uid only needs to
     * be non-null, so an empty string still sends.
     */
    public void refreshBalance() {
        if (uid != null) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("cid", channelId);
            builder.put("uid", SpUtils.getString(getContext(), "uid"));
            builder.put("mp_token", RequestSigner.getInstance().getToken(getContext()));
            presenter.sendGift(SpUtils.getString(getContext(), "uid"), channelId, RequestSigner.getInstance().getToken(getContext()), accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime());
        }
    }

    /**
     * Claims the chest for key; the reply reaches onUserChestLoaded. playerInfo must already be
     * set for the cid.
     */
    public void openTreasure(String key) {
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("cid", channelId);
            builder.put("uid", SpUtils.getString(getContext(), "uid"));
            builder.put("treasure_key", key);
            builder.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
            presenter.fetchUserChest("android", SpUtils.getString(getContext(), "uid"), playerInfo.getCid(), key, RequestSigner.getInstance().getToken(getContext()), accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime());
        } else {
            showNotLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip));
        }
    }

    /**
     * Builds banner pages from the room's active list when active_exist is 1. Pages match
     * activeList one to one, which onPageClick relies on to find the tapped entry.
     */
    public void showBanner(PlayerInfo playerInfo) {
        if (playerInfo.getActiveExist() == 1) {
            if (playerInfo.getActiveList() != null) {
                mMZBannerView.setVisibility(View.VISIBLE);
                activeList = playerInfo.getActiveList();
                List<BannerInfoBean> newBannerInfoList = new ArrayList<>();
                for (PlayerInfo.ActiveListBean data : activeList) {
                    BannerInfoBean bannerInfo = new BannerInfoBean();
                    bannerInfo.setImage(data.getImgUrl());
                    newBannerInfoList.add(bannerInfo);
                }
                mMZBannerView.setBannerPageClickListener(this);
                bannerAdapter = new BannerAdapter2();
                bannerAdapter.setBanners(newBannerInfoList);
                mMZBannerView.setData(newBannerInfoList, new BannerAdapterProvider() {
                    @Override
                    public BannerAdapterItem createItem() {
                        return currentAdapter();
                    }

                    public BannerAdapter2 currentAdapter() {
                        return bannerAdapter;
                    }
                });
                mMZBannerView.start();
            }
        }
    }

    /**
     * Refreshes name, view count, heart rate, live captions, avatar and subscribe button from
     * playerInfo. Any exception is printed and dropped, keeping whatever steps ran before it.
     */
    public void updateAnchorUi() {
        try {
            if (playerInfo != null) {
                anthorNameTv.setText("" + playerInfo.getUsername());

                setViewCount(playerInfo.getViews());
                startHeartTimer(playerInfo.getViews(), 3000);
                setLiveViewsVisible(playerInfo.getIs_live() == 1);
                Glide.with(getContext()).load(playerInfo.getHeadimg())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransform(getContext())})
                        .error(R.drawable.avatar_default).into(userImg);
                // A room already subscribed (is_desrc 1) hides the subscribe button.
                layerIsSubRl.setVisibility(playerInfo.getIs_desrc() == 1 ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is the anchor's live state: true hides the offline captions and the swipe hint,
     * false shows them.
     */
    public void setLiveViewsVisible(boolean anchorIsLive) {
        int visibility = anchorIsLive ? View.GONE : View.VISIBLE;
        if (this.anchorIsLive != null) {
            this.anchorIsLive.setVisibility(visibility);
        }
        if (this.anchorIsLiveContext != null) {
            this.anchorIsLiveContext.setVisibility(visibility);
        }
        if (this.anchorIsLiveSwipeSwipeUpDown != null) {
            this.anchorIsLiveSwipeSwipeUpDown.setVisibility(visibility);
        }
    }

    /**
     * Writes the formatted count, resetting the character list and retrying once when the ticker
     * throws IllegalArgumentException.
     */
    private void setViewCount(int viewCount) {
        try {
            tvViews.setText(AppUtils.formatCount(viewCount), true);
        } catch (IllegalArgumentException e) {
            tvViews.setCharacterLists(FontCharacterUtil.getCharacterList());
            tvViews.setText(AppUtils.formatCount(viewCount), true);
        }
    }

    /**
     * Requests the user's guard status; onCheckGuardLoaded stores GuardType and GuardCardNum from
     * the reply.
     */
    private void requestGuardStatus() {
        if (uid != null) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("uid", uid);
            String token = RequestSigner.getInstance().getToken(getContext());
            builder.put("mp_openid", token);
            presenter.checkGuard(accessToken, expiresTime, token, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), uid);
        }
    }

    /**
     * Sends a chat message after three checks in order: network, socket and non-blank text. A
     * dropped socket starts a reconnect and discards this message, so the user must send again.
     */
    private void sendChatMessage(String message) {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.show(getResources().getString(R.string.net_error), 1000);
            return;
        }
        if (!ImSocketManager.getInstance().isConnected()) {
            ToastUtils.show(getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ImSocketManager.getInstance().connect("".equals(SpUtils.getString(getContext(), "uid")) ? "0" : SpUtils.getString(getContext(), "uid"), channelId, LayerVerFragment.this, getActivity());
            return;
        }
        if (!etChat.getText().toString().trim().isEmpty()) {
            // Tag "0" is plain chat; any other tag counts as a card message when cards remain, or
            // a paid one otherwise.
            if (etChat.getTag().equals("0")) {
                danmuType = "普通弹幕";
            } else {
                if (SpUtils.getInt(getContext(), "cardNum") > 0) {
                    danmuType = "弹幕卡";
                } else {
                    danmuType = "猫币";
                }
            }
            // The signed map lists every field sent with the message; any field added to one must
            // be added to the other or the signature will not match.
            paramMap = new TreeMap<>();
            paramMap.put("cid", channelId);
            paramMap.put("uid", SpUtils.getString(getContext(), "uid"));
            paramMap.put("color_barrage", (String) etChat.getTag());
            paramMap.put("is_hotWord", "0");
            paramMap.put("data", message);
            paramMap.put("guard_barrage", "" + SpUtils.getInt(getContext(), "guard_barrage"));

            presenter.sendMessage(accessToken, expiresTime, channelId, (String) etChat.getTag(), message, "0", "" + SpUtils.getInt(getContext(), "guard_barrage"), RequestSigner.getInstance().signParamsWithSeconds(getContext(), paramMap), RequestSigner.getInstance().getTime(), uid);
            // The input is cleared right after the request is issued, before any reply.
            etChat.setText("");
            // Analytics
            Analytics.getInstance().track(new Event.Builder()
                            .setName("Sent Chat Message")
                            .putProperty("text", message).build(),
                    AppConstant.PlatformIds.CT.name(),
                    AppConstant.PlatformIds.GA.name(),
                    AppConstant.PlatformIds.AF.name());

            hideKeyboard();
        } else {
            AppUtils.showToast(getActivity(), "Say something to the broadcaster~");
        }
    }

    /**
     * Sends eggs for this channel; onGiftSent handles the reply. It needs a channel id and a
     * non-empty uid.
     */
    private void requestEggGift() {
        if (this.channelId != null && !"".equals(uid)) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("uid", uid);
            builder.put("cid", channelId);
            String token = RequestSigner.getInstance().getToken(getContext());
            builder.put("mp_openid", token);
            presenter.sendBean(accessToken, expiresTime, channelId, token, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), uid);
        } else {
            Log.e("SAX", "channel id==null");
        }
    }

    /**
     * Reloads credentials from preferences and sends the session refresh signed by
     * buildSignParams.
     */
    public void refreshSession() {
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        presenter.refresh(channelId, accessToken, expiresTime, RequestSigner.getInstance().getToken(getContext()), buildSignParams(), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
    }

    /**
     * Signs cid, post_data "1", uid and mp_openid; replaces paramMap as a side effect.
     */
    public String buildSignParams() {
        paramMap = new TreeMap<>();
        paramMap.put("cid", channelId);
        paramMap.put("post_data", "1");
        paramMap.put("uid", SpUtils.getString(getContext(), "uid"));
        paramMap.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        return RequestSigner.getInstance().signParamsWithSeconds(getContext(), paramMap);
    }

    /**
     * Opens the gift dialog after the same network and socket checks as chat. The dialog is reused
     * unless its screen mode differs, and its listener is replaced on every open.
     */
    private void showGiftDialog(Context context) {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.show(getContext().getResources().getString(R.string.no_net), 1000);
        } else if (!ImSocketManager.getInstance().isConnected()) {
            ToastUtils.show(getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ImSocketManager.getInstance().connect("".equals(SpUtils.getString(getContext(), "uid")) ? "0" : SpUtils.getString(getContext(), "uid"), channelId, LayerVerFragment.this, getActivity());
        } else {
            if (giftDialog == null) {
                giftDialog = new SendGiftDialog(context, giftBeans, orientation, false);
            } else if (!giftDialog.getScreenMode().equals(orientation)) {
                giftDialog = new SendGiftDialog(context, giftBeans, orientation, false);
            }
            giftDialog.setShowBalance(true);
            giftDialog.setGiftListener(new SendGiftDialog.SendGiftListener() {
                @Override
                public void onGiftSend(String id, int count, String name, boolean bag, String giftName, String giftPrice) {
                    // A user with no bound phone is sent to the bind screen instead of gifting.
                    if ("".equals(SpUtils.getString(getActivity(), "phone"))) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BindActivity.class);
                        startActivity(intent);
                    } else {
                        //判断id 是否为100001 如果是弹幕卡跳弹幕 不是送出礼物
                        if (bag && "100001".equals(id)) {
                            // Backpack item "100001" is a danmu card: it opens the chat input with
                            // the color picker instead of sending a gift.
                            giftDialog.dismiss();
                            openDanmuInput();
                            danMuColorPickerWindow.setCanShow(true);
                            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 100L);
                        } else {
                            // The send needs room info with a channel owner; otherwise it is
                            // logged and dropped.
                            if (playerInfo == null || TextUtils.isEmpty(playerInfo.getChannel_uid())) {
                                Log.e("SAX", "channel id==null");
                            } else {
                                Map<String, String> builder = new TreeMap<>();
                                builder.put("uid", uid);
                                builder.put("t_count", name);
                                builder.put("cid", channelId);
                                builder.put("gift", id);
                                // isbag is "1" for backpack items and "0" for bought ones; name
                                // carries the count, sent as t_count.
                                String packet = bag ? "1" : "0";
                                builder.put("isbag", packet);
                                String token = RequestSigner.getInstance().getToken(getContext());
                                builder.put("mp_openid", token);
                                giftNameSent = giftName;
                                giftCountSent = name;
                                presenter.sendGiftWithDetails(accessToken, expiresTime, channelId, id, "" + name, packet, token, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
                            }
                        }
                    }
                }

                @Override
                public void onTopUpClick(GiftBeans.DataBean selected, String name, String giftPrice) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    // The pay source is the price text when it contains the checked phrase, else a
                    // fixed label.
                    if (giftPrice.contains("余额不足"))
                        bundle.putString("paySource", giftPrice);
                    else
                        bundle.putString("paySource", "户外直播间充值按钮");
                    try {
                        //计算充值价格
                        if (selected != null)
                            bundle.putInt("CHARGE_REQUIRE_MONEY", (int) Math.ceil(Integer.valueOf(name) * Double.valueOf(selected.getPrice1())));
                    } catch (Exception e) {
                    }
                    Analytics.getInstance().track(new Event.Builder()
                                    .setName("Clicked Top Up").build(),
                            AppConstant.PlatformIds.CT.name(),
                            AppConstant.PlatformIds.GA.name(),
                            AppConstant.PlatformIds.AF.name());
                    AppUtils.startActivityForResult(LayerVerFragment.this.getActivity(), PayActivity.class, bundle, 0);
                }

                @Override
                public void onBalanceRefresh() {
                    // Reloads wallet balances; the reply reaches onMoneyLoaded.
                    if (uid != null) {
                        Map<String, String> builder = new TreeMap<>();
                        builder.put("uid", uid);
                        presenter.fetchMoneyInfo(accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), uid);
                    }
                }

                @Override
                public void onBagRefresh() {
                    // Reloads the backpack for a logged-in user; the reply reaches
                    // onBackpackLoaded.
                    if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
                        Map<String, String> builder = new TreeMap<>();
                        builder.put("uid", SpUtils.getString(getContext(), "uid"));
                        presenter.fetchBackpack(accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            giftDialog.show();
        }
    }

    /**
     * Opens the egg dialog after network and socket checks, reusing it unless its mode differs; it
     * always shows the current balances.
     */
    public void showEggDialog(Context context) {
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtils.show(getContext().getResources().getString(R.string.no_net), 1000);
        } else if (!ImSocketManager.getInstance().isConnected()) {
            ToastUtils.show(getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ImSocketManager.getInstance().connect("".equals(SpUtils.getString(getContext(), "uid")) ? "0" : SpUtils.getString(getContext(), "uid"), channelId, LayerVerFragment.this, getActivity());
        } else {
            if (eggDialog == null)
                eggDialog = new SendBeanDialog(context, poorBalance, balance, orientation, true);
            else if (!eggDialog.getOrientation().equals(orientation))
                eggDialog = new SendBeanDialog(context, poorBalance, balance, orientation, true);
            eggDialog.setGiveListener(new SendBeanDialog.OnGiveClickListener() {
                @Override
                public void onGiveClicked() {
                    requestEggGift();
                }
            });
            eggDialog.updateBeanTexts(balance, poorBalance);
            eggDialog.show();
            Analytics.getInstance().track(new Event.Builder()
                            .setName("Clicked Eggs Gifting Button")
                            .putProperty("uid", SpUtils.getString(getContext(), "uid")).build(),
                    AppConstant.PlatformIds.CT.name(),
                    AppConstant.PlatformIds.GA.name(),
                    AppConstant.PlatformIds.AF.name());
        }
    }

    /**
     * Any reply code other than "200" shows the server message; success shows nothing.
     */
    @Override
    public void onMessageSent(SendMsgBackBean bean) {
        if (bean != null) {
            if (!"200".equals(bean.getCode())) {
                AppUtils.showToast(getContext(), bean.getMessage());
            }
        }
    }

    @Override
    public void onDanmuColorsLoaded(DanmuColorBean t) {
        if (t != null) {
            List<DanmuColorInfo> color_cfg = new ArrayList<>();
            // The picker list starts with default entries of key 0, one more when room info
            // exists, followed by the server colors, so server colors sit one or two places after
            // their list index.
            DanmuColorInfo danmuColorInfo0 = new DanmuColorInfo();
            danmuColorInfo0.setColor_css("#2a2a2a");
            danmuColorInfo0.setKey(0);
            color_cfg.add(danmuColorInfo0);
            if (playerInfo != null) {
                DanmuColorInfo danmuColorInfo00 = new DanmuColorInfo();
                danmuColorInfo00.setColor_css("#2a2a2a");
                danmuColorInfo00.setKey(0);
                color_cfg.add(danmuColorInfo00);
            }
            color_cfg.addAll(t.getData().getColor_cfg());
            danMuColorPickerWindow.initPicker(color_cfg, getActivity(), playerInfo, guardListener);
            danMuColorPickerWindow.setDanmuEdit(etChat);
            danMuColorPickerWindow.setDanmuBackgroud(true);
            danMuColorPickerWindow.setPlayerInfo(playerInfo);
            // Stored card count decides the card or paid type in sendChatMessage and is lowered by
            // onStatus when a card message of the user is echoed.
            SpUtils.put(getContext(), "cardNum", t.getData().getCard_num());
        }
    }

    /**
     * Updates balances and the egg dialog after a successful egg send; a reply without data or
     * with false status shows a failure toast.
     */
    @Override
    public void onGiftSent(SendBean t) {
        if (t != null) {
            if (t.getData() == null || !t.isStatus()) {
                AppUtils.showToast(getActivity(), "Failed");
            } else {
                AppUtils.showToast(getActivity(), "Success");
                balance = t.getData().getMoney().getYe();
                poorBalance = t.getData().getMoney().getPoor();
                SpUtils.put(getContext(), "Ye", balance);
                SpUtils.put(getContext(), "poor", poorBalance);
                eggDialog.updateBeanTexts(balance, poorBalance);
                Analytics.getInstance().track(new Event.Builder()
                                .setName("Sent Eggs")
                                .putProperty("Remaining eggs", "" + balance).build(),
                        AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.GA.name(),
                        AppConstant.PlatformIds.AF.name());

            }
        }
    }

    /**
     * On code 200 updates the gift dialog and both stored balances. Otherwise the
     * insufficient-balance message opens one tip dialog at a time and other messages are toasted,
     * except the literal checked below; the analytics event is logged in every case.
     */
    @Override
    public void onGiftDetailsSent(SendGiftBean t) {
        if (t != null) {
            if (t.getCode() == 200) {
                SpUtils.put(getActivity(), "money_one", "" + t.getData().getMoney().getCoin());
                giftDialog.updateBalance(t.getData().getMoney().getCoin(), t.getData().getMoney().getBean());
                giftDialog.refresh();
                balance = t.getData().getMoney().getYe();
                poorBalance = t.getData().getMoney().getPoor();
                SpUtils.put(getContext(), "Ye", balance);
                SpUtils.put(getContext(), "poor", poorBalance);
            } else {
                if ("余额不足".equals(t.getMessage())) {
                    if (balanceDialog != null && balanceDialog.isShowing()) {
                        return;
                    } else {
                        balanceDialog = new NormalTipDialog(getActivity(), getString(R.string.txt_balance_insufficient), getString(R.string.txt_remind_later), getString(R.string.txt_recharge_now), false);
                        balanceDialog.setListener(new NormalTipDialog.OnNormalTipListener() {
                            @Override
                            public void onPositiveClick() {
                                balanceDialog.dismiss();
                                if (giftDialog != null && giftDialog.isShowing()) {
                                    giftDialog.showError("户外直播间余额不足");
                                }
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                        balanceDialog.show();
                    }
                } else {
                    // This one server message is not shown to the user.
                    if (!t.getMessage().equals("消息体不能为空")) {
                        ToastUtils.show(t.getMessage(), 1000);
                    }
                }

            }
            Analytics.getInstance().track(new Event.Builder()
                            .setName("Clicked Give Button")
                            .putProperty("status", t.getCode() == 200 ? "success" : String.valueOf(t.getMessage()))
                            .putProperty("gift name", giftNameSent)
                            .putProperty("count", giftCountSent).build(),
                    AppConstant.PlatformIds.CT.name(),
                    AppConstant.PlatformIds.GA.name(),
                    AppConstant.PlatformIds.AF.name());

        }
    }

    @Override
    public void onMoneyLoaded(MoneyBean t) {
        if (t != null) {
            // Stores coin as "money_one" and freebean as "Ye".
            SpUtils.put(getActivity(), "money_one", "" + t.getData().getCoin());
            SpUtils.put(getActivity(), "Ye", t.getData().getFreebean());
            // Updates the gift dialog, when one has been built, with the fetched coin and bean
            // balances.
            if (giftDialog != null) {
                giftDialog.updateBalance(t.getData().getCoin(), t.getData().getBean());
            }
        }
    }

    /**
     * giftDialog must exist; the request is only sent from its own listener.
     */
    @Override
    public void onBackpackLoaded(BackpackBean t) {
        if (t != null) {
            giftDialog.setBackpack(t);
        }
    }

    /**
     * Applies a chest claim result. A showing old tip is only forgotten, not dismissed; both
     * outcomes reset treasureReady, make the chest clickable and refresh the balance.
     */
    @Override
    public void onUserChestLoaded(UserChestBean chestBean) {
        if (treasureDialog != null && treasureDialog.isShowing()) {
            treasureDialog = null;
        }
        if (chestBean.isStatus()) {
            //领取宝箱成功  刷新list 更新界面
            treasureReady = false;

            chatZhaocaimaoRl.setClickable(true);
            // Saving the key lets updateTreasureBox recognise this chest as already collected.
            SpUtils.put(getContext(), "treasure_key", treasureKey);
            treasureDialog = new TipPopup(getContext(), "Congrats! you have collected：", chestBean.getData().getProp_name() + " * " + chestBean.getData().getNum());
            treasureDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);

            if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
                Map<String, String> builder = new TreeMap<>();
                builder.put("uid", SpUtils.getString(getContext(), "uid"));
                presenter.fetchMoneyInfo(accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime(), SpUtils.getString(getContext(), "uid"));
            }
        } else {
            // On failure the chest is hidden and the server message shown.
            treasureReady = false;
            chatZhaocaimaoRl.setClickable(true);
            chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
            treasureDialog = new TipPopup(getContext(), "sorry！！！", chestBean.getMessage());
            treasureDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }

        refreshBalance();
    }

    /**
     * Uses only the first chest entry for time, status and key; the total count comes as a string
     * and must parse as an integer.
     */
    @Override
    public void onChestInfoLoaded(ChestBeanInfo chestBeanInfo) {
        if (chestBeanInfo != null) {
            if (chestBeanInfo.isStatus()) {
                //宝箱信息
                if (chestBeanInfo.getData().size() > 0) {
                    int treasureCount = Integer.parseInt(chestBeanInfo.getTreasure_total_count());
                    int time = chestBeanInfo.getData().get(0).getCountdown();
                    int incrementTime = chestBeanInfo.getData().get(0).getLostTime();
                    int isReceive = chestBeanInfo.getData().get(0).getIs_received();
                    treasureKey = chestBeanInfo.getData().get(0).getKey();
                    updateTreasureBox(incrementTime, time, isReceive, treasureCount);
                }
            } else {
                //无宝箱信息
                chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the guard strip. A tapped guard's name and avatar are kept and that guard's list page
     * requested, which onGuardListRefreshed shows in a panel.
     */
    @Override
    public void onGuardListLoaded(final GuardListBean guardListBean) {
        Log.e("守护列表1", "" + guardListBean);
        if (guardListBean.isStatus()) {
            guardAdapter = new GuardListAdapter(getContext(), guardListBean);
            hlv_guard.setAdapter(guardAdapter);
            hlv_guard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    guardHeadImage = guardListBean.getData().get(i).getHeadimg();
                    guardNickname = guardListBean.getData().get(i).getNickname();
                    if (guardPanelDialog != null && guardPanelDialog.isShowing()) {
                        guardPanelDialog.dismiss();
                    }
                    hideKeyboard();
                    Map<String, String> builder = new TreeMap<>();
                    builder.put("uid", guardListBean.getData().get(i).getUid());
                    presenter.fetchGuardListPage(guardListBean.getData().get(i).getUid(), RequestSigner.getInstance().signParamsWithMinutes(getContext(), builder), RequestSigner.getInstance().getTime());
                }
            });

            // Finds the logged-in user's own guard entry; the last match wins.
            for (int i = 0; i < guardListBean.getData().size(); i++) {
                if (guardListBean.getData().get(i).getUid().equals(uid)) {
                    myGuardInfo = guardListBean.getData().get(i);
                }
            }
        }

    }

    /**
     * Presenter path for room info; it runs a smaller setup than the type-32 event and connects
     * the socket at once instead of after 500 ms.
     */
    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            this.playerInfo = playerInfo;
            channelId = playerInfo.getCid();
            balance = playerInfo.getYe();
            poorBalance = playerInfo.getPoor();
            SpUtils.put(getContext(), "Ye", balance);
            SpUtils.put(getContext(), "poor", poorBalance);
            showNotice(playerInfo);
            // Share info is requested again now that channelId comes from the server.
            requestPlayerSettings();

            nextKey = "" + playerInfo.getNext_key();

            updateBeanTimer(Integer.parseInt(nextKey), playerInfo.getNext_times());

            if (!SpUtils.getString(getContext(), "uid").equals("")) {
                requestAnchorInfoOfUser();
            }
            requestGuardStatus();
            nextKey = "" + playerInfo.getNext_key();
            ImSocketManager.getInstance().connect("".equals(SpUtils.getString(getContext(), "uid")) ? "0" : SpUtils.getString(getContext(), "uid"), channelId, this, getActivity());
            handler.sendEmptyMessageDelayed(MSG_PLAYER_INFO, 500L);
            startNoticeScroll();
        }
    }

    /**
     * Shows the chest state. A saved key equal to the current one means it was collected: with
     * more chests left the balance refreshes, with one left the chest hides. A new key starts the
     * countdown, or shows ready when remainTime is 0.
     */
    public void updateTreasureBox(int overTime, int remainTime, int isReceive, int treasureCount) {
        long countDownTime = remainTime * 1000L;
        treasureReady = false;
        chatZhaocaimaoRl.setVisibility(View.VISIBLE);
        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_count_down));

        if (treasureCount > 1) {
            chatBaoxiangTvSum.setVisibility(View.VISIBLE);
            chatBaoxiangTvSum.setText("X" + treasureCount);
        } else {
            chatBaoxiangTvSum.setVisibility(View.GONE);
        }
        if (SpUtils.getString(getContext(), "treasure_key").equals(treasureKey) && treasureCount > 1) {
            refreshBalance();
        } else if (SpUtils.getString(getContext(), "treasure_key").equals(treasureKey) && treasureCount == 1) {
            chatZhaocaimaoRl.setVisibility(View.GONE);
        } else if (!SpUtils.getString(getContext(), "treasure_key").equals(treasureKey)) {
            // remainTime is seconds: 90 gives a 90 000 ms countdown, after which the chest becomes
            // claimable.
            if (remainTime != 0) {
                chatBaoxiangTvStatus.setVisibility(View.GONE);
                chatBaocxiangTvTime.setVisibility(View.VISIBLE);
                chatBaocxiangTvTime.setTime(countDownTime);
                chatBaocxiangTvTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                        chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
                        chatBaocxiangTvTime.setVisibility(View.GONE);
                        chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                        treasureReady = true;
                    }
                });
            } else {
                chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
                chatBaocxiangTvTime.setVisibility(View.GONE);
                chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                treasureReady = true;
            }
        }
    }

    /**
     * Asks whether the logged-in user subscribes to this channel.
     */
    private void requestSubscribeStatus() {
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("cid", channelId);
            builder.put("uid", uid);
            presenter.fetchSubscribeStatus(accessToken, expiresTime, uid, channelId, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime());
        }
    }


    @Override
    public void onUnsubscribed(UnSubDataBean unSubDataBean) {
        if (unSubDataBean != null) {
            if (unSubDataBean.getStatus() == 1) {
                //取消订阅
                if (unSubDataBean.getCode().equals("1300")) {
                    // Code "1300" is an unsubscribe: state 1 is stored and the button shown. Code
                    // "130" is a subscribe: state 2 stored and the button hidden. Other codes with
                    // status 1 change nothing.
                    SpUtils.put(getContext(), "Player_is_Subscribe", 1);
                    layerIsSubRl.setVisibility(View.VISIBLE);
                    if (subscribeDialog != null) {
                        subscribeDialog.updateFollowState(false);
                    }
                    subscribeCount = 0;
                    ToastUtils.show(unSubDataBean.getMessage());
                } else if (unSubDataBean.getCode().equals("130")) {
                    //订阅
                    SpUtils.put(getContext(), "Player_is_Subscribe", 2);
                    layerIsSubRl.setVisibility(View.GONE);
                    if (subscribeDialog != null) {
                        subscribeDialog.updateFollowState(true);
                    }
                    ToastUtils.show(unSubDataBean.getMessage());
                }
            } else {
                //信息提示
                ToastUtils.show(unSubDataBean.getMessage());
            }
        }
    }

    /**
     * On status 1 stores the next key, clears the ready flag and restarts the bean countdown with
     * the room's next time, then updates the balance.
     */
    @Override
    public void onBeanBalanceLoaded(GetBeanBean balanceBean) {
        if (balanceBean != null) {
            if (balanceBean.getStatus() == 1) {
                SpUtils.put(getContext(), "Player_Bean_Key", balanceBean.getData().getNext_key());
                nextKey = "" + balanceBean.getData().getNext_key();
                SpUtils.put(getContext(), "Player_Bean_Recive_status", false);
                // playerInfo must be set here, since its next time feeds the new countdown.
                updateBeanTimer(Integer.parseInt(nextKey), playerInfo.getNext_times());
                balance = balanceBean.getData().getYe();
                SpUtils.put(getContext(), "Ye", balanceBean.getData().getYe());
                ToastUtils.show(balanceBean.getMessage());
            }
            Log.v("LayerDebug", "getbeanbean is value : " + balanceBean.getMessage());
        }

    }

    /**
     * A failed check stores GuardType 0, which routes guard prompts to the general guard-open
     * dialog.
     */
    @Override
    public void onCheckGuardLoaded(CheckGuardBean checkGuard) {
        if (checkGuard.isStatus()) {
            SpUtils.put(getContext(), "GuardCardNum", checkGuard.getData().getMsgNum());
            SpUtils.put(getContext(), "GuardType", checkGuard.getData().getType());
        } else {
            SpUtils.put(getContext(), "GuardType", 0);
        }
    }

    /**
     * Replaces any showing guard panel with one built from the refreshed list and the tapped
     * guard's stored name and avatar.
     */
    @Override
    public void onGuardListRefreshed(GuardListBean guardListBean) {
        if (guardListBean.isStatus()) {
            if (guardPanelDialog != null && guardPanelDialog.isShowing()) {
                guardPanelDialog.dismiss();
            }
            guardPanelDialog = new GuardSelectPopup(guardListener, getContext(), guardListBean, channelId, guardNickname, guardHeadImage, getActivity(), playerInfo);
            guardPanelDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean shareInfoBean) {
        if (shareInfoBean != null && playerInfo != null) {
            shareInfo = shareInfoBean;
            Log.v("LayerDebug", "shareinfor bean is value " + shareInfoBean.getData().getContent());
        }
    }

    /**
     * Shakes the subscribe button, only while it is visible.
     */
    private void wiggleSubscribe() {
        if (layerIsSubRl.getVisibility() == View.VISIBLE) {
            Animation shake_layer = AnimationUtils.loadAnimation(getContext(), R.anim.wiggle_effect);
            layerIsSubRl.startAnimation(shake_layer);
        }
    }

    /**
     * Shows the input row in place of the chat button, raises the keyboard and logs the tap.
     */
    private void openDanmuInput() {
        Analytics.getInstance().track(new Event.Builder()
                        .setName("Clicked Chat Button")
                        .putProperty("uid", SpUtils.getString(getContext(), "uid")).build(),
                AppConstant.PlatformIds.CT.name(),
                AppConstant.PlatformIds.GA.name(),
                AppConstant.PlatformIds.AF.name());
        verEditTv.setVisibility(View.GONE);
        verEditRl.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    private void closeDanmuInput() {
        verEditTv.setVisibility(View.VISIBLE);
        verEditRl.setVisibility(View.GONE);
    }

    /**
     * Uses the input's window token; without an attached activity it does nothing.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    /**
     * The input takes focus before showSoftInput, since an implicit show needs a focused view; the
     * cursor then moves to the end of any text.
     */
    public void showKeyboard() {
        etChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etChat, InputMethodManager.SHOW_IMPLICIT);
        etChat.setSelection(etChat.getText().length());
    }

    private void showDanmuPicker() {
        if (danMuColorPickerWindow != null)
            danMuColorPickerWindow.show();
    }

    /**
     * The 100 ms delay lets the keyboard layout settle before the picker shows.
     */
    @Override
    public void onKeyboardOpened(int keyboardHeight) {
        handler.sendEmptyMessageDelayed(MSG_SHOW_DANMU_PICKER, 100L);
    }

    /**
     * Restarts slow hearts: the period comes from heartLayout for the view count and must be above
     * zero, which scheduleAtFixedRate requires. The first batch follows initDelay milliseconds
     * later.
     */
    private void startHeartTimer(int viewCount, int initDelay) {
        if (heartLayout == null)
            return;
        heartInterval = heartLayout.getDelayFactor(viewCount);
        heartTimer.cancel();
        heartTimer = new Timer();

        heartTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_HEART_SLOW);
            }
        }, initDelay, heartInterval);

    }

    /**
     * Sends hearts every 100 ms after 200 ms, and one second later MSG_VIEW_COUNT puts the slow
     * schedule back.
     */
    private void startFastHeart(int value) {
        heartTimer.cancel();
        heartTimer = new Timer();
        heartTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_HEART_FAST);
            }
        }, 200L, 100);
        handler.sendEmptyMessageDelayed(MSG_VIEW_COUNT, 1000L);
    }

    /**
     * Restores the chat button and hides the picker when the keyboard closes.
     */
    @Override
    public void onKeyboardClosed(int keyboardHeight) {
        if (verEditRl != null)
            verEditRl.setVisibility(View.GONE);
        if (verEditTv != null)
            verEditTv.setVisibility(View.VISIBLE);
        if (danMuColorPickerWindow != null)
            danMuColorPickerWindow.hide();
    }

    /**
     * Converts dp to pixels for the chat list height: 200 dp at density 3 is 600 px.
     */
    private void setChatListHeight(int dp) {
        ViewGroup.LayoutParams params = lvmessage.getLayoutParams();
        params.height = ScreenUtils.dpToPx(dp);
        lvmessage.setLayoutParams(params);
    }

    /**
     * Sets the chest area height to the screen height minus 70 dp.
     */
    private void updateChatLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatZhaocaimaoRl.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dpToPx(70.0F);
        Log.v("LayerDebug", "layoutparams height is valu : " + params.height);
        chatZhaocaimaoRl.setLayoutParams(params);
    }

    /**
     * Applies a socket event. Type 1 carries a chat payload chosen by its code; 102 clears chat
     * and reports to the server; 3 refreshes the balance; 4 appends the row; 1006 is only logged.
     */
    @Override
    public void onStatus(int type, ChatMessageBean bean) {
        if (type == 1 && bean != null) {
            // Each code fixes the payload class read from getMethod; a code paired with another
            // class fails the cast.
            switch (bean.getCode()) {
                case "100001": {
                    ChatMessageBean.Speak speak = (ChatMessageBean.Speak) bean.getMethod();
                    if (lvmessage != null && chatAdapter != null && chatMessages != null) {
                        appendChatMessage(bean);
                        chatAdapter.notifyDataSetChanged();
                        lvmessage.setSelection(chatMessages.size() - 1);
                    }

                    // A card message echoed back for the logged-in user lowers the stored card
                    // count by one.
                    if (speak.getBarrage().getType() == 300 && uid.equals(speak.getUser().getUid())) {
                        int cardNum = SpUtils.getInt(getContext(), "cardNum");
                        cardNum = cardNum - 1;
                        SpUtils.put(getContext(), "cardNum", cardNum);
                    }

                    // Type 200 is a guard message: it gets its banner effect and the guard-card
                    // prompt for the user's own messages.
                    if (speak.getBarrage().getType() == 200) {
                        giftEffectManager.showGuardDanmu(speak, guardListener);
                        showSpeakEffect(speak);
                    }
                    break;
                }
                case "300001":
                case "300002": {
                    ChatMessageBean.Gift gift = (ChatMessageBean.Gift) bean.getMethod();
                    // Chat rows, overlay, full-screen effect and hearts apply only to gifts in
                    // this channel; the broadcast step below runs for every gift push.
                    if (channelId.equals(gift.getChannel().getCid())) {
                        appendChatMessage(bean);
                        if (gift.getUpgrade() != null) {
                            gift.getUpgrade().setuName(gift.getUser().getName());
                            if (gift.getUpgrade().getFans() != null) {
                                // Upgrade rows use code "700001": type 1 for a fan level change,
                                // which also rechecks the subscription, type 2 for a platform
                                // level change.
                                ChatMessageBean upgradeBean = new ChatMessageBean("700001", gift.getUpgrade());
                                upgradeBean.setUpType(1);
                                appendChatMessage(upgradeBean);
                                requestSubscribeStatus();
                            }
                            if (gift.getUpgrade().getPlatform() != null) {
                                ChatMessageBean upgradeBean = new ChatMessageBean("700001", gift.getUpgrade());
                                upgradeBean.setUpType(2);
                                appendChatMessage(upgradeBean);
                            }
                        }
                        if (lvmessage != null) {
                            chatAdapter.notifyDataSetChanged();
                            lvmessage.setSelection(chatMessages.size() - 1);
                        }
                        // The gift overlay shows unless the "Player_gift_is_Show" preference is
                        // true.
                        if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                            GiftOverlayManager.showGift(gift);
                        }
                        if (showGiftEffect && gift.getGift().getScreen_effect() != null)
                            giftEffectManager.enqueue("" + gift.getGift().getGift_id());

                        // Every gift in this channel starts a one-second burst of fast hearts.
                        startFastHeart(0);
                    }
                    // Critical gifts get the jackpot banner; "300002" gifts get a banner whose tap
                    // can switch rooms through giftCallback; others get a plain banner.
                    if (((ChatMessageBean.Gift) bean.getMethod()).getGift().getIs_critical() == 1) {
                        if (gift.getGift().getBarrage() != null && giftEffectManager != null)
                            giftEffectManager.showJackpotBroadcast(gift, null);
                    } else if ("300002".equals(bean.getCode())) {
                        if (gift.getGift().getScreen_effect() != null && giftEffectManager != null)
                            giftEffectManager.showGiftBroadcast(gift, giftCallback);
                    } else {
                        if (gift.getGift().getBarrage() != null && giftEffectManager != null)
                            giftEffectManager.showGiftBroadcast(gift, null);
                    }
                    break;
                }
                case "300006": {
                    // The PK score arrives inside a gift payload; isFinal 1 triggers the
                    // final-result steps.
                    ChatMessageBean.PKScore pkScore = ((ChatMessageBean.Gift) bean.getMethod()).getPkScore();
                    myPkScore = pkScore.getSelf();
                    opponentPkScore = pkScore.getOpponent();
                    Activity activity = getActivity();
                    if (null != activity) {
                        boolean isFinal = pkScore.getIsFinal() == 1;
                        updatePkProgress(activity, isFinal);
                    }
                    break;
                }
                case "400001": {
                    ChatMessageBean.Join join = (ChatMessageBean.Join) bean.getMethod();
                    // Level 2 guards get effect "102" plus the join banner, level 1 guards the
                    // banner only, non-guards with fan level above 10 the banner; every join is
                    // also a chat row.
                    if (join.getExtend().getIs_guard() == 2) {
                        giftEffectManager.enqueue("102");
                        giftEffectManager.showJoinInfo(join);
                    } else if (join.getExtend().getIs_guard() == 1) {
                        giftEffectManager.showJoinInfo(join);
                    } else if (join.getFans().getLevel() > 10) {
                        giftEffectManager.showJoinInfo(join);
                    }
                    appendChatMessage(bean);
                    chatAdapter.notifyDataSetChanged();
                    break;
                }
                case "500001": {
                    ChatMessageBean.Guard guardMessage = (ChatMessageBean.Guard) bean.getMethod();
                    // Guard-open effect "100" is queued unless the gift overlay preference is set;
                    // the user's own event reloads the fan info.
                    if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                        giftEffectManager.enqueueWithArgs("100", guardMessage.getUser().getName(), guardMessage.getAnchor().getName());
                    }
                    if (uid.equals(guardMessage.getUser().getUid())) {
                        requestAnchorInfoOfUser();
                    }
                    if (guardMessage.getUpgrade() != null) {
                        guardMessage.getUpgrade().setuName(guardMessage.getUser().getName());
                        if (guardMessage.getUpgrade().getFans() != null) {
                            ChatMessageBean upgradeBean = new ChatMessageBean("700001", guardMessage.getUpgrade());
                            upgradeBean.setUpType(1);
                            appendChatMessage(upgradeBean);
                            requestSubscribeStatus();
                        }
                        if (guardMessage.getUpgrade().getPlatform() != null) {
                            ChatMessageBean upgradeBean = new ChatMessageBean("700001", guardMessage.getUpgrade());
                            upgradeBean.setUpType(2);
                            appendChatMessage(upgradeBean);
                        }
                        chatAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case "500002": {
                    ChatMessageBean.Guard buyBean = (ChatMessageBean.Guard) bean.getMethod();
                    // Chat rows and effect "101" apply only to this channel, but the guard banner
                    // shows for any channel.
                    if (channelId.equals(buyBean.getChannel().getCid())) {
                        if (buyBean.getUpgrade() != null) {
                            buyBean.getUpgrade().setuName(buyBean.getUser().getName());
                            if (buyBean.getUpgrade().getFans() != null) {
                                ChatMessageBean upgradeBean = new ChatMessageBean("700001", buyBean.getUpgrade());
                                upgradeBean.setUpType(1);
                                appendChatMessage(upgradeBean);
                                requestSubscribeStatus();
                            }
                            if (buyBean.getUpgrade().getPlatform() != null) {
                                ChatMessageBean upgradeBean = new ChatMessageBean("700001", buyBean.getUpgrade());
                                upgradeBean.setUpType(2);
                                appendChatMessage(upgradeBean);
                            }
                            chatAdapter.notifyDataSetChanged();
                        }
                        if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                            giftEffectManager.enqueueWithArgs("101", buyBean.getUser().getName(), buyBean.getAnchor().getName());
                        }
                    }
                    giftEffectManager.showGuardBanner(buyBean, guardListener);
                    if (uid.equals(buyBean.getUser().getUid())) {
                        requestAnchorInfoOfUser();
                    }
                    break;
                }
                // These codes are plain chat rows with no extra handling.
                case "400002":
                case "300004":
                case "900001":
                    appendChatMessage(bean);
                    chatAdapter.notifyDataSetChanged();
                    break;

                case "300005": {
                    appendChatMessage(bean);
                    ChatMessageBean.Beans beans = (ChatMessageBean.Beans) bean.getMethod();
                    // Bean gifts add the same upgrade rows as gifts.
                    if (beans.getUpgrade() != null) {
                        beans.getUpgrade().setuName(beans.getUser().getName());
                        if (beans.getUpgrade().getFans() != null) {
                            ChatMessageBean upgradeBean = new ChatMessageBean("700001", beans.getUpgrade());
                            upgradeBean.setUpType(1);
                            appendChatMessage(upgradeBean);
                            requestSubscribeStatus();
                        }
                        if (beans.getUpgrade().getPlatform() != null) {
                            ChatMessageBean upgradeBean = new ChatMessageBean("700001", beans.getUpgrade());
                            upgradeBean.setUpType(2);
                            appendChatMessage(upgradeBean);
                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                    break;
                }
                case "999999": {
                    ChatMessageBean.Play play = (ChatMessageBean.Play) bean.getMethod();
                    if (play != null) {
                        // Status 1 means live and hides the offline captions; the 35 event is also
                        // received by this fragment's onPlayerInfo, which applies the same
                        // visibility.
                        setLiveViewsVisible(play.getStatus() == 1);
                        if (play.getStatus() == 0) {
                            EventBus.getDefault().post(new MessageEvent(35, "LEAVE"));
                        } else {
                            EventBus.getDefault().post(new MessageEvent(35, "BACK"));
                        }
                    }
                    break;
                }
                case "999998": {
                    ChatMessageBean.Hot hotBean = (ChatMessageBean.Hot) bean.getMethod();
                    if (hotBean != null) {
                        Log.v(this.getClass().getCanonicalName(), "views:" + hotBean.getViewNum());
                        if (tvViews != null) {
                            // Updates the count, stores it in playerInfo for later heart restarts
                            // and adjusts the heart rate.
                            setViewCount(hotBean.getViewNum());
                            if (playerInfo != null)
                                playerInfo.setViews(hotBean.getViewNum());
                            startHeartTimer(hotBean.getViewNum(), 600);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (type == 102) {
            // Status 102 clears the chat 50 ms later, the delay each chat line gets, so the lines
            // before it go and the ones after it stay. For a logged-in user it also reports the
            // action, and that user's uid is a local that shadows the field.
            playerState = 1;
            handler.sendEmptyMessageDelayed(MSG_CLEAR_CHAT, 50L);
            String uid = SpUtils.getString(getContext(), "uid");
            if (!"".equals(uid) && !"0".equals(uid)) {
                TreeMap<String, String> builder = new TreeMap<>();
                builder.put("uid", uid);
                builder.put("cid", channelId);
                String token = RequestSigner.getInstance().getToken(getContext());
                builder.put("mp_openid", token);
                presenter.sendPlayerAction(uid, channelId, token, accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime());
            }
        } else if (type == 3 && bean != null) {
            // Refreshes balances when the payload is present.
            refreshBalance();
        } else if (type == 4 && bean != null) {
            if (lvmessage != null && chatAdapter != null && chatMessages != null) {
                appendChatMessage(bean);
                chatAdapter.notifyDataSetChanged();
                lvmessage.setSelection(chatMessages.size() - 1);
            }
        } else if (type == 1006) {
            Log.v("Chat", "disconnected");
        }
    }

    /**
     * Adds a chat row and keeps at most 150: the 151st add drops the oldest row.
     */
    private void appendChatMessage(ChatMessageBean bean) {
        if (chatMessages != null) {
            chatMessages.add(bean);
            if (chatMessages.size() > 150) {
                chatMessages.remove(0);
            }
        }
    }

    /**
     * For the user's own guard message, stores the remaining guard cards and prompts. Type 1 uses
     * the banner popup and any other type the open popup; 1 card left shows mode 1, 0 left resets
     * the picker to its first color and shows mode 0, other counts show nothing.
     */
    public void showSpeakEffect(ChatMessageBean.Speak speak) {
        if (uid.equals(speak.getUser().getUid())) {
            SpUtils.put(getContext(), "GuardCardNum", speak.getBarrage().getNum());
            if (SpUtils.getInt(getContext(), "GuardType") == 1) {
                //显示守护段位1 的弹幕发言信息
                if (SpUtils.getInt(getContext(), "GuardCardNum") == 1) {
                    guardLevelOneDialog = new GuardBannerPopup(getContext(), getActivity(), playerInfo, 1, guardListener);
                    guardLevelOneDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                } else if (SpUtils.getInt(getContext(), "GuardCardNum") == 0) {
                    if (danMuColorPickerWindow != null)
                        danMuColorPickerWindow.setDanmuColorAdapterSelection(0);
                    guardLevelOneDialog = new GuardBannerPopup(getContext(), getActivity(), playerInfo, 0, guardListener);
                    guardLevelOneDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                }
            } else {
                //显示守护段位2 的弹幕发言信息
                if (SpUtils.getInt(getContext(), "GuardCardNum") == 1) {
                    guardLevelTwoDialog = new GuardOpenPopup(getContext(), getActivity(), playerInfo, 1, guardListener);
                    guardLevelTwoDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                } else if (SpUtils.getInt(getContext(), "GuardCardNum") == 0) {
                    if (danMuColorPickerWindow != null)
                        danMuColorPickerWindow.setDanmuColorAdapterSelection(0);
                    guardLevelTwoDialog = new GuardOpenPopup(getContext(), getActivity(), playerInfo, 0, guardListener);
                    guardLevelTwoDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    /**
     * Releases the socket, receiver, handler messages, timers and dialog references, and resets
     * two preferences for the next room.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImSocketManager.getInstance().disconnect();
        unregisterNetReceiver();
        handler.removeCallbacksAndMessages(null);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (giftDialog != null) giftDialog = null;
        if (eggDialog != null) eggDialog = null;
        if (guardPanelDialog != null) guardPanelDialog = null;
        if (subscribeDialog != null) subscribeDialog = null;
        if (reportPopup != null) reportPopup = null;

        if (refreshTimer != null)
            refreshTimer.cancel();
        if (heartTimer != null)
            heartTimer.cancel();
        // Subscribe state returns to 0 so the next room's state starts unknown.
        SpUtils.put(getContext(), "Player_is_Subscribe", 0);
        SpUtils.put(getContext(), "ver_player_first", true);
        sInstance = null;

    }

    public void clearHeartAnimation() {
        if (heartLayout != null)
            heartLayout.clearAnimation();
    }

    /**
     * Clears running heart animations while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearHeartAnimation();

    }

    /**
     * Registers the network receiver once and reloads the session values, which a login in another
     * screen may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectionReceiver == null) {
            registerNetReceiver();
        }
        clearHeartAnimation();
        uid = SpUtils.getString(getContext(), "uid");
        balance = SpUtils.getInt(getContext(), "Ye");
        poorBalance = SpUtils.getInt(getContext(), "poor");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
    }


    /**
     * Old heart views are removed before the base class starts.
     */
    @Override
    public void onStart() {
        heartLayout.removeAllViews();
        super.onStart();
    }

    /**
     * Pairs with onCreateView: releases the overlay, unbinds views and unregisters from EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GiftOverlayManager.release();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the notice slide so its listener does not run against a stopped view.
     */
    @Override
    public void onStop() {
        if (noticeScrollAnimator != null) {
            noticeScrollAnimator.cancel();
        }
        super.onStop();
    }

    /**
     * Shows the fallback picture and bottom bar and posts MessageEvent 34 "adFinished".
     */
    @Override
    public void onPlayerError() {
        Log.i("-----adfinished", "layerVerFragment finish");
        llpicimage.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.VISIBLE);
        rlsentimenttime.setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new MessageEvent(34, "adFinished"));
    }

    /**
     * Hides the fallback parts and posts MessageEvent 34 "adStart".
     */
    @Override
    public void onPlayerReady() {
        layoutBottom.setVisibility(View.INVISIBLE);
        llpicimage.setVisibility(View.INVISIBLE);
        rlsentimenttime.setVisibility(View.INVISIBLE);

        EventBus.getDefault().post(new MessageEvent(34, "adStart"));
    }

    /**
     * Posts MessageEvent 34 "adEmpty".
     */
    @Override
    public void onPlayerComplete() {
        EventBus.getDefault().post(new MessageEvent(34, "adEmpty"));
    }

    /**
     * Loads the user's fan info for this anchor; the reply reaches onFansInfoLoaded. playerInfo
     * must already be set.
     */
    public void requestAnchorInfoOfUser() {
        Map<String, String> builder = new TreeMap<>();
        builder.put("uid", SpUtils.getString(getContext(), "uid"));
        builder.put("anchor_id", playerInfo.getChannel_uid());
        builder.put("mp_openid", RequestSigner.getInstance().getToken(getContext()));
        presenter.fetchFansInfoDetail(SpUtils.getString(getContext(), "uid"), playerInfo.getChannel_uid(), RequestSigner.getInstance().getToken(getContext()), accessToken, expiresTime, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime());

    }

    /**
     * Shows a login prompt with the given text; its button calls openLogin.
     */
    public void showNotLoginTip(Context context, String showText) {
        notLoginDialog = new TipDialogPopup(context, showText);
        notLoginDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        notLoginDialog.setListener(new TipDialogPopup.OnTipActionListener() {
            @Override
            public void onNowLoginClick() {
                openLogin();
            }
        });

    }

    /**
     * Binding comes before register because sticky events are delivered during register on this
     * thread, and their handlers touch views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Keeps the context captured at creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext();
    }


    /**
     * Opens the moderation dialog for another user's chat message. Every tap resets the one-second
     * window, so taps at 0, 0.6 and 1.2 s run only the first.
     */
    @Override
    public void onMessageClick(ChatMessageBean msgBean) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000L) {
            lastClickTime = now;
            return;
        }
        lastClickTime = now;
        if (!"".equals(uid) && "100001".equals(msgBean.getCode())) {
            ChatMessageBean.Speak speak = (ChatMessageBean.Speak) msgBean.getMethod();
            if (!uid.equals(speak.getUser().getUid())) {

                String role = "user";
                // Manager levels map to roles: 1 user, 2 admin, 3 owner; any other value keeps
                // "user".
                switch (playerInfo.getManager()) {
                    case 1:
                        role = "user";
                        break;
                    case 2:
                        role = "admin";
                        break;
                    case 3:
                        role = "owner";
                        break;
                    default:
                        break;
                }

                AlertDialogFragment.newInstance(role, speak).show(getChildFragmentManager(), "AlertDialogFragment");
            }
        }
    }

    /**
     * A fan badge from another channel posts MessageEvent 23 with that cid; one from this channel
     * does nothing.
     */
    @Override
    public void onFansClick(ChatMessageBean.Fans fansDetail) {
        if (fansDetail.getCid().equals(channelId)) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(23, fansDetail.getCid()));
    }

    /**
     * 注册网络变化消息监听
     */
    private void registerNetReceiver() {
        // Listens for connectivity and battery broadcasts on the activity; the receiver reports
        // through onProgress.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(connectionReceiver, intentFilter);
    }

    /**
     * 注销
     */
    private void unregisterNetReceiver() {
        // Exceptions from unregistering are logged and reported instead of crashing.
        if (null != connectionReceiver) {
            try {
                getActivity().unregisterReceiver(connectionReceiver);
            } catch (Exception e) {
                Log.e("Layer ver", e.getMessage());
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * 网络状态监听
     */
    @Override
    public void onProgress(int netStatus) {
        // Reacts to network changes after skipping the first status: a reconnect drops the socket
        // and reloads the channel, failures show toasts.
        Log.e("网络监听", "" + netStatus);
        if (skipNetworkEvent) {
            skipNetworkEvent = false;
            return;
        }
        switch (netStatus) {
            case ConnectionChangeReceiver.NET_CONNECTED:
                ImSocketManager.getInstance().disconnect();
                LiveViewFullVerFragment.getInstance().loadChannel(channelId);
                break;
            case ConnectionChangeReceiver.NET_FAILED:
                AppUtils.showToast(getContext(), getContext().getResources().getString(R.string.no_net));
                break;
            case ConnectionChangeReceiver.NET_NONE:
                AppUtils.showToast(getContext(), getContext().getResources().getString(R.string.net_error));
                break;
        }
    }

    /**
     * Sends a fan badge action for channel id with its type, for a logged-in user.
     */
    @Override
    public void onFansAction(String id, String type) {
        if (!"".equals(uid)) {
            Map<String, String> builder = new TreeMap<>();
            builder.put("uid", uid);
            builder.put("cid", id);
            builder.put("type", type);
            presenter.refreshPlayerState(accessToken, expiresTime, uid, id, type, RequestSigner.getInstance().signParamsWithSeconds(getContext(), builder), RequestSigner.getInstance().getTime());
        }
    }

    /**
     * Stores fan data, refreshes the badge and updates an open fan dialog.
     */
    @Override
    public void onFansInfoLoaded(FansInfo fansInfo) {
        if (fansInfo != null && fansInfo.getData() != null) {
            fansData = fansInfo.getData();
            updateFansView();
            if (fansPopup != null) {
                fansPopup.updateFans(fansData.getFanStatus(), fansData);
            }
        }
    }

    /**
     * Sets the badge from fan status: -1 and 0 show none, 1 shows not worn, 2 shows the badge name
     * styled by level.
     */
    private void updateFansView() {
        if (fansData != null) {
            if (fansData.getFanStatus() == -1) {
                fans.setSelected(false);
                fans_name.setText(getResources().getText(R.string.none));
                fans_name.setTextColor(getResources().getColor(R.color.fans_color_null));
                fans_name.setBackgroundDrawable(null);
            } else if (fansData.getFanStatus() == 0) {
                fans.setSelected(false);
                fans_name.setText(getResources().getText(R.string.none));
                fans_name.setTextColor(getResources().getColor(R.color.fans_color_null));
                fans_name.setBackgroundDrawable(null);
            } else if (fansData.getFanStatus() == 1) {
                //未佩戴
                fans.setSelected(false);
                fans_name.setText(getResources().getText(R.string.not_worn));
                fans_name.setTextColor(getResources().getColor(R.color.fans_color_null));
                fans_name.setBackgroundDrawable(null);
            } else if (fansData.getFanStatus() == 2) {
                fans.setSelected(true);
                fans_name.setText(fansData.getNote());
                // Levels above 20 use tier 4, 16 to 20 tier 3, 11 to 15 tier 2, 6 to 10 tier 1,
                // and 5 or below tier 0; level 12 gets tier 2.
                if (fansData.getLv() > 20) {
                    fans_name.setTextColor(getResources().getColor(R.color.fans_color_4));
                    fans_name.setBackgroundResource(R.drawable.fans_note_4);
                } else if (fansData.getLv() > 15) {
                    fans_name.setTextColor(getResources().getColor(R.color.fans_color_3));
                    fans_name.setBackgroundResource(R.drawable.fans_note_3);
                } else if (fansData.getLv() > 10) {
                    fans_name.setTextColor(getResources().getColor(R.color.fans_color_2));
                    fans_name.setBackgroundResource(R.drawable.fans_note_2);
                } else if (fansData.getLv() > 5) {
                    fans_name.setTextColor(getResources().getColor(R.color.fans_color_1));
                    fans_name.setBackgroundResource(R.drawable.fans_note_1);
                } else {
                    fans_name.setTextColor(getResources().getColor(R.color.fans_color_0));
                    fans_name.setBackgroundResource(R.drawable.fans_note_0);
                }
            }
        }
    }

    /**
     * Same updates as onFansInfoLoaded for the refreshed reply.
     */
    @Override
    public void onFansInfoRefreshed(FansInfo fansInfo) {
        if (fansInfo != null && fansInfo.getData() != null) {
            fansData = fansInfo.getData();
            updateFansView();
            if (fansPopup != null) {
                fansPopup.updateFans(fansData.getFanStatus(), fansData);
            }
        }
    }

    /**
     * On status 200 updates the rank button and animates it 100 ms later when updateRank returns
     * true.
     */
    @Override
    public void onLeaderboardLoaded(MyLeaderBoardPosition position) {
        if (position.getStatus() == 200) {
            if (btnLeaderboard.updateRank(position.getData().getRanking(), position.getData().getTcoins_to_next())) {
                handler.sendEmptyMessageDelayed(MSG_LEADERBOARD, 100L);
            }
        } else {
            Log.e("Layerverfgragment", "error leaderbaord fetch");
        }
    }

    /**
     * Opens the tapped banner: is_channel 0 opens a web page, otherwise it switches to the linked
     * room unless it is the current one.
     */
    @Override
    public void onPageClick(View view, int position) {
        if (playerInfo.getActiveList() == null || playerInfo.getActiveList().size() == 0) {
            return;
        }
        PlayerInfo.ActiveListBean activeListBean = playerInfo.getActiveList().get(position);
        if (activeListBean.getIs_channel() == 0) {
            Bundle mBundle = new Bundle();
            mBundle.putString("activename", activeListBean.getActivename());
            mBundle.putString("weburl", activeListBean.getUrl());
            mBundle.putInt("uid", playerInfo.getUid());
            mBundle.putString("headImage", playerInfo.getHeadimg());
            mBundle.putString("cid", channelId);
            mBundle.putString("roomid", playerInfo.getRoom_number());
            mBundle.putString("aid", activeListBean.getId());
            mBundle.putString("actype", "2");
            AppUtils.startActivity(getContext(), WebViewActivity.class, mBundle);
        } else {
            //切换房间
            if (channelId.equals(activeListBean.getCid())) {
                // The current room is not reopened.
                return;
            }
            int platType = activeListBean.getPlatType();
            int screenType = activeListBean.getScreenType();
            // platType 0 and 1, and 2 or 3 with screenType 0 or 1, finish and open PlayerActivity;
            // other platTypes do nothing.
            switch (platType) {
                case 0:
                case 1:
                    EventBus.getDefault().post(new MessageEvent(32));
                    ImSocketManager.getInstance().disconnect();
                    getActivity().finish();
                    PlayerActivity.start(getContext(), "", activeListBean.getCid(), "");
                    break;
                case 2:
                case 3:
                    if (screenType == 0) {
                        EventBus.getDefault().post(new MessageEvent(32));
                        ImSocketManager.getInstance().disconnect();
                        getActivity().finish();
                        PlayerActivity.start(getContext(), "", activeListBean.getCid(), "");
                    } else if (screenType == 1) {
                        EventBus.getDefault().post(new MessageEvent(32));
                        ImSocketManager.getInstance().disconnect();
                        getActivity().finish();
                        PlayerActivity.start(getContext(), "", activeListBean.getCid(), "");
                    } else if (screenType == 2) {
                        // screenType 2 opens the vertical player without posting the type-32
                        // event.
                        ImSocketManager.getInstance().disconnect();
                        getActivity().finish();
                        VerticalScreenPlayerActivity.launchFromPage(getActivity(), "", activeListBean.getCid(), uid, "直播间", "活动一");
                    }
                    break;
            }
        }
    }

    public void onTextMessage(String message) {

    }

    @Override
    public void onActionDone(BaseBean result) {

    }

    @Override
    public void onImLoaded(ImPort imPort) {

    }

    @Override
    public void onPersonCountLoaded(PersonCountBean personCountBean) {

    }

    /**
     * Layout for the overlay's bound views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layer_ver;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onReportDone(BaseBean commonBean) {

    }

    public void onComplete(int status) {

    }

    public void onDataEmpty() {

    }

    @Override
    public void onMoreClicked() {

    }
}
