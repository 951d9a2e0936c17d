/*
 * Runs the phone player screen for one channel, either a live stream or a recorded video (VOD),
 * and keeps its video surface, tabs, danmaku overlay, gift animations and popups in step with the
 * playback and chat state. initViews reads the PlayerInfo argument and the activity's MediaInfo
 * first, because the pages, controls and play URL it then builds depend on channelId, isVod and
 * playerInfo. Playback goes through the shared MediaManager into surfaceLayout, and player events
 * come back through EventBus to onPlayEvent. Chat socket messages reach onChatMessage, and both
 * paths meet in updateStreamState, which switches between the live and offline views. Many
 * settings (uid, GuardType, cardNum, danmaku and gift visibility, sleep time) are kept in SpUtils
 * preferences, which several methods write and others read back later.
 */
package tv.elvodex.elvodex.player.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cxmax.danmakuview.library.danmaku.DanmakuView;
import com.flyco.tablayout.SlidingTabLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import tv.elvodex.common.commonutils.BlurTransform;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.common.commonutils.ImageLoader;
import tv.elvodex.common.commonutils.ScreenUtils2;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.TimeFormatter;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.ScreenUtils;
import tv.elvodex.common.keyboard.ActionHelper;
import tv.elvodex.elvodex.ControlHandler;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.event.StreamEventBuilder;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.main.model.MainDataManager;
import tv.elvodex.elvodex.model.bean.ActivitiesInfoBean;
import tv.elvodex.elvodex.model.bean.BackpackBean;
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
import tv.elvodex.elvodex.model.chat.ChatListener;
import tv.elvodex.elvodex.model.chat.ChatManager;
import tv.elvodex.elvodex.player.adapter.ViewPagerAdapter;
import tv.elvodex.elvodex.player.callback.PlayerCallback;
import tv.elvodex.elvodex.player.callback.action.PlayerActionListener;
import tv.elvodex.elvodex.player.datamodel.PlayerModel;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.player.view.mediacontroll.HorMediaControllView;
import tv.elvodex.elvodex.player.view.mediacontroll.OnMediaControllerListener;
import tv.elvodex.elvodex.player.view.mediacontroll.VerticalMediaControlView;
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.presenter.media.MediaRequest;
import tv.elvodex.elvodex.presenter.media.OptionType;
import tv.elvodex.elvodex.presenter.media.PlayEvent;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.presenter.media.VideoRole;
import tv.elvodex.elvodex.presenter.media.VideoType;
import tv.elvodex.elvodex.user.activity.LoginActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ChannelStats;
import tv.elvodex.elvodex.utils.PlayUrlBuilder;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.utils.ViewHelper;
import tv.elvodex.elvodex.utils.gift.GiftAnimationController;
import tv.elvodex.elvodex.utils.gift.GiftDisplayManager;
import tv.elvodex.elvodex.utils.gift.GiftListener;
import tv.elvodex.elvodex.utils.receiver.ConnectionChangeReceiver;
import tv.elvodex.elvodex.utils.receiver.NetworkStateListener;
import tv.elvodex.elvodex.utils.service.media.MediaServiceListener;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.NotificationPopup;
import tv.elvodex.elvodex.widget.ReportView;
import tv.elvodex.elvodex.widget.popup.GuardActionListener;
import tv.elvodex.elvodex.widget.popup.GuardBuyPopup;
import tv.elvodex.elvodex.widget.popup.GuardListPopup;
import tv.elvodex.elvodex.widget.popup.GuardListWindow;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.OptionPopup;
import tv.elvodex.elvodex.widget.popup.SleepSettingWindow;
import tv.elvodex.elvodex.widget.popup.TipPopup;

/**
 * The fragment is the callback target for the presenter, chat manager, both media control views,
 * the network receiver, the keyboard helper and the guard popups, so most of its public methods
 * are entered from those components rather than from its own code.
 */
public class LandscapePlayerFragment extends BaseMvpFragment2<PlayerPresenter, PlayerModel> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ActionHelper.ApiCallback, ControlHandler.HandlerCallback, ChatListener, PlayerCallback, PlayerActionListener, ChatViewHolder.ActionListener, OnMediaControllerListener, VerticalMediaControlView.OnFullScreenListener, NetworkStateListener, MediaServiceListener, GuardActionListener, GuardListWindow.GuardListListener {
    /**
     * What codes dispatchHandler handles when they arrive through messageHandler; MSG_TOGGLE_INPUT
     * is posted 100 ms after the danmaku input is focused.
     */
    public static final int MSG_TOGGLE_INPUT = 1;
    public static final int MSG_DANMU_DISMISS = 2;
    /**
     * Handling this code shows the blurred background, hides the loading view and switches to the
     * offline state.
     */
    public static final int MSG_SHOW_BACKGROUND = 16;
    /**
     * Handling this code hides loading, shows the offline state and stops the media player.
     */
    private static final int MSG_LOADING_TIMEOUT = 17;
    /**
     * Posted once, 180 seconds after initViews, to run the new-user check.
     */
    private static final int MSG_NEW_USER_CHECK = 18;
    ReportView reportView;
    /**
     * Both seek bars are taken from the control views only in VOD mode and stay null for live
     * streams, which is why the progress handler checks them for null.
     */
    AppCompatSeekBar verticalSeekBar;
    AppCompatSeekBar horizontalSeekBar;
    LinearLayout keyboardContainer;
    /**
     * Set only for VOD in readArguments from the MediaInfo duration string; setupControls uses its
     * integer part as the seek bar maximum and formats it as the end-time label.
     */
    BigDecimal totalDuration;
    private static final String TAG = "LandscapePlayerFragment";
    /**
     * Together with savedHeight, filled by applyLandscapeLayout from the background image's
     * portrait size and written back by restoreLayoutParams on return to portrait.
     */
    private int savedWidth;//切到横屏前保存的宽
    private int savedHeight;//切到横屏前保存的高
    private ConnectionChangeReceiver networkReceiver;
    //请求码
    private static final int REQUEST_CODE_PLAYER = 301;
    /**
     * Starts null, so requestGetBean falls back to playerInfo.getNext_key() until the first
     * successful claim stores the server's next key here.
     */
    private String beanKey;//下一次领取的key
    /**
     * Computed in handleFollowClick before the follow request and sent with the follow event once
     * onSubscribeResult reports success.
     */
    private String analyticsSource = null;//数据分析需要用到的埋点数据源
    private GuardListPopup guardDialog = null;
    /**
     * Created when event 38 arrives with "ON" and cancelled by "OFF" or onStop; its ticks keep
     * sleepSecondsLeft current and its finish closes the activity.
     */
    private CountDownTimer sleepTimer;
    /**
     * Remembers whether hideSystemBar or showSystembar ran last, so restoreSystemBar can apply the
     * same state again.
     */
    private boolean systemBarHidden;
    /**
     * Set when switching to landscape so that the next keyboard-height callback is treated as
     * "keyboard not shown" and then cleared.
     */
    private boolean skipKeyboardEvent;
    /**
     * Set false in onResume and true again in onPause.
     */
    protected boolean paused = true;
    protected Toast toast = null;
    public int currentPage = 0;
    private String guardNickname = null;
    private String guardAvatarUrl = null;
    private boolean pendingFlag = false;
    private TipPopup tipWindow = null;
    /**
     * Starts true so the first onNetworkChanged call after registering the receiver is ignored;
     * unregisterNetworkReceiver sets it back so a later registration skips again.
     */
    private boolean skipNetworkEvent = true;

    private GuardBuyPopup guardCardWindow = null;
    private GuardBuyPopup backupWindow = null;
    private GuardSelectPopup guardSelectWindow = null;
    private ViewPagerAdapter pagerAdapter;
    private List<CharSequence> titles;
    private List<View> pageViews;
    private List<String> textItems;
    private String gameId;
    private String channelId;
    private String userId;
    /**
     * Stays null until initPages picks a URL; while null, prepareStream and onPlayerModeChanged do
     * nothing. A live room with no streams gets the empty string instead, which does not block
     * them.
     */
    private String playUrl = null;
    /**
     * Copied from the activity's MediaInfo in readArguments; a true value removes the chat page,
     * makes startPlayer use vodUrl, and makes updateStreamState return before touching any live or
     * offline views.
     */
    private boolean isVod = false;
    private String vodUrl = null;
    /**
     * Together with vodLoopPeriod, read only by the first-frame seek in onPlayEvent, which runs
     * only when both are positive; at their -1 defaults it is skipped.
     */
    private long vodStartTimestamp = -1L;
    private int vodLoopPeriod = -1;
    private OptionPopup optionWindow = null;
    private SleepSettingWindow sleepWindow = null;
    /**
     * Time of the first frame; reportPlaybackStarted reports its difference from enterTime as the
     * load time.
     */
    private long playStartTime = 0;
    /**
     * The 30-second viewing report timer. A new first-frame event replaces it, and onDestroyView
     * unsubscribes it.
     */
    private Subscription timerSubscription;

    /*状态View*/
    @BindView(R.id.loadingView) View mLoadingView;//加载布局
    @BindView(R.id.hud_view) TableLayout mHudView;
    @BindView(R.id.danmaku) DanmakuView danmakuView;
    @BindView(R.id.offline_container) RelativeLayout offlineContainer;//视频播放断开界面
    @BindView(R.id.offline_container_normal) RelativeLayout offlineContainer_normal;//非录播
    @BindView(R.id.offline_container_vod) LinearLayout offlineContainer_vod;//录播
    @BindView(R.id.offline_container_vod_prompt) TextView offlineContainer_prompt;//录播提示
    @BindView(R.id.offline_container_vod_username) TextView offlineContainer_username;//主播名称
    @BindView(R.id.anchor_username) TextView offline_username;//主播名称
    @BindView(R.id.anchor_prompt) TextView offline_prompt;//关注后主播提示
    @BindView(R.id.anchor_user_img) ImageView offline_user_img;//主播头像
    @BindView(R.id.push_ll) LinearLayout push_ll;
    @BindView(R.id.rl_vod) RelativeLayout rl_vod;
    @BindView(R.id.tabs) SlidingTabLayout tabs;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.ll_gift_container) LinearLayout ll_gift_container;//礼物展示布局
    @BindView(R.id.quanzhan_anim_land_rl) RelativeLayout quanzhan_anim_land_rl;//全站礼物布局
    @BindView(R.id.lottieAnimationView) LottieAnimationView lottieAnimationView;
    @BindView(R.id.bgImg) ImageView bgImage;
    @BindView(R.id.glideAnimationView) ImageView glideAnimationView;
    @BindView(R.id.hor_topbar_shadow_bg) View horTopbarShadowView;
    @BindView(R.id.horizontalControll) HorMediaControllView horizontalControl;
    @BindView(R.id.verticalControll) VerticalMediaControlView verticalControl;
    @BindView(R.id.danmu_color_picker) DanMuColorPickerWindow danMuColorPickerWindow;
    @BindView(R.id.surfaceLayout) FrameLayout surfaceLayout;//播放器容器
    @BindView(R.id.statusbar) View mStatusbar;

    @BindView(R.id.img_vodCover) ImageView img_vodCover;
    @BindView(R.id.vod_country) TextView tv_vod_country;
    @BindView(R.id.vod_views) TextView tv_vod_views;
    @BindView(R.id.vod_channel_name) TextView tv_vod_channel_name;
    @BindView(R.id.vod_streamer_name) TextView tv_vod_streamer_name;

    @BindView(R.id.surfaceLayout_onTouchView) View surfaceLayout_onTouchView;//遮盖在播放器上的手势View
    @BindView(R.id.llRoomChat) LinearLayout llRoomChat;
    @BindView(R.id.anchor_follow_horizontal) RelativeLayout followButton_horizontal;
    /**
     * Replaced by updatePlayerInfo and changed in place by updateStreamState (is_live),
     * onSubscribeResult (is_desrc) and setResolution (bitrate).
     */
    private PlayerInfo playerInfo;//所有数据
    /**
     * Holds whole seconds left on the sleep countdown; showSleepSettings saves it to the
     * sleep-time preference while a timer is running.
     */
    private int sleepSecondsLeft;
    /**
     * Set in readArguments; the load time reported at the first frame is measured from here.
     */
    private long enterTime;//进入时间
    private MediaInfo mediaInfo;
    private ViewHelper viewHelper;
    /**
     * Starts true and is changed only by setOrientation; it decides which control view gets
     * touches, which height offsets danmaku and whether popups open in landscape style.
     */
    private boolean isVertical = true;//判断当前是横屏还是竖屏
    /**
     * Read with a default of true, so the delayed new-user report fires only when the preference
     * was explicitly stored as false.
     */
    private boolean userAcquired;
    /**
     * resumeTime and viewStartTime use -1 for "not counting"; the duration reports run only when
     * the start time is greater than zero.
     */
    private long resumeTime = -1;
    private long viewStartTime = -1;
    /**
     * "Games" when the game id is the string "124", otherwise "Stars"; attached to every analytics
     * event.
     */
    private String analyticsCategory = "";
    private GiftAnimationController giftAnimator;
    private boolean loadFlag = false;
    GuardListWindow guardListWindow = null;
    private ChatViewHolder chatViewHolder;
    private AnchorInfoViewHolder anchorViewHolder;
    private RankViewHolder rankViewHolder;
    private ActionHelper orientationListener;
    private int screenWidth;
    /**
     * Delivers delayed messages back to dispatchHandler on the handler's thread.
     */
    private final ControlHandler messageHandler = new ControlHandler(this);
    List<com.cxmax.danmakuview.library.danmaku.a.b> danmakuList = new ArrayList<>();

    /**
     * Passed to giftAnimator only for 300002 gifts with a screen effect; onGift switches to the
     * gift's channel unless it is the channel already open.
     */
    private GiftListener giftListener = new GiftListener() {
        @Override
        public void onGift(ChatMessageBean.Gift gift) {
            if (channelId.equals(gift.getChannel().getCid())) {
                return;
            }
            openLiveRoom(gift.getChannel().getCid(), null);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_landscape_player;
    }

    /**
     * The PlayerInfo is stored under the "PlayerInfo" key, which readArguments reads back, so the
     * two keys must stay identical.
     */
    public static LandscapePlayerFragment newInstance(PlayerInfo playerInfo) {

        LandscapePlayerFragment fragment = new LandscapePlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("PlayerInfo", playerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新playerinfo并刷新相关界面
     *
     * @param playerInfo
     */
    public void updatePlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
        userId = SpUtils.getString(getContext(), "uid");
        userAcquired = SpUtils.getBoolean(getContext(), "user_acquired", true);//获取userAcquired的值
        anchorViewHolder.setPlayerInfo(playerInfo);
        chatViewHolder.bindPlayerInfo(playerInfo);
        rankViewHolder.bindPlayerInfo(playerInfo);
        verticalControl.setData(playerInfo);
        horizontalControl.setData(playerInfo);
        // Stores the balance under "Eggs", the same key onBeanReceived updates after a claim.
        SpUtils.put(getContext(), "Eggs", playerInfo.getYe());//余额
        SpUtils.put(getContext(), "poor", playerInfo.getPoor());
        refreshRoomData();


        //加入连接
        if (chatViewHolder != null) {
            chatViewHolder.joinChannel();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            MediaManager.getInstance().seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MediaManager.getInstance().pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaManager.getInstance().resume();
    }

    /**
     * 获取视频类型
     *
     * @return
     */
    private String getVideoTypeName() {
        VideoType videoType = MediaManager.getInstance().getVideoType();
        return videoType != null ? videoType.getName() : "";
    }

    /**
     * 获取主播名字
     *
     * @return
     */
    private String getAnchorName() {
        return playerInfo != null ? playerInfo.getUsername() : "";
    }

    /**
     * 是否有主播名字
     *
     * @return
     */
    private boolean hasAnchorName() {
        return playerInfo != null && !TextUtils.isEmpty(playerInfo.getUsername());
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
    }

    @Override
    public void initViews() {

        // Clears any full-screen flags left on the decor view, so the screen opens in normal
        // portrait mode.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        initOrientationListener();

        //获取到数据
        readArguments();

        registerNetworkReceiver();

        //初始化页面
        initPages(LayoutInflater.from(getActivity()));

        initDanmaku();

        initDanmakuColors();
        //初始化新人任务奖励检测
        scheduleNewUserCheck();

        //设置视频播控制器及相关事件
        setupControls();

        //初始化礼物管理列表控件
        GiftDisplayManager.init(getActivity());
        // Gift banners start in the portrait container; onConfigurationChanged moves them between
        // this container and the landscape control's container.
        GiftDisplayManager.setContainer(ll_gift_container);
        giftAnimator = new GiftAnimationController(getActivity(), quanzhan_anim_land_rl, lottieAnimationView, glideAnimationView, true);
        viewStartTime = System.currentTimeMillis();


        loadPlayerData();
    }

    /**
     * Called at the end of initPages: it shows the blurred background and prepares the stream, and
     * for a live room that is offline it also hides the activity's loading view and switches to
     * the offline view.
     */
    private void showOfflineState() {

        bgImage.setVisibility(View.VISIBLE);

        prepareStream();

        if (playerInfo.getIs_live() == 0 && !isVod) {
            ((PlayerActivity) getActivity()).hideLoading();//隐藏activity内的loading
            updateStreamState(false);
        }
    }

    /**
     * The helper calls back into this fragment as its ApiCallback and is released in
     * onDestroyView.
     */
    private void initOrientationListener() {
        orientationListener = new ActionHelper(getActivity());
        orientationListener.setCallback(this);
    }


    /**
     * 请求数据
     */
    private void loadPlayerData() {
        presenter.requestPlayerInfo(channelId);
        presenter.requestRoomInfo(channelId, 1);
        presenter.refreshStatus();
        requestRoomInfo();

        updateOfflineText(playerInfo.getIs_desrc() == 1);
    }

    /**
     * 刷新房间信息
     */
    private void refreshRoomData() {
        presenter.refreshStatus();
        requestRoomInfo();
        updateOfflineText(playerInfo.getIs_desrc() == 1);
    }

    /**
     * 设置播放器控制器及相关事件
     */
    private void setupControls() {
        setupVerticalControl();
        setupHorizontalControl();
        //初始化进度条

        if (isVod) {
            // intValue drops the fraction, so a duration of "125.7" gives a maximum of 125 in the
            // same units the 2005 progress events use.
            verticalSeekBar.setMax(totalDuration.intValue());
            horizontalSeekBar.setMax(totalDuration.intValue());

            verticalControl.setEndTime(TimeFormatter.format(totalDuration));
            horizontalControl.setEndTime(TimeFormatter.format(totalDuration));

            //隐藏VOD的切换清晰度
            verticalControl.hideSwitchResolutionButton();
        }
    }

    /**
     * 加入房间，获取聊天室信息
     */
    private void loadUserInfo() {
        ChatManager.getInstance().join("".equals(SpUtils.getString(getContext(), "uid")) ? "0" : SpUtils.getString(getContext(), "uid"), channelId, this, getActivity());
    }

    @Override
    public void dispatchHandler(Message msg) {
        switch (msg.what) {
            case MSG_TOGGLE_INPUT:
                showSoftInput2();
                break;
            case MSG_DANMU_DISMISS: {
                dismissDanmuPicker();
            }
            break;
            case MSG_SHOW_BACKGROUND: {
                bgImage.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                updateStreamState(false);
            }
            break;
            case MSG_LOADING_TIMEOUT: {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }

                updateStreamState(false);
                //停止播放
                MediaManager.getInstance().stop();
            }
            break;
            case MSG_NEW_USER_CHECK: {
                // Checked again when the message fires, because updatePlayerInfo may have re-read
                // the flag during the 180-second wait.
                if (!userAcquired) {
                    // Report new user acquired
                    reportNewUserAcquired();
                }
            }
            break;
        }
    }

    /**
     * 展示背景图
     */
    private void loadBackgroundImage() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Glide.with(getActivity())
                .load(playerInfo.getTj_pic())
                .apply(new RequestOptions()
                        .b(new BlurTransform(getActivity(), 25)))//加入高斯模糊
                .a(com.bumptech.glide.load.resource.b.c.a())
                .into(bgImage);
    }

    /**
     * 上报新用户
     */
    private void reportNewUserAcquired() {
        String uid = SpUtils.getString(getActivity(), "uid");
        SpUtils.put(getActivity(), "user_acquired", true);

        StreamEventBuilder builder = new StreamEventBuilder();
        Analytics.trackEvent(builder.setEventName("New User Acquired")
                .setCategory(analyticsCategory)
                .setVideoType(getVideoTypeName())
                .setUserId(uid)
                .setAccountId(uid)
                .setUsername(getAnchorName())
                .setGame(getGameLabel())
                .setRoomNumber(playerInfo.getRoom_number())
                .build());
    }

    /**
     * 初始化弹幕界面
     */
    private void initDanmaku() {
        danmakuView.a(com.cxmax.danmakuview.library.danmaku.a.b.class, new DanmakuItemViewHolder());
        danmakuView.i().f(17).d(4).e(5).c(500);
        if (!SpUtils.getBoolean(getActivity(), "Danmu_show_hide")) {
            danmakuView.g();
        } else {
            danmakuView.h();
        }
    }

    /**
     * Builds the starting colour list: one placeholder entry, plus a second when playerInfo is
     * set. onDanmuColorLoaded seeds the list the same way and appends the server colours after
     * these entries.
     */
    private void initDanmakuColors() {
        List<DanmuColorInfo> list = new ArrayList<>();
        DanmuColorInfo info = new DanmuColorInfo();
        info.setColor_css("#2a2a2a");
        info.setKey(0);
        list.add(info);
        if (playerInfo != null) {
            DanmuColorInfo info1 = new DanmuColorInfo();
            info1.setColor_css("#2a2a2a");
            info1.setKey(0);
            list.add(info1);
        }
        danMuColorPickerWindow.init(list, getActivity(), playerInfo, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_sub://关注主播
                onSetSubscribe(R.id.iv_is_sub);
                break;
            case R.id.video_card_view:
                eventBus.sendEvent("EVENT_FINISH_PLAYER_ACTIVITY", true);
                break;
        }
    }


    /**
     * 初始化页面
     *
     * @param inflater
     */
    private void initPages(LayoutInflater inflater) {
        titles = new ArrayList<>();
        pageViews = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_anchor_info, null);
        anchorViewHolder = new AnchorInfoViewHolder(getActivity(), view, channelId);
        anchorViewHolder.setSubClickListener(this);
        anchorViewHolder.setPlayerInfo(playerInfo);
        titles.add(getText(R.string.room_anchor));
        pageViews.add(view);
        if (!isVod) {
            View chatView = inflater.inflate(R.layout.fragment_chat, null);
            chatViewHolder = new ChatViewHolder(getActivity(), chatView, channelId);
            chatViewHolder.setActionListener(this);
            chatViewHolder.setFragmentManager(getChildFragmentManager());
            chatViewHolder.bindPlayerInfo(playerInfo);
            // The chat page's input box and bottom bar become the danmaku picker's targets in
            // portrait; setOrientation replaces them with the landscape control's views.
            setDanmuEditText(chatViewHolder.getChatEditText());
            setKeyboardContainer(chatViewHolder.getEditBottomLayout());
            titles.add(getText(R.string.mobile_task_chat));
            pageViews.add(chatView);
            loadUserInfo();
        }
        View rankView = inflater.inflate(R.layout.fragment_rank, null);
        rankViewHolder = new RankViewHolder(getActivity(), rankView, channelId);
        rankViewHolder.bindPlayerInfo(playerInfo);
        titles.add(getText(R.string.room_ranking));
        pageViews.add(rankView);

        pagerAdapter = new ViewPagerAdapter(pageViews, titles);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);//联动
        // Live rooms open on the chat tab (index 1), VOD rooms on the anchor tab (index 0).
        if (!isVod) {
            //默认为聊天频道
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppUtils.hideKeyboard(getActivity());
                if (position == 0) {//主播页
                    ll_gift_container.setVisibility(View.GONE);
                    quanzhan_anim_land_rl.setVisibility(View.GONE);
                } else if (position == 1) {//聊天页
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


        //surfaceLayout 16:9
        screenWidth = AppUtils.getScreenWidth(getActivity());
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        //竖屏状况下的手势控制
        surfaceLayout_onTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (verticalControl.onTouchEvent(isVertical, event)) {
                    return true;
                } else if (horizontalControl.onTouchEvents(isVertical, event)) {
                    return true;
                }
                return false;
            }
        });
        // VOD plays its file id when one is set. Live rooms with at least one stream apply the
        // saved resolution (default "AUTO") as the bitrate before PlayUrlBuilder builds the URL;
        // without streams the URL is "".
        if (isVod) {//如果是录播，那么需要用录播的地址才行。

            if (!TextUtils.isEmpty(vodUrl)) {
                playUrl = vodUrl;
            }
        } else {
            if (playerInfo != null && playerInfo.getStreamList() != null && playerInfo.getStreamList().size() > 0) {
                String sPrefBitrate = SpUtils.getString(getActivity(), "current_view_resolution", "AUTO");
                if (playerInfo != null) {
                    playerInfo.setDefaultBitRate(sPrefBitrate);
                }
                playUrl = PlayUrlBuilder.getInstance().build(getActivity(), playerInfo);
            } else {
                playUrl = "";
            }
        }
        verticalControl.setData(playerInfo);
        horizontalControl.setData(playerInfo);
        // Saves the anchor's channel uid under "channelID" in preferences.
        SpUtils.put(getActivity(), "channelID", playerInfo.getChannel_uid());
        // Only an exactly empty picture string skips the background load.
        if (!"".equals(playerInfo.getTj_pic())) {
            loadBackgroundImage();
        }
        showOfflineState();
    }

    /**
     * 设置竖屏下边控制栏
     */
    private void setupVerticalControl() {
        if (isVod) {
            verticalControl.setVodPlayer();
            if (verticalSeekBar == null) {
                verticalSeekBar = verticalControl.getSeekBar();
                verticalSeekBar.setOnSeekBarChangeListener(this);
            }
        }
        verticalControl.setOnVerticalControllListener(this);
        verticalControl.setOnFullScreenListener(this);
    }

    /**
     * 设置横屏状态下的控制栏部分
     */
    private void setupHorizontalControl() {
        if (isVod) {
            horizontalControl.setVodPlayer();
            if (horizontalSeekBar == null) {
                horizontalSeekBar = horizontalControl.getSeekBar();
                horizontalSeekBar.setOnSeekBarChangeListener(this);
            }
        }
        horizontalControl.setOnHorControllListener(this);
        followButton_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFollowClick(followButton_horizontal.getId());
            }
        });
    }


    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Parcelable info = args.getParcelable("PlayerInfo");
        if (info == null) {
            return;
        }
        this.mediaInfo = ((PlayerActivity) getActivity()).mediaInfo;
        this.playerInfo = (PlayerInfo) info;
        userId = SpUtils.getString(getActivity(), "uid");
        channelId = playerInfo.getCid();
        gameId = String.valueOf(playerInfo.getGid());
        userAcquired = SpUtils.getBoolean(getActivity(), "user_acquired", true);
        // Records the channel as visited through ChannelStats before any requests are made.
        ChannelStats.getInstance().recordChannel(getActivity(), channelId);


        // Example: gid 124 gives "Games"; any other gid gives "Stars".
        if (TextUtils.isEmpty(gameId) || !gameId.equalsIgnoreCase("124")) {
            analyticsCategory = "Stars";
        } else {
            analyticsCategory = "Games";
        }

        viewStartTime = System.currentTimeMillis();
        enterTime = System.currentTimeMillis();

        //录播相关赋值
        isVod = mediaInfo.isVod();

        if (isVod) {
            vodUrl = mediaInfo.getFileId();
            totalDuration = new BigDecimal(mediaInfo.getDuration());
        }
    }

    @Override
    public void onChestInfo(ChestBeanInfo bean) {
        if (bean == null)
            return;
        ChestBeanInfo.DataBean data = null;
        int chestTotalCount = 0;
        if (bean.isStatus()) {
            if (bean.getData().size() > 0) {
                data = bean.getData().get(0);

                chestTotalCount = Integer.parseInt(bean.getTreasure_total_count());
                horizontalControl.setShowChest(data.getKey(), data.getCountdown(), data.getIs_received(), chestTotalCount);
            }
        } else {
            horizontalControl.setHideChest();
        }
        chatViewHolder.onChestInfo(bean.isStatus(), data, chestTotalCount);
    }

    /**
     * 横竖屏切换时调整界面，横屏加载横屏界面，竖屏加载竖屏界面
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏

            /**
             * 恢复之前的布局属性
             */
            restoreLayoutParams();

            // Drops any site-wide gift animation still in the shared layer before returning to
            // portrait.
            quanzhan_anim_land_rl.removeAllViews();

            GiftDisplayManager.setContainer(ll_gift_container);

            // In portrait the gift layers follow the tab rule: visible only on index 1.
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
            applyLandscapeLayout();

            if (horizontalControl != null) {
                GiftDisplayManager.setContainer(horizontalControl.getHor_gift_container());
            }

            ll_gift_container.setVisibility(View.VISIBLE);
            quanzhan_anim_land_rl.setVisibility(View.VISIBLE);
        }

        // Re-selects the current colour so the picker redraws for the new layout.
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.selectColor(danMuColorPickerWindow.getDanmuColorAdapter().getSelectedIndex());
        }


        if (giftAnimator != null) {
            giftAnimator.refresh();
        }
    }

    /**
     * Requests the orientation from the activity and switches control views, media type, system UI
     * and danmaku targets to match. Each branch posts MessageEvent type 4 with "vertical" or
     * "horizontal", which onEvent uses to rebind the chat input. The layout resize itself happens
     * in onConfigurationChanged.
     */
    private void setOrientation(int orientation) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        getActivity().setRequestedOrientation(orientation);

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (!isVod) {
                MediaManager.getInstance().setVerticalType(VideoType.LIVE);
            } else {
                MediaManager.getInstance().setVerticalType(VideoType.VOD);
            }

            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            horTopbarShadowView.setVisibility(View.INVISIBLE);
            isVertical = true;
            systemBarHidden = false;

            verticalControl.onCreate();
            horizontalControl.onDestroy();
            Log.v("Nancy", "setRquestted Orientation : true ");
            setDanmuBackground(false);
            //发消息，通知竖屏
            EventBus.getDefault().post(new MessageEvent(4, "vertical"));

            followButton_horizontal.setVisibility(View.GONE);

        } else {
            if (!isVod) {
                MediaManager.getInstance().setHorizontalType(VideoType.LIVE);
            } else {
                MediaManager.getInstance().setHorizontalType(VideoType.VOD);
            }
            // Makes the next keyboard-height callback count as "keyboard hidden"; see
            // onKeyboardHeightChanged.
            skipKeyboardEvent = true;

            ScreenUtils.setFullScreen(getActivity());

            isVertical = false;
            horizontalControl.onCreate();
            // Entering landscape always starts unlocked, so handleBackPressed will not block on a
            // lock from an earlier session.
            horizontalControl.lock_iv.setSelected(false);
            horizontalControl.is_lock = false;
            verticalControl.onDestroy();
            Log.v("Nancy", "setRquestted Orientation : false ");


            setDanmuEditText(horizontalControl.ediit_comment);
            setKeyboardContainer(horizontalControl.control_bottom);
            setDanmuBackground(true);
            //发消息，通知横屏
            EventBus.getDefault().post(new MessageEvent(4, "horizontal"));

            if (playerInfo != null) {
                // The landscape follow button is shown only while the anchor is not followed
                // (is_desrc other than 1).
                followButton_horizontal.setVisibility(playerInfo.getIs_desrc() != 1 ? View.VISIBLE : View.GONE);
            }

        }

        giftAnimator.setLandscape(isVertical);
    }


    /**
     * @return 是否处理了返回键事件
     */
    public boolean handleBackPressed() {

        //锁屏状态下提示先解锁
        if (horizontalControl != null && horizontalControl.is_lock) {
            horizontalControl.LockShow();
            showShortToast(R.string.please_unlock_fullscreen);
            return true;
        }
        if (horizontalControl != null && horizontalControl.isResolutionOverlayDisplayed) {
            horizontalControl.hideResolutionOverlay();
            return true;
        }

        if (verticalControl != null && verticalControl.isResolutionOverlayDisplayed) {
            verticalControl.hideResolutionOverlay();
            return true;
        }

        if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }

        bgImage.setVisibility(View.VISIBLE);
        AppUtils.hideKeyboard(getActivity());

        return false;
    }

    /**
     * 恢复竖屏之前横屏下的布局属性
     */
    private void restoreLayoutParams() {

        ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
        layoutParams.width = savedWidth;
        layoutParams.height = savedHeight;
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16));
        View surfaceChild = surfaceLayout.getChildAt(0);
        if (surfaceChild != null) {
            surfaceChild.setLayoutParams(layoutParams);
        }
        // Adds 0.5 before truncating to round to the nearest pixel; a 24.6 px dimension becomes
        // 25.
        mStatusbar.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.status_bar_height) + 0.5f);

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        bgImage.setLayoutParams(layoutParams);
    }

    /**
     * 切换成横屏
     */
    @Override
    public void onVerticalClickFullScreen() {
        danMuColorPickerWindow.setCanShow(false);
        AppUtils.hideKeyboard(getActivity());
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * 横屏适配
     */
    private void applyLandscapeLayout() {
        int screenHeight = 0, screenWidth = 0, statusbarHight = 0;
        Display defaultDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = ScreenUtils2.getDisplayMetrics(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            screenHeight = point.y;
            screenWidth = point.x;

        } else {
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
        ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
        int height = layoutParams.height;
        int width = layoutParams.width;
        statusbarHight = 0;
        // The status bar spacer collapses to 0 in landscape; restoreLayoutParams gives it its
        // dimension again.
        mStatusbar.getLayoutParams().height = statusbarHight;
        //记录竖屏下的params，后续在竖屏下使用

        savedWidth = width;
        savedHeight = height;
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        surfaceLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
        View surfaceChild = surfaceLayout.getChildAt(0);
        if (surfaceChild != null) {
            surfaceChild.setLayoutParams(layoutParams);
        }
        bgImage.setLayoutParams(layoutParams);
    }

    /**
     * Receives the GiftBeans that postGiftEvent posts on the bus and hands them to the chat page;
     * VOD rooms have no chat page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftsInfo(GiftBeans bean) {
        if (chatViewHolder != null) {
            chatViewHolder.setGifts(bean);
        }
    }

    /**
     * 准备播放
     */
    private void prepareStream() {
        if (playUrl == null) return;

        mLoadingView.setVisibility(View.VISIBLE);
        checkLiveStatus();
        if (!MediaManager.getInstance().isPlaying()) {//还没有播放时强制调用一次
            startPlayer();
        }
    }

    /**
     * 开始播放，把播放配置打包传入视频播放器中。
     */
    private void startPlayer() {
        if (isVod) {//vod
            MediaRequest mediaRequest = new MediaRequest(OptionType.PLAY_LANDSCAPE,
                    VideoType.VOD,
                    vodUrl);
            MediaManager.getInstance().play(getActivity(), mediaRequest, surfaceLayout);
        } else {//live
            if (playerInfo.getStream_type() == null) return;
            String sPrefUid = SpUtils.getString(getActivity(), "uid");
            //如果是用户没有登录，仍然播放默认流。
            if (TextUtils.isEmpty(sPrefUid) || playerInfo.getStream_type().equals(VideoType.LIVE.getType())) {
                MediaRequest mediaRequest = new MediaRequest(OptionType.PLAY_LANDSCAPE,
                        VideoType.LIVE,
                        playUrl);
                MediaManager.getInstance().play(getActivity(), mediaRequest, surfaceLayout);
                return;
            }
            //已经登录且正在直播的连麦流
            if (!TextUtils.isEmpty(sPrefUid) && playerInfo.getIs_live() == 1 && playerInfo.getStream_type().equals(VideoType.ILVB.getType())) {//连麦流
                // The room number must be numeric, or parseInt throws.
                int roomId = Integer.parseInt(playerInfo.getRoom_number());
                MediaRequest mediaRequest = new MediaRequest(OptionType.PLAY_LANDSCAPE,
                        VideoType.ILVB, roomId,
                        playerInfo.getUid() + "");
                MediaManager.getInstance().play(getActivity(), mediaRequest, surfaceLayout);
                return;
            }
        }
    }

    /**
     * 点击按钮关注或取消关注
     */

    public void handleFollowClick(int source) {
        String uid = SpUtils.getString(getActivity(), "uid");
        int newType = source;

        analyticsSource = Analytics.getFollowSource(this.isVod, this.bgImage.getVisibility() == View.VISIBLE, newType);
        if (TextUtils.isEmpty(uid)) {//未登录
            //显示login的提示对话框
            showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip), !isVertical);
            return;
        }
        presenter.subscribeChannel(playerInfo.getCid(), playerInfo.getChannel_uid());
    }

    /**
     * 显示登录提示
     */

    public void showLoginTip(Context context, String message, Boolean isHorizontal) {
        tipWindow = new TipPopup(context, message, isHorizontal);
        tipWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        tipWindow.setListener(new TipPopup.TipPopupListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putInt("PLAYER_INTENT_KEY", 7);
                LoginActivity.startForResult(getActivity(), "Follow", bundle, 6666);
            }
        });
    }

    /**
     * 检查是否打开了通知开关
     */
    private boolean checkNotificationEnabled() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        notificationManagerCompat.areNotificationsEnabled();

        if (!notificationManagerCompat.areNotificationsEnabled()) {
            showNotificationTip(getActivity());
            return false;
        }
        return true;

    }

    /**
     * 显示推送提示
     *
     * @param context
     */
    public void showNotificationTip(Context context) {
        new NotificationPopup(context).showAtLocation(surfaceLayout, Gravity.CENTER, 0, 0);
    }


    //**************************************** 侧面设置窗口 **********************************************************//

    /**
     * 弹出sleep设置页面
     */

    public void showSleepSettings() {
        if (horizontalControl != null) {
            if (sleepTimer != null) {
                SpUtils.put(getActivity(), "Player_Setting_Sleeep_Time", sleepSecondsLeft);
            }
            sleepWindow = new SleepSettingWindow(getActivity(), horizontalControl, this);

            if (isVod) {//如果是录播
                sleepWindow.setVodMode();
            }
            sleepWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * 发送礼物信息，使用eventBus
     */

    @Override
    public void postGiftEvent(GiftBeans bean) {
        EventBus.getDefault().post(bean);
    }

    /**
     * 订阅事件回调
     */

    @Override
    public void onSubscribeResult(UnSubDataBean unSubDataBean) {
        if (unSubDataBean != null) {
            int subscribedFlag = 0;
            if (unSubDataBean.getStatus() == 1) {
                if (unSubDataBean.getCode().equals("1300")) {//取消关注
                    horizontalControl.setShowSubscribe(1);
                    EventBus.getDefault().post(new MessageEvent(40, false));
                    SpUtils.put(getActivity(), "Player_is_Subscribe", 0);
                    ToastUtils.show(getActivity(), unSubDataBean.getMessage());
                    //更新offline界面.
                    updateOfflineText(false);
                    //更新player信息
                    if (playerInfo != null) {
                        playerInfo.setIs_desrc(0);
                        if (chatViewHolder != null) {
                            chatViewHolder.bindPlayerInfo(playerInfo);
                        }
                    }

                    // After an unfollow the landscape follow button returns only if the activity
                    // is currently in landscape.
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        followButton_horizontal.setVisibility(View.VISIBLE);
                    }
                } else if (unSubDataBean.getCode().equals("130")) { //关注成功
                    horizontalControl.setShowSubscribe(0);
                    EventBus.getDefault().post(new MessageEvent(40, true));
                    SpUtils.put(getActivity(), "Player_is_Subscribe", 1);
                    ToastUtils.show(getActivity(), unSubDataBean.getMessage());
                    //更新offline界面.
                    updateOfflineText(true);

                    followButton_horizontal.setVisibility(View.GONE);
                    //更新playerinfo,
                    if (playerInfo != null) {
                        playerInfo.setIs_desrc(1);
                        if (chatViewHolder != null) {
                            chatViewHolder.bindPlayerInfo(playerInfo);
                        }
                    }
                    subscribedFlag = 1;
                    checkNotificationEnabled();
                }
            } else {
                ToastUtils.show(getActivity(), unSubDataBean.getMessage());
            }

            if (subscribedFlag != 0) {
                Analytics.trackFollow(playerInfo.getUsername(), "Landscape", playerInfo.getRoom_number(), analyticsCategory, getGameLabel(), analyticsSource);
            } else {
                Analytics.trackUnfollow(playerInfo.getUsername(), playerInfo.getRoom_number(), analyticsCategory, getGameLabel());
            }
        }
    }

    /**
     * 守护列表展开
     */
    @Override
    public void onGuardListLoaded(GuardListBean guardListBean) {
        AppUtils.hideKeyboard(getActivity());

        if (!isVertical) {
            horizontalControl.hide();
        }
        if (guardListWindow != null && guardListWindow.isShowing()) {
            guardListWindow.dismiss();
        }

        guardListWindow = new GuardListWindow(this, getActivity(), getActivity(), guardListBean, playerInfo);
        guardListWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        guardListWindow.setListener(this);
    }

    /**
     * 守护信息
     *
     * @param bean 守护信息
     */
    @Override
    public void onGuardInfo(GuardListBean bean) {
        if (bean.isStatus()) {
            if (guardDialog != null && guardDialog.isShowing()) {
                guardDialog.dismiss();
            }
            guardDialog = new GuardListPopup(this, getActivity().getWindow().getDecorView(), getActivity(), bean, channelId, guardNickname, guardAvatarUrl, getActivity(), playerInfo, !isVertical);
            guardDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 弹幕颜色加载完毕后
     *
     * @param danmuColorBean 弹幕颜色信息
     */
    @Override
    public void onDanmuColorLoaded(DanmuColorBean danmuColorBean) {
        if (danmuColorBean != null) {
            List<DanmuColorInfo> list = new ArrayList<>();
            DanmuColorInfo info = new DanmuColorInfo();
            info.setColor_css("#2a2a2a");
            info.setKey(0);
            list.add(info);
            if (playerInfo != null) {
                DanmuColorInfo info1 = new DanmuColorInfo();
                info1.setColor_css("#2a2a2a");
                info1.setKey(0);
                list.add(info1);
            }
            if (danmuColorBean.getData() != null) {
                list.addAll(danmuColorBean.getData().getColor_cfg());
                SpUtils.put(getActivity(), "cardNum", danmuColorBean.getData().getCard_num());
            }
            danMuColorPickerWindow.setmList(list);
            danMuColorPickerWindow.setPlayerInfo(playerInfo);
        }
    }

    /**
     * 根据直播状态显示离线界面或直播界面
     */
    public void checkLiveStatus() {
        if (playerInfo != null && playerInfo.getIs_live() == 0) {
            bgImage.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            updateStreamState(false);
        } else {
            updateStreamState(true);
        }
    }

    /**
     * 设置弹幕输入框
     *
     * @param editText
     */
    public void setDanmuEditText(EditText editText) {
        if (danMuColorPickerWindow != null)
            danMuColorPickerWindow.setDanmuEdit(editText);
    }


    /**
     * 输入框底部布局
     *
     * @param linearLayout
     */
    public void setKeyboardContainer(LinearLayout linearLayout) {
        if (linearLayout != null) {
            this.keyboardContainer = linearLayout;
        }
    }

    /**
     * 隐藏弹幕选择器窗口
     */
    public void dismissDanmuPicker() {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.hidePicker();
        }
    }

    /**
     * 隐藏横屏礼物区并切换软键盘
     */
    private void showSoftInput2() {
        if (horizontalControl != null) {
            horizontalControl.getHor_gift_container().setVisibility(View.INVISIBLE);
        }
        InputMethodManager inputMgr = (InputMethodManager) danMuColorPickerWindow.getDanmuEdit().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获得焦点使弹幕选择窗口显示，并延迟弹出键盘
     */
    private void focusDanmuInput() {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.getDanmuEdit().requestFocus();
            danMuColorPickerWindow.setCanShow(true);
            messageHandler.sendEmptyMessageDelayed(MSG_TOGGLE_INPUT, 100);
        }
    }

    @Override
    public void setCanShow(boolean isCanShow) {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.setCanShow(isCanShow);
        }
    }


    /**
     * 举报
     */
    @Override
    public void onReport() {
        horizontalControl.onReport();
    }


    /**
     * Passes true in landscape and false in portrait, as setOrientation calls it.
     */
    public void setDanmuBackground(Boolean h) {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.setDanmuBackgroud(h);
        }
    }

    public void releaseDanmuPicker() {
        if (danMuColorPickerWindow != null) {
        }
    }


    /**
     * 领取金币后刷新页面
     */
    @Override
    public void onBeanReceived(GetBeanBean bean) {

        if (bean != null) {
            if (bean.getStatus() == 1) {
                //存下一次领取的key
                SpUtils.put(getActivity(), "Player_Bean_Key", bean.getData().getNext_key());
                SpUtils.put(getActivity(), "Eggs", bean.getData().getYe());//存入余额

                beanKey = bean.getData().getNext_key() + "";
                SpUtils.put(getActivity(), "Player_Bean_Recive_status", false);
                horizontalControl.setShowBean(Integer.parseInt(beanKey), bean.getData().getNext_times());
                SpUtils.put(getActivity(), "Eggs", bean.getData().getYe());//余额
                ToastUtils.show(getActivity(), bean.getMessage());
            }
            Log.v("Nancy", "getbeanbean is value : " + bean.getMessage());
        }
    }

    @Override
    public void onGuardChecked(CheckGuardBean data) {
        if (data.isStatus()) {
            SpUtils.put(getActivity(), "GuardCardNum", data.getData().getMsgNum());
            SpUtils.put(getActivity(), "GuardType", data.getData().getType());
        } else {
            SpUtils.put(getActivity(), "GuardType", 0);
            SpUtils.put(getActivity(), "GuardCardNum", 0);
        }
    }

    @Override
    public void onVodInfoLoaded(GetUserVideoResponse response) {

        mLoadingView.setVisibility(View.GONE);


        if (response != null && response.getCode().equals("100")) {
            if (response.getData().isEmpty()) {
                offlineContainer_normal.setVisibility(View.VISIBLE);
                offlineContainer_vod.setVisibility(View.GONE);
                return;
            }


            final GetUserVideoResponse.UserVideo userVideo = (GetUserVideoResponse.UserVideo) response.getData().firstEntry().getValue();

            offlineContainer_username.setText(playerInfo.getUsername() + " is not in the room");
            offlineContainer_prompt.setText("Last streamed time: " + userVideo.getLastLiveTime());

            // Setup content.
            String cover = userVideo.getImageURL();
            if (cover == null || cover.length() == 0) {
                cover = playerInfo.getHeadimg();
            }


            ImageLoader.load(getActivity(), img_vodCover, cover);
            tv_vod_channel_name.setText(userVideo.getTitle());
            tv_vod_country.setText(userVideo.getCountry());
            tv_vod_streamer_name.setText(userVideo.getNickname());

            img_vodCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开第一个录播视频
                    ScreenType type = ScreenType.getScreenTypeByType(String.valueOf(((GetUserVideoResponse.UserVideo.Video) userVideo.getVideoList().get(0)).getScreenType()));

                    MediaInfo mediaInfo = new MediaInfo(channelId, type);
                    mediaInfo.setVod(true);
                    mediaInfo.setChannel(userVideo.getTitle());
                    mediaInfo.setDuration(String.valueOf(userVideo.getTotal_duration()));
                    mediaInfo.setFileId(((GetUserVideoResponse.UserVideo.Video) userVideo.getVideoList().get(0)).getFileId());

                    ((PlayerActivity) getActivity()).loadMedia(mediaInfo);
                }
            });
            offlineContainer_normal.setVisibility(View.GONE);
            offlineContainer_vod.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests channel info by the anchor's channel uid; skipped while playerInfo is null. Chat
     * guard events call this to refresh the current user's colours and counts.
     */
    private void requestRoomInfo() {
        if (playerInfo != null) {
            presenter.requestChannelInfo(playerInfo.getChannel_uid());
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

        MediaManager.getInstance().stop();
        MediaManager.getInstance().release();
    }

    /**
     * 保存推荐位信息
     *
     * @param playerInfo
     */
    public void saveRecommendInfo(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            SpUtils.put(getActivity(), "player_recoomend_up_title", playerInfo.getChannel());
            SpUtils.put(getActivity(), "player_recoomend_up_url", playerInfo.getTj_pic());
            SpUtils.put(getActivity(), "player_recoomend_up_views", "" + playerInfo.getViews());
            SpUtils.put(getActivity(), "player_recoomend_up_cid", "" + playerInfo.getCid());
            SpUtils.put(getActivity(), "player_recoomend_up_gid", "" + playerInfo.getGid());
            SpUtils.put(getActivity(), "player_recoomend_up_type", playerInfo.getType());
            SpUtils.put(getActivity(), "player_recoomend_up_screentype", playerInfo.getScreenType());
        }
    }

    public void onViewModeChanged(int which) {
        viewHelper.setViewMode(which);
    }

    /**
     * 播放器模式切换
     */
    public void onPlayerModeChanged(int which) {
        if (playUrl != null) {
            prepareStream();
        }
    }


    /**
     * 订阅
     */
    public void onSetSubscribe(int recents) {
        handleFollowClick(recents);
    }


    /**
     * 获取守护列表
     */
    public void requestGuardList() {
        if (playerInfo != null) {
            presenter.requestGuardList(playerInfo.getChannel_uid());
        }
    }

    /**
     * 请求领金币
     */
    public void requestGetBean() {
        // Logged-in users submit the next key saved from the last claim, or the key stored on
        // playerInfo before any claim. Guests get the login prompt instead.
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            String sPrefBeanKey = beanKey != null ? beanKey : "" + playerInfo.getNext_key();

            Map<String, String> myParams = new TreeMap<>();

            myParams.put("uid", SpUtils.getString(getContext(), "uid"));
            myParams.put("cid", channelId);
            myParams.put("key", sPrefBeanKey);
            myParams.put("post_data", "1");
            myParams.put("min_task_data", "1");
            myParams.put("uid", SpUtils.getString(getContext(), "uid"));
            myParams.put("mp_openid", SignUtils.getInstance().getMpOpenId(getContext()));
            presenter.submitBean(channelId, sPrefBeanKey, "1", "1");
            return;
        }
        //显示登录提示。
        showLoginTip(getContext(), getResources().getString(R.string.txt_notlogin_bean_tip), !isVertical);
    }

    /**
     * 横屏时把触摸事件交给横屏控制栏
     */
    public void dispatchTouch(MotionEvent ev) {
        if (isVertical || horizontalControl == null) {
            return;
        }
        horizontalControl.dispatchEvent(ev);
    }


    @Override
    public void showLoadingMessage(String s) {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }


    /**
     * 播放流准备好了
     */
    @Override
    public void onStreamReady() {
        mLoadingView.setVisibility(View.GONE);

        bgImage.setVisibility(View.GONE);
        updateStreamState(true);
    }

    @Override
    public void pausePlayer() {
        MediaManager.getInstance().pause();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(LandscapePlayerFragment.this)) {
            EventBus.getDefault().register(LandscapePlayerFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;

        //上报SS View Stream Event
        resumeTime = System.currentTimeMillis();

        if (hasAnchorName()) {
            reportLiveViewStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        paused = true;
        Log.v("Nancy", "onPause");
        if (getActivity() != null && getActivity().isFinishing()) {
            MediaManager.getInstance().stop();
        }
        //上报SS View Stream Time
        reportSsViewTime();

        resumeTime = -1;
    }

    @Override
    public void onStop() {
        super.onStop();


        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }

        SpUtils.put(getActivity(), "Player_is_Subscribe", 0);//重置订阅状态。
        SpUtils.put(getActivity(), "Player_Setting_Sleeep_Time", 0L);//重置Sleep时间
        SpUtils.put(getActivity(), "Player_Setting_Sleeep_Status", false);//重置sleep status
        SpUtils.put(getActivity(), "Player_gift_is_Show", false);//重置礼物显示状态
    }

    @Override
    public void onDestroyView() {
        if (!TextUtils.isEmpty(channelId)) {
            ChatManager.getInstance().leave(channelId);
        }

        if (orientationListener != null) {
            orientationListener.release();
        }

        if (chatViewHolder != null) {
            chatViewHolder.release();
        }

        if (anchorViewHolder != null) {
            anchorViewHolder.unbind();
        }
        if (rankViewHolder != null) {
            rankViewHolder.unbind();
        }

        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }

        if (verticalControl != null) {
            verticalControl.onDestroy();
        }
        if (horizontalControl != null) {
            horizontalControl.onDestroy();
        }

        if (sleepWindow != null && sleepWindow.isShowing()) {
            sleepWindow.dismiss();
        }

        //更新推荐
        saveRecommendInfo(playerInfo);

        if (danmakuView != null) {
            danmakuView.f();
            danmakuView = null;
        }
        if (tipWindow != null) {
            tipWindow = null;
        }

        GiftDisplayManager.release();
        //结束网络监听
        unregisterNetworkReceiver();
        EventBus.getDefault().unregister(this);
        reportViewDuration();
        viewStartTime = -1;
        super.onDestroyView();
    }


    /**
     * 显示弹幕
     *
     * @param msg
     */
    private void showDanmu(ChatMessageBean.Speak msg) {
        if (isVertical) {
            danmakuView.a(new com.cxmax.danmakuview.library.danmaku.a.b(msg.getBarrage().getMsg(), msg.getBarrage().getColor()), verticalControl.getHeight());
        } else {
            danmakuView.a(new com.cxmax.danmakuview.library.danmaku.a.b(msg.getBarrage().getMsg(), msg.getBarrage().getColor()), horizontalControl.getHeight());
        }

        if (danmakuList.size() == 1) {
            danmakuView.a();
            com.cxmax.danmakuview.library.danmaku.b.b.a_2.a(danmakuView, danmakuList);
            danmakuView.b();
        }
    }

    @Override
    public void onChatMessage(int level, ChatMessageBean bean) {
        if (chatViewHolder != null) {
            chatViewHolder.handleMessage(level, bean);
        }

        if (level != 1 || bean == null) {
            if (level == 3 && bean != null) {
                presenter.reloadRoom(channelId);
            }

            return;

        }

        String uid = SpUtils.getString(getActivity(), "uid");
        switch (bean.getCode()) {
            case "100001": //发言
                ChatMessageBean.Speak speak = (ChatMessageBean.Speak) bean.getMethod();
                //做弹幕处理
                if (speak.getBarrage().getType() == 300) {//守护弹幕
                    if (uid.equals(speak.getUser().getUid())) {
                        int cardNum = SpUtils.getInt(getActivity(), "cardNum");
                        cardNum = cardNum - 1;
                        SpUtils.put(getActivity(), "cardNum", cardNum);
                        if (!SpUtils.getBoolean(getActivity(), "Danmu_show_hide")) {
                            if (danmakuView != null && danmakuView.isShown()) {
                                showDanmu(speak);
                            }
                        }
                    }
                } else if (speak.getBarrage().getType() == 200) {//超管弹幕
                    if (!isVertical) {
                        giftAnimator.showSpeak(speak, this);
                    }
                    showGuardSpeakWindow(speak);
                } else {//普通弹幕
                    if (!SpUtils.getBoolean(getActivity(), "Danmu_show_hide")) {
                        if (danmakuView != null && danmakuView.isShown()) {
                            showDanmu(speak);
                        }
                    }
                }
                break;
            case "300001"://礼物
            case "300002":
                ChatMessageBean.Gift gift = (ChatMessageBean.Gift) bean.getMethod();
                // Gifts for this channel go to the gift banner unless "Player_gift_is_Show" is
                // true; in landscape they also need the landscape control to be bound. A screen
                // effect plays its animation by gift id.
                if (channelId.equals(gift.getChannel().getCid())) {
                    if (!SpUtils.getBoolean(getActivity(), "Player_gift_is_Show")) {
                        if (isVertical) {
                            GiftDisplayManager.showGift(gift);
                        } else {
                            if (horizontalControl != null) {
                                GiftDisplayManager.showGift(gift);
                            }
                        }
                    }

                    //大型礼物动画
                    if (gift.getGift().getScreen_effect() != null) {
                        //播放礼物动画
                        giftAnimator.playEffect(gift.getGift().getGift_id());
                    }
                }

                //礼物弹幕
                if (((ChatMessageBean.Gift) bean.getMethod()).getGift().getIs_critical() == 1) {
                    if (gift.getGift().getBarrage() != null) {
                        if (giftAnimator != null)
                            giftAnimator.showCritical(gift, null);
                    }
                } else {
                    if ("300002".equals(bean.getCode())) {
                        if (gift.getGift().getScreen_effect() != null) {
                            giftAnimator.showGift(gift, giftListener);
                        }
                    } else {
                        if (gift.getGift().getBarrage() != null) {
                            giftAnimator.showGift(gift, null);
                        }
                    }
                }

                break;
            case "400001"://进入房间
                ChatMessageBean.Join join = (ChatMessageBean.Join) bean.getMethod();

                // Guard level 2 plays animation "102" (unless gifts are hidden) and then the join
                // banner; levels 1 and 3 show only the banner; other users are shown only above
                // fan level 10, so level 11 shows and level 10 does not.
                if (join.getExtend().getIs_guard() == 2) {
                    if (!SpUtils.getBoolean(getActivity(), "Player_gift_is_Show") && giftAnimator != null) {
                        //播放动画
                        giftAnimator.playEffect("102");
                    }
                    giftAnimator.showJoin(join);
                } else if (join.getExtend().getIs_guard() == 1) {
                    giftAnimator.showJoin(join);
                } else if (join.getExtend().getIs_guard() == 3) {
                    giftAnimator.showJoin(join);
                } else if (join.getFans().getLevel() > 10) {//粉丝等级超过10级才显示
                    giftAnimator.showJoin(join);
                }
                break;
            // Shows the guard notice with id "100" unless gifts are hidden, and refreshes room
            // info if the buyer is the current user.
            case "500001"://守护
                ChatMessageBean.Guard guardBuy = (ChatMessageBean.Guard) bean.getMethod();
                if (!SpUtils.getBoolean(getActivity(), "Player_gift_is_Show")) {
                    giftAnimator.showGuardNotice("100", guardBuy.getUser().getName(), guardBuy.getAnchor().getName());
                }
                //当前用户购买成功，刷新配色以及弹幕数量
                if (uid.equals(guardBuy.getUser().getUid())) {
                    requestRoomInfo();
                }
                break;
            case "500002"://守护
                ChatMessageBean.Guard guardOpen = (ChatMessageBean.Guard) bean.getMethod();
                // Guard flag 1 gets notice "100". Any other flag gets notice "101" only for this
                // channel, and always gets the guard animation. Room info is refreshed when the
                // current user is the buyer.
                if (guardOpen.getExtend().getIs_guard() == 1) {
                    if (!SpUtils.getBoolean(getActivity(), "Player_gift_is_Show")) {
                        giftAnimator.showGuardNotice("100", guardOpen.getUser().getName(), guardOpen.getAnchor().getName());
                    }
                } else {
                    if (channelId.equals(guardOpen.getChannel().getCid())) {
                        if (!SpUtils.getBoolean(getActivity(), "Player_gift_is_Show")) {
                            giftAnimator.showGuardNotice("101", guardOpen.getUser().getName(), guardOpen.getAnchor().getName());
                        }
                    }
                    giftAnimator.showGuard(guardOpen, this);
                }
                //当前用户开通守护，重新刷新房间信息
                if (uid.equals(guardOpen.getUser().getUid())) {
                    requestRoomInfo();
                }
                break;
            case "500003"://守护
                ChatMessageBean.Guard guardPay = (ChatMessageBean.Guard) bean.getMethod();
                if (!SpUtils.getBoolean(getActivity(), "Player_gift_is_Show")) {
                    giftAnimator.showGuardNotice("103", guardPay.getUser().getName(), guardPay.getAnchor().getName());
                }
                //当前用户成功，刷新对应的room信息
                if (uid.equals(guardPay.getUser().getUid())) {
                    requestRoomInfo();
                }
                break;
            // Pushes the viewer count to whichever control views are bound.
            case "999998"://热度心跳
                ChatMessageBean.Hot hot = (ChatMessageBean.Hot) bean.getMethod();
                if (hot != null) {
                    if (horizontalControl != null) {
                        horizontalControl.updateViewerCount(hot.getViewNum());
                    }
                    if (verticalControl != null) {
                        verticalControl.updateViewerCount(hot.getViewNum());
                    }
                }
                break;
            case "999999":// 主播直播状态
                ChatMessageBean.Play play_timeout = (ChatMessageBean.Play) bean.getMethod();
                // VOD rooms ignore the status message and return from the method. Otherwise status
                // 0 switches to offline and any other status to live.
                if (mediaInfo.isVod()) {
                    return;
                }

                if (play_timeout != null) {
                    if (play_timeout.getStatus() == 0) {
                        updateStreamState(false);
                    } else {
                        updateStreamState(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示超管弹幕
     *
     * @param speak
     */
    public void showGuardSpeakWindow(ChatMessageBean.Speak speak) {
        //只处理自己发的
        if (!userId.equals(speak.getUser().getUid())) {
            return;
        }

        SpUtils.put(getContext(), "GuardCardNum", speak.getBarrage().getNum());
        if (!"".equals(SpUtils.getString(getContext(), "uid"))) {
            if (SpUtils.getInt(getContext(), "GuardType") == 1
                    || SpUtils.getInt(getContext(), "GuardType") == 2
                    || SpUtils.getInt(getContext(), "GuardType") == 3
                    ) {
                guardSelectWindow = new GuardSelectPopup(getActivity(), playerInfo, this);
                guardSelectWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                if (danMuColorPickerWindow != null) {
                    danMuColorPickerWindow.setDanmuColorAdapterSelection(0);
                }
            } else {
                if (guardCardWindow != null && guardCardWindow.isShowing()) {
                    guardCardWindow.dismiss();
                }
                guardCardWindow = new GuardBuyPopup(getContext(), getActivity(), playerInfo);
                guardCardWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        }
    }


    /**
     * 守护选中
     *
     * @param data
     * @param position
     */
    @Override
    public void onGuardSelected(GuardListBean data, int position) {
        Map<String, String> myParams = new TreeMap<>();
        guardAvatarUrl = data.getData().get(position).getHeadimg();
        guardNickname = data.getData().get(position).getNickname();
        myParams.put("uid", data.getData().get(position).getUid());
        Map<String, String> signedMap = SignUtils.getInstance().sign(getActivity(), myParams);
        presenter.requestGuardInfo(data.getData().get(position).getUid(), signedMap, SignUtils.getInstance().getSignKey());
    }


    /**
     * 网络监听，忽略第一次回调
     *
     * @param state 网络状态
     */
    @Override
    public void onNetworkChanged(int state) {
        Log.e("网络监听", state + "");
        if (skipNetworkEvent) {
            skipNetworkEvent = false;
            return;
        }
        switch (state) {
            case 6:
                ChatManager.getInstance().reconnect();//网络切换后，需要重新连接socket

                presenter.requestPlayerInfo(channelId);
                ((PlayerActivity) getActivity()).setPlayUrl(channelId);
                break;
            case 7:
                AppUtils.showToast(getActivity(), getResources().getString(R.string.no_net));
                break;
            case 8:
                AppUtils.showToast(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        Log.e(TAG, "keyBoardShow: ");

        if (skipKeyboardEvent) {
            if (horizontalControl != null)
                horizontalControl.BoardStatus(false, isVertical);
            skipKeyboardEvent = false;
        } else {
            if (horizontalControl != null)
                horizontalControl.BoardStatus(true, isVertical);
            messageHandler.sendEmptyMessageDelayed(MSG_DANMU_DISMISS, 100);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && keyboardContainer != null && danMuColorPickerWindow.isShowingPicker()) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(keyboardContainer.getLayoutParams());
            params.setMargins(0, 0, 0, keyboardHeight);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
            keyboardContainer.setLayoutParams(lp);
        }

        if (chatViewHolder != null) {
            chatViewHolder.onKeyboardShown(keyboardHeight);
        }
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && keyboardContainer != null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(keyboardContainer.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
            keyboardContainer.setLayoutParams(lp);
        }

        if (horizontalControl != null) {
            horizontalControl.getHor_gift_container().setVisibility(View.VISIBLE);
        }

        ll_gift_container.setVisibility(View.VISIBLE);

        releaseDanmuPicker();
        horizontalControl.BoardStatus(false, isVertical);

        // Reset to the select strategy
        if (danMuColorPickerWindow.getDanmuColorAdapter().getSelectedIndex() == 0) {
            danMuColorPickerWindow.resetSelection();
        }

        if (chatViewHolder != null) {
            chatViewHolder.onKeyboardHidden(keyboardHeight);
        }
    }

    //退出直播间，打开另一个直播间
    public void openLiveRoom(String cid, String headImg) {
        MediaInfo mediaInfo = new MediaInfo(cid, ScreenType.PORTRAIT);
        mediaInfo.setCid(cid);
        mediaInfo.setVod(false);
        mediaInfo.setUid(userId);
        mediaInfo.setThumbnail(headImg);
        ((PlayerActivity) getActivity()).loadMedia(mediaInfo);
    }

    /**
     * Guests get a tip whose confirm opens LoginActivity with request code 6666; without
     * playerInfo nothing happens. Otherwise it opens WebViewActivity on the guard purchase page,
     * passing the anchor, avatar, channel and id values, with share hidden.
     */
    @Override
    public void openGuardPage() {
        if ("".equals(SpUtils.getString(getActivity(), "uid"))) {
            tipWindow = new TipPopup(getActivity(), getResources().getString(R.string.txt_notlogin_guard_open_tip), !isVertical);
            tipWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);  // 居中显示
            tipWindow.setListener(new TipPopup.TipPopupListener() {
                @Override
                public void onConfirm() {
                    // 显示用户登录界面
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLAYER_INTENT_KEY", 7);
                    LoginActivity.startForResult(getActivity(), "Messaging", bundle, 6666);


                }
            });
            return;
        }

        if (playerInfo == null) {
            return;
        }

        //进入webview，打开守护开通界面
        Bundle bundle = new Bundle();
        bundle.putString("activename", "Be a VIP");
        bundle.putString("weburl", "http://api-v2.videoapp.example/" + "/guard/guardBuy");
        bundle.putString("anchor_id", playerInfo.getUid() + "");
        bundle.putString("headImage", playerInfo.getHeadimg() + "");
        bundle.putString("cid", channelId);
        bundle.putString("aid", playerInfo.getId() + "");
        bundle.putString("actype", "2");
        bundle.putString("guard_frompage", "Be a VIP Icon");//数据分析，从什么地方跳转到开通页面。
        bundle.putString("isShowShare", "hidden");//是否显示share
        AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);

    }

    /**
     * Compares the clicked guard's numeric cid as a string, so the current channel is never
     * reopened.
     */
    @Override
    public void onGuardInfoClicked(GuardListBean.GuardListInfo info) {
        //如果选择的主播是当前主播，直接返回
        if (channelId.equals(info.getCid() + "")) {
            return;
        }
        openLiveRoom(String.valueOf(info.getCid()), info.getHeadimg());
    }

    /**
     * Hides the keyboard and replaces any buy popup still showing with one styled for the current
     * orientation.
     */
    @Override
    public void showGuardCardWindow() {
        AppUtils.hideKeyboard(getActivity());

        if (guardCardWindow != null && guardCardWindow.isShowing()) {
            guardCardWindow.dismiss();
        }
        guardCardWindow = new GuardBuyPopup(getActivity(), getActivity(), playerInfo, !isVertical);
        guardCardWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 跳转到守护消息所在的直播间
     *
     * @param guardMessage 守护消息
     */
    @Override
    public void onGuardMessage(ChatMessageBean.Guard guardMessage) {
        AppUtils.hideKeyboard(getActivity());
        if (channelId.equals(guardMessage.getChannel().getCid() + "")) {
            //如果已经在当前主播，直接返回
            return;
        }
        openLiveRoom(guardMessage.getChannel().getCid(), null);
    }

    /**
     * 点击超管弹幕
     *
     * @param guardSpeak
     */
    @Override
    public void onSpeakMessage(ChatMessageBean.Speak guardSpeak) {
        AppUtils.hideKeyboard(getActivity());
        if ("".equals(SpUtils.getString(getContext(), "uid"))) {
            return;
        }
        if (SpUtils.getInt(getContext(), "GuardType") == 1
                || SpUtils.getInt(getContext(), "GuardType") == 2
                || SpUtils.getInt(getContext(), "GuardType") == 3
                ) {
            guardSelectWindow = new GuardSelectPopup(getActivity(), playerInfo, this);
            guardSelectWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        } else {
            if (guardCardWindow != null && guardCardWindow.isShowing()) {
                guardCardWindow.dismiss();
            }
            guardCardWindow = new GuardBuyPopup(getContext(), getActivity(), playerInfo);
            guardCardWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Same as focusDanmuInput, but it also selects colour entry 1 before the keyboard toggle.
     */
    @Override
    public void showDanmuInput() {
        if (danMuColorPickerWindow != null) {
            danMuColorPickerWindow.getDanmuEdit().requestFocus();
            danMuColorPickerWindow.setCanShow(true);
            danMuColorPickerWindow.setDanmuColorAdapterSelection(1);
            messageHandler.sendEmptyMessageDelayed(MSG_TOGGLE_INPUT, 100);
        }
    }

    /**
     * 显示守护发言窗口
     */
    @Override
    public void showSpeakWindow() {
        guardSelectWindow = new GuardSelectPopup(getActivity(), playerInfo, this);
        guardSelectWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissKeyboard() {
        AppUtils.hideKeyboard(getActivity());
    }

    /**
     * 更新直播状态
     *
     * @param status true 为正常直播
     */
    public void updateStreamState(boolean status) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        ((PlayerActivity) getActivity()).hideLoading();
        //如果是录播，就不能进行任何操作
        if (isVod) {
            return;
        }
        bgImage.setVisibility(View.GONE);
        if (status) {
            playerInfo.setIs_live(1);

            if (!MediaManager.getInstance().isPlaying()) {//已经在播放就不用再播
                startPlayer();
            }

            offlineContainer.setVisibility(View.GONE);
            bgImage.setVisibility(View.GONE);
            if (chatViewHolder != null) {
                chatViewHolder.startTimers();
            }
        } else {
            surfaceLayout.setVisibility(View.VISIBLE);
            offlineContainer.setVisibility(View.VISIBLE);
            bgImage.setVisibility(View.VISIBLE);

            if (chatViewHolder != null) {
                chatViewHolder.stopTimers();
            }
            //主播下播
            MediaManager.getInstance().stop();
        }

        if (!status && playerInfo != null) {
            // Set up offline view
            RequestOptions options = new RequestOptions()
                    .b(new CircleTransform())
                    .h(R.drawable.avatar_default);
            Glide.with(this).load(playerInfo.getHeadimg()).apply(options).into(offline_user_img);
        }
    }

    /**
     * The prompt says notifications will come when followed, and invites a follow otherwise.
     */
    private void updateOfflineText(boolean subscribed) {
        if (playerInfo != null) {
            offline_username.setText(getString(R.string.mobile_livestream_offline_streamer_offine, playerInfo.getUsername()));
            if (subscribed) {
                offline_prompt.setText("You will receive a notifications when " + playerInfo.getUsername() + " goes LIVE");
            } else {
                offline_prompt.setText(getString(R.string.mobile_livestream_offline_follow_offline, playerInfo.getUsername()));
            }
        }
    }

    /**
     * Applies immersive full-screen flags to the video surface and hides the top shadow;
     * restoreSystemBar can apply the same state again.
     */
    @Override
    public void hideSystemBar() {
        systemBarHidden = true;

        if (horTopbarShadowView != null) {
            horTopbarShadowView.setVisibility(View.INVISIBLE);
        }
        surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void showSystembar() {
        systemBarHidden = false;
        if (horTopbarShadowView != null) {
            horTopbarShadowView.setVisibility(View.VISIBLE);
        }
        surfaceLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    /**
     * Applies the last system bar state again, but only when resuming in landscape.
     */
    public void restoreSystemBar(boolean resume) {
        if (resume && !isVertical) {
            if (systemBarHidden) {
                hideSystemBar();
            } else {
                showSystembar();
            }
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        MediaManager.getInstance().resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        Log.d("PlayerAct", "onEvent" + event.getMessage());
        switch (event.getMessage_type()) {
            case 1: {//未登录进行聊天，登录后发送聊天
                String msg = event.getView().getText().toString();
                String fadeCode = event.getView().getTag().toString();
                chatViewHolder.sendMessageWithTag(msg, fadeCode);
                break;
            }
            case 2: {//展示送礼弹窗
                chatViewHolder.showGiftDialog(getActivity());
                break;
            }
            case 3: {//充值
                chatViewHolder.showCoinDialog(getActivity());
                break;
            }
            case 4: {//横竖屏切换
                if (chatViewHolder == null) {
                    break;
                }
                if (event.getMessage().equals("vertical")) {
                    setDanmuEditText(chatViewHolder.getChatEditText());
                    setKeyboardContainer(chatViewHolder.getEditBottomLayout());
                }
                chatViewHolder.setLayoutMode(event.getMessage());
                break;
            }

            case 22: {//刷新房间
                presenter.reloadRoom(channelId);
                break;
            }
            case 23:
                chatViewHolder.openChest();
                break;
            case 65:
                reloadUserInfo();
                break;
            case 40://关注状态改变
                chatViewHolder.onSubscriptionChanged(event.is_sub);
                anchorViewHolder.setSubVisible(event.is_sub);
                break;
            case 32:
                chatViewHolder.clearMessages();
                break;
            case 66:
                focusDanmuInput();
                break;
            case 67:
                setCanShow(true);
                break;
            case 12345://设置弹幕文字
                chatViewHolder.getChatEditText().setText(event.getMessage());
                focusDanmuInput();
                break;
            case 38: //睡眠倒计时
                // "OFF" cancels the sleep timer. "ON" replaces it with a countdown of the saved
                // seconds times 1000, for example 600 → 600000 ms, ticking every second; when it
                // finishes it clears the sleep status and closes the activity.
                if ("OFF".equals(event.getMessage())) {
                    if (sleepTimer != null) {
                        sleepTimer.cancel();
                        sleepTimer = null;
                    }
                } else if ("ON".equals(event.getMessage())) {
                    if (sleepTimer != null) {
                        sleepTimer.cancel();
                    }

                    long mDuration = SpUtils.getInt(getActivity(), "Player_Setting_Sleeep_Time") * 1000L;
                    sleepTimer = new CountDownTimer(mDuration, 1000L) {
                        @Override
                        public void onTick(long mTime) {
                            long countTime = mTime / 1000;
                            Log.d("PlayerAct", "倒计时剩余：" + countTime);
                            sleepSecondsLeft = (int) countTime;
                        }

                        @Override
                        public void onFinish() {
                            SpUtils.put(getActivity(), "Player_Setting_Sleeep_Status", false);
                            getActivity().finish();
                        }
                    };
                    sleepTimer.start();
                }
                break;
        }
    }

    /**
     * 注册网络监听
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new ConnectionChangeReceiver();
            networkReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            getActivity().registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * 注销网络监听
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
            skipNetworkEvent = true;
        }
    }

    public void setCid(String cid) {
        this.channelId = cid;
    }

    /**
     * 重新加入聊天室
     */
    private void reloadUserInfo() {
        ChatManager.getInstance().join("".equals(SpUtils.getString(getActivity(), "uid")) ? "0" : SpUtils.getString(getActivity(), "uid"), channelId, this, getActivity());
    }

    /**
     * 设置清晰度
     *
     * @param str_stream
     */
    @Override
    public void setResolution(String str_stream, int index) {
        SpUtils.put(getActivity(), "current_view_resolution", str_stream);
        if (MediaManager.getInstance().getVideoType() == VideoType.ILVB) {//连麦流只切换角色
            VideoRole role = VideoRole.getGuestRoleByIndex(index);
            MediaManager.getInstance().switchRole(role.getName());
        } else {
            if (playerInfo != null) {
                playerInfo.setDefaultBitRate(str_stream);
            }
            playUrl = PlayUrlBuilder.getInstance().build(getActivity(), playerInfo);


            ToastUtils.show(getActivity(), getString(R.string.player_hight) + " " + str_stream.toUpperCase());

            MediaManager.getInstance().stop();
            mLoadingView.setVisibility(View.VISIBLE);
            startPlayer();
            verticalControl.setData(playerInfo);
            horizontalControl.setData(playerInfo);
            anchorViewHolder.setPlayerInfo(playerInfo);
            chatViewHolder.bindPlayerInfo(playerInfo);
            rankViewHolder.bindPlayerInfo(playerInfo);
        }
    }

    /**
     * 获取游戏名字
     *
     * @return
     */
    private String getGameLabel() {
        if (playerInfo != null && playerInfo.getGame_label() != null) {
            return playerInfo.getGame_label().getLabel_name();
        }

        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent playEvent) {
        switch (playEvent.getCode()) {
            case 2003://首帧
                onStreamReady();// 关闭加载页面

                if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                    timerSubscription.unsubscribe();
                }
                //每隔30秒上报Viewing
                timerSubscription = Observable.interval(30L, 30L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                onTick(aLong);
                            }

                            public void onTick(Long l) {
                                reportLiveViewing();
                            }
                        });
                if (isVod) {
                    if (isVertical) {
                        MediaManager.getInstance().setVerticalType(VideoType.VOD);
                    } else {
                        MediaManager.getInstance().setHorizontalType(VideoType.VOD);
                    }
                } else {
                    if (isVertical) {
                        MediaManager.getInstance().setVerticalType(VideoType.LIVE);
                    } else {
                        MediaManager.getInstance().setHorizontalType(VideoType.LIVE);
                    }
                }

                // Enable game mode
                if (playerInfo != null &&
                        (playerInfo.getGname().equalsIgnoreCase("gaming")
                                || playerInfo.getGname().equalsIgnoreCase("games"))) {
                    MediaManager.getInstance().enableGameMode();
                }


                //录播进度跳转
                if (isVod) {
                    // Seeks to where a looping recording would be now, in whole seconds; with a
                    // start at 1000, now 1250 and a period of 100, it seeks to (1250 − 1000) % 100
                    // = 50.
                    long currentTime = System.currentTimeMillis() / 1000;
                    if (vodStartTimestamp > 0 && vodLoopPeriod > 0 && currentTime > vodStartTimestamp) {
                        MediaManager.getInstance().seekToTime(((currentTime - vodStartTimestamp) % vodLoopPeriod));
                    }
                }
                reportPlaybackStarted();
                break;
            case 2004:
            case 2013:
                onStreamReady();// 关闭加载页面
                // For VOD the seek bar maximum is taken from the player's own duration, truncated,
                // so 3600.9 gives 3600.
                if (mediaInfo.isVod()) {
                    float duration = MediaManager.getInstance().getDuration();
                    BigDecimal totalDuration = new BigDecimal(duration);
                    verticalSeekBar.setMax(totalDuration.intValue());
                    horizontalSeekBar.setMax(totalDuration.intValue());

                    verticalControl.setEndTime(TimeFormatter.format(totalDuration));
                    horizontalControl.setEndTime(TimeFormatter.format(totalDuration));
                }
                break;
            case 2005://进度
                // Each progress value updates both time labels and any seek bar that exists.
                BigDecimal progress = new BigDecimal(playEvent.getProgress());
                verticalControl.setStartTime(TimeFormatter.format(progress));
                horizontalControl.setStartTime(TimeFormatter.format(progress));
                if (verticalSeekBar != null) {
                    verticalSeekBar.setProgress(playEvent.getProgress());
                }
                if (horizontalSeekBar != null) {
                    horizontalSeekBar.setProgress(playEvent.getProgress());
                }
                break;
            case 2007://loading中
                //上报
                reportBuffering();

                showLoading();
                break;
            // Sends the error report before switching to offline.
            case 40000:
                reportPlayError();
                updateStreamState(false);
                break;
            case 40001:
            case 40003:
            case 40006:
                hideLoading();
                MediaManager.getInstance().stop();
                updateStreamState(false);
                break;
            case 40004:
                updateStreamState(true);
                break;
            case 40013:
                MediaManager.getInstance().stop();
                updateStreamState(false);
                break;
            case 40014:
                updateStreamState(false);
                break;
            case 40015:
                updateStreamState(true);
                break;
            default:
        }
    }

    /**
     * Restarts playback from scratch by stopping the player and calling startPlayer.
     */
    @Override
    public void onVerticalClickRefresh() {
        MediaManager.getInstance().stop();
        startPlayer();
    }

    @Override
    public void onVerticalClickBack() {
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().onBackPressed();
    }


    @Override
    public void hideKeyBoard() {
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onHorClickPause() {
        pausePlayer();
    }


    @Override
    public void onHorClickStart() {
        resumePlayer();
    }

    @Override
    public void onHorClickBack() {
        handleBackPressed();
    }


    @Override
    public void onHorClickRefesh() {
        refreshPlayer();
    }

    @Override
    public void onHorSettingModel() {
        showSleepSettings();
    }

    @Override
    public void onHorGift() {
        //展示可以赠送的礼物
        EventBus.getDefault().post(new MessageEvent(2));
    }

    @Override
    public void onHorSendDou() {
        EventBus.getDefault().post(new MessageEvent(3));
    }

    /**
     * Position 9 calls the danmaku view's g(), any other position its h(), the same pair that
     * initDanmaku chooses between.
     */
    @Override
    public void onHorDanmuPosition(int position) {
        if (position == 9) {
            danmakuView.g();
        } else {
            danmakuView.h();
        }
    }

    @Override
    public void onHorPlayerMode(int checkedId) {
        onPlayerModeChanged(checkedId);
    }

    @Override
    public void onHorSetSubscribe(boolean isSub, int type) {
        onSetSubscribe(type);
    }

    @Override
    public void onGuardListOpen() {
        requestGuardList();
    }

    @Override
    public void onGetBean() {
        requestGetBean();
    }

    @Override
    public void onCloseRoom() {
        getActivity().finish();

    }

    /**
     * Same stop-then-start sequence as onVerticalClickRefresh, used by the landscape refresh
     * button.
     */
    public void refreshPlayer() {
        MediaManager.getInstance().stop();
        startPlayer();
    }

    /**
     * 上报数据用的函数集合
     */
    private void reportViewStreamEvent() {
        if (playerInfo == null) return;

        String uid = SpUtils.getString(getActivity(), "uid");

        StreamEventBuilder builder = new StreamEventBuilder();
        Analytics.trackEvent(builder.setEventName("LS View Stream Event")
                .setCategory(analyticsCategory)
                .setVideoType(getVideoTypeName())
                .setUserId(uid)
                .setUsername(getAnchorName())
                .setGame(getGameLabel())
                .setRoomNumber(playerInfo.getRoom_number())
                .build());
    }

    /**
     * Sent from onResume and carries the device id alongside the channel and user fields.
     */
    private void reportLiveViewStart() {
        //上报SS数据
        if (playerInfo == null) return;

        String uid = SpUtils.getString(getActivity(), "uid");

        StreamEventBuilder builder = new StreamEventBuilder();
        Analytics.trackEvent(builder.setEventName("SS View Stream Event")
                .setCategory(analyticsCategory)
                .setVideoType(getVideoTypeName())
                .setUserId(uid)
                .setDeviceId(MainDataManager.getInstance().getDeviceId())
                .setUsername(getAnchorName())
                .setGame(getGameLabel())
                .setRoomNumber(playerInfo.getRoom_number())
                .build());
    }

    /**
     * Reports a fixed 30 seconds, matching the interval of the timer that calls it.
     */
    private void reportLiveViewing() {
        String uid = SpUtils.getString(getActivity(), "uid");

        StreamEventBuilder builder = new StreamEventBuilder();
        Analytics.trackEvent(builder.setEventName("LS Viewing")
                .setDuration(30)
                .setCategory(analyticsCategory)
                .setVideoType(getVideoTypeName())
                .setUserId(uid)
                .setDeviceId(MainDataManager.getInstance().getDeviceId())
                .setUsername(getAnchorName())
                .setGame(getGameLabel())
                .build());
    }

    /**
     * Sends "View Stream Time" and "LS View Stream Time" with whole seconds since viewStartTime; a
     * start at 10:00:00 and an end at 10:05:30 gives 330. Skipped without an anchor name or a
     * positive start time.
     */
    private void reportViewDuration() {//SS,LS都需要上报
        if (hasAnchorName()) {
            long viewStopTime = System.currentTimeMillis();

            if (viewStartTime > 0) {
                int viewTime = (int) ((viewStopTime - viewStartTime) / 1000);

                String uid = SpUtils.getString(getActivity(), "uid");

                StreamEventBuilder builder = new StreamEventBuilder();
                Analytics.trackEvent(builder.setDuration(viewTime)
                        .setEventName("View Stream Time")
                        .setCategory(analyticsCategory)
                        .setVideoType(getVideoTypeName())
                        .setUserId(uid)
                        .setGameTitle(getGameLabel())
                        .setUsername(getAnchorName())
                        .build());

                builder = new StreamEventBuilder();
                Analytics.trackEvent(builder.setDuration(viewTime)
                        .setEventName("LS View Stream Time")
                        .setCategory(analyticsCategory)
                        .setVideoType(getVideoTypeName())
                        .setUserId(uid)
                        .setUsername(getAnchorName())
                        .setGame(getGameLabel())
                        .setRoomNumber(playerInfo.getRoom_number())
                        .build());
            }
        }
    }

    /**
     * Reports whole seconds since the last onResume; skipped when resumeTime is -1 or no anchor
     * name is known.
     */
    private void reportSsViewTime() {
        if (hasAnchorName()) {
            long now = System.currentTimeMillis();
            if (resumeTime > 0) {
                String uid = SpUtils.getString(getActivity(), "uid");
                int duration = (int) ((now - resumeTime) / 1000);
                StreamEventBuilder builder = new StreamEventBuilder();
                Analytics.trackEvent(builder.setDuration(duration)
                        .setEventName("SS View Stream Time")
                        .setCategory(analyticsCategory)
                        .setVideoType(getVideoTypeName())
                        .setUserId(uid)
                        .setUsername(getAnchorName())
                        .setGame(getGameLabel())
                        .setRoomNumber(playerInfo.getRoom_number())
                        .build());
            }
        }
    }

    /**
     * Logs at "Error" level with network type, bitrate and player type; skipped while playerInfo
     * is null.
     */
    private void reportPlayError() {
        if (playerInfo == null) return;

        String uid = SpUtils.getString(getActivity(), "uid");

        StreamEventBuilder builder = new StreamEventBuilder();
        Analytics.trackLog(builder.setLevel("Error")
                .setMessage("Error")
                .setVideoType(getVideoTypeName())
                .setUserId(uid)
                .setUsername(getAnchorName())
                .setNetworkType(AppUtils.getNetworkType(getActivity()))
                .setBitRate(playerInfo.getDefaultBitRate())
                .setSpeed("0Kbps")
                .setPlayerType(MediaManager.getInstance().getPlayerType())
                .setCdn("Tencent")
                .setRoomNumber(playerInfo.getRoom_number())
                .build());
    }

    /**
     * Same fields as reportPlayError at "Info" level, sent each time the player reports loading.
     */
    private void reportBuffering() {
        if (playerInfo == null) return;

        String uid = SpUtils.getString(getActivity(), "uid");

        StreamEventBuilder builder = new StreamEventBuilder();
        Analytics.trackLog(builder.setLevel("Info")
                .setMessage("Buffering")
                .setVideoType(getVideoTypeName())
                .setUserId(uid)
                .setUsername(getAnchorName())
                .setNetworkType(AppUtils.getNetworkType(getActivity()))
                .setBitRate(playerInfo.getDefaultBitRate())
                .setSpeed("0Kbps")
                .setPlayerType(MediaManager.getInstance().getPlayerType())
                .setCdn("Tencent")
                .setRoomNumber(playerInfo.getRoom_number())
                .build());
    }

    /**
     * Records the first-frame time and reports the load time as the milliseconds since enterTime.
     */
    private void reportPlaybackStarted() {
        playStartTime = System.currentTimeMillis();

        String uid = SpUtils.getString(getActivity(), "uid");
        StreamEventBuilder builder = new StreamEventBuilder();
        builder.setLoadTime(playStartTime - enterTime)
                .setVideoType(getVideoTypeName())
                .setNetworkType(AppUtils.getNetworkType(getActivity()))
                .setPlayerType(MediaManager.getInstance().getPlayerType())
                .setCdn("Tencent");

        Analytics.trackLoadTime(builder.setUserId(uid).setRoomNumber(playerInfo.getRoom_number()).build());
    }

    /**
     * 3分钟检测新手任务
     */
    private void scheduleNewUserCheck() {
        messageHandler.sendEmptyMessageDelayed(MSG_NEW_USER_CHECK, 180 * 1000L);
    }

    @Override
    public void onSubscribeClick(int source) {
        handleFollowClick(source);
    }

    /**
     * The callbacks from here on are required by the implemented interfaces and do nothing on this
     * screen.
     */
    @Override
    public void onMediaMessage(Message message) {

    }

    @Override
    public void onMessengerConnected(Messenger messenger) {

    }

    @Override
    public void onMessageReceived(String message) {

    }

    @Override
    public void onHighlightReceived(List<PlayerRecommendRecycleBean.DataBean> beans) {

    }

    @Override
    public void onBackpackLoaded(BackpackBean bean) {

    }

    @Override
    public void onBaseResult(BaseBean bean) {

    }

    @Override
    public void onFansInfo(FansInfo fansInfo) {

    }

    @Override
    public void onGuessLoaded(GuessBean bean) {

    }

    @Override
    public void onMoneyLoaded(MoneyBean moneyBean) {

    }

    @Override
    public void onLeaderBoardPosition(MyLeaderBoardPosition position) {

    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo info) {

    }

    @Override
    public void onRecommendLoaded(RecBean bean) {

    }

    @Override
    public void onStreamRefreshed(RefreshStreamBean bean) {

    }

    @Override
    public void onSendResult(SendBean bean) {

    }

    @Override
    public void onGiftSent(SendGiftBean bean, String first, String second) {

    }

    @Override
    public void onMessageSent(SendMsgBackBean bean) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean bean) {

    }

    @Override
    public void onUserChestLoaded(UserChestBean userChestBean) {

    }

    @Override
    public void onVideoBackInfo(VideoBackInfo info) {

    }

    @Override
    public void onVideoNextInfo(VideoNextInfo info) {

    }

    @Override
    public void onVideoMessageSent(VideoSendMessageBean bean) {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onDanmuListLoaded(List<DanmuInfoBean.DataBean.ListBean> list) {

    }

    @Override
    public void onFansInfoUpdated(FansInfo info) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onActClick(ActivitiesInfoBean.DataBean.ActivityBean.ListBean bean) {

    }

    @Override
    public void onHorRecommendList() {

    }

    @Override
    public void onShowGuessPW() {

    }

    @Override
    public void onVerticalClickPause() {

    }

    @Override
    public void onVerticalClickStart() {

    }
}
