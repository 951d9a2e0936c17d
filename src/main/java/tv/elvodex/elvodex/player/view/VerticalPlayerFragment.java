/*
 * Runs the portrait live and on-demand player screen: a blurred room image behind the video, plus
 * a two-page pager whose second page is an overlay with chat, gifts, follow buttons, reward
 * countdowns, a resolution picker and on-demand video controls. initData reads the PlayerInfo
 * argument, the host activity's MediaInfo and the stored login values into fields. It then builds
 * the pager, and instantiating the overlay page binds CoverView and picks the live/offline setup
 * or the on-demand setup. After that, presenter results arrive through the PlayerCallback methods,
 * chat traffic through handleChatEvent and player events through onPlayEvent on the EventBus, and
 * these switch the screen between live and offline through setLiveState. Shared state includes
 * coverHolder (null once the view is destroyed), playerInfo, the credential fields, the capped
 * chatMessages list and a set of Rx subscriptions and a Timer that onDestroyView tears down.
 */
package tv.elvodex.elvodex.player.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.robinhood.ticker.TickerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.banner.holder.BannerHolderCreator;
import tv.elvodex.common.banner.holder.BannerViewHolder;
import tv.elvodex.common.helper.ActionHelper;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.MyViewPager;
import tv.elvodex.common.commonutils.RoundedCornersTransform;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.DigitCharacters;
import tv.elvodex.common.commonutils.TimeFormatter;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.BlurTransform;
import tv.elvodex.common.commonutils.ImageLoader;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.event.StreamEventBuilder;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.banner.holder.BannerDataAdapter;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.main.activity.MainActivity;
import tv.elvodex.elvodex.main.model.MainDataManager;
import tv.elvodex.elvodex.model.chat.ChatListener;
import tv.elvodex.elvodex.model.chat.ChatManager;
import tv.elvodex.elvodex.model.bean.BackpackBean;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.ChatMessageBean;
import tv.elvodex.elvodex.model.bean.CheckGuardBean;
import tv.elvodex.elvodex.model.bean.ChestBeanInfo;
import tv.elvodex.elvodex.model.bean.DanmuColorBean;
import tv.elvodex.elvodex.model.bean.DanmuColorInfo;
import tv.elvodex.elvodex.model.bean.DanmuInfoBean;
import tv.elvodex.elvodex.model.bean.FansInfo;
import tv.elvodex.elvodex.model.bean.GetBeanBean;
import tv.elvodex.elvodex.model.bean.GetUserVideoResponse;
import tv.elvodex.elvodex.model.bean.GiftBeans;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.model.bean.GuessBean;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.model.bean.MoneyBean;
import tv.elvodex.elvodex.model.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.model.bean.RecBean;
import tv.elvodex.elvodex.model.bean.RefreshStreamBean;
import tv.elvodex.elvodex.model.bean.SendBean;
import tv.elvodex.elvodex.model.bean.SendGiftBean;
import tv.elvodex.elvodex.model.bean.SendMsgBackBean;
import tv.elvodex.elvodex.model.bean.ShareInfoBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.model.bean.UserChestBean;
import tv.elvodex.elvodex.model.bean.VideoBackInfo;
import tv.elvodex.elvodex.model.bean.VideoNextInfo;
import tv.elvodex.elvodex.model.bean.VideoSendMessageBean;
import tv.elvodex.elvodex.player.contract.PlayerCallback;
import tv.elvodex.elvodex.player.contract.view.PlayerActionListener;
import tv.elvodex.elvodex.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.player.adapter.GuardListAdapter;
import tv.elvodex.elvodex.player.repository.PlayerModel;
import tv.elvodex.elvodex.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.presenter.media.MediaRequest;
import tv.elvodex.elvodex.presenter.media.PlayEvent;
import tv.elvodex.elvodex.presenter.media.OptionType;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.presenter.media.VideoRole;
import tv.elvodex.elvodex.presenter.media.VideoType;
import tv.elvodex.elvodex.profile.ui.ProfileDetailActivity;
import tv.elvodex.elvodex.user.activity.BindActivity;
import tv.elvodex.elvodex.user.activity.LoginActivity;
import tv.elvodex.elvodex.user.activity.PayActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.utils.ChannelStats;
import tv.elvodex.elvodex.utils.PlayUrlBuilder;
import tv.elvodex.elvodex.utils.gift.GiftDisplayManager;
import tv.elvodex.elvodex.utils.gift.GiftListener;
import tv.elvodex.elvodex.utils.gift.GiftAnimationController;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.LeaderboardButton;
import tv.elvodex.elvodex.widget.SendGiftDialog;
import tv.elvodex.elvodex.widget.popup.AuthorPopupWindow;
import tv.elvodex.elvodex.widget.popup.ChestPopup;
import tv.elvodex.elvodex.widget.popup.GuardActionListener;
import tv.elvodex.elvodex.widget.popup.GuardListPopup;
import tv.elvodex.elvodex.widget.popup.GuardBuyPopup;
import tv.elvodex.elvodex.widget.popup.TipPopup;
import tv.elvodex.elvodex.widget.popup.BalancePopup;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.FanLevelDialog;
import tv.elvodex.elvodex.widget.NotificationPopup;
import tv.elvodex.elvodex.widget.WeeklyRankDialog;
import tv.elvodex.elvodex.widget.SwipeTouchPopup;
import tv.elvodex.elvodex.widget.LoginPopup;
import tv.elvodex.elvodex.widget.CoinDialog;

/**
 * Implements the seek bar, banner, chat, presenter-callback, gift, profile-popup, guard and
 * fan-dialog listener interfaces, so this one object is handed to each of those components as
 * their listener. Most callbacks write straight into coverHolder, so they expect the overlay page
 * to have been instantiated and not yet destroyed.
 */
public class VerticalPlayerFragment extends BaseMvpFragment2<PlayerPresenter, PlayerModel> implements SeekBar.OnSeekBarChangeListener, MZBannerView.BannerPageListener, ChatListener, PlayerCallback, PlayerActionListener, ChatMessageAdapter.MessageClickListener, GiftListener, AuthorPopupWindow.ProfileClickListener, AuthorPopupWindow.ProfileFollowListener, GuardActionListener, FanLevelDialog.FanLevelListener {
    private static final String TAG = VerticalPlayerFragment.class.getSimpleName();

    /**
     * Shows the blurred room picture. setLiveState makes it visible while the room is offline and
     * hides it when the stream is live. reportStreamView reads its visibility to work out the
     * analytics source of a follow.
     */
    @BindView(R.id.bgImg)
    ImageView bgImage;
    /**
     * Container that startPlayback hands to MediaManager.play for the video surface; setLiveState
     * makes it visible once the stream is live.
     */
    @BindView(R.id.surfaceLayout)
    FrameLayout surfaceLayout;
    /**
     * Shown by showLoadingView and showLoadingIndicator and hidden by hideLoading; setLiveState
     * also hides it on every live/offline switch.
     */
    @BindView(R.id.loadingView)
    LinearLayout loadingView;

    /**
     * Created in setupCoverView. Its onOpen callback hides the danmu colour picker and its onClose
     * callback collapses the chat box. onDestroy releases it.
     */
    private ActionHelper orientationObserver;

    /**
     * Holder for every view on the overlay page, created when the pager instantiates position 1.
     * onDestroyView sets it back to null, which is why the delayed callbacks below check it before
     * touching views.
     */
    CoverView coverHolder;
    /**
     * Two-page pager built in setupViewPager; setLiveState locks swiping while the room is offline
     * and unlocks it when live.
     */
    @BindView(R.id.viewPager)
    protected MyViewPager viewpager;

    /**
     * Returned by binding coverHolder; onDestroyView unbinds it after the base class has torn down
     * the view.
     */
    private Unbinder unbinder;
    /**
     * Copied from the host PlayerActivity in loadPlayerInfo. Its isVod flag decides, across the
     * class, between the on-demand path (seek bar, controls, file id as URL) and the live path
     * (chat, reminders, resolution picker).
     */
    private MediaInfo mediaInfo;
    /**
     * Room data from the fragment arguments or setPlayerInfo. Callbacks update it in place: follow
     * state, live flag, next bean key, view count, chat manager role and chosen bitrate.
     */
    private PlayerInfo playerInfo;
    /**
     * URL handed to MediaRequest: built by PlayUrlBuilder from playerInfo for live rooms, or the
     * file id of mediaInfo for on-demand playback. updateBitrate rebuilds it when the resolution
     * changes.
     */
    private String streamUrl = null;
    /**
     * uid, accessToken and expiresTime are the logged-in user's stored values, used for signed
     * presenter calls; checks across the class treat an empty uid as logged out. gid and cid come
     * from playerInfo, and cid identifies the room in chat and every request.
     */
    private String uid, gid, cid, accessToken, expiresTime;
    /**
     * Read with a default of true. When it is false, setupLiveStream or setupVodStream subscribes
     * a callback that calls sendNewUserEvent, which stores true so later rooms skip this step.
     */
    private boolean userAcquired = false;
    /**
     * Egg and poor balances shown in CoinDialog. Each update here is mirrored into the "Eggs" and
     * "poor" preferences.
     */
    private int eggCount, poorCount;
    /**
     * Analytics source worked out in reportStreamView and passed to Analytics.trackFollow when a
     * follow succeeds.
     */
    String streamSource = null;
    /**
     * Key of the first chest entry from showChestInfo. It is sent when claiming, stored as
     * "treasure_key" after a successful claim, and compared with that stored value in
     * updateChestView to spot an already-claimed chest.
     */
    private String treasureKey;
    /**
     * Remaining bean countdown in seconds, read from "Player_Bean_Time". The countdown's tick
     * listener keeps that preference current, so reopening the room resumes the countdown where it
     * stopped.
     */
    public long beanTime;
    /**
     * Both start at -1. The playback-start branch of onPlayEvent seeks into the stream only when
     * both are positive.
     */
    private long timeshiftStart = -1L;
    private int timeshiftPeriod = -1;

    /**
     * Backing list of chatAdapter, holding chat lines and the follow (type 1) and chat (type 2)
     * reminder entries. appendChatMessage removes from the head to cap its size, which is cheap on
     * a LinkedList.
     */
    private List<ChatMessageBean> chatMessages = new LinkedList<>();
    private ChatMessageAdapter chatAdapter;
    private GiftAnimationController giftAnimator;
    FansInfo.FansData fansData;
    /**
     * Reused across opens while its page type is "vertical", and recreated otherwise; onGiftSent,
     * onBackpack and onMoneyInfo write balances into it.
     */
    private SendGiftDialog sendGiftDialog;
    private CoinDialog eggsDialog;
    private GuardBuyPopup guardPopup = null;
    /**
     * Each subscription is replaced after unsubscribing any previous one, and onDestroyView
     * unsubscribes them all so no callback runs against a null coverHolder.
     */
    private Subscription followSubscription, noticeSubscription, hideControlsSubscription;
    /**
     * Drives the floating hearts. A cancelled java.util.Timer cannot take new tasks, so each
     * restart cancels it and creates a new one. Its tasks run on the timer's own thread, not the
     * main thread.
     */
    private Timer heartTimer;
    private Subscription heartSubscription, newUserSubscription, analyticsSubscription;
    private Subscription chatReminderSubscription, followReminderSubscription;
    /**
     * noticeAnimator slides the notice row in and onPause cancels it; noticeScrollAnimator scrolls
     * over-long notice text and onDestroyView cancels it.
     */
    private ObjectAnimator noticeScrollAnimator, noticeAnimator;
    /**
     * Timestamp used by onMessageClick to tell a quick repeat tap from a new one.
     */
    private long lastChatTime = 0L;
    /**
     * Either "Stars" or "Games". loadPlayerInfo sets it from gid and the stream setup methods
     * overwrite it from the room's game name; every analytics event carries it.
     */
    private String category = "";
    /**
     * streamEventSent makes reportStreamEvent fire only once per fragment. chatSent, once set by
     * any send attempt, stops chat reminders; the chat reconnect event clears it.
     */
    private boolean streamEventSent = false, chatSent = false;
    private GiftBeans giftBeans;
    private TipPopup tipPopup = null;
    ChestPopup chestPopup;
    private BalancePopup balanceDialog;
    private GuardSelectPopup guardSelectPopup = null;
    private GuardListPopup guardListPopup = null;
    FanLevelDialog fansPopup;
    /**
     * Taken from the guard list row the user tapped in showGuardList and passed to GuardListPopup
     * when onGuardOpen builds it.
     */
    private String guardNickname = null, guardHeadImage = null;
    /**
     * Set when the chest countdown ends or needs no countdown, cleared on every new chest state or
     * claim; the rl_chest click claims only while it is true.
     */
    public boolean chestReady;
    /**
     * Default heart period in milliseconds, replaced by heartLayout.calculateInterval whenever
     * startHeartAnimation runs.
     */
    private long heartInterval = 2000L;
    /**
     * Set by showRecommend. The first two cover slots read entries 1 and 2, and playNextRecommend
     * removes the current room from it and picks from the rest.
     */
    private List<RecBean.Data> recommendList;
    private AuthorPopupWindow profilePopup = null;
    private LoginPopup loginPopup = null;
    /**
     * Latest successful leaderboard result, passed to each new AuthorPopupWindow so the profile
     * popup can show the viewer's rank.
     */
    private MyLeaderBoardPosition leaderBoardPosition;
    /**
     * Reacts to a resolution pick by reloading the stream. Code that checks a radio button itself
     * removes this listener first and restores it after, so a programmatic check does not reload
     * the stream or show a toast.
     */
    private RadioGroup.OnCheckedChangeListener resolutionListener;
    private NotificationPopup notificationPopup = null;

    // Analytics
    private long streamStart = -1L, loadStartTime, playStartTime = 0L;
    /**
     * Starts at -1; onDestroy sends the view-time events only when it is positive, then resets it.
     */
    private long viewStartTime = -1L;

    /**
     * Stores the PlayerInfo under the key "PlayerInfo", which loadPlayerInfo reads back. Keeping
     * it in the arguments Bundle lets the system restore it if it recreates the fragment.
     */
    public static VerticalPlayerFragment newInstance(PlayerInfo playerInfo) {
        Bundle bundle = new Bundle();
        PlayerInfo info = playerInfo;
        bundle.putParcelable("PlayerInfo", info);
        VerticalPlayerFragment fragment = new VerticalPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Swaps in new room data and rereads the stored credentials and balances. It then refreshes
     * the follow UI, and through it the user-specific requests, and joins the chat room. gid and
     * cid are left as they were, so the join uses the current room id, and coverHolder must
     * already be bound because updateFollowState writes to it.
     */
    public void setPlayerInfo(PlayerInfo info) {
        this.playerInfo = info;
        this.uid = SpUtils.getString(getContext(), "uid");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        userAcquired = SpUtils.getBoolean(getContext(), "user_acquired", true);
        eggCount = info.getYe();
        poorCount = info.getPoor();
        SpUtils.put(getContext(), "Eggs", eggCount);
        SpUtils.put(getContext(), "poor", poorCount);
        updateFollowState();
        joinChatRoom();
    }

    /**
     * The duration of 30 is a fixed value matching the 30L arguments used where
     * analyticsSubscription is created in onPlayEvent, whose callback calls this method.
     */
    private void sendLiveViewEvent() {
        Analytics.track(new StreamEventBuilder()
                .setEvent("LS Viewing")
                .setDuration(30)
                .setCategory(category)
                .setMediaName(getCurrentMediaName())
                .setUid(uid)
                .setSource(MainDataManager.getInstance().getSource())
                .setUsername(getUsername())
                .setGameName(getGameLabel())
                .setRoomNumber(playerInfo.getRoom_number())
                .build());
    }

    /**
     * Stores user_acquired first so later rooms do not schedule the event again. The event carries
     * both the uid field and a fresh read of the stored uid.
     */
    public void sendNewUserEvent() {
        String currentUid = SpUtils.getString(getContext(), "uid");
        SpUtils.put(getContext(), "user_acquired", true);
        Analytics.track(new StreamEventBuilder()
                .setEvent("New User Acquired")
                .setCategory(category)
                .setMediaName(getCurrentMediaName())
                .setUid(uid)
                .setUserId(currentUid)
                .setUsername(getUsername())
                .setGameLabel(getGameLabel())
                .setRoomNumber(playerInfo.getRoom_number()).build());
    }

    /**
     * Returns an empty name until MediaManager has a video type, for example before the first play
     * call.
     */
    private String getCurrentMediaName() {
        if (MediaManager.getInstance().getVideoType() != null) {
            return MediaManager.getInstance().getVideoType().getName();
        }
        return "";
    }

    private String getUsername() {
        return playerInfo != null ? playerInfo.getUsername() : "";
    }

    /**
     * True only when room data exists and its username is non-empty; the lifecycle analytics in
     * onResume, onPause and onDestroy run only then.
     */
    private boolean hasUsername() {
        return playerInfo != null && !TextUtils.isEmpty(playerInfo.getUsername());
    }

    /**
     * Gives the presenter this fragment as its view and the shared model before any request is
     * made.
     */
    @Override
    public void bindPresenter() {
        this.presenter.attach(this, this.model);
    }

    /**
     * Order matters: loadPlayerInfo must fill mediaInfo, playerInfo, gid and cid before
     * setupViewPager, because instantiating the overlay page reads all of them.
     */
    @Override
    public void initData() {
        loadPlayerInfo();
        setupViewPager();
    }

    /**
     * Returns silently with no arguments or no stored PlayerInfo, leaving the fields null.
     * Otherwise it casts the host to PlayerActivity, so this fragment only works inside that
     * activity.
     */
    private void loadPlayerInfo() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Parcelable info = arguments.getParcelable("PlayerInfo");
        if (info == null) {
            return;
        }
        mediaInfo = ((PlayerActivity) getActivity()).mediaInfo;
        this.playerInfo = (PlayerInfo) info;
        loadBackgroundImage();
        this.gid = String.valueOf(this.playerInfo.getGid());
        SpUtils.put(getContext(), "gid", this.gid);
        this.cid = this.playerInfo.getCid();
        uid = SpUtils.getString(getContext(), "uid");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        userAcquired = SpUtils.getBoolean(getContext(), "user_acquired", true);
        // The initial egg and poor balances are mirrored into preferences so other screens read
        // the same numbers.
        SpUtils.put(getContext(), "Eggs", this.playerInfo.getYe());
        SpUtils.put(getContext(), "poor", this.playerInfo.getPoor());
        eggCount = this.playerInfo.getYe();
        poorCount = this.playerInfo.getPoor();
        // gid holds digits, so the case-insensitive compare is a plain match: gid 124 gives "124"
        // and category "Games", while any other or empty gid gives "Stars". setupLiveStream and
        // setupVodStream later overwrite this from the game name.
        if (TextUtils.isEmpty(this.gid) || !this.gid.equalsIgnoreCase("124")) {
            this.category = "Stars";
        } else {
            this.category = "Games";
        }
    }

    /**
     * Loads the room picture through a blur transform and, through the listener, sets it as
     * bgImage's background drawable. Glide.with(this) ties the request to this fragment's
     * lifecycle.
     */
    private void loadBackgroundImage() {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.d)
                .b(new BlurTransform(getActivity()));
        Glide.with(this).load(playerInfo.getTj_pic())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Applied as the background rather than the image content; returning false
                        // lets Glide carry on with its normal handling.
                        bgImage.setBackground(resource);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load leaves bgImage as it was and returns false so Glide
                        // handles the failure itself.
                        return false;
                    }
                })
                .c();
    }

    /**
     * Page 0 inflates live_empty_fragment and page 1 the overlay. Opening on page 1 means the
     * overlay is visible first and a swipe moves it away.
     */
    private void setupViewPager() {
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the inflated view itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added; a removed overlay page is
                // bound again if the pager rebuilds it.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int layout;
                switch (position) {
                    case 0:
                        layout = R.layout.live_empty_fragment;
                        break;
                    case 1:
                        layout = R.layout.layout_vertical_screen_cover;
                        break;
                    default:
                        // getCount is 2, so only positions 0 and 1 ever arrive here.
                        layout = -1;
                        break;
                }
                View view = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, container, false);
                // Only the overlay page is bound. Binding replaces coverHolder and unbinder and
                // then runs updateCoverState, so all overlay setup happens the moment this page is
                // created.
                if (position == 1) {
                    coverHolder = new CoverView();
                    unbinder = ButterKnife.bind(coverHolder, view);
                    updateCoverState();
                }
                container.addView(view);
                return view;
            }
        });
        // Moves to the overlay page as soon as the adapter is set.
        viewpager.setCurrentItem(1, true);
    }

    /**
     * The on-demand path needs both the VOD flag and a file id. Any other case, including a
     * missing mediaInfo, takes the live path, which also covers an offline room.
     */
    private void updateCoverState() {
        if (mediaInfo == null || !mediaInfo.isVod() || mediaInfo.getFileId() == null) {
            setupOfflineBranch();
        } else {
            setupVodBranch();
        }
    }

    /**
     * Used for a live or offline room. Chat is set up before the stream, and the channel detail
     * request then fills the room-specific panels through the presenter callbacks.
     */
    private void setupOfflineBranch() {
        setupCoverView();
        setupChat();
        setupLiveStream();
        presenter.requestChannelDetail(cid, gid);
    }

    /**
     * On-demand playback skips chat and the channel detail request; only the overlay and the
     * player are set up.
     */
    private void setupVodBranch() {
        setupCoverView();
        setupVodStream();
    }

    /**
     * Skips everything when the host activity is finishing or destroyed, so no views or requests
     * are created for a screen that is going away.
     */
    private void setupCoverView() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        coverHolder.tv_streamerName.setText("" + playerInfo.getUsername());
        // The ticker gets its character list before the first setText; updateViewCount sets it
        // again if setText still rejects the value.
        coverHolder.tv_views.setCharacterList(DigitCharacters.getCharacterList());
        updateViewCount(playerInfo.getViews());
        // Starts the hearts at a rate based on the current view count, with a 3000 ms first delay.
        startHeartAnimation(playerInfo.getViews(), 3000);
        RequestOptions options = new RequestOptions()
                .f(R.drawable.avatar_default)
                .h(R.drawable.avatar_default)
                .b(new CircleTransform());
        // One request builder feeds both the top-bar avatar and the offline-panel avatar, so both
        // get the same placeholder, error image and circle transform.
        RequestBuilder<Drawable> builder = Glide.with(getActivity()).load(playerInfo.getHeadimg()).apply(options);
        builder.into(coverHolder.img_streamer);
        builder.into(coverHolder.offlineUserImage);
        // is_desrc 1 means the viewer already follows the streamer (onSubscribeResult sets 1 on a
        // follow), so the follow button is hidden.
        if (playerInfo.getIs_desrc() == 1) {
            coverHolder.tv_follow.setVisibility(View.GONE);
        } else {
            coverHolder.tv_follow.setVisibility(View.VISIBLE);
        }
        // The follow button wiggle, follow state request, notice banner and activity banner are
        // all started from this one setup.
        startFollowWiggle();
        presenter.requestSubscribeState(cid, true);
        startNoticeAnimation();
        setupBanner();
        if (playerInfo.getIs_desrc() == 1) {
            coverHolder.offlineFollow.setVisibility(View.GONE);
        } else {
            coverHolder.offlineFollow.setVisibility(View.VISIBLE);
        }
        coverHolder.offlineUsername.setText(playerInfo.getUsername() + " is not in the room.");
        // Gift effects are drawn into the broadcast row, the Lottie view and the image view;
        // GiftDisplayManager gets the container for gift banners, and the gift list request fills
        // giftBeans through setGiftBeans.
        giftAnimator = new GiftAnimationController(getActivity(), coverHolder.allChannelBroadcast, coverHolder.lottieAnimationView, coverHolder.glideAnimationView, true);
        GiftDisplayManager.init(getActivity());
        GiftDisplayManager.setContainer(coverHolder.ll_gift_container);
        presenter.requestGiftList(cid);
        // The label starts at "auto" until setupLiveStream applies the stored resolution.
        coverHolder.tv_resolution.setText(getString(R.string.auto));
        // Any change of the checked resolution reloads the stream through updateBitrate and closes
        // the resolution panel.
        resolutionListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateBitrate();
                coverHolder.layoutBitrate.setVisibility(View.GONE);
            }
        };
        coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(resolutionListener);

        // Channel info and follow state are requested here as well, so the overlay reflects the
        // server state even if setPlayerInfo is never called.
        requestChannelInfo();
        updateFollowState();
        orientationObserver = new ActionHelper(getActivity());
        orientationObserver.setCallback(new ActionHelper.ApiCallback() {

            @Override
            public void onOpen(int height) {
                if (coverHolder.danMuColorPickerWindow != null) {
                    coverHolder.danMuColorPickerWindow.hide();
                }
            }

            @Override
            public void onClose(int height) {
                hideChatBox();
            }
        });
        // Swipes in either direction call playNextRecommend. A tap hides the keyboard and the
        // resolution panel, and for on-demand playback hides the controls if they are showing.
        SwipeTouchPopup pickerPopup = new SwipeTouchPopup(getActivity()) {
            @Override
            public void onSwipeUp() {
                playNextRecommend();
            }

            @Override
            public void onSwipeDown() {
                playNextRecommend();
            }

            @Override
            public void onTap() {
                hideSoftInput();
                coverHolder.layoutBitrate.setVisibility(View.GONE);
                if (mediaInfo.isVod() && coverHolder.vodControls.getVisibility() == View.VISIBLE) {
                    coverHolder.vodControls.setVisibility(View.GONE);
                    return;
                }
            }
        };
        // On-demand branch: the duration string becomes a BigDecimal, so "125.8" shows as the
        // formatted end time and sets the seek bar maximum to 125 (intValue truncates). A
        // non-numeric duration would throw NumberFormatException here.
        if (mediaInfo.isVod()) {
            coverHolder.img_vod.setVisibility(View.VISIBLE);
            coverHolder.vod_seekbar.setOnSeekBarChangeListener(this);
            coverHolder.vod_name.setText(mediaInfo.getChannel());
            BigDecimal endTime = new BigDecimal(mediaInfo.getDuration());
            coverHolder.vod_endTime.setText(TimeFormatter.format(endTime));
            coverHolder.vod_seekbar.setMax(endTime.intValue());
            // Chat and the bottom bar are made invisible rather than gone, so the overlay layout
            // keeps its space while the controls show.
            coverHolder.fl_message.setVisibility(View.INVISIBLE);
            coverHolder.fl_bottom.setVisibility(View.INVISIBLE);
            coverHolder.vodControls.setVisibility(View.VISIBLE);
            // Any touch on the overlay shows the controls and schedules hiding them again;
            // returning true consumes the touch.
            coverHolder.coverView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    coverHolder.vodControls.setVisibility(View.VISIBLE);
                    scheduleHideControls(5);
                    return true;
                }
            });
        } else {
            // Live branch: the label, chat and bottom bar are shown, and touches on the overlay
            // and on the offline swipe hint go to the swipe handler.
            coverHolder.img_vod.setVisibility(View.GONE);
            coverHolder.fl_message.setVisibility(View.VISIBLE);
            coverHolder.fl_bottom.setVisibility(View.VISIBLE);
            coverHolder.vodControls.setVisibility(View.GONE);
            coverHolder.coverView.setOnTouchListener(pickerPopup);
            coverHolder.anchorIsLiveSwipeSwipeUpDown.setOnTouchListener(pickerPopup);
        }
    }

    /**
     * Asks for channel data by the streamer's channel uid; guard events in handleChatEvent call
     * this again to refresh it.
     */
    private void requestChannelInfo() {
        presenter.requestChannelInfo(playerInfo.getChannel_uid());
    }

    /**
     * Finds the checked radio button through rootView. Its tag holds an index and its text the
     * label, such as "540P". The preference stores the label so setupLiveStream can restore it on
     * the next room.
     */
    public void updateBitrate() {
        RadioButton button = (RadioButton) rootView.findViewById(coverHolder.resolutionRadioGroup.getCheckedRadioButtonId());
        int index = Integer.parseInt((String) button.getTag());
        String value = button.getText().toString();
        SpUtils.put(getActivity(), "current_view_resolution", value);
        // For ILVB playback the index chooses a guest role through VideoRole and the method
        // returns, so the URL is not rebuilt, playback is not restarted and no toast is shown.
        if (MediaManager.getInstance().getVideoType() == VideoType.ILVB) {
            VideoRole role = VideoRole.getGuestRoleByIndex(index);
            MediaManager.getInstance().setRole(role.getName());
            return;
        }
        // 65535 is the "no match" value. The hash switch works like a switch on the label string,
        // each case confirming with equals, so "720P" gives 0, "540P" 1, "360P" 2 and "AUTO" 3. An
        // unknown label leaves the resolution text unchanged.
        char c = 65535;
        switch (value.hashCode()) {
            case 1572803:
                if (value.equals("360P")) {
                    c = 2;
                    break;
                }
                break;
            case 1630463:
                if (value.equals("540P")) {
                    c = 1;
                    break;
                }
                break;
            case 1688123:
                if (value.equals("720P")) {
                    c = 0;
                    break;
                }
                break;
            case 2020783:
                if (value.equals("AUTO")) {
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // 720P and 540P both show the hd label, 360P shows sd and AUTO shows auto.
                coverHolder.tv_resolution.setText(R.string.hd);
                break;
            case 1:
                coverHolder.tv_resolution.setText(R.string.hd);
                break;
            case 2:
                coverHolder.tv_resolution.setText(R.string.sd);
                break;
            case 3:
                coverHolder.tv_resolution.setText(R.string.auto);
                break;
        }
        // Saving the bitrate before building the URL makes PlayUrlBuilder use the new choice; the
        // loading view stays up until setLiveState hides it.
        if (playerInfo != null) {
            playerInfo.setDefaultBitRate(value);
            streamUrl = PlayUrlBuilder.getInstance().build(getContext(), playerInfo);
            showLoadingView("Loading");
            startPlayback();
        }
        // The toast always shows the label in upper case, for example "player_hight 540P", even
        // when the ILVB branch is not taken and playerInfo is null.
        ToastUtils.showToast(getActivity(), getString(R.string.player_hight) + " " + value.toUpperCase());
    }

    /**
     * The offline text and follow button follow is_desrc, with 1 meaning already followed. After
     * that, a logged-in user also gets user info, fan status, the bean countdown and the follow
     * state; a logged-out user stops here.
     */
    private void updateFollowState() {
        if (playerInfo.getIs_desrc() == 1) {
            coverHolder.offlineMessage.setText("You will receive a notifications when " + playerInfo.getUsername() + " goes LIVE");
            coverHolder.tv_follow.setVisibility(View.GONE);
        } else {
            coverHolder.offlineMessage.setText(getString(R.string.mobile_livestream_offline_follow_offline, new Object[]{playerInfo.getUsername()}));
            coverHolder.tv_follow.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(SpUtils.getString(getActivity(), "uid"))) {
            return;
        }
        presenter.requestUserInfo();
        requestFanStatus();
        updateBeanView();
        requestFollowStatus();
    }

    /**
     * Hides the notice row when there is no notice. Otherwise it slides the row in from the right
     * edge over 3000 ms, and at the end either keeps short text in place or scrolls long text
     * across before the row is hidden.
     */
    private void startNoticeAnimation() {
        if (playerInfo == null || playerInfo.getNotice() == null || "".equals(playerInfo.getNotice())) {
            coverHolder.notice_rl.setVisibility(View.GONE);
            return;
        }
        noticeAnimator = ObjectAnimator.ofFloat(coverHolder.notice_rl, "translationX", new float[]{AppUtils.getScreenWidth(getContext()), 0.0f});
        noticeAnimator.setDuration(3000L);
        noticeAnimator.setInterpolator(new LinearInterpolator());
        noticeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                coverHolder.notice_rl.setVisibility(View.VISIBLE);
                coverHolder.tv_notice.setText("" + playerInfo.getNotice());
                // measure(0, 0) measures with unspecified specs, so getMeasuredWidth later gives
                // the full natural width of the notice text.
                coverHolder.tv_notice.measure(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first branch does nothing because the view may already be destroyed when the
                // slide ends.
                if (coverHolder == null || coverHolder.tv_notice == null) {
                } else if (coverHolder.tv_notice.getMeasuredWidth() < AppUtils.getScreenWidth(getContext()) * 7.8 / 10) {
                    // The callback only hides the notice row if the overlay is still bound; the
                    // subscription is stored so onDestroyView can unsubscribe it.
                    noticeSubscription = Observable.b(7L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long t) {
                            onTick(t);
                        }

                        public void onTick(Long tick) {
                            if (coverHolder != null && coverHolder.notice_rl != null) {
                                coverHolder.notice_rl.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Scrolls the text from the right screen edge until it is fully off the left
                    // edge, at 20 ms per pixel. A 900 px notice on a 1080 px screen moves from
                    // 1080 to -900 over 18000 ms.
                    noticeScrollAnimator = ObjectAnimator.ofFloat(coverHolder.tv_notice, "translationX", AppUtils.getScreenWidth(getContext()), -coverHolder.tv_notice.getMeasuredWidth());
                    noticeScrollAnimator.setDuration(coverHolder.tv_notice.getMeasuredWidth() * 20);
                    noticeScrollAnimator.setInterpolator(new LinearInterpolator());
                    noticeScrollAnimator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverHolder.tv_notice.getLayoutParams();
                            // -2 is WRAP_CONTENT, so the text view grows to its full width instead
                            // of being clipped by the row while it scrolls.
                            params.leftMargin = 0;
                            params.width = -2;
                            coverHolder.tv_notice.setLayoutParams(params);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (coverHolder.tv_notice != null) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverHolder.tv_notice.getLayoutParams();
                                // After the scroll the text is moved right by its own width plus
                                // 60 px; the subscription's callback then hides the row.
                                params.leftMargin = coverHolder.tv_notice.getMeasuredWidth() + 60;
                                params.width = -2;
                                coverHolder.tv_notice.setLayoutParams(params);
                                noticeSubscription = Observable.b(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long t) {
                                        onTick(t);
                                    }

                                    public void onTick(Long tick) {
                                        if (coverHolder != null && coverHolder.notice_rl != null) {
                                            coverHolder.notice_rl.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    noticeScrollAnimator.start();
                }
            }
        });
        noticeAnimator.start();
    }

    /**
     * Handles a tap on the activity banner, whose page index matches the position in
     * getActiveList. A non-channel item opens its web page with room details. A channel item for
     * another room posts MessageEvent 32, leaves chat and restarts PlayerActivity on that room,
     * while one for the current room does nothing.
     */
    @Override
    public void onActiveClick(View view, int position) {
        PlayerInfo.ActiveListBean listBean = (PlayerInfo.ActiveListBean) playerInfo.getActiveList().get(position);
        if (listBean.getIs_channel() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("activename", listBean.getActivename());
            bundle.putString("weburl", listBean.getUrl());
            bundle.putInt("uid", playerInfo.getUid());
            bundle.putString("headImage", playerInfo.getHeadimg());
            bundle.putString("cid", cid);
            bundle.putString("roomid", playerInfo.getRoom_number());
            bundle.putString("aid", listBean.getId());
            bundle.putString("actype", "2");
            AppUtils.navigateTo(getContext(), WebViewActivity.class, bundle);
        } else if (!cid.equals(listBean.getCid())) {
            EventBus.getDefault().post(new MessageEvent(32));
            MediaInfo mediaInfo = new MediaInfo(listBean.getCid(), ScreenType.getScreenTypeByType(String.valueOf(listBean.getScreenType())));
            mediaInfo.setUid(uid);
            ChatManager.getInstance().disconnect();
            getActivity().finish();
            PlayerActivity.start(getActivity(), mediaInfo);
        }
    }

    /**
     * Builds one banner page per activity item, using only its image, in list order so that
     * onActiveClick can index getActiveList by page position. Nothing is shown unless activeExist
     * is 1 and the list exists.
     */
    private void setupBanner() {
        if (playerInfo.getActiveExist() == 1 && playerInfo.getActiveList() != null) {
            coverHolder.banner_event.setVisibility(View.VISIBLE);
            List pages = new ArrayList<>();
            for (PlayerInfo.ActiveListBean bean : playerInfo.getActiveList()) {
                BannerInfoBean info = new BannerInfoBean();
                info.setImage(bean.getImgUrl());
                pages.add(info);
            }
            coverHolder.banner_event.setPages(pages, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return createHolder();
                }

                public BannerDataAdapter createHolder() {
                    return new BannerDataAdapter();
                }
            }, VerticalPlayerFragment.this);
            coverHolder.banner_event.start();
        }
    }

    /**
     * The edit text's tag "0" is passed as an argument of sendChat. Action id 4 is
     * EditorInfo.IME_ACTION_SEND, so the keyboard's send key sends the untrimmed text, and
     * returning false leaves the default editor handling in place.
     */
    private void setupChat() {
        coverHolder.etChat.setTag("0");
        coverHolder.etChat.setSingleLine();
        coverHolder.etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 4) {
                    sendChatMessage(coverHolder.etChat.getText().toString());
                }
                return false;
            }
        });
        // The header row shows the connection status text. Size unit 2 is COMPLEX_UNIT_SP, so its
        // 15 is in scaled pixels, and setLiveState hides the row while the room is offline.
        coverHolder.headerView = new TextView(getActivity());
        coverHolder.headerView.setPadding(8, 0, 0, 0);
        coverHolder.headerView.setId(R.id.my_view);
        coverHolder.headerView.setTextSize(2, 15.0f);
        coverHolder.lv_message.addHeaderView(coverHolder.headerView);
        chatAdapter = new ChatMessageAdapter(getActivity(), chatMessages);
        chatAdapter.setDarkTheme(true);
        chatAdapter.setMessageListener(this);
        coverHolder.lv_message.setAdapter(chatAdapter);
        chatAdapter.notifyDataSetChanged();
        // Scrolls to the end of whatever is already in chatMessages before connecting.
        coverHolder.lv_message.setSelection(chatMessages.size());
        connectChat();
    }

    /**
     * Shows the "connecting" text in blue until the chat reconnect event in handleChatEvent
     * replaces it with the welcome text. A logged-out viewer connects as user "0".
     */
    private void connectChat() {
        coverHolder.headerView.setTextColor(getActivity().getResources().getColor(R.color.main_blue));
        coverHolder.headerView.setText(getString(R.string.chat_connect));
        String userId = "0";
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            userId = SpUtils.getString(getContext(), "uid");
        }
        ChatManager.getInstance().connect(userId, cid, this, getActivity());
    }

    private void disconnectChat() {
        ChatManager.getInstance().disconnect();
    }

    /**
     * Live setup: the category comes from the game name, and the stored resolution (default
     * "AUTO") is saved into playerInfo before the URL is built. The matching radio button is then
     * checked, the new-user event is scheduled, playback starts or the offline state is shown, and
     * the viewer is reported.
     */
    private void setupLiveStream() {
        if (playerInfo != null) {
            if (playerInfo.getGname().equalsIgnoreCase("gaming") || playerInfo.getGname().equalsIgnoreCase("games")) {
                category = "Games";
            } else {
                category = "Stars";
            }
            loadStartTime = System.currentTimeMillis();
            // Records the room visit through ChannelStats before playback starts.
            ChannelStats.getInstance().record(getContext(), cid);
            String s = SpUtils.getString(getActivity(), "current_view_resolution", "AUTO");
            if (playerInfo != null) {
                playerInfo.setDefaultBitRate(s);
            }
            streamUrl = PlayUrlBuilder.getInstance().build(getActivity(), playerInfo);
            // Same label mapping as in updateBitrate. Each case checks its radio button with
            // resolutionListener detached, so restoring the stored choice does not reload the
            // stream or show a toast.
            char c = 65535;
            switch (s.hashCode()) {
                case 1572803:
                    if (s.equals("360P")) {
                        c = 2;
                        break;
                    }
                    break;
                case 1630463:
                    if (s.equals("540P")) {
                        c = 1;
                        break;
                    }
                    break;
                case 1688123:
                    if (s.equals("720P")) {
                        c = 0;
                        break;
                    }
                    break;
                case 2020783:
                    if (s.equals("AUTO")) {
                        c = 3;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    coverHolder.tv_resolution.setText(R.string.hd);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(null);
                    coverHolder.rb_720P.setChecked(true);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(resolutionListener);
                    break;
                case 1:
                    coverHolder.tv_resolution.setText(R.string.hd);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(null);
                    coverHolder.rb_540P.setChecked(true);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(resolutionListener);
                    break;
                case 2:
                    coverHolder.tv_resolution.setText(R.string.sd);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(null);
                    coverHolder.rb_360P.setChecked(true);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(resolutionListener);
                    break;
                case 3:
                    coverHolder.tv_resolution.setText(R.string.auto);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(null);
                    coverHolder.rb_auto.setChecked(true);
                    coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(resolutionListener);
                    break;
            }
            // Only for a viewer not yet marked acquired: any pending subscription is cancelled
            // first so at most one is pending, and its callback sends the new-user event.
            if (!userAcquired) {
                if (!(newUserSubscription == null || newUserSubscription.isUnsubscribed())) {
                    newUserSubscription.unsubscribe();
                }
                newUserSubscription = Observable.b(3L, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long t) {
                        onTick(t);
                    }

                    public void onTick(Long tick) {
                        sendNewUserEvent();
                    }
                });
            }
            // is_live 1 starts playback. Otherwise setLiveState(false) shows the offline panel and
            // locks the pager; a later chat play event with status 1 switches it live.
            if (playerInfo.getIs_live() == 1) {
                startPlayback();
            } else {
                setLiveState(false);
            }
            // The viewer report for this room is sent whether or not the room is live.
            presenter.reportViewer(cid, 1);
        }
    }

    /**
     * On-demand setup: the file id is the URL, and there is no resolution handling, visit record
     * or viewer report. The new-user event is scheduled as in the live setup.
     */
    private void setupVodStream() {
        if (playerInfo != null) {
            if (playerInfo.getGname().equalsIgnoreCase("gaming") || playerInfo.getGname().equalsIgnoreCase("games")) {
                category = "Games";
            } else {
                category = "Stars";
            }
            loadStartTime = System.currentTimeMillis();
            streamUrl = mediaInfo.getFileId();
            if (!userAcquired) {
                if (!(newUserSubscription == null || newUserSubscription.isUnsubscribed())) {
                    newUserSubscription.unsubscribe();
                }
                newUserSubscription = Observable.b(3L, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        sendNewUserEvent();
                    }
                });
            }
            startPlayback();
        }
    }

    /**
     * If the ticker rejects the text with IllegalArgumentException, its character list is set
     * again and the update retried once; a second failure is not caught.
     */
    private void updateViewCount(int count) {
        try {
            coverHolder.tv_views.setText(AppUtils.viewCountString(count), true);
        } catch (IllegalArgumentException e) {
            coverHolder.tv_views.setCharacterList(DigitCharacters.getCharacterList());
            coverHolder.tv_views.setText(AppUtils.viewCountString(count), true);
        }
    }

    /**
     * Restarts the hearts at the period heartLayout.calculateInterval gives for the view count.
     * The first heart waits delay ms. Nothing happens before the overlay's heart layout exists.
     */
    private void startHeartAnimation(int views, int delay) {
        if (coverHolder.heartLayout == null) {
            return;
        }
        heartInterval = coverHolder.heartLayout.calculateInterval(views);
        if (this.heartTimer != null) {
            this.heartTimer.cancel();
        }
        this.heartTimer = new Timer();
        this.heartTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it rechecks the heart layout and room data each
                // time; coverHolder itself is not checked here.
                if (coverHolder.heartLayout != null && playerInfo != null) {
                    coverHolder.heartLayout.addHeart(false, playerInfo.getViews());
                }
            }
        }, delay, heartInterval);
    }

    /**
     * Starts a burst of highlighted hearts every 100 ms after 200 ms. The subscription's callback
     * calls startHeartAnimation, which cancels this burst timer and returns to the count-based
     * period with a 600 ms delay.
     */
    private void startHeartTimer() {
        if (this.heartTimer != null) {
            this.heartTimer.cancel();
        }
        this.heartTimer = new Timer();
        this.heartTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (coverHolder.heartLayout != null && playerInfo != null) {
                    coverHolder.heartLayout.addHeart(true, playerInfo.getViews());
                }
            }
        }, 200L, 100);
        if (heartSubscription != null && !heartSubscription.isUnsubscribed()) {
            heartSubscription.unsubscribe();
        }
        heartSubscription = Observable.b(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                startHeartAnimation(playerInfo != null ? playerInfo.getViews() : 0, 600);
            }
        });
    }

    /**
     * The callback wiggles the follow button only while it is visible (visibility 0 is VISIBLE),
     * so followers, whose button is hidden, see nothing.
     */
    private void startFollowWiggle() {
        if (followSubscription != null && !followSubscription.isUnsubscribed()) {
            followSubscription.unsubscribe();
        }
        followSubscription = Observable.a(10L, 60L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                onTick(tick);
            }

            public void onTick(Long tick) {
                if (coverHolder != null && coverHolder.tv_follow != null && coverHolder.tv_follow.getVisibility() == 0) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.wiggle_effect);
                    coverHolder.tv_follow.startAnimation(animation);
                }
            }
        });
    }

    /**
     * Asks for follow state only with both a user and a room id; gift, chest and chat events also
     * call this to refresh the overlay.
     */
    public void requestFollowStatus() {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(cid)) {
            presenter.requestFollowState(cid);
        }
    }

    /**
     * Claims the chest with the room id, key and the stored token. A logged-out user gets a login
     * prompt instead, labelled with the "Messaging" source.
     */
    public void claimTreasure(String key) {
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            presenter.claimTreasure(playerInfo.getCid(), key, accessToken, expiresTime);
        } else {
            showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip), "Messaging");
        }
    }

    /**
     * Hides the whole bean block first, then shows it only for a logged-in user whose next key is
     * not 7. It shows "ready" if the stored ready flag is set, or otherwise a countdown.
     */
    public void updateBeanView() {
        int next_key = playerInfo.getNext_key();
        int next_times = playerInfo.getNext_times();
        beanTime = SpUtils.getLong(getContext(), "Player_Bean_Time");
        coverHolder.beanRL.setVisibility(View.INVISIBLE);
        coverHolder.countdown_beanTime.setVisibility(View.INVISIBLE);
        coverHolder.tv_beanStatus.setVisibility(View.INVISIBLE);
        coverHolder.img_bean.setVisibility(View.INVISIBLE);
        if (next_key == 7 || SpUtils.getString(getContext(), "uid").equals("")) {
            coverHolder.beanRL.setVisibility(View.INVISIBLE);
            coverHolder.countdown_beanTime.setVisibility(View.INVISIBLE);
            coverHolder.tv_beanStatus.setVisibility(View.INVISIBLE);
            coverHolder.img_bean.setVisibility(View.INVISIBLE);
            return;
        }
        coverHolder.beanRL.setVisibility(View.VISIBLE);
        coverHolder.countdown_beanTime.setVisibility(View.VISIBLE);
        coverHolder.img_bean.setVisibility(View.VISIBLE);
        coverHolder.tv_beanStatus.setVisibility(View.GONE);
        coverHolder.img_bean.setSelected(false);
        // next_times is in seconds, so 180 becomes 180000 ms.
        long next_time = next_times * 1000L;
        if (SpUtils.getBoolean(getContext(), "Player_Bean_Recive_status")) {
            coverHolder.tv_beanStatus.setVisibility(View.VISIBLE);
            coverHolder.countdown_beanTime.setVisibility(View.GONE);
            coverHolder.tv_beanStatus.setText(getResources().getText(R.string.ready));
            coverHolder.img_bean.setSelected(true);
            return;
        }
        CountdownView countdownView = coverHolder.countdown_beanTime;
        // A stored remaining time wins over the room's full interval. beanTime 45 gives 45000 ms,
        // while beanTime 0 falls back to next_times, such as 180000 ms.
        long time = beanTime != 0L ? beanTime * 1000L : next_time;
        countdownView.setTime(time);
        // When the countdown ends, the ready flag is stored, so the bean_rl click claims and a
        // later updateBeanView shows "ready" at once.
        coverHolder.countdown_beanTime.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                coverHolder.tv_beanStatus.setVisibility(View.VISIBLE);
                coverHolder.countdown_beanTime.setVisibility(View.GONE);
                coverHolder.tv_beanStatus.setText(getResources().getText(R.string.ready));
                SpUtils.put(getContext(), "Player_Bean_Recive_status", true);
                coverHolder.img_bean.setSelected(true);
                coverHolder.beanRL.setClickable(true);
            }
        });
        // Each tick stores the remaining whole seconds, for example 44999 ms as 44, which
        // updateBeanView reads to resume the countdown.
        coverHolder.countdown_beanTime.setOnCountdownCurrentLisener(new CountdownView.CountdownTickListener() {
            @Override
            public void onCurrentTime(long time) {
                SpUtils.put(getContext(), "Player_Bean_Time", time / 1000L);
            }
        });
    }

    /**
     * Fan status needs a stored uid. onFansInfo receives the answer and updates the badge and any
     * open fan dialog.
     */
    private void requestFanStatus() {
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            presenter.requestFanStatus(uid, cid);
        }
    }

    /**
     * Closes the chat box, then stops with a toast if there is no network. If chat is not
     * connected it starts a reconnect and returns, so the user has to tap again. Otherwise it
     * shows the gift dialog with a freshly set listener.
     */
    private void showGiftDialog() {
        hideChatBox();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getContext().getResources().getString(R.string.no_net), 1000);
            return;
        }
        if (!ChatManager.getInstance().isConnected()) {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.chat_reconnect), 1000);
            ChatManager chatManager = ChatManager.getInstance();
            String userId = "0";
            if (!"".equals(SpUtils.getString(getActivity(), "uid"))) {
                userId = SpUtils.getString(getActivity(), "uid");
            }
            chatManager.connect(userId, cid, this, getActivity());
            return;
        }
        if (sendGiftDialog == null || !sendGiftDialog.getPageType().equals("vertical")) {
            sendGiftDialog = new SendGiftDialog(getActivity(), giftBeans, "vertical", false);
        }
        sendGiftDialog.setShown(true);
        sendGiftDialog.setListener(new SendGiftDialog.GiftActionListener() {

            @Override
            public void onSendGift(String gift, int count, String num, boolean isBag, String showGuideToBuy, String sense) {
                // A user with no stored phone is sent to BindActivity and nothing is sent.
                if ("".equals(SpUtils.getString(getActivity(), "phone"))) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BindActivity.class);
                    startActivity(intent);
                } else if (isBag && "100001".equals(gift)) {
                    sendGiftDialog.dismiss();
                    showChatBox();
                    coverHolder.danMuColorPickerWindow.setCanShow(true);
                    showChatInput();
                } else if (playerInfo == null || TextUtils.isEmpty(playerInfo.getChannel_uid())) {
                    Log.e("SAX", "channel id==null");
                } else {
                    // Parameters go into a TreeMap so the signature is computed over keys in
                    // sorted order. The presenter receives the same values plus the signature and
                    // timestamp, and the result arrives in onGiftSent.
                    Map<String, String> params = new TreeMap<>();
                    params.put("uid", uid);
                    params.put("t_count", num);
                    params.put("cid", cid);
                    params.put("gift", gift);
                    String bag = "0";
                    if (isBag) {
                        bag = "1";
                    }
                    params.put("isbag", bag);
                    String miniProgramId = SignUtils.getInstance().getMpOpenId(getContext());
                    params.put("mp_openid", miniProgramId);
                    presenter.sendGift(accessToken, expiresTime, cid, gift, "" + num, bag, miniProgramId, SignUtils.getInstance().signParams(getContext(), params), SignUtils.getInstance().getTimestamp(), SpUtils.getString(getContext(), "uid"), showGuideToBuy);
                }
            }

            @Override
            public void onRecharge(GiftBeans.DataBean goGift, String show_page_type, String gift_page_type) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                // When the page type contains the literal that onGiftSent also compares, that text
                // becomes the payment source; otherwise a fixed source string is used.
                if (gift_page_type.contains("余额不足")) {
                    bundle.putString("paySource", gift_page_type);
                } else {
                    bundle.putString("paySource", "户外直播间充值按钮");
                }
                if (goGift != null) {
                    try {
                        // Required amount = ceil(count × unit price): a count of "3" and a price
                        // of "9.9" give 29.7, stored as 30. A non-numeric value is caught and the
                        // key is left out.
                        bundle.putInt("CHARGE_REQUIRE_MONEY", (int) Math.ceil((double) (Integer.valueOf(show_page_type).intValue() * Double.valueOf(goGift.getPrice1()).doubleValue())));
                    } catch (Exception e) {
                    }
                }
                Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Top Up").build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
                // Opens the payment screen for a result with request code 0.
                AppUtils.navigateForResult(getActivity(), PayActivity.class, bundle, 0);
            }

            @Override
            public void onDialogClosed() { }

            @Override
            public void onRequestBackpack() {
                if (uid != null) {
                    Map<String, String> params = new TreeMap<>();
                    params.put("uid", uid);
                    presenter.requestBackpack(accessToken, expiresTime, SignUtils.getInstance().signParams(getContext(), params), SignUtils.getInstance().getTimestamp(), uid);
                }
            }

            @Override
            public void onRequestWallet() {
                if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
                    Map<String, String> params = new TreeMap<>();
                    params.put("uid", SpUtils.getString(getContext(), "uid"));
                    presenter.requestWallet(accessToken, expiresTime, SignUtils.getInstance().signParams(getContext(), params), SignUtils.getInstance().getTimestamp(), SpUtils.getString(getContext(), "uid"));
                }
            }
        });
        sendGiftDialog.show();
    }

    /**
     * Same network and chat-connection guards as the gift dialog. The dialog is rebuilt only when
     * missing or built for another page type, and its counts are refreshed from the fields on each
     * open. The analytics event is sent each time it opens.
     */
    public void showEggsDialog() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.no_net), 1000);
            return;
        }
        if (!ChatManager.getInstance().isConnected()) {
            ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.chat_reconnect), 1000);
            ChatManager chatManager = ChatManager.getInstance();
            String userId = "0";
            if (!"".equals(SpUtils.getString(getActivity(), "uid"))) {
                userId = SpUtils.getString(getActivity(), "uid");
            }
            chatManager.connect(userId, cid, this, getActivity());
            return;
        }
        if (eggsDialog == null) {
            eggsDialog = new CoinDialog(getActivity(), poorCount, eggCount, "vertical", true);
        } else if (!eggsDialog.getPageType().equals("vertical")) {
            eggsDialog = new CoinDialog(getActivity(), poorCount, eggCount, "vertical", true);
        }
        eggsDialog.setListener(new CoinDialog.EggsGiftListener() {
            @Override
            public void onSend() {
                presenter.sendEggs(accessToken, expiresTime, cid, uid);
            }
        });
        eggsDialog.update(eggCount, poorCount);
        eggsDialog.show();
        Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Eggs Gifting Button").put("uid", SpUtils.getString(getContext(), "uid")).build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
    }

    /**
     * Every follow button, including the one in chat and the profile popup, goes through here. It
     * records the analytics source from VOD state, background visibility and the clicked view id,
     * then sends the follow request, whose result arrives in onSubscribeResult.
     */
    public void reportStreamView(int viewID) {
        if (playerInfo != null) {
            streamSource = Analytics.getStreamSource(mediaInfo.isVod(), bgImage.getVisibility() == View.VISIBLE, viewID);
            presenter.requestFollow(playerInfo.getCid(), playerInfo.getChannel_uid());
        }
    }

    /**
     * Shows a centred tip whose confirm opens the login screen tagged with the given source. Each
     * call replaces the tipPopup reference.
     */
    public void showLoginTip(Context context, String message, final String source) {
        tipPopup = new TipPopup(context, message);
        tipPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        tipPopup.setListener(new TipPopup.TipPopupListener() {
            @Override
            public void onConfirm() {
                openLogin(source);
            }
        });
    }

    /**
     * Starts login for a result with request code 6666, and passes 9 under PLAYER_INTENT_KEY in
     * the extras.
     */
    public void openLogin(String from) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLAYER_INTENT_KEY", 9);
        LoginActivity.startLoginForResultFrom(getActivity(), from, bundle, 6666);
    }

    @Override
    public void setGiftBeans(GiftBeans giftBeans) {
        this.giftBeans = giftBeans;
    }

    /**
     * Builds the play request: on-demand from streamUrl, ILVB for a logged-in viewer of a live
     * ILVB room, or LIVE from streamUrl otherwise. A logged-in viewer of a non-LIVE type that is
     * not a live ILVB room gets no request, so nothing is played. The stream event is reported in
     * every case.
     */
    private void startPlayback() {
        String uid = SpUtils.getString(getActivity(), "uid");
        MediaRequest request = null;
        if (mediaInfo.isVod()) {
            request = new MediaRequest(OptionType.PLAY_PORTRAIT, VideoType.VOD, streamUrl);
        } else if (!TextUtils.isEmpty(uid) && !playerInfo.getStream_type().equals(VideoType.LIVE.getType())) {
            if (!TextUtils.isEmpty(uid) && playerInfo.getIs_live() == 1 && playerInfo.getStream_type().equals(VideoType.ILVB.getType())) {
                // The room number must parse as an int for ILVB; a non-numeric value throws
                // NumberFormatException.
                int roomNumber = Integer.parseInt(playerInfo.getRoom_number());
                request = new MediaRequest(OptionType.PLAY_PORTRAIT, VideoType.ILVB, roomNumber, String.valueOf(playerInfo.getUid()));
                // ILVB offers only automatic quality, so the fixed choices are hidden and "auto"
                // is checked with the listener detached.
                coverHolder.rb_360P.setVisibility(View.GONE);
                coverHolder.rb_540P.setVisibility(View.GONE);
                coverHolder.rb_720P.setVisibility(View.GONE);
                coverHolder.tv_resolution.setText(R.string.auto);
                coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(null);
                coverHolder.rb_auto.setChecked(true);
                coverHolder.resolutionRadioGroup.setOnCheckedChangeListener(resolutionListener);
            }
        } else {
            request = new MediaRequest(OptionType.PLAY_PORTRAIT, VideoType.LIVE, streamUrl);
            // LIVE playback shows all three fixed resolutions again, which undoes what the ILVB
            // branch hid.
            coverHolder.rb_360P.setVisibility(View.VISIBLE);
            coverHolder.rb_540P.setVisibility(View.VISIBLE);
            coverHolder.rb_720P.setVisibility(View.VISIBLE);
        }
        if (request != null) {
            MediaManager.getInstance().play(getActivity(), request, surfaceLayout);
        }
        reportStreamEvent();
    }

    /**
     * Sends the "LS" and "SS" view-stream events the first time playback is requested and then
     * sets the flag, so restarts and resolution changes do not resend them. The SS event is also
     * sent from onResume.
     */
    private void reportStreamEvent() {
        if (!streamEventSent) {
            Analytics.track(new StreamEventBuilder()
                    .setEvent("LS View Stream Event")
                    .setCategory(category)
                    .setMediaName(getCurrentMediaName())
                    .setUid(uid)
                    .setUsername(getUsername())
                    .setGameLabel(getGameLabel())
                    .setRoomNumber(playerInfo.getRoom_number())
                    .build());
            Analytics.track(new StreamEventBuilder()
                    .setEvent("SS View Stream Event")
                    .setCategory(category)
                    .setMediaName(getCurrentMediaName())
                    .setUid(uid)
                    .setSource(MainDataManager.getInstance().getSource())
                    .setUsername(getUsername())
                    .setGameLabel(getGameLabel())
                    .setRoomNumber(playerInfo.getRoom_number())
                    .build());
            this.streamEventSent = true;
        }
    }

    /**
     * Handles a follow toggle result. Only status 1 changes state. Code "1300" stores
     * Player_is_Subscribe 1, shows both follow buttons and sets is_desrc 0. Code "130" stores 2,
     * hides the buttons, sets is_desrc 1, checks notification permission and removes follow
     * reminders. Any other status only shows the message. Analytics runs for every non-null
     * result.
     */
    @Override
    public void onSubscribeResult(UnSubDataBean unSubDataBean) {
        boolean share = false;
        if (unSubDataBean != null) {
            if (unSubDataBean.getStatus() == 1) {
                if (unSubDataBean.getCode().equals("1300")) {
                    SpUtils.put(getContext(), "Player_is_Subscribe", 1);
                    this.coverHolder.tv_follow.setVisibility(View.VISIBLE);
                    this.coverHolder.offlineFollow.setVisibility(View.VISIBLE);
                    this.coverHolder.offlineMessage.setText(getString(R.string.mobile_livestream_offline_follow_offline, new Object[]{playerInfo.getUsername()}));
                    playerInfo.setIs_desrc(0);
                    if (this.profilePopup != null) {
                        this.profilePopup.setFollowed(false);
                    }
                    ToastUtils.showToast(getActivity(), unSubDataBean.getMessage());
                } else if (unSubDataBean.getCode().equals("130")) {
                    share = true;
                    SpUtils.put(getContext(), "Player_is_Subscribe", 2);
                    this.coverHolder.tv_follow.setVisibility(View.GONE);
                    this.coverHolder.offlineFollow.setVisibility(View.GONE);
                    playerInfo.setIs_desrc(1);
                    if (this.profilePopup != null) {
                        this.profilePopup.setFollowed(true);
                    }
                    coverHolder.offlineMessage.setText("You will receive a notifications when " + playerInfo.getUsername() + " goes LIVE");
                    ToastUtils.showToast(getActivity(), unSubDataBean.getMessage());
                    checkNotificationEnabled();
                    // Follow reminders (type 1 entries) are removed from the chat list once the
                    // viewer follows; the iterator lets them be removed during the loop, with the
                    // adapter refreshed after each removal.
                    if (chatMessages != null) {
                        Iterator<ChatMessageBean> iterator = chatMessages.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getType() == 1) {
                                iterator.remove();
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Also stops the pending follow reminder so none is added after the follow.
                    if (followReminderSubscription != null && !followReminderSubscription.isUnsubscribed()) {
                        followReminderSubscription.unsubscribe();
                    }
                }
            } else {
                ToastUtils.showToast(getActivity(), unSubDataBean.getMessage());
            }
            if (share) {
                Analytics.trackFollow(playerInfo.getUsername(), "Portrait", playerInfo.getRoom_number(), category, getGameLabel(), streamSource);
            } else {
                Analytics.trackFollow(playerInfo.getUsername(), playerInfo.getRoom_number(), category, getGameLabel());
            }
        }
    }

    /**
     * Returns true when notifications are enabled; otherwise it shows NotificationPopup in the
     * centre and returns false. The result of the first areNotificationsEnabled call is discarded.
     */
    private boolean checkNotificationEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
        manager.areNotificationsEnabled();
        if (manager.areNotificationsEnabled()) {
            return true;
        }
        notificationPopup = new NotificationPopup(getActivity());
        notificationPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        return false;
    }

    /**
     * A false status leaves the current list as it is. A tap on row i stores that guard's name and
     * picture for the next GuardListPopup and requests the guard's profile, signed with signMap
     * over the uid.
     */
    @Override
    public void showGuardList(final GuardListBean guardList) {
        if (guardList.isStatus()) {
            GuardListAdapter adapter = new GuardListAdapter(getContext(), guardList);
            coverHolder.hlv_vipList.setAdapter(adapter);
            coverHolder.hlv_vipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    guardHeadImage = ((GuardListBean.GuardListInfo) guardList.getData().get(i)).getHeadimg();
                    guardNickname = ((GuardListBean.GuardListInfo) guardList.getData().get(i)).getNickname();
                    hideSoftInput();
                    Map<String, String> params = new TreeMap<>();
                    params.put("uid", ((GuardListBean.GuardListInfo) guardList.getData().get(i)).getUid());
                    presenter.requestGuardProfile(((GuardListBean.GuardListInfo) guardList.getData().get(i)).getUid(),
                            SignUtils.getInstance().signMap(getContext(), params),
                            SignUtils.getInstance().getTimestamp());
                }
            });
        }
    }

    /**
     * Any showing list popup is dismissed before a new one is built, so only one is on screen. The
     * popup gets the name and picture from the last guard row tapped.
     */
    @Override
    public void onGuardOpen(GuardListBean guardList) {
        if (guardList.isStatus()) {
            if (guardListPopup != null) {
                if (guardListPopup.isShowing()) {
                    guardListPopup.dismiss();
                }
            }
            guardListPopup = new GuardListPopup(this, getContext(), guardList, cid, guardNickname, guardHeadImage, getActivity(), playerInfo);
            guardListPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The colour list starts with a default entry (#2a2a2a, key 0), then a second identical entry
     * when room data exists, then the server colours. Five server colours with room data give
     * seven entries. The card count is stored as "cardNum", which chat messages from this user
     * decrement.
     */
    @Override
    public void onDanmuList(DanmuColorBean colorBean) {
        if (colorBean != null) {
            List<DanmuColorInfo> list = new ArrayList<>();
            DanmuColorInfo danmuBean = new DanmuColorInfo();
            danmuBean.setColor_css("#2a2a2a");
            danmuBean.setKey(0);
            list.add(danmuBean);
            if (playerInfo != null) {
                DanmuColorInfo color = new DanmuColorInfo();
                color.setColor_css("#2a2a2a");
                color.setKey(0);
                list.add(color);
            }
            list.addAll(colorBean.getData().getColor_cfg());
            coverHolder.danMuColorPickerWindow.setColors(list, getActivity(), playerInfo, this);
            coverHolder.danMuColorPickerWindow.setDanmuEdit(coverHolder.etChat);
            coverHolder.danMuColorPickerWindow.setDanmuBackgroud(true);
            coverHolder.danMuColorPickerWindow.setPlayerInfo(playerInfo);
            SpUtils.put(getContext(), "cardNum", colorBean.getData().getCard_num());
        }
    }

    /**
     * Only status 1 changes state. The next key is stored and copied into playerInfo, the ready
     * flag is cleared so updateBeanView starts a new countdown, and the egg balance is updated.
     * Other statuses only reach the log line.
     */
    @Override
    public void onBeanClaimed(GetBeanBean getBeanBean) {
        if (getBeanBean != null) {
            if (getBeanBean.getStatus() == 1) {
                SpUtils.put(getContext(), "Player_Bean_Key", getBeanBean.getData().getNext_key());
                playerInfo.setNext_key(getBeanBean.getData().getNext_key());
                SpUtils.put(getContext(), "Player_Bean_Recive_status", false);
                updateBeanView();
                eggCount = getBeanBean.getData().getYe();
                SpUtils.put(getContext(), "Eggs", getBeanBean.getData().getYe());
                ToastUtils.showToast(getActivity(), getBeanBean.getMessage());
            }
            Log.v("Riley", "getbeanbean is value : " + getBeanBean.getMessage());
        }
    }

    /**
     * Entry 0 is not shown, and the two covers use entries 1 and 2. A list of fewer than three
     * entries hides the block. A tap leaves the current chat room before switching.
     */
    @Override
    public void showRecommend(RecBean recBean) {
        recommendList = recBean.getData();
        if (recommendList.size() < 3) {
            coverHolder.ll_offline_recommend.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.load(getContext(), coverHolder.img_recFirstCover,
                    recommendList.get(1).getImage());
            ImageLoader.load(getContext(), coverHolder.img_recSecondCover,
                    recommendList.get(2).getImage());
            coverHolder.img_recFirstCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatManager.getInstance().leaveRoom(cid);
                    playChannel(recommendList.get(1).getCid(), recommendList.get(1).getImage());
                }
            });
            coverHolder.img_recSecondCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatManager.getInstance().leaveRoom(cid);
                    playChannel(recommendList.get(2).getCid(), recommendList.get(2).getImage());
                }
            });
            coverHolder.ll_offline_recommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only code "100" with a bound overlay changes anything. With no videos, the offline panel
     * sits between the rank view and the bottom bar on a transparent background and shows the
     * swipe hint. With videos, the first map entry becomes a tappable card and the panel loses
     * those anchors and gets a dark background.
     */
    @Override
    public void showOfflineVod(GetUserVideoResponse getUserVideoResponse) {
        final GetUserVideoResponse.UserVideo userVideo;

        if (getUserVideoResponse != null) {
            if (coverHolder != null && getUserVideoResponse.getCode().equals("100")) {
                if (getUserVideoResponse.getData().isEmpty()) {
                    ((RelativeLayout.LayoutParams) coverHolder.offlineLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rankView);
                    ((RelativeLayout.LayoutParams) coverHolder.offlineLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.layout_bottom);
                    coverHolder.offlineLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    coverHolder.tv_last_time_stream.setVisibility(View.GONE);
                    coverHolder.offlineMessage.setVisibility(View.VISIBLE);
                    coverHolder.offline_suggestedVideos.setVisibility(View.GONE);
                    coverHolder.anchorIsLiveSwipeSwipeUpDown.setVisibility(View.VISIBLE);
                } else {
                    // getData is a map here, and firstEntry takes its entry with the lowest key.
                    userVideo = (GetUserVideoResponse.UserVideo) getUserVideoResponse.getData().firstEntry().getValue();
                    coverHolder.offlineMessage.setVisibility(View.GONE);
                    coverHolder.tv_last_time_stream.setText("Last streamed time: " + userVideo.getLastLiveTime());
                    coverHolder.tv_last_time_stream.setVisibility(View.VISIBLE);
                    loadVodCover(userVideo.getImageURL(), coverHolder.img_vodCover);
                    coverHolder.tv_vod_channel_name.setText(userVideo.getTitle());
                    coverHolder.tv_vod_country.setText(userVideo.getCountry());
                    coverHolder.tv_vod_streamer_name.setText(userVideo.getNickname());
                    coverHolder.anchorIsLiveSwipeSwipeUpDown.setVisibility(View.GONE);
                    coverHolder.offline_suggestedVideos.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) coverHolder.offlineLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                    ((RelativeLayout.LayoutParams) coverHolder.offlineLayout.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
                    coverHolder.offlineLayout.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                    coverHolder.img_vodCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds on-demand media from the first video of the entry. Screen
                            // type 2 plays in portrait and any other value in landscape, and
                            // PlayerActivity loads it.
                            MediaInfo mediaInfo = new MediaInfo(cid, ScreenType.PORTRAIT);
                            mediaInfo.setVod(true);
                            mediaInfo.setUid(uid);
                            mediaInfo.setCid(cid);
                            mediaInfo.setChannel(userVideo.getTitle());
                            mediaInfo.setDuration(String.valueOf(userVideo.getTotal_duration()));
                            mediaInfo.setFileId(((GetUserVideoResponse.UserVideo.Video) userVideo.getVideoList().get(0)).getFileId());
                            mediaInfo.setThumbnail(userVideo.getImageURL());
                            if (((GetUserVideoResponse.UserVideo.Video) userVideo.getVideoList().get(0)).getScreenType() == 2) {
                                mediaInfo.setScreenType(ScreenType.PORTRAIT);
                            } else {
                                mediaInfo.setScreenType(ScreenType.LANDSCAPE);
                            }
                            ((PlayerActivity) getActivity()).loadMedia(mediaInfo);
                        }
                    });
                    coverHolder.tv_backToHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When this activity is the task root, MainActivity is started first
                            // so finishing does not leave the user with no screen behind.
                            Activity activity = VerticalPlayerFragment.this.getActivity();
                            if (activity != null) {
                                if (activity.isTaskRoot()) {
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    startActivity(intent);
                                }
                                activity.finish();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showLoadingIndicator() {
        showLoadingView("Loading...");
    }

    /**
     * true means live: the offline panel is hidden, the chat header shown, playback started if not
     * already playing, the resolution picker enabled, MessageEvent 512 posted, the pager unlocked
     * and both reminders scheduled. false shows the background, disables the picker, posts 513,
     * returns to the overlay page, locks the pager, cancels the reminders and pauses playback.
     * Both paths hide the loading views here and in the host.
     */
    private void setLiveState(boolean flag) {
        int chatState, vodState;
        hideLoading();
        ((PlayerActivity) getActivity()).hideLoading();
        if (flag) {
            vodState = View.GONE;
        } else {
            vodState = View.VISIBLE;
        }
        if (flag) {
            chatState = View.VISIBLE;
        } else {
            chatState = View.GONE;
        }
        if (coverHolder.offlineLayout != null) {
            coverHolder.offlineLayout.setVisibility(vodState);
        }
        if (coverHolder.headerView != null) {
            coverHolder.headerView.setVisibility(chatState);
        }
        if (flag) {
            // Marking the room live keeps later checks of is_live, such as setupLiveStream on
            // rebinding, in step with the event that triggered this.
            playerInfo.setIs_live(1);
            if (!MediaManager.getInstance().isPlaying()) {
                startPlayback();
            }
            coverHolder.tv_resolution.setEnabled(true);
            bgImage.setVisibility(View.GONE);
            surfaceLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new MessageEvent(512));
            viewpager.setIsCanScroll(true);
            scheduleChatReminder();
            scheduleFollowReminder();
            return;
        }
        bgImage.setVisibility(View.VISIBLE);
        coverHolder.layoutBitrate.setVisibility(View.GONE);
        coverHolder.tv_resolution.setEnabled(false);
        EventBus.getDefault().post(new MessageEvent(513));
        // Forces the overlay page before locking the pager, so an offline room cannot stay on the
        // empty page.
        if (viewpager.getCurrentItem() != 1) {
            viewpager.setCurrentItem(1, true);
        }
        viewpager.setIsCanScroll(false);
        if (!(chatReminderSubscription == null || chatReminderSubscription.isUnsubscribed())) {
            chatReminderSubscription.unsubscribe();
        }
        if (!(followReminderSubscription == null || followReminderSubscription.isUnsubscribed())) {
            followReminderSubscription.unsubscribe();
        }
        MediaManager.getInstance().pause();
    }

    /**
     * The text argument is not displayed; only the loading view's visibility changes.
     */
    @Override
    public void showLoadingView(String info) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Disconnects chat and unregisters from EventBus, then unsubscribes every subscription and
     * cancels the heart timer. It then releases the player and gift animator and cancels the
     * notice scroll. coverHolder is cleared before the base class runs, so late callbacks that
     * check it skip their work, and the views are unbound last.
     */
    @Override
    public void onDestroyView() {
        disconnectChat();
        EventBus.getDefault().unregister(this);
        if (!(analyticsSubscription == null || analyticsSubscription.isUnsubscribed())) {
            analyticsSubscription.unsubscribe();
        }
        if (!(heartSubscription == null || heartSubscription.isUnsubscribed())) {
            heartSubscription.unsubscribe();
        }
        if (heartTimer != null) {
            heartTimer.cancel();
        }
        if (!(followSubscription == null || followSubscription.isUnsubscribed())) {
            followSubscription.unsubscribe();
        }
        if (!(newUserSubscription == null || newUserSubscription.isUnsubscribed())) {
            newUserSubscription.unsubscribe();
        }
        if (!(noticeSubscription == null || noticeSubscription.isUnsubscribed())) {
            noticeSubscription.unsubscribe();
        }
        if (!(hideControlsSubscription == null || hideControlsSubscription.isUnsubscribed())) {
            hideControlsSubscription.unsubscribe();
        }
        if (!(followReminderSubscription == null || followReminderSubscription.isUnsubscribed())) {
            followReminderSubscription.unsubscribe();
        }
        if (!(chatReminderSubscription == null || chatReminderSubscription.isUnsubscribed())) {
            chatReminderSubscription.unsubscribe();
        }
        MediaManager.getInstance().release();
        if (giftAnimator != null) {
            giftAnimator.release();
            giftAnimator = null;
        }
        if (this.noticeScrollAnimator != null) {
            this.noticeScrollAnimator.cancel();
        }
        coverHolder = null;
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Stamps the start of this visible period for onPause and sends the SS view-stream event when
     * the room has a username.
     */
    @Override
    public void onResume() {
        super.onResume();
        streamStart = System.currentTimeMillis();
        if (hasUsername()) {
            Analytics.track(new StreamEventBuilder()
                    .setEvent("SS View Stream Event")
                    .setCategory(category)
                    .setMediaName(getCurrentMediaName())
                    .setUid(uid)
                    .setSource(MainDataManager.getInstance().getSource())
                    .setUsername(getUsername())
                    .setGameLabel(getGameLabel())
                    .setRoomNumber(playerInfo.getRoom_number())
                    .build());
        }
        Log.v("Riley", "ONRESUME");
    }

    /**
     * Reports whole seconds visible: resumed at 100000 ms and paused at 163500 ms gives 63 after
     * integer division. Resetting streamStart to -1 stops a second pause without a resume from
     * reporting again. The notice slide is also cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        if (hasUsername() && streamStart > 0L) {
            int duration = (int) ((endTime - streamStart) / 1000L);
            Analytics.track(new StreamEventBuilder()
                    .setDuration(duration)
                    .setEvent("SS View Stream Time")
                    .setCategory(category)
                    .setMediaName(getCurrentMediaName())
                    .setUid(uid)
                    .setUsername(getUsername())
                    .setGameLabel(getGameLabel())
                    .setRoomNumber(playerInfo.getRoom_number())
                    .build());
        }
        if (noticeAnimator != null) {
            noticeAnimator.cancel();
        }
        streamStart = -1L;
    }

    /**
     * EventBus registration is paired with onStop, so onEvent and onPlayEvent are delivered only
     * while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Detaches the presenter, drops the dialog and popup references, and releases the orientation
     * observer and gift display. It resets "Player_is_Subscribe" to 0, so the next profile popup
     * uses the constructor without a follow state, and sets "ver_player_first" to true. The two
     * view-time events are sent only when viewStartTime is positive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (sendGiftDialog != null) {
            sendGiftDialog = null;
        }
        if (eggsDialog != null) {
            eggsDialog = null;
        }
        if (guardPopup != null) {
            guardPopup = null;
        }
        if (guardListPopup != null) {
            guardListPopup = null;
        }
        if (profilePopup != null) {
            profilePopup = null;
        }
        if (loginPopup != null) {
            loginPopup = null;
        }
        if (orientationObserver != null) {
            orientationObserver.release();
        }
        GiftDisplayManager.release();
        SpUtils.put(getContext(), "Player_is_Subscribe", 0);
        SpUtils.put(getContext(), "ver_player_first", true);
        if (hasUsername()) {

            long endTime = System.currentTimeMillis();
            if (viewStartTime > 0L) {
                // Elapsed seconds, truncated: a start 95500 ms before the end gives 95.
                int viewTime = (int) ((endTime - viewStartTime) / 1000L);
                Analytics.track(new StreamEventBuilder()
                        .setDuration(viewTime)
                        .setEvent("View Stream Time")
                        .setCategory(category)
                        .setMediaName(getCurrentMediaName())
                        .setUid(uid)
                        .setGameName(getGameLabel())
                        .setUsername(getUsername())
                        .build());
                Analytics.track(new StreamEventBuilder()
                        .setDuration(viewTime)
                        .setEvent("LS View Stream Time")
                        .setCategory(category)
                        .setMediaName(getCurrentMediaName())
                        .setUid(uid)
                        .setUsername(getUsername())
                        .setGameLabel(getGameLabel())
                        .setRoomNumber(playerInfo.getRoom_number())
                        .build());
            }
        }
        viewStartTime = -1L;
        Log.v("Riley", "onDestroy");
    }

    /**
     * A true status with entries stores the first entry's key and shows its countdown with the
     * total count; a true status with no entries changes nothing. A false status hides the chest.
     */
    @Override
    public void showChestInfo(ChestBeanInfo chestBeanInfo) {
        if (chestBeanInfo != null) {
            if (chestBeanInfo.isStatus()) {
                if (chestBeanInfo.getData().size() > 0) {
                    // The total count arrives as a string and must parse as an int, or
                    // NumberFormatException is thrown.
                    int count = Integer.parseInt(chestBeanInfo.getTreasure_total_count());
                    int countdown = ((ChestBeanInfo.DataBean) chestBeanInfo.getData().get(0)).getCountdown();
                    treasureKey = ((ChestBeanInfo.DataBean) chestBeanInfo.getData().get(0)).getKey();
                    updateChestView(countdown, count);
                }
                return;
            }
            coverHolder.rl_chest.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * countdownTime is in seconds, so 90 becomes 90000 ms. The chest is shown with its waiting
     * icon and "X" plus the count when there is more than one.
     */
    public void updateChestView(final int countdownTime, int count) {
        long serviceTime = countdownTime * 1000L;
        chestReady = false;
        coverHolder.rl_chest.setVisibility(View.VISIBLE);
        coverHolder.img_chest.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_count_down));
        if (count > 1) {
            coverHolder.tv_chestCount.setVisibility(View.VISIBLE);
            coverHolder.tv_chestCount.setText("X" + count);
        } else {
            coverHolder.tv_chestCount.setVisibility(View.GONE);
        }
        // If the stored key equals this key and more chests remain, follow state is refreshed. If
        // it equals this key and this is the last chest, the chest is hidden because it was
        // already claimed. A new key starts the countdown, or shows "ready" at once when the
        // countdown is 0.
        if (SpUtils.getString(getContext(), "treasure_key").equals(treasureKey) && count > 1) {
            requestFollowStatus();
        } else if (SpUtils.getString(getContext(), "treasure_key").equals(treasureKey) && count == 1) {
            coverHolder.rl_chest.setVisibility(View.GONE);
        } else if (!SpUtils.getString(getContext(), "treasure_key").equals(treasureKey)) {
            if (countdownTime != 0) {
                coverHolder.tv_chestStatus.setVisibility(View.GONE);
                coverHolder.countdown_chestTime.setVisibility(View.VISIBLE);
                coverHolder.countdown_chestTime.setTime(serviceTime);
                // When the countdown ends, the chest switches to its claim icon, shows "ready" and
                // sets chestReady so the click claims it.
                coverHolder.countdown_chestTime.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        coverHolder.img_chest.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                        coverHolder.tv_chestStatus.setVisibility(View.VISIBLE);
                        coverHolder.countdown_chestTime.setVisibility(View.GONE);
                        coverHolder.tv_chestStatus.setText(getResources().getText(R.string.ready));
                        chestReady = true;
                    }
                });
                return;
            }
            coverHolder.img_chest.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
            coverHolder.tv_chestStatus.setVisibility(View.VISIBLE);
            coverHolder.countdown_chestTime.setVisibility(View.GONE);
            coverHolder.tv_chestStatus.setText(getResources().getText(R.string.ready));
            chestReady = true;
        }
    }



    /**
     * Holds the overlay page's views, filled by ButterKnife in instantiateItem. Its single onClick
     * handles every listed id, and the fragment reaches these fields through coverHolder.
     */
    class CoverView {

        @BindView(R.id.fl_message)
        protected FrameLayout fl_message;
        @BindView(R.id.layout_bottom)
        protected FrameLayout fl_bottom;
        @BindView(R.id.img_close)
        protected ImageView img_close;
        @BindView(R.id.img_streamer)
        protected ImageView img_streamer;
        @BindView(R.id.tv_streamer_name)
        protected TextView tv_streamerName;
        @BindView(R.id.img_vodCover)
        ImageView img_vodCover;
        @BindView(R.id.vod_channel_name)
        TextView tv_vod_channel_name;
        @BindView(R.id.vod_country)
        TextView tv_vod_country;
        @BindView(R.id.vod_streamer_name)
        TextView tv_vod_streamer_name;
        @BindView(R.id.vod_views)
        TextView tv_vod_views;
        @BindView(R.id.tv_views)
        protected TickerView tv_views;
        @BindView(R.id.fans)
        protected ImageView img_fans;
        @BindView(R.id.img_fansClub)
        protected ImageView img_fansClub;
        @BindView(R.id.hlv_vipList)
        protected HorizontalListView hlv_vipList;
        @BindView(R.id.img_vip)
        protected ImageView img_vip;
        @BindView(R.id.fans_name)
        protected TextView fans_name;
        @BindView(R.id.tv_follow)
        protected TextView tv_follow;
        @BindView(R.id.vod_share)
        protected ImageView vod_share;

        @BindView(R.id.coverView)
        protected FrameLayout coverView;
        @BindView(R.id.tv_notice)
        protected TextView tv_notice;
        @BindView(R.id.etChat)
        protected EditText etChat;
        @BindView(R.id.ver_edit_tv)
        protected TextView chatButton;
        @BindView(R.id.ver_edit_rl)
        protected RelativeLayout chatView;
        @BindView(R.id.rl_content)
        protected RelativeLayout contentView;
        @BindView(R.id.lv_message)
        protected ListView lv_message;
        @BindView(R.id.heart_layout)
        protected HeartLayout heartLayout;
        @BindView(R.id.notice_rl)
        protected HorizontalScrollView notice_rl;

        /**
         * Bean reward block: icon, ready label, countdown and the clickable container, all driven
         * by updateBeanView.
         */
        @BindView(R.id.icon_iv_bean)
        protected ImageView img_bean;
        @BindView(R.id.bean_statsu_tv)
        protected TextView tv_beanStatus;
        @BindView(R.id.ct_bean_time)
        protected CountdownView countdown_beanTime;
        @BindView(R.id.bean_rl)
        protected RelativeLayout beanRL;

        /**
         * Chest block driven by updateChestView and onChestClaimed.
         */
        @BindView(R.id.rl_chest)
        protected RelativeLayout rl_chest;
        @BindView(R.id.img_chest)
        protected ImageView img_chest;
        @BindView(R.id.chest_status)
        protected TextView tv_chestStatus;
        @BindView(R.id.chest_count)
        protected TextView tv_chestCount;
        @BindView(R.id.chest_time)
        protected CountdownView countdown_chestTime;
        /**
         * On-demand controls: title, seek bar, current and end time labels, plus the end-of-video
         * overlay with its replay button.
         */
        @BindView(R.id.vod_controls)
        protected LinearLayout vodControls;
        @BindView(R.id.vod_name)
        protected TextView vod_name;
        @BindView(R.id.vod_seekbar)
        protected SeekBar vod_seekbar;
        @BindView(R.id.vod_startTime)
        protected TextView vod_startTime;
        @BindView(R.id.vod_endTime)
        protected TextView vod_endTime;
        @BindView(R.id.rl_vod_end)
        protected RelativeLayout rl_vod_end;
        @BindView(R.id.btn_vod_playAgain)
        protected ImageView btn_vod_playAgain;
        /**
         * Views handed to GiftAnimationController in setupCoverView for gift and entry effects.
         */
        @BindView(R.id.rl_allchannel_broadcast)
        protected RelativeLayout allChannelBroadcast;
        @BindView(R.id.lottieAnimationView)
        protected LottieAnimationView lottieAnimationView;
        @BindView(R.id.glideAnimationView)
        protected ImageView glideAnimationView;
        @BindView(R.id.ll_gift_container)
        protected LinearLayout ll_gift_container;
        @BindView(R.id.btn_leaderboard)
        protected LeaderboardButton btn_weeklyRank;
        @BindView(R.id.banner_event)
        protected MZBannerView banner_event;

        @BindView(R.id.danmu_color_picker)
        DanMuColorPickerWindow danMuColorPickerWindow;
        /**
         * Not bound by ButterKnife; setupChat creates it and adds it as the chat list header for
         * connection and welcome text.
         */
        protected TextView headerView;

        /**
         * Offline panel: avatar, name, message and follow button, filled by setupCoverView,
         * updateFollowState and showOfflineVod.
         */
        @BindView(R.id.offline_container)
        LinearLayout offlineLayout;
        @BindView(R.id.offline_user_img)
        ImageView offlineUserImage;
        @BindView(R.id.offline_streamer_name)
        TextView offlineUsername;
        @BindView(R.id.offline_message)
        TextView offlineMessage;
        @BindView(R.id.offline_btn_follow)
        RelativeLayout offlineFollow;

        @BindView(R.id.tv_last_time_stream)
        TextView tv_last_time_stream;
        @BindView(R.id.tv_backToHome)
        TextView tv_backToHome;
        @BindView(R.id.offline_swipeView)
        ImageView anchorIsLiveSwipeSwipeUpDown;

        /**
         * Offline recommendation area and last-video card; showRecommend and showOfflineVod fill
         * them.
         */
        @BindView(R.id.offline_suggestedVideos)
        ConstraintLayout offline_suggestedVideos;
        @BindView(R.id.rec_first_cover)
        ImageView img_recFirstCover;
        @BindView(R.id.rec_second_cover)
        ImageView img_recSecondCover;
        @BindView(R.id.rec_first_streamer_name)
        TextView tv_recFirstStreamerName;
        @BindView(R.id.rec_first_country)
        TextView tv_recFirstCountry;
        @BindView(R.id.rec_first_channel_name)
        TextView tv_recFirstChannelName;
        @BindView(R.id.rec_second_streamer_name)
        TextView tv_recSecondStreamerName;
        @BindView(R.id.rec_second_country)
        TextView tv_recSecondCountry;
        @BindView(R.id.rec_second_channel_name)
        TextView tv_recSecondChannelName;
        @BindView(R.id.rec_first)
        RelativeLayout rec_first;
        @BindView(R.id.rec_second)
        RelativeLayout rec_second;
        @BindView(R.id.ll_offline_recommend)
        LinearLayout ll_offline_recommend;

        /**
         * Resolution panel; each radio button's tag holds the index that updateBitrate reads, and
         * push_rate shows the current choice.
         */
        @BindView(R.id.layoutBitrate)
        LinearLayout layoutBitrate;
        @BindView(R.id.rb_auto)
        protected RadioButton rb_auto;
        @BindView(R.id.rb_360p)
        protected RadioButton rb_360P;
        @BindView(R.id.rb_540p)
        protected RadioButton rb_540P;
        @BindView(R.id.rb_720p)
        protected RadioButton rb_720P;
        @BindView(R.id.resolutionRadioGroup)
        RadioGroup resolutionRadioGroup;
        @BindView(R.id.push_rate)
        TextView tv_resolution;

        @BindView(R.id.img_vodLabel)
        protected ImageView img_vod;
        @BindView(R.id.rl_vod)
        RelativeLayout rl_vod;
        @BindView(R.id.img_vodCover_loadingView)
        LinearLayout vodCover_loadingView;

        /**
         * Actions that need a login show a tip labelled with a source ("Gift", "Messaging",
         * "Follow") instead. An id with no case of its own hides the keyboard and the resolution
         * panel.
         */
        @OnClick({R.id.bean_rl, R.id.btn_vod_playAgain, R.id.btn_weekly_rank, R.id.fans_root, R.id.img_close, R.id.img_fansClub, R.id.img_streamer,
                R.id.offline_user_img, R.id.img_vip, R.id.ivGif, R.id.ver_gift_iv, R.id.offline_btn_follow, R.id.tv_follow,
                R.id.push_rate, R.id.rl_chest, R.id.send_messsage_btn, R.id.ver_dou_iv, R.id.ver_edit_tv, R.id.ver_share_iv, R.id.vod_share})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivGif:
                case R.id.ver_gift_iv:
                    if (SpUtils.getString(getContext(), "uid").equals("")) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_gift_tip), "Gift");
                        return;
                    }
                    hideSoftInput();
                    showGiftDialog();
                    return;
                case R.id.bean_rl:
                    // A logged-in user claims only when the stored ready flag is set; before that
                    // a "please wait" toast is shown.
                    if (!SpUtils.getString(getContext(), "uid").equals("")) {
                        if (SpUtils.getBoolean(getContext(), "Player_Bean_Recive_status")) {
                            claimBean();
                            return;
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.mobile_livestream_room_please_wait);
                            return;
                        }
                    }
                    showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip), "Gift");
                    return;
                // Hides the end overlay and replays with the same streamUrl.
                case R.id.btn_vod_playAgain:
                    rl_vod_end.setVisibility(View.GONE);
                    startPlayback();
                    return;
                case R.id.btn_weekly_rank:
                    WeeklyRankDialog.show(getActivity(), cid, true);
                    return;
                case R.id.fans_root:
                    if ("".equals(SpUtils.getString(getContext(), "uid"))) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_wear_tip), "Messaging");
                        return;
                    } else if (fansData != null) {
                        // The fan dialog is built once, on first tap, and reused; onFansInfo and
                        // onFansUpdated refresh it while it exists.
                        if (fansPopup == null) {
                            fansPopup = new FanLevelDialog(getContext(), "vertical", fansData.getFanStatus(), fansData);
                            fansPopup.setListener(VerticalPlayerFragment.this);
                            hideChatBox();
                        }
                        fansPopup.show();
                        return;
                    } else {
                        Log.e("SAX", "fansData: null");
                        return;
                    }
                case R.id.img_close:
                    hideSoftInput();
                    Activity activity = getActivity();
                    if (activity != null) {
                        if (activity.isTaskRoot()) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            startActivity(intent);
                        }
                        activity.finish();
                        return;
                    }
                    return;
                case R.id.img_fansClub:
                    if (playerInfo != null) {
                        RankDialogFragment.newInstance("vertical", playerInfo.getIs_entertainment(), playerInfo.getCid()).show(getChildFragmentManager(), "RankDialogFragment");
                        Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Rank Icon").build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
                        return;
                    }
                    return;
                case R.id.img_streamer:
                case R.id.offline_user_img:
                    if (playerInfo != null) {
                        // A stored value of 0 (the reset value from onDestroy) uses the
                        // constructor without a follow state; otherwise the stored 1 (unfollowed)
                        // or 2 (followed) from onSubscribeResult is passed.
                        if (SpUtils.getInt(getContext(), "Player_is_Subscribe") == 0) {
                            profilePopup = new AuthorPopupWindow(getContext(), playerInfo, leaderBoardPosition, 1, cid);
                        } else {
                            profilePopup = new AuthorPopupWindow(getContext(), playerInfo, leaderBoardPosition, SpUtils.getInt(getContext(), "Player_is_Subscribe"), 1, cid);
                        }
                        profilePopup.setFollowListener(VerticalPlayerFragment.this);
                        profilePopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                        profilePopup.setClickListener(VerticalPlayerFragment.this);
                        Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked User Icon").put("uid", SpUtils.getString(getContext(), "uid")).build(), ElvodexConstant.PlatformIds.AF.name(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name());
                        return;
                    }
                    return;
                case R.id.img_vip:
                    hideSoftInput();
                    if (SpUtils.getString(getContext(), "uid").equals("")) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_guard_open_tip), "Messaging");
                        return;
                    } else if (guardPopup == null || !guardPopup.isShowing()) {
                        if (playerInfo != null) {
                            guardPopup = new GuardBuyPopup(getContext(), getActivity(), playerInfo);
                            guardPopup.showAtLocation(getView(), 80, 0, 0);
                            return;
                        }
                        return;
                    } else {
                        guardPopup.dismiss();
                        return;
                    }
                case R.id.offline_btn_follow:
                case R.id.tv_follow:
                    if (SpUtils.getString(getContext(), "uid").equals("")) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sub_tip), "Follow");
                        return;
                    } else if (playerInfo != null) {
                        // The clicked view id becomes part of the analytics source for the follow.
                        reportStreamView(view.getId());
                        return;
                    } else {
                        return;
                    }
                case R.id.push_rate:
                    // Opens the resolution panel; a pick, a tap on the overlay or back closes it
                    // again.
                    layoutBitrate.setVisibility(View.VISIBLE);
                    return;
                case R.id.rl_chest:
                    if (chestReady) {
                        claimTreasure(treasureKey);
                        return;
                    } else {
                        ToastUtils.showToast(getActivity(), "Please wait a little longer！");
                        return;
                    }
                case R.id.send_messsage_btn:
                    if (SpUtils.getString(getContext(), "uid").equals("")) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sendchat_tip), "Messaging");
                        return;
                    } else {
                        // The button path trims the text; sendChatMessage itself checks the field
                        // for emptiness.
                        sendChatMessage(etChat.getText().toString().trim());
                        return;
                    }
                case R.id.ver_dou_iv:
                    if (SpUtils.getString(getContext(), "uid").equals("")) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip), "Gift");
                    } else {
                        showEggsDialog();
                    }
                    // This analytics event is sent whether or not the user is logged in;
                    // showEggsDialog sends another when the dialog opens.
                    Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Eggs Gifting Button").build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
                    return;
                case R.id.ver_edit_tv:
                    if (SpUtils.getString(getActivity(), "uid").equals("")) {
                        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sendchat_tip), "Messaging");
                    } else {
                        // Allows the colour picker to show before the chat box opens.
                        if (danMuColorPickerWindow != null) {
                            danMuColorPickerWindow.setCanShow(true);
                        }
                        showChatBox();
                    }
                    Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Chat Button").build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
                    return;
                case R.id.ver_share_iv:
                case R.id.vod_share:
                    if (playerInfo != null) {
                        // Share text is the localised message with the streamer name, followed by
                        // the room's share URL.
                        String text = getResources().getString(R.string.viewer_share_message, new Object[]{playerInfo.getUsername()}) + playerInfo.getShareUrl();
                        ShareUtils.share(getActivity(), text);
                        Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Sharing Button").build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
                        return;
                    }
                    return;
                default:
                    hideSoftInput();
                    layoutBitrate.setVisibility(View.GONE);
                    return;
            }
        }
    }

    /**
     * Any showing login popup is dismissed before a new centred one replaces it.
     */
    @Override
    public void showRoomPopup() {
        if (loginPopup != null) {
            if (loginPopup.isShowing()) {
                loginPopup.dismiss();
            }
        }
        loginPopup = new LoginPopup(getContext());
        loginPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onFollowNotLogin() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            showLoginTip(getContext(), activity.getResources().getString(R.string.txt_notlogin_sub_tip), "Follow");
        }
    }

    /**
     * Follow from the profile popup reports the tv_follow id as its source.
     */
    @Override
    public void onFollowClick() {
        reportStreamView(R.id.tv_follow);
    }

    /**
     * Sends the chat-button analytics event with the uid, swaps the chat button for the input row,
     * and focuses the input with the keyboard.
     */
    private void showChatBox() {
        Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Chat Button").put("uid", SpUtils.getString(getContext(), "uid")).build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
        coverHolder.chatButton.setVisibility(View.GONE);
        coverHolder.chatView.setVisibility(View.VISIBLE);
        showChatInput();
    }

    /**
     * Reverses showChatBox and resets the colour picker; handleBackPressed and the keyboard-close
     * callback both use it.
     */
    private void hideChatBox() {
        coverHolder.chatButton.setVisibility(View.VISIBLE);
        coverHolder.chatView.setVisibility(View.GONE);
        if (coverHolder.danMuColorPickerWindow != null) {
            coverHolder.danMuColorPickerWindow.reset();
        }
    }

    /**
     * chatSent is set before any check, so even a failed attempt stops future chat reminders. With
     * no network it only shows a toast; with chat disconnected it reconnects and returns without
     * sending.
     */
    private void sendChatMessage(String text) {
        chatSent = true;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_error), 1000);
            return;
        }
        if (!ChatManager.getInstance().isConnected()) {
            ToastUtils.showToast(getActivity(), getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ChatManager chatManager = ChatManager.getInstance();
            String userId = "0";
            if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
                userId = SpUtils.getString(getContext(), "uid");
            }
            chatManager.connect(userId, cid, this, getActivity());
            return;
        }
        // The emptiness check uses the field's trimmed text, not the argument. Blank input shows a
        // prompt and sends nothing. A send passes the edit text's tag, "0" and the "guard_barrage"
        // preference, then clears the field and hides the keyboard.
        if (!coverHolder.etChat.getText().toString().trim().isEmpty()) {
            presenter.sendChat(accessToken, expiresTime, cid, (String) coverHolder.etChat.getTag(), text, "0", "" + SpUtils.getInt(getContext(), "guard_barrage"), uid);
            coverHolder.etChat.setText("");
            Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Sent Chat Message").put("text", text).build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
            hideSoftInput();
        } else {
            AppUtils.showToast(getActivity(), "Say something to the broadcaster~");
        }
    }

    /**
     * Any result code other than "200" shows its message; a null result is ignored.
     */
    @Override
    public void onSendMsgResult(SendMsgBackBean sendMsgBackBean) {
        if (sendMsgBackBean != null && !"200".equals(sendMsgBackBean.getCode())) {
            AppUtils.showToast(getContext(), sendMsgBackBean.getMessage());
        }
    }

    /**
     * Both fan callbacks do the same thing: keep the new data, restyle the badge and refresh the
     * fan dialog if one exists.
     */
    @Override
    public void onFansInfo(FansInfo data) {
        if (data != null && data.getData() != null) {
            fansData = data.getData();
            updateFansView();
            if (fansPopup != null) {
                fansPopup.update(fansData.getFanStatus(), fansData);
            }
        }
    }

    @Override
    public void onFansUpdated(FansInfo data) {
        if (data != null && data.getData() != null) {
            fansData = data.getData();
            updateFansView();
            if (fansPopup != null) {
                fansPopup.update(fansData.getFanStatus(), fansData);
            }
        }
    }

    /**
     * Code 200 updates the coin balance in preferences and the gift dialog, plus the egg and poor
     * counts. A message equal to the literal checked in onRecharge opens one balance popup, or
     * nothing if one is already showing. Other messages show a toast, except the one matching the
     * second literal. Analytics records "success" or the message.
     */
    @Override
    public void onGiftSent(SendGiftBean data, String gift, String num) {
        if (data != null) {
            if (data.getCode() == 200) {
                SpUtils.put(getActivity(), "money_one", "" + data.getData().getMoney().getCoin());
                sendGiftDialog.setBalance(data.getData().getMoney().getCoin(), data.getData().getMoney().getBean());
                sendGiftDialog.refresh();
                eggCount = data.getData().getMoney().getYe();
                poorCount = data.getData().getMoney().getPoor();
                SpUtils.put(getContext(), "Eggs", eggCount);
                SpUtils.put(getContext(), "poor", poorCount);
            } else if ("余额不足".equals(data.getMessage())) {
                if (balanceDialog != null && balanceDialog.isShowing()) {
                    return;
                }
                balanceDialog = new BalancePopup(getActivity(), getString(R.string.txt_balance_insufficient), getString(R.string.txt_remind_later), getString(R.string.txt_recharge_now), false);
                balanceDialog.setListener(new BalancePopup.ConfirmPopupListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes the popup and passes the fixed message to the gift
                        // dialog if it is still showing.
                        balanceDialog.dismiss();
                        if (sendGiftDialog != null && sendGiftDialog.isShowing()) {
                            sendGiftDialog.showMessage("户外直播间余额不足");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                balanceDialog.show();
            } else if (!data.getMessage().equals("消息体不能为空")) {
                ToastUtils.showToast(getActivity(), data.getMessage(), 1000);
            }
            Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Clicked Give Button").put("status", data.getCode() == 200 ? "success" : data.getMessage()).put("gift name", gift).put("count", num).build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
        }
    }

    /**
     * Backpack contents go to the gift dialog, which requested them through onRequestBackpack.
     */
    @Override
    public void onBackpack(BackpackBean data) {
        if (data != null) {
            sendGiftDialog.setBackpack(data);
        }
    }

    /**
     * Stores the coin balance and puts the free-bean value under "Eggs", then updates the dialog's
     * balance.
     */
    @Override
    public void onMoneyInfo(MoneyBean data) {
        if (data != null) {
            SpUtils.put(getActivity(), "money_one", "" + data.getData().getCoin());
            SpUtils.put(getActivity(), "Eggs", data.getData().getFreebean());
            sendGiftDialog.setBalance(data.getData().getCoin(), data.getData().getBean());
        }
    }

    /**
     * A missing data block or false status shows "Failed" and changes nothing. Otherwise the new
     * egg and poor counts are stored, shown in the open dialog and reported with the remaining
     * eggs.
     */
    @Override
    public void onEggsSent(SendBean data) {
        if (data != null) {
            if (data.getData() == null || !data.isStatus()) {
                AppUtils.showToast(getActivity(), "Failed");
                return;
            }
            AppUtils.showToast(getActivity(), "Success");
            eggCount = data.getData().getMoney().getYe();
            poorCount = data.getData().getMoney().getPoor();
            SpUtils.put(getContext(), "Eggs", eggCount);
            SpUtils.put(getContext(), "poor", poorCount);
            eggsDialog.update(eggCount, poorCount);
            Analytics2.getInstance().send(new AnalyticsEvent.Builder().setName("Sent Eggs").put("Remaining eggs", "" + eggCount).build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());
        }
    }

    /**
     * A showing popup's reference is dropped before the new result popup is built. Success stores
     * the claimed key as "treasure_key", so updateChestView treats it as claimed, and refreshes
     * the wallet. Failure hides the chest. Follow state is refreshed in both cases.
     */
    @Override
    public void onChestClaimed(UserChestBean userChestBean) {
        if (chestPopup != null) {
            if (chestPopup.isShowing()) {
                chestPopup = null;
            }
        }
        if (userChestBean.isStatus()) {
            chestReady = false;
            coverHolder.rl_chest.setClickable(true);
            SpUtils.put(getContext(), "treasure_key", treasureKey);
            chestPopup = new ChestPopup(getContext(), "Congrats! you have collected：", userChestBean.getData().getProp_name() + " * " + userChestBean.getData().getNum());
            chestPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
                Map<String, String> params = new TreeMap<>();
                params.put("uid", SpUtils.getString(getContext(), "uid"));
                presenter.requestWallet(accessToken, expiresTime,
                        SignUtils.getInstance().signParams(getContext(), params),
                        SignUtils.getInstance().getTimestamp(),
                        SpUtils.getString(getContext(), "uid"));
            }
        } else {
            chestReady = false;
            coverHolder.rl_chest.setClickable(true);
            coverHolder.rl_chest.setVisibility(View.INVISIBLE);
            chestPopup = new ChestPopup(getContext(), "sorry！！！", userChestBean.getMessage());
            chestPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
        requestFollowStatus();
    }

    /**
     * Badge by fan status: -1 and 0 show "none", 1 shows "not worn", and 2 shows the badge note
     * styled by level. Any other status leaves the badge as it was.
     */
    private void updateFansView() {
        if (fansData != null) {
            if (fansData.getFanStatus() == -1) {
                coverHolder.img_fans.setSelected(false);
                coverHolder.fans_name.setText(getResources().getText(R.string.none));
                coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_null));
                coverHolder.fans_name.setBackgroundDrawable(null);
            } else if (fansData.getFanStatus() == 0) {
                coverHolder.img_fans.setSelected(false);
                coverHolder.fans_name.setText(getResources().getText(R.string.none));
                coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_null));
                coverHolder.fans_name.setBackgroundDrawable(null);
            } else if (fansData.getFanStatus() == 1) {
                coverHolder.img_fans.setSelected(false);
                coverHolder.fans_name.setText(getResources().getText(R.string.not_worn));
                coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_null));
                coverHolder.fans_name.setBackgroundDrawable(null);
            } else if (fansData.getFanStatus() == 2) {
                coverHolder.img_fans.setSelected(true);
                coverHolder.fans_name.setText(fansData.getNote());
                // Levels map to five styles: above 20 is style 4, 16–20 style 3, 11–15 style 2,
                // 6–10 style 1 and 5 or below style 0. Level 12 gets style 2.
                if (fansData.getLv() > 20) {
                    coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_4));
                    coverHolder.fans_name.setBackgroundResource(R.drawable.fans_note_4);
                } else if (fansData.getLv() > 15) {
                    coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_3));
                    coverHolder.fans_name.setBackgroundResource(R.drawable.fans_note_3);
                } else if (fansData.getLv() > 10) {
                    coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_2));
                    coverHolder.fans_name.setBackgroundResource(R.drawable.fans_note_2);
                } else if (fansData.getLv() > 5) {
                    coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_1));
                    coverHolder.fans_name.setBackgroundResource(R.drawable.fans_note_1);
                } else {
                    coverHolder.fans_name.setTextColor(getResources().getColor(R.color.fans_color_0));
                    coverHolder.fans_name.setBackgroundResource(R.drawable.fans_note_0);
                }
            }
        }
    }

    // Opens the user dialog for a tapped chat message of another user
    @Override
    public void onMessageClick(ChatMessageBean bean) {
        // The dialog path runs only when at least 1000 ms have passed since lastChatTime, and
        // returns without updating it. A tap within that window only sets lastChatTime. Only speak
        // messages ("100001") from someone other than the logged-in user open the dialog.
        if (System.currentTimeMillis() - lastChatTime >= 1000L) {
            if (!"".equals(uid) && "100001".equals(bean.getCode())) {
                ChatMessageBean.Speak speak = (ChatMessageBean.Speak) bean.getMethod();
                if (!uid.equals(speak.getUser().getUid())) {
                    String managerId = "user";
                    // The viewer's role in this room picks the dialog mode: 2 is "admin", 3
                    // "owner", and 1 or any other value "user". The "900001" chat events change
                    // this role.
                    switch (playerInfo.getManager()) {
                        case 1:
                            managerId = "user";
                            break;
                        case 2:
                            managerId = "admin";
                            break;
                        case 3:
                            managerId = "owner";
                            break;
                    }
                    AlertDialogFragment.newInstance(managerId, speak).show(getChildFragmentManager(), "AlertDialogFragment");
                }
            }
            return;
        }
        lastChatTime = System.currentTimeMillis();
    }

    @Override
    public void onFollowClick(ChatMessageBean bean) {
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            if (playerInfo != null) {
                // 1001 stands in as the view id when the follow comes from a chat reminder, and
                // feeds the analytics source.
                reportStreamView(1001);
            }
        } else {
            showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_sub_tip), "Follow");
        }
    }

    @Override
    public void onEnterRoomClick() {
        // Runs the chat button's own click path, so the login check and analytics apply as for a
        // real tap.
        coverHolder.chatButton.performClick();
    }

    /**
     * Type 12345 fills the chat input with the event's text and opens the chat box; other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMessage_type() == 12345) {
            coverHolder.etChat.setText(event.getMessage());
            showChatBox();
        }
    }

    /**
     * Event 1 with a message dispatches on the message code. 102 resets the header to the welcome
     * text, clears the list and joins the room again. 3 refreshes follow state, 4 appends a
     * message and 1006 is only logged.
     */
    @Override
    public void handleChatEvent(int event, ChatMessageBean bean) {
        if (event == 1 && bean != null) {
            switch (bean.getCode()) {
                case "100001": {
                    ChatMessageBean.Speak speak = (ChatMessageBean.Speak) bean.getMethod();
                    if (coverHolder.lv_message != null && chatAdapter != null && chatMessages != null) {
                        appendChatMessage(bean);
                        chatAdapter.notifyDataSetChanged();
                        coverHolder.lv_message.setSelection(chatMessages.size() - 1);
                    }
                    // A type 300 message from this user uses one stored card: a "cardNum" of 3
                    // becomes 2. A type 200 message plays its effect and, for the user's own
                    // message, opens a guard popup through showBarrage.
                    if (speak.getBarrage().getType() == 300 && uid.equals(speak.getUser().getUid())) {
                        int cardNum = SpUtils.getInt(getContext(), "cardNum") - 1;
                        SpUtils.put(getContext(), "cardNum", cardNum);
                    }
                    if (speak.getBarrage().getType() == 200) {
                        giftAnimator.show(speak, this);
                        showBarrage(speak);
                    }
                    break;
                }
                case "300001":
                case "300002": {
                    ChatMessageBean.Gift gift = (ChatMessageBean.Gift) bean.getMethod();
                    // The list, fan-upgrade lines, gift banner, screen effect and heart burst
                    // apply only to gifts in this room. Upgrades add "700001" entries: type 1 for
                    // fan level, which also refreshes fan status, and type 2 for platform level.
                    if (cid.equals(gift.getChannel().getCid())) {
                        appendChatMessage(bean);
                        if (gift.getUpgrade() != null) {
                            gift.getUpgrade().setuName(gift.getUser().getName());
                            if (gift.getUpgrade().getFans() != null) {
                                ChatMessageBean fanUpBean = new ChatMessageBean("700001", gift.getUpgrade());
                                fanUpBean.setUpType(1);
                                appendChatMessage(fanUpBean);
                                //  update fan status
                                requestFanStatus();
                            }
                            if (gift.getUpgrade().getPlatform() != null) {
                                ChatMessageBean fanUpBean = new ChatMessageBean("700001", gift.getUpgrade());
                                fanUpBean.setUpType(2);
                                appendChatMessage(fanUpBean);
                            }
                        }
                        if (coverHolder.lv_message != null) {
                            chatAdapter.notifyDataSetChanged();
                            coverHolder.lv_message.setSelection(chatMessages.size() - 1);
                        }
                        // The gift banner shows only while the boolean preference
                        // "Player_gift_is_Show" is false.
                        if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                            GiftDisplayManager.show(gift);
                        }
                        if (gift.getGift().getScreen_effect() != null) {
                            giftAnimator.playGiftEffect("" + gift.getGift().getGift_id());
                        }
                        startHeartTimer();
                    }
                    // Runs for gifts from any room: critical gifts use the critical effect,
                    // "300002" gifts with a screen effect get this fragment as listener, and other
                    // gifts with a barrage play without one.
                    if (((ChatMessageBean.Gift) bean.getMethod()).getGift().getIs_critical() == 1) {
                        if (gift.getGift().getBarrage() != null && giftAnimator != null) {
                            giftAnimator.showCritical(gift, null);
                        }
                    } else if ("300002".equals(bean.getCode())) {
                        if (gift.getGift().getScreen_effect() != null && giftAnimator != null) {
                            giftAnimator.show(gift, this);
                        }
                    } else {
                        if (gift.getGift().getBarrage() != null && giftAnimator != null) {
                            giftAnimator.show(gift, null);
                        }
                    }
                    break;
                }
                // Bean messages are appended without a room check, with the same fan and platform
                // upgrade lines as gifts.
                case "300005": {
                    appendChatMessage(bean);
                    ChatMessageBean.Beans beans = (ChatMessageBean.Beans) bean.getMethod();
                    if (beans.getUpgrade() != null) {
                        beans.getUpgrade().setuName(beans.getUser().getName());
                        if (beans.getUpgrade().getFans() != null) {
                            ChatMessageBean fanUpBean = new ChatMessageBean("700001", beans.getUpgrade());
                            fanUpBean.setUpType(1);
                            appendChatMessage(fanUpBean);
                            //  update fan status
                            requestFanStatus();
                        }
                        if (beans.getUpgrade().getPlatform() != null) {
                            ChatMessageBean fanUpBean = new ChatMessageBean("700001", beans.getUpgrade());
                            fanUpBean.setUpType(2);
                            appendChatMessage(fanUpBean);
                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                    break;
                }
                case "400001": {
                    ChatMessageBean.Join join = (ChatMessageBean.Join) bean.getMethod();
                    // Guard type 2 also plays effect "102" before the entry effect, types 1 and 3
                    // show only the entry effect, and other viewers get it only above fan level
                    // 10. The join line is appended in every case.
                    if (join.getExtend().getIs_guard() == 2) {
                        giftAnimator.playGiftEffect("102");
                        giftAnimator.show(join);
                    } else if (join.getExtend().getIs_guard() == 1) {
                        giftAnimator.show(join);
                    } else if (join.getExtend().getIs_guard() == 3) {
                        giftAnimator.show(join);
                    } else if (join.getFans().getLevel() > 10) {
                        giftAnimator.show(join);
                    }
                    appendChatMessage(bean);
                    chatAdapter.notifyDataSetChanged();
                    break;
                }
                case "400003":
                case "300004":
                    appendChatMessage(bean);
                    chatAdapter.notifyDataSetChanged();
                    break;
                case "900001": {
                    // manager change
                    appendChatMessage(bean);
                    chatAdapter.notifyDataSetChanged();
                    ChatMessageBean.System system = (ChatMessageBean.System) bean.getMethod();
                    String chatType = system.getSystem().getType();
                    // Works like a switch on the system type: "200" makes this user an admin (2)
                    // and "201" makes them a regular user (1), but only when the message names
                    // this user. Other types leave the role unchanged.
                    char c = '\uffff';
                    switch (chatType.hashCode()) {
                        case 49586:
                            if (chatType.equals("200")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 49587:
                            if (chatType.equals("201")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            //  skip if current user is not target user
                            if (system.getUser().getUid().equals(uid)) {
                                playerInfo.setManager(2);
                            }
                            break;
                        case 1:
                            //  skip if current user is not target user
                            if (system.getUser().getUid().equals(uid)) {
                                playerInfo.setManager(1);
                            }
                            break;
                    }
                    break;
                }
                // The banner uses id "100". When the buyer is this user, guard data is refreshed;
                // upgrades add lines, and channel info is requested every time.
                case "500001": {
                    ChatMessageBean.Guard guard = (ChatMessageBean.Guard) bean.getMethod();
                    if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                        giftAnimator.show("100", guard.getUser().getName(), guard.getAnchor().getName());
                    }

                    if (uid.equals(guard.getUser().getUid())) {
                        requestChannelGuard();
                    }

                    if (guard.getUpgrade() != null) {
                        guard.getUpgrade().setuName(guard.getUser().getName());
                        if (guard.getUpgrade().getFans() != null) {
                            ChatMessageBean fanUpBean = new ChatMessageBean("700001", guard.getUpgrade());
                            fanUpBean.setUpType(1);
                            appendChatMessage(fanUpBean);
                            //  update fan status
                            requestFanStatus();
                        }
                        if (guard.getUpgrade().getPlatform() != null) {
                            ChatMessageBean fanUpBean = new ChatMessageBean("700001", guard.getUpgrade());
                            fanUpBean.setUpType(2);
                            appendChatMessage(fanUpBean);
                        }
                        chatAdapter.notifyDataSetChanged();
                    }

                    requestChannelInfo();
                    break;
                }
                case "500002": {
                    ChatMessageBean.Guard guard = (ChatMessageBean.Guard) bean.getMethod();
                    // Lines and the "101" banner appear only for this room, but the guard effect
                    // plays and the refreshes run for any room.
                    if (cid.equals(guard.getChannel().getCid())) {
                        if (guard.getUpgrade() != null) {
                            guard.getUpgrade().setuName(guard.getUser().getName());
                            if (guard.getUpgrade().getFans() != null) {
                                ChatMessageBean fanUpBean = new ChatMessageBean("700001", guard.getUpgrade());
                                fanUpBean.setUpType(1);
                                appendChatMessage(fanUpBean);
                                //  update fan status
                                requestFanStatus();
                            }
                            if (guard.getUpgrade().getPlatform() != null) {
                                ChatMessageBean fanUpBean = new ChatMessageBean("700001", guard.getUpgrade());
                                fanUpBean.setUpType(2);
                                appendChatMessage(fanUpBean);
                            }
                            chatAdapter.notifyDataSetChanged();
                        }
                        if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                            giftAnimator.show("101", guard.getUser().getName(), guard.getAnchor().getName());
                        }
                    }
                    giftAnimator.show(guard, this);
                    if (uid.equals(guard.getUser().getUid())) {
                        requestChannelGuard();
                    }
                    requestChannelInfo();
                    break;
                }
                // Same handling as "500001" with banner id "103", except channel info is requested
                // before the upgrade lines are added.
                case "500003": {
                    ChatMessageBean.Guard guard = (ChatMessageBean.Guard) bean.getMethod();
                    if (!SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                        giftAnimator.show("103", guard.getUser().getName(), guard.getAnchor().getName());
                    }
                    if (uid.equals(guard.getUser().getUid())) {
                        requestChannelGuard();
                    }
                    requestChannelInfo();
                    if (guard.getUpgrade() != null) {
                        guard.getUpgrade().setuName(guard.getUser().getName());
                        if (guard.getUpgrade().getFans() != null) {
                            ChatMessageBean fanUpBean = new ChatMessageBean("700001", guard.getUpgrade());
                            fanUpBean.setUpType(1);
                            appendChatMessage(fanUpBean);
                            //  update fan status
                            requestFanStatus();
                        }
                        if (guard.getUpgrade().getPlatform() != null) {
                            ChatMessageBean fanUpBean = new ChatMessageBean("700001", guard.getUpgrade());
                            fanUpBean.setUpType(2);
                            appendChatMessage(fanUpBean);
                        }
                        chatAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case "999999": {
                    ChatMessageBean.Play play = (ChatMessageBean.Play) bean.getMethod();
                    // Only a play message for this room counts: status 0 switches to offline, and
                    // any other status to live.
                    if (play != null && !TextUtils.isEmpty(play.getCid()) && play.getCid().equals(cid)) {
                        if (play.getStatus() == 0) {
                            setLiveState(false);
                        } else {
                            setLiveState(true);
                        }
                    }
                    break;
                }
                case "999998": {
                    ChatMessageBean.Hot hot = (ChatMessageBean.Hot) bean.getMethod();
                    // Updates the ticker and the stored view count, then restarts the hearts at
                    // the rate for the new count with a 600 ms delay.
                    if (hot != null) {
                        Log.v(getClass().getCanonicalName(), "views:" + hot.getViewNum());
                        if (coverHolder.tv_views != null) {
                            updateViewCount(hot.getViewNum());
                            if (playerInfo != null) {
                                playerInfo.setViews(hot.getViewNum());
                            }
                            startHeartAnimation(hot.getViewNum(), 600);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            return;
        }
        if (event == 102) {
            chatSent = false;
            // The header and list reset is posted to the main thread with runOnUiThread; the
            // overlay may already be gone, hence the null check.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (coverHolder != null) {
                        coverHolder.headerView.setTextColor(-1);
                        coverHolder.headerView.setText(getString(R.string.mobile_livestream_room_welcome_message) + "\n");
                    }
                    if (chatMessages != null) {
                        chatMessages.clear();
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            });
            joinChatRoom();
        } else if (event == 3 && bean != null) {
            requestFollowStatus();
        } else if (event == 4 && bean != null) {
            if (coverHolder != null && coverHolder.lv_message != null && chatAdapter != null && chatMessages != null) {
                appendChatMessage(bean);
                chatAdapter.notifyDataSetChanged();
                coverHolder.lv_message.setSelection(chatMessages.size() - 1);
            }
        } else if (event == 1006) {
            Log.v("Chat", "disconnected");
        }
    }

    /**
     * Scheduled only when none is pending, the media is live, and the viewer does not follow yet.
     * The callback adds a follow reminder line, which addFollowReminder skips if one is already
     * present.
     */
    private void scheduleFollowReminder() {
        if ((followReminderSubscription == null || followReminderSubscription.isUnsubscribed()) && !this.mediaInfo.isVod()) {
            if (this.playerInfo.getIs_desrc() != 1) {
                this.followReminderSubscription = Observable.b(1L, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long t) {
                        onTick(t);
                    }

                    public void onTick(Long tick) {
                        addFollowReminder();
                    }
                });
            }
        }
    }

    /**
     * Same rule without the follow check; the callback adds a chat reminder unless the user
     * already tried to chat.
     */
    private void scheduleChatReminder() {
        if ((chatReminderSubscription == null || chatReminderSubscription.isUnsubscribed()) && !mediaInfo.isVod()) {
            chatReminderSubscription = Observable.b(40L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onTick(tick);
                }

                public void onTick(Long tick) {
                    addChatReminder();
                }
            });
        }
    }

    // Join channel
    private void joinChatRoom() {
        // The local uid, read fresh from preferences, hides the field. A logged-out ("") or guest
        // ("0") user does not join. The signature covers uid, cid and mp_openid in sorted key
        // order.
        String uid = SpUtils.getString(getContext(), "uid");
        if (!"".equals(uid) && !"0".equals(uid)) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("uid", uid);
            treeMap.put("cid", cid);
            String openid = SignUtils.getInstance().getMpOpenId(getContext());
            treeMap.put("mp_openid", openid);
            presenter.joinChat(
                    uid,
                    cid,
                    openid,
                    accessToken,
                    expiresTime,
                    SignUtils.getInstance().signParams(getContext(), treeMap),
                    SignUtils.getInstance().getTimestamp()
            );
        }
    }

    // Keeps at most 150 messages in the chat list
    private void appendChatMessage(ChatMessageBean bean) {
        if (chatMessages != null) {
            // The add comes first, so at 151 entries the oldest one is dropped. Reminder entries
            // can be dropped this way too, after which a new reminder of that kind may be added.
            chatMessages.add(bean);
            if (chatMessages.size() > 150) {
                chatMessages.remove(0);
            }
        }
    }

    private void addFollowReminder() {
        if (playerInfo.getIs_desrc() == 1) {
            return;
        }
        //  skip if already exists
        if (hasFollowReminder()) {
            return;
        }
        // The reminder is appended before its payload is set. This works because the list holds
        // the same object and the adapter refreshes only afterwards.
        ChatMessageBean followMsg = new ChatMessageBean();
        ChatMessageBean.ReminderFollow follow = followMsg.getNewReminderToFllowInstance("" + playerInfo.getUid(), playerInfo.getUsername(), playerInfo.getTj_pic());
        follow.setIsFollowing(1);
        followMsg.setType(1);
        appendChatMessage(followMsg);
        followMsg.setMethod(follow);
        chatAdapter.notifyDataSetChanged();
        coverHolder.lv_message.setSelection(chatMessages.size() - 1);
    }

    private void addChatReminder() {
        //  skip if the user already tried to chat
        if (chatSent) {
            return;
        }
        //  skip if already exists
        if (hasChatReminder()) {
            return;
        }
        // Type 2 marks the chat reminder, which hasChatReminder looks for to avoid duplicates.
        ChatMessageBean chatMsg = new ChatMessageBean();
        ChatMessageBean.ReminderToChat chat = chatMsg.getNewReminderToChatInstance("" + playerInfo.getUid(), playerInfo.getUsername(), playerInfo.getTj_pic());
        chatMsg.setType(2);
        appendChatMessage(chatMsg);
        chatMsg.setMethod(chat);
        chatAdapter.notifyDataSetChanged();
        coverHolder.lv_message.setSelection(chatMessages.size() - 1);
    }

    /**
     * Scans at most 150 entries for a type 2 entry.
     */
    private boolean hasChatReminder() {
        if (chatMessages == null) {
            return false;
        }
        for (ChatMessageBean message : chatMessages) {
            if (message.getType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans for a type 1 entry; onSubscribeResult removes these after a follow.
     */
    private boolean hasFollowReminder() {
        if (chatMessages == null) {
            return false;
        }
        for (ChatMessageBean message : chatMessages) {
            if (message.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    private void requestChannelGuard() {
        presenter.requestChannelGuard(playerInfo.getChannel_uid());
    }

    /**
     * Acts only on this user's own message. It stores the message's card count, then a logged-in
     * guard of type 1, 2 or 3 gets the selection popup, while anyone else gets a new buy popup in
     * place of any showing one.
     */
    public void showBarrage(ChatMessageBean.Speak speak) {
        // skip if not current user
        if (!uid.equals(speak.getUser().getUid())) {
            return;
        }
        SpUtils.put(getContext(), "GuardCardNum", speak.getBarrage().getNum());
        //  check login status
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            if (SpUtils.getInt(getContext(), "GuardType") == 1 || SpUtils.getInt(getContext(), "GuardType") == 2 || SpUtils.getInt(getContext(), "GuardType") == 3) {
                guardSelectPopup = new GuardSelectPopup(getActivity(), playerInfo, this);
                guardSelectPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            } else {
                if (guardPopup != null) {
                    if (guardPopup.isShowing()) {
                        guardPopup.dismiss();
                    }
                }
                guardPopup = new GuardBuyPopup(getContext(), getActivity(), playerInfo);
                guardPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * A logged-out user gets a tip that opens login with source "None". Otherwise a web page opens
     * with the streamer, room and activity ids, sharing hidden, and "Be a VIP Icon" as the source.
     */
    @Override
    public void onOpenGuard() {
        hideSoftInput();
        if (SpUtils.getString(getContext(), "uid").equals("")) {
            tipPopup = new TipPopup(getContext(), getContext().getResources().getString(R.string.txt_notlogin_guard_open_tip));
            tipPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            tipPopup.setListener(new TipPopup.TipPopupListener() {
                @Override
                public void onConfirm() {
                    openLogin("None");
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("activename", "Be a VIP");
            bundle.putString("weburl", "http://api-v2.example/" + "/guard/guardBuy");
            bundle.putString("anchor_id", "" + playerInfo.getUid());
            bundle.putString("headImage", playerInfo.getHeadimg());
            bundle.putString("cid", cid);
            bundle.putString("aid", "" + playerInfo.getId());
            bundle.putString("roomid", playerInfo.getRoom_number());
            bundle.putString("actype", "2");
            bundle.putString("isShowShare", "hidden");
            bundle.putString("guard_frompage", "Be a VIP Icon");
            AppUtils.navigateTo(getActivity(), WebViewActivity.class, bundle);
        }
    }

    /**
     * A guard belonging to this room is ignored; any other switches playback to that guard's room.
     */
    @Override
    public void onGuardClick(GuardListBean.GuardListInfo info) {
        hideSoftInput();
        if (cid.equals("" + info.getCid())) {
            return;
        }
        playChannel(String.valueOf(info.getCid()), info.getHeadimg());
    }

    /**
     * Dismisses a showing buy popup and opens a fresh one in the centre; the new popup is not kept
     * in guardPopup.
     */
    @Override
    public void onGuardVipClick() {
        hideSoftInput();
        if (guardPopup != null) {
            if (guardPopup.isShowing()) {
                guardPopup.dismiss();
            }
        }
        new GuardBuyPopup(getContext(), getActivity(), playerInfo).showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Switching happens only for another room; no picture is passed, so that room's thumbnail is
     * null.
     */
    @Override
    public void onGuardMessageClick(ChatMessageBean.Guard info) {
        hideSoftInput();
        if (cid.equals("" + info.getChannel().getCid())) {
            return;
        }
        playChannel(info.getChannel().getCid(), (String) null);
    }

    /**
     * Same popup choice as showBarrage, for a logged-in user, without checking who wrote the
     * message.
     */
    @Override
    public void onSpeakClick(ChatMessageBean.Speak info) {
        hideSoftInput();
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            if (SpUtils.getInt(getContext(), "GuardType") == 1 || SpUtils.getInt(getContext(), "GuardType") == 2 || SpUtils.getInt(getContext(), "GuardType") == 3) {
                guardSelectPopup = new GuardSelectPopup(getActivity(), playerInfo, this);
                guardSelectPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            } else {
                if (guardPopup != null) {
                    if (guardPopup.isShowing()) {
                        guardPopup.dismiss();
                    }
                }
                guardPopup = new GuardBuyPopup(getContext(), getActivity(), playerInfo);
                guardPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onChatButtonClick() {
        if (coverHolder.danMuColorPickerWindow != null) {
            coverHolder.danMuColorPickerWindow.setCanShow(true);
        }
        showChatBox();
    }

    @Override
    public void onGuardSelect() {
        guardSelectPopup = new GuardSelectPopup(getActivity(), playerInfo, this);
        guardSelectPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The cid argument, not the field, is the reported room. Logged-out users send nothing. The
     * signature covers uid, cid and type.
     */
    @Override
    public void onReportType(String cid, String type) {
        if (!"".equals(uid)) {
            Map<String, String> params = new TreeMap<>();
            params.put("uid", uid);
            params.put("cid", cid);
            params.put("type", type);
            presenter.reportChat(accessToken, expiresTime,
                    uid,
                    cid,
                    type,
                    SignUtils.getInstance().signParams(getContext(), params),
                    SignUtils.getInstance().getTimestamp());
        }
    }

    /**
     * Claims with the room id and playerInfo's next key as a string; the result arrives in
     * onBeanClaimed. Logged-out users get a login tip instead.
     */
    public void claimBean() {
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            String nextKey = "" + playerInfo.getNext_key();
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("uid", SpUtils.getString(getContext(), "uid"));
            treeMap.put("cid", cid);
            treeMap.put("key", nextKey);
            treeMap.put("post_data", "1");
            treeMap.put("min_task_data", "1");
            treeMap.put("uid", SpUtils.getString(getContext(), "uid"));
            treeMap.put("mp_openid", SignUtils.getInstance().getMpOpenId(getContext()));
            presenter.requestBeanClaim(
                cid,
                nextKey,
                "1",
                "1"
            );
        } else {
            showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip), "None");
        }
    }

    /**
     * Gift messages from another room switch playback there; this room's are ignored.
     */
    @Override
    public void onGiftMessageClick(ChatMessageBean.Gift info) {
        if (cid.equals(info.getChannel().getCid())) {
            return;
        }
        playChannel(info.getChannel().getCid(), (String) null);
    }

    @Override
    public void onWeeklyRank() {
        WeeklyRankDialog.show(getActivity(), cid, true);
    }

    /**
     * Only user drags on an on-demand video seek; progress uses the seek bar's units, whose
     * maximum is set from the duration. Each change also restarts the hide schedule for the
     * controls.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaInfo.isVod()) {
            if (fromUser) {
                MediaManager.getInstance().seekTo(progress);
                scheduleHideControls(5);
            }
        }
    }

    /**
     * beginSeek and endSeek bracket a drag so MediaManager knows a seek is in progress while
     * onProgressChanged calls seekTo.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MediaManager.getInstance().beginSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaManager.getInstance().endSeek();
    }

    /**
     * Does nothing for a finishing or destroyed activity. Otherwise it focuses the input and
     * toggles the keyboard ("input_method" is the input method service, flag 2 is
     * HIDE_NOT_ALWAYS), then hides the colour picker so it does not cover the keyboard.
     */
    public void showChatInput() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!getActivity().isDestroyed()) {
                coverHolder.etChat.requestFocus();
                ((InputMethodManager) getActivity().getSystemService("input_method")).toggleSoftInput(0, 2);
                // Set Edittext focus to last
                coverHolder.etChat.setSelection(coverHolder.etChat.getText().length());
                if (coverHolder.danMuColorPickerWindow != null) {
                    coverHolder.danMuColorPickerWindow.hide();
                }
            }
        }
    }

    /**
     * Uses the chat input's window token, so it needs coverHolder to be bound.
     */
    public void hideSoftInput() {
        if (getActivity() != null) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(coverHolder.etChat.getWindowToken(), 0);
        }
    }

    /**
     * Each call cancels any earlier pending hide, so only the most recent call's callback can hide
     * the controls; the callback checks the overlay is still bound.
     */
    public void scheduleHideControls(int seconds) {
        if (this.hideControlsSubscription != null && !this.hideControlsSubscription.isUnsubscribed()) {
            this.hideControlsSubscription.unsubscribe();
        }
        this.hideControlsSubscription = Observable.b((long) seconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                onTick(tick);
            }

            public void onTick(Long tick) {
                if (coverHolder != null && coverHolder.vodControls != null) {
                    coverHolder.vodControls.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The cover is sized to the screen width at 16:9 with 4 dp corners: width 1080 gives height
     * 9720 / 16 = 607 with integer division. A null or empty path falls back to the streamer's
     * avatar. The loading view stays until the image is ready or the load fails.
     */
    private void loadVodCover(String imagePath, final ImageView view) {
        coverHolder.vodCover_loadingView.setVisibility(View.VISIBLE);
        int radiusPx = AppUtils.dpToPx(getContext(), 4.0f);
        int width = AppUtils.getScreenWidth(getContext());
        int height = (width * 9) / 16;
        String imageUrl = imagePath;
        if (imagePath == null || imagePath.length() == 0) {
            imageUrl = playerInfo.getHeadimg();
        }
        RequestOptions options = new RequestOptions()
                .f(R.drawable.square_loading_bg)
                .h(R.drawable.square_loading_bg)
                .b(new CircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.a)
                .u()
                .b(new RoundedCornersTransform(getContext(), radiusPx, width, height));
        Glide.with(getContext())
                .load(imageUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set by hand and false returned so Glide's own handling
                        // continues; the card is revealed only if the overlay is still bound.
                        view.setImageDrawable(resource);
                        if (coverHolder != null && coverHolder.vodCover_loadingView != null) {
                            coverHolder.vodCover_loadingView.setVisibility(View.GONE);
                            coverHolder.rl_vod.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        coverHolder.vodCover_loadingView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .c()
        ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_vertical_screen;
    }

    /**
     * Back first closes an open chat box, then an open resolution panel, returning true to consume
     * it. It returns false when neither is open or the overlay is gone, so the host handles back.
     */
    public boolean handleBackPressed() {
        if (coverHolder == null || coverHolder.chatView.getVisibility() != View.VISIBLE) {
            if (coverHolder == null || coverHolder.layoutBitrate.getVisibility() != View.VISIBLE) {
                return false;
            }
            coverHolder.layoutBitrate.setVisibility(View.GONE);
            return true;
        }
        hideChatBox();
        return true;
    }

    /**
     * These callbacks, up to onVideoMessageSent, are required by the implemented interfaces and do
     * nothing in this portrait fragment.
     */
    @Override
    public void onPresenterReset() {

    }

    @Override
    public void onPlayerInfoUpdated(PlayerInfo playerInfo) {

    }

    @Override
    public void onPlayerRecommendList(List<PlayerRecommendRecycleBean.DataBean> recommendBeans) {
    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onPlayerError(String errorMsg) {

    }

    @Override
    public void onBaseResult(BaseBean baseBean) {

    }

    @Override
    public void onFansClick(ChatMessageBean.Fans fans) {
    }

    @Override
    public void onCheckGuard(CheckGuardBean checkGuardBean) {

    }

    @Override
    public void onGuessResult(GuessBean guessBean) {

    }

    @Override
    public void onDanmuInfoList(List<DanmuInfoBean.DataBean.ListBean> list_cfg) {

    }

    @Override
    public void onTextEvent(String text) {

    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean refreshStreamBean) {

    }

    @Override
    public void onShareInfo(ShareInfoBean shareInfoBean) {
    }

    @Override
    public void onPlayerPrepared() {

    }

    @Override
    public void onRoomReset() {

    }

    @Override
    public void onVideoBack(VideoBackInfo backInfo) {
    }

    @Override
    public void onVideoNext(VideoNextInfo nextInfo) {
    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean sendMessageBean) {
    }

    /**
     * The current room is removed from recommendList first so it cannot be picked, and the removal
     * stays for later swipes. The pick is uniform over what remains; with nothing left the swipe
     * does nothing.
     */
    private void playNextRecommend() {
        if (recommendList == null) {
            return;
        }

        for (Iterator<RecBean.Data> it = recommendList.iterator(); it.hasNext(); ) {
            RecBean.Data recBean = it.next();
            if (recBean.getCid().equals(cid)) {
                it.remove();
                break;
            }
        }
        if (recommendList.isEmpty()) {
            return;
        }

        // nextInt(size) picks from 0 to size - 1, so with four rooms left any index 0 to 3 is
        // equally likely.
        Random random = new Random();
        RecBean.Data bean = recommendList.get(random.nextInt(recommendList.size()));
        playChannel(bean.getCid(), bean.getImage());
    }

    /**
     * The cid argument hides the field. A live portrait MediaInfo is built for the target room,
     * with the picture as thumbnail, and PlayerActivity loads it.
     */
    public void playChannel(String cid, String headimg) {
        MediaInfo info = new MediaInfo(cid, ScreenType.PORTRAIT);
        info.setCid(cid);
        info.setVod(false);
        info.setUid(uid);
        info.setThumbnail(headimg);
        ((PlayerActivity) getActivity()).loadMedia(info);
    }

    /**
     * Empty when there is no room data or no game label, so analytics never receive a null label
     * from here.
     */
    private String getGameLabel() {
        return playerInfo != null && playerInfo.getGame_label() != null ? playerInfo.getGame_label().getLabel_name() : "";
    }

    /**
     * Each event code gets its own handling: several switch between live and offline through
     * setLiveState, the on-demand codes update the seek bar, the end overlay or the duration, and
     * the buffering and error codes are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent event) {
        switch (event.getCode()) {
            case 2003: {
                if (mediaInfo.isVod()) {
                    scheduleHideControls(5);
                }
                setLiveState(true);
                long current = System.currentTimeMillis() / 1000L;
                // Seeks to the elapsed time modulo the period: start 1000, period 300 and now 1750
                // give 750 % 300 = 150.
                if (timeshiftStart > 0L && timeshiftPeriod > 0) {
                    if (current > timeshiftStart) {
                        long diff = current - timeshiftStart;
                        MediaManager.getInstance().seekTo(diff % timeshiftPeriod);
                    }
                }
                if (analyticsSubscription != null && !analyticsSubscription.isUnsubscribed()) {
                    analyticsSubscription.unsubscribe();
                }
                // Any previous subscription is cancelled first, so only one callback sends the
                // periodic "LS Viewing" event.
                analyticsSubscription = Observable.a(30L, 30L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long tick) {
                                onTick(tick);
                            }

                            public void onTick(Long tick) {
                                sendLiveViewEvent();
                            }
                        })
                ;
                playStartTime = System.currentTimeMillis();
                // Load time is the gap between stream setup and this event, for example 1200 ms;
                // trackOnce sends it through the analytics layer's send-once call.
                Analytics.trackOnce(new StreamEventBuilder()
                        .setDuration(playStartTime - loadStartTime)
                        .setMediaName(getCurrentMediaName())
                        .setNetwork(AppUtils.getNetworkType(getActivity()))
                        .setPlayerVersion(MediaManager.getInstance().getPlayerVersion())
                        .setPlayerSdk("Tencent")
                        .setUid(uid)
                        .setRoomNumber(playerInfo.getRoom_number())
                        .build()
                );
                break;
            }
            case 2004:
            case 2013:
                setLiveState(true);
                if (mediaInfo.isVod()) {
                    // On-demand only: the player's float duration refreshes the end label and the
                    // seek maximum, so 95.6 gives a maximum of 95.
                    float duration = MediaManager.getInstance().getDuration();
                    BigDecimal endTime = new BigDecimal(duration);
                    coverHolder.vod_endTime.setText(TimeFormatter.format(endTime));
                    coverHolder.vod_seekbar.setMax(endTime.intValue());
                }
                break;
            case 2005: {
                // A progress event for live playback returns at once, and the seek bar and time
                // labels are left alone.
                if (!mediaInfo.isVod()) {
                    return;
                }
                BigDecimal progressValue = new BigDecimal(event.getProgress());
                coverHolder.vod_startTime.setText(TimeFormatter.format(progressValue));
                coverHolder.vod_seekbar.setProgress(event.getProgress());
                break;
            }
            case 2006:
                // The on-demand end pauses playback and shows the replay overlay; replay goes
                // through btn_vod_playAgain.
                if (mediaInfo.isVod()) {
                    MediaManager.getInstance().pause();
                    coverHolder.rl_vod_end.setVisibility(View.VISIBLE);
                }
                break;
            case 2007:
                showLoadingIndicator();

                Analytics.log(new StreamEventBuilder()
                        .setType("Info")
                        .setMessage("Buffering")
                        .setMediaName(getCurrentMediaName())
                        .setUid(uid)
                        .setUsername(getUsername())
                        .setNetwork(AppUtils.getNetworkType(getActivity()))
                        .setBitrate(playerInfo.getDefaultBitRate())
                        .setSpeed("0Kbps")
                        .setPlayerVersion(MediaManager.getInstance().getPlayerVersion())
                        .setPlayerSdk("Tencent")
                        .setRoomNumber(playerInfo.getRoom_number())
                        .build()
                );

                break;
            // ILVB Events
            case 40000:
            case 40001:
            case 40003:
            case 40006:
                // Each of these codes is logged as an error carrying the event's string form, then
                // the room switches to the offline state.
                Analytics.log(new StreamEventBuilder()
                        .setType("Error")
                        .setMessage("Error")
                        .setMediaName(getCurrentMediaName())
                        .setUid(uid)
                        .setUsername(getUsername())
                        .setNetwork(AppUtils.getNetworkType(getActivity()))
                        .setError(String.valueOf(event))
                        .setBitrate(playerInfo.getDefaultBitRate())
                        .setSpeed("0Kbps")
                        .setPlayerVersion(MediaManager.getInstance().getPlayerVersion())
                        .setPlayerSdk("Tencent")
                        .setRoomNumber(playerInfo.getRoom_number())
                        .build()
                );
                setLiveState(false);
                Log.e(TAG, "ilvb play error");
                break;
            case 40004:
                setLiveState(true);
                break;
            case 40013:
                // Pauses first, then switches to offline; setLiveState pauses again, which repeats
                // the same call.
                MediaManager.getInstance().pause();
                setLiveState(false);
                Log.e(TAG, "ilvb disconnect");
                break;
            case 40014:
                setLiveState(false);
                Log.e(TAG, "ilvb pause");
                break;
            case 40015:
                // Switches to live and, as on the playback-start code, replaces the periodic
                // viewing-event subscription.
                setLiveState(true);
                if (analyticsSubscription != null && !analyticsSubscription.isUnsubscribed()) {
                    analyticsSubscription.unsubscribe();
                }
                analyticsSubscription = Observable.a(30L, 30L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long tick) {
                                onTick(tick);
                            }

                            public void onTick(Long tick) {
                                sendLiveViewEvent();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeaderBoard(MyLeaderBoardPosition myLeaderBoardPosition) {
        // Only status 200 is kept; the weekly rank button animates when updateRank reports true,
        // and an open profile popup gets the new position. Any other status is only logged.
        if (myLeaderBoardPosition.getStatus() == 200) {
            leaderBoardPosition = myLeaderBoardPosition;
            if (coverHolder.btn_weeklyRank.updateRank(myLeaderBoardPosition.getData().getRanking(), myLeaderBoardPosition.getData().getTcoins_to_next())) {
                coverHolder.btn_weeklyRank.playAnimation();
            }
            if (profilePopup != null) {
                profilePopup.setLeaderBoard(myLeaderBoardPosition);
            }
        } else {
            Log.e("Layerverfgragment", "error leaderbaord fetch");
        }
    }

    /**
     * Hides the keyboard before opening the tapped user's profile screen.
     */
    @Override
    public void onProfileClick(String uid) {
        hideSoftInput();
        ProfileDetailActivity.startWithUid(getActivity(), uid);
    }

}
