/*
 * Portrait player controls laid over the video: back, share, fullscreen, gift switch, barrage
 * switch, a resolution picker and the viewer count, plus a seek bar with start and end times for
 * on-demand video. Each show() restores the switches and the selected resolution from shared
 * preferences, then posts hiddenControll on mHandler, which fades the controls out after three
 * seconds unless the resolution panel is open. Clicks go to an OnMediaControllerListener and an
 * OnFullScreenListener set by the owner. The owner must also forward touches through
 * onTouchEvent(boolean, MotionEvent) so that landscape taps show the controls and double taps
 * switch to fullscreen. setExtraVerData fills a horizontal list of recommended videos or live
 * rooms and cancels the pending auto-hide.
 */
package tv.elvodex.elvodex.player.view.mediacontroll;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qalsdk.service.QalService;

import java.util.List;

import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.model.bean.ChannelExtraBean;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.player.adapter.ExtraVerListAdapter;
import tv.elvodex.elvodex.player.adapter.ExtraVerLiveAdapter;
import tv.elvodex.elvodex.player.adapter.PlayerBackInfoRecAdapter;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.presenter.media.VideoType;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareUtils;
import tv.elvodex.elvodex.widget.decoration.SpaceItemDecoration;

/**
 * 竖屏播放控制器
 */

public class VerticalMediaControlView extends FrameLayout implements View.OnClickListener {
    private ImageView live_switch_gift;
    private OnMediaControllerListener onVerticalControllListener;
    public FrameLayout live_vertical_bottom;
    private TextView tv_switch_resolution;
    private LinearLayout ll_resolution;
    private View verMediaControll;
    private RadioGroup resolutionRadioGroup;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private Context mContext;
    private ImageView iv_bullet_chat;
    private TextView last_time;
    private TextView advanve;
    private RecyclerView extra_list;
    private LinearLayout ver_extra_layout;
    private RelativeLayout ll_four_container;
    public ImageView theliveMore;
    public ImageView ivBack;
    public ImageView ivFullscreen;
    public TextView theliveNum;
    private TextView room_tv;
    private ExtraVerListAdapter extraListVideoAdapter;
    private ExtraVerLiveAdapter extraVerLiveAdapter;
    private RxManager mRxManager;
    /**
     * Created with the view, so it runs its tasks on the thread that built the view. It carries
     * only hiddenControll, and onDestroy clears everything queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Double-tap state for landscape touches: the press count within the current pair and the
     * times of the first and second press, in milliseconds.
     */
    private int touchCount;
    private long firTouch;
    private long secTouch;
    private Boolean showExtra = false;
    private PlayerInfo playerInfo;
    /**
     * Set true when the resolution panel opens and false when it closes by any route, so the owner
     * can check whether the panel is up.
     */
    public boolean isResolutionOverlayDisplayed = false;

    private ConstraintLayout clVod;
    private ImageView ivVod;
    private ImageView ivReplay;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private ImageView ivVodFullscreen;
    private AppCompatSeekBar sbPlayer;

    /**
     * This class sets no listener or progress on the seek bar itself, so both are driven through
     * the reference returned here.
     */
    public AppCompatSeekBar getSeekBar() {
        return sbPlayer;
    }


    /**
     * 隐藏任务
     */
    private Runnable hiddenControll = new Runnable() {
        @Override
        public void run() {
            // While the resolution panel is open the fade is skipped entirely.
            // hideResolutionOverlay posts this task again once the panel closes.
            if (ll_resolution.getVisibility() == View.VISIBLE) return;
            // Fades over one second. On completion hide() makes the controls invisible and
            // restores alpha to 1.
            verMediaControll.animate().alpha(0)
                    .setDuration(1000).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    };


    public VerticalMediaControlView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalMediaControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must look up every view before initLister attaches click handlers,
     * and before onCreate calls show(), which reads those views.
     */
    public VerticalMediaControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initLister();
        onCreate();
    }

    /**
     * Switches to the on-demand layout: the playback bar appears and ll_four_container is removed
     * from layout.
     */
    public void setVodPlayer() {
        ivVod.setVisibility(VISIBLE);
        clVod.setVisibility(VISIBLE);
        ll_four_container.setVisibility(GONE);
    }

    /**
     * Set the end time
     */
    public void setEndTime(String duration) {
        tvEndTime.setText(duration);
    }

    /**
     * Set start time
     */
    public void setStartTime(String currentPosition) {
        tvStartTime.setText(currentPosition);
    }

    private void initView(Context context) {
        // Inflates the layout as children of this FrameLayout, so every findViewById below
        // searches that layout.
        inflate(context, R.layout.widget_ver_controller, this);
        mRxManager = new RxManager();
        mContext = context;
        ivBack = findViewById(R.id.iv_thelive_back);
        iv_bullet_chat = findViewById(R.id.iv_bullet_chat);
        verMediaControll = findViewById(R.id.verMediaControll);
        // Gives the controller a 16:9 box the full screen width wide. For example, a
        // 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels high after integer division.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(context), AppUtils.getScreenWidth(context) * 9 / 16);
        verMediaControll.setLayoutParams(layoutParams);
        theliveMore = findViewById(R.id.iv_thelive_more);
        ivFullscreen = findViewById(R.id.iv_thelive_fullscreen);
        theliveNum = findViewById(R.id.tv_thelive_num);
        live_vertical_bottom = findViewById(R.id.live_vertical_bottom);
        live_switch_gift = findViewById(R.id.live_switch_gift);
        room_tv = findViewById(R.id.room_tv);
        advanve = findViewById(R.id.advanve);
        last_time = findViewById(R.id.last_time);
        extra_list = findViewById(R.id.extra_ver_list);
        extra_list.addItemDecoration(new SpaceItemDecoration((int) getContext().getResources().getDimension(R.dimen.wh10_0dimens10_0dp)));
        ver_extra_layout = findViewById(R.id.ver_extra_layout);
        ll_four_container = findViewById(R.id.ll_four_container);
        tv_switch_resolution = findViewById(R.id.tv_switch_resolution);
        ll_resolution = findViewById(R.id.ll_resolution);
        resolutionRadioGroup = findViewById(R.id.resolutionRadioGroup);

        clVod = findViewById(R.id.constraintLayoutPlayer);
        ivVod = findViewById(R.id.imageViewVod);
        ivReplay = findViewById(R.id.imageViewReplay);
        tvStartTime = findViewById(R.id.textViewStartTime);
        sbPlayer = findViewById(R.id.seekBarPlayer);
        tvEndTime = findViewById(R.id.textViewEndTime);
        ivVodFullscreen = findViewById(R.id.imageViewFullScreen);

        // The preference holds true while the barrage is hidden, so the icon is selected (barrage
        // on) when it reads false.
        iv_bullet_chat.setSelected(!SpUtils.getBoolean(context, "Danmu_show_hide"));
        iv_bullet_chat.setImageResource(iv_bullet_chat.isSelected() ? R.drawable.bullet_chat_vector : R.drawable.bullet_non_chat_vector);
        iv_bullet_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only when a listener is set; with none, a click changes neither the icon
                // nor the preference. Hiding passes View.GONE to onHorDanmuPosition and showing
                // passes 9, and the preference is written to match.
                if (iv_bullet_chat.isSelected()) {
                    if (onVerticalControllListener != null) {
                        iv_bullet_chat.setSelected(false);
                        iv_bullet_chat.setImageResource(R.drawable.bullet_non_chat_vector);
                        onVerticalControllListener.onHorDanmuPosition(GONE);
                        SpUtils.putBoolean(context, "Danmu_show_hide", true);
                    }
                } else {
                    if (onVerticalControllListener != null) {
                        iv_bullet_chat.setSelected(true);
                        iv_bullet_chat.setImageResource(R.drawable.bullet_chat_vector);
                        onVerticalControllListener.onHorDanmuPosition(9);
                        SpUtils.putBoolean(context, "Danmu_show_hide", false);
                    }
                }
            }
        });

        // The label starts from the saved resolution, or AUTO when none is saved.
        tv_switch_resolution.setText(SpUtils.getString(mContext, "current_view_resolution", "AUTO"));
        tv_switch_resolution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the pending auto-hide so the controls do not fade while a resolution is
                // being chosen.
                mHandler.removeCallbacks(hiddenControll);
                // The 720, 540 and 360 choices are offered only when a video type is known and it
                // is not ILVB. Otherwise those three buttons are hidden.
                int isVisibility = (MediaManager.getInstance().getVideoType() == null || MediaManager.getInstance().getVideoType() == VideoType.ILVB) ? GONE : VISIBLE;
                resolutionRadioGroup.findViewById(R.id.resolution_720).setVisibility(isVisibility);
                resolutionRadioGroup.findViewById(R.id.resolution_540).setVisibility(isVisibility);
                resolutionRadioGroup.findViewById(R.id.resolution_360).setVisibility(isVisibility);
                ll_resolution.setVisibility(VISIBLE);
                isResolutionOverlayDisplayed = true;
            }
        });
        // Tapping the panel background closes it and restarts the auto-hide.
        ll_resolution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideResolutionOverlay();
                isResolutionOverlayDisplayed = false;
            }
        });

        // Kept in a field so show() can detach and reattach it around its own check() calls.
        onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                FixOrAdjustBitrate();
            }
        };
        resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Apply the resolution of the checked radio button
     * 应用选中的分辨率
     */
    public void FixOrAdjustBitrate() {
        if (resolutionRadioGroup == null) return;
        int checkedId = resolutionRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = findViewById(checkedId);

        // The checked button's tag must hold an integer string, which becomes the bitrate. A
        // non-numeric tag throws NumberFormatException. The button's text is used both as the
        // label and as the name passed to setResolution.
        int bitrate = Integer.parseInt((String) radioButton.getTag());
        String showCustomer = radioButton.getText().toString();

        // Closing the panel here also posts the three-second auto-hide again.
        hideResolutionOverlay();

        tv_switch_resolution.setText(showCustomer);
        if (onVerticalControllListener != null) {
            onVerticalControllListener.setResolution(showCustomer, bitrate);
        }
    }

    private void initLister() {
        ivFullscreen.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        live_switch_gift.setOnClickListener(this);
        theliveMore.setOnClickListener(this);
        ivVodFullscreen.setOnClickListener(this);
    }

    //Switch opening and closing
    public void setSwitch_gift() {
        // The selected state is the inverse of Player_gift_is_Show: selected when the preference
        // is false, unselected when it is true.
        if (SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
            live_switch_gift.setSelected(false);
        } else {
            live_switch_gift.setSelected(true);
        }
    }

    public void setData(PlayerInfo playerInfo) {
        // A null value is ignored, so the previous count, channel and share data stay in place.
        if (playerInfo != null) {
            this.playerInfo = playerInfo;
            theliveNum.setText(AppUtils.formatCount(playerInfo.getViews()));
            room_tv.setText(playerInfo.getChannel());
        }
    }

    /**
     * Update Number of Live Viewers
     */
    public void updateViewerCount(int num) {
        if (theliveNum != null) {
            theliveNum.setText(AppUtils.formatCount(num));
        }
    }

    /**
     * Runs from the constructor, so the controls appear and the three-second hide is scheduled as
     * soon as the view exists.
     */
    public void onCreate() {
        show();
    }

    /**
     * Show the extra channel info with recommended videos or live rooms
     */
    public void setExtraVerData(final ChannelExtraBean channelBean, int isLive) {

        // A missing bean or an isLive of 1 hides the extra panel. Any other isLive value fills it.
        if (channelBean == null || isLive == 1) {
            showExtra = false;
            ver_extra_layout.setVisibility(GONE);
        } else {
            // The extra panel becomes visible only in portrait. The controller itself is shown in
            // either orientation, and the pending auto-hide is cancelled so it stays up.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ver_extra_layout.setVisibility(VISIBLE);
            }
            verMediaControll.setVisibility(VISIBLE);
            showExtra = true;
            mHandler.removeCallbacks(hiddenControll);

            // A null or empty value falls back to a fixed English label.
            if (channelBean.getData().getAdvanve() == null || channelBean.getData().getAdvanve().equals("")) {
                advanve.setText("Previous Broadcast");
            } else {
                advanve.setText(channelBean.getData().getAdvanve());
            }
            //Start of live time
            last_time.setText(getResources().getString(R.string.anchor_last_live_tv) + channelBean.getData().getLastTime());
            final List<ChannelExtraBean.Video> videoList = channelBean.getData().getRecData().getVideo();
            final List<ChannelExtraBean.Live> liveList = channelBean.getData().getRecData().getLive();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            extra_list.setLayoutManager(linearLayoutManager);

            // Recommended videos take priority. Live rooms are used only when the video list is
            // empty, and then at most the first two: five rooms give two items, one room gives
            // one, and none gives an empty list.
            if (videoList.size() > 0) {
                extraListVideoAdapter = new ExtraVerListAdapter(getContext(), videoList);
                extra_list.setAdapter(extraListVideoAdapter);
                extraListVideoAdapter.setOnItemClickListener(new PlayerBackInfoRecAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Posts EVENT_FINISH_PLAYER_ACTIVITY with true, then starts PlayerActivity
                        // in landscape for the chosen video's id.
                        mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                        MediaInfo mediaInfo = new MediaInfo(videoList.get(position).getId(), ScreenType.LANDSCAPE);
                        PlayerActivity.start(getContext(), mediaInfo);
                    }
                });
            } else {
                extraVerLiveAdapter = new ExtraVerLiveAdapter(getContext(), liveList.subList(0, Math.min(2, liveList.size())));
                extra_list.setAdapter(extraVerLiveAdapter);
                extraVerLiveAdapter.setOnItemClickListener(new PlayerBackInfoRecAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the full liveList. This matches the adapter's
                        // sublist because both start at index 0.
                        ChannelExtraBean.Live live = liveList.get(position);
                        mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                        PlayerActivity.start(getContext(), MediaInfo.fromLive(live));
                    }
                });
            }
        }
    }


    /**
     * Hide the controller and cancel pending tasks
     */
    public void onDestroy() {
        // Hides the controls at once, without the fade, and drops every queued handler task,
        // including hiddenControll.
        verMediaControll.setVisibility(INVISIBLE);
        theliveNum.setVisibility(VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The exclusive touch event, please call it in the Activity ontouchevent.
     * 独家触摸事件，请在Activity onTouchEvent中调用.
     */
    public boolean onTouchEvent(boolean isLandscape, MotionEvent event) {
        // Only landscape presses are counted. In portrait this simply delegates to the standard
        // View.onTouchEvent.
        if (isLandscape) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount++;
                if (1 == touchCount) {      //The first press
                    show();
                    firTouch = System.currentTimeMillis();
                } else if (2 == touchCount) { //The second click
                    secTouch = System.currentTimeMillis();
                    // A double tap is two presses less than 800 ms apart. For example, presses at
                    // 1000 and 1500 ms differ by 500, so fullscreen fires and the state resets.
                    // Presses at 1000 and 2000 ms differ by 1000, so the second press becomes a
                    // new first press at 2000 and shows the controls again.
                    if ((secTouch - firTouch) < 800) { //Double click
                        if (onFullScreenListener != null) {
                            onFullScreenListener.onVerticalClickFullScreen();
                            mHandler.removeCallbacks(hiddenControll);
                            onDestroy();
                        }
                        // The counter resets even without a fullscreen listener, so the next press
                        // starts a fresh pair.
                        touchCount = 0;
                        firTouch = 0;
                    } else { // Too slow for a double click: treat this press as a new first press
                        firTouch = secTouch;
                        touchCount = 1;
                        show();
                    }
                    secTouch = 0;
                }
            }
        }
        // Every event still reaches the normal View touch handling, and its result is what the
        // caller gets back.
        return onTouchEvent(event);
    }

    private void hide() {
        // Restores full opacity after the fade. The viewer count stays visible while the controls
        // are hidden.
        verMediaControll.setAlpha(1.0f);
        verMediaControll.setVisibility(View.INVISIBLE);
        theliveNum.setVisibility(View.VISIBLE);
    }

    public void show() {
        // For ILVB the picker is forced to auto. Otherwise the saved resolution is reapplied, and
        // any unknown saved value falls back to AUTO. The listener is removed around each check()
        // so that restoring the selection does not run FixOrAdjustBitrate, which would close the
        // panel and report a resolution change.
        if (MediaManager.getInstance().getVideoType() == VideoType.ILVB) {
            resolutionRadioGroup.setOnCheckedChangeListener(null);
            resolutionRadioGroup.check(R.id.resolution_auto);
            resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            String currentResolution = SpUtils.getString(mContext, "current_view_resolution", "AUTO");
            switch (currentResolution) {
                case "720P":
                    tv_switch_resolution.setText("720P");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_720);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                case "540P":
                    tv_switch_resolution.setText("540P");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_540);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                case "360P":
                    tv_switch_resolution.setText("360P");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_360);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                case "AUTO":
                    tv_switch_resolution.setText("AUTO");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_auto);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                default:
                    tv_switch_resolution.setText("AUTO");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_auto);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
            }
        }

        if (onVerticalControllListener != null) {
            onVerticalControllListener.hideKeyBoard();
        }

        // The barrage icon and the gift switch are re-read from preferences each time the controls
        // appear.
        iv_bullet_chat.setSelected(!SpUtils.getBoolean(QalService.context, "Danmu_show_hide"));
        iv_bullet_chat.setImageResource(iv_bullet_chat.isSelected() ? R.drawable.bullet_chat_vector : R.drawable.bullet_non_chat_vector);
        // Cancels any running fade first; otherwise its end listener would call hide() right after
        // this show.
        verMediaControll.animate().cancel();
        verMediaControll.setAlpha(1.0f);
        verMediaControll.setVisibility(View.VISIBLE);
        setSwitch_gift();
        // Removing before posting keeps a single pending hide, due three seconds after the latest
        // show.
        mHandler.removeCallbacks(hiddenControll);
        mHandler.postDelayed(hiddenControll, 3000);
    }

    public void setOnVerticalControllListener(OnMediaControllerListener onVerticalControllListener) {
        this.onVerticalControllListener = onVerticalControllListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_thelive_back:
                if (onVerticalControllListener != null) {
                    onVerticalControllListener.onVerticalClickBack();
                }
                break;
            case R.id.iv_thelive_more:
                // Sharing needs the info from setData. Before that, the click returns without
                // sharing or tracking.
                if (playerInfo == null) return;
                String name = playerInfo.getUsername();
                String url = playerInfo.getShareUrl();
                // The message is viewer_share_message formatted with the username, followed
                // directly by the share URL.
                String title = getResources().getString(R.string.viewer_share_message, name) + url;
                ShareUtils.share(getContext(), title);

                // Do share event track
                Analytics2.getInstance().track(new AnalyticsEvent.Builder()
                                .setName("Clicked Sharing Button")
                                .build(),
                        ElvodexConstant.PlatformIds.CT.name(),// track using CT
                        ElvodexConstant.PlatformIds.GA.name(),
                        ElvodexConstant.PlatformIds.AF.name());
                break;
            // Both fullscreen buttons hide the portrait controls and clear pending tasks even when
            // no listener is set.
            case R.id.iv_thelive_fullscreen:
                if (onFullScreenListener != null) {
                    onFullScreenListener.onVerticalClickFullScreen();
                }
                onDestroy();
                break;

            case R.id.live_switch_gift:
                // Flips Player_gift_is_Show and the selected state in opposite directions, then
                // shows a toast for the new state.
                if (SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                    live_switch_gift.setSelected(true);
                    SpUtils.putBoolean(getContext(), "Player_gift_is_Show", false);

                    ToastUtils.show(mContext, R.string.txt_switch_on_gift);
                } else {
                    live_switch_gift.setSelected(false);
                    SpUtils.putBoolean(getContext(), "Player_gift_is_Show", true);
                    ToastUtils.show(mContext, R.string.txt_switch_off_gift);
                }
                break;
            case R.id.imageViewFullScreen:
                if (onFullScreenListener != null) {
                    onFullScreenListener.onVerticalClickFullScreen();
                }
                onDestroy();
                break;
            case R.id.imageViewReplay:
                // Replay is reported as a refresh; nothing happens without a listener.
                if (onVerticalControllListener != null)
                    onVerticalControllListener.onVerticalClickRefresh();
                break;

        }
    }

    private OnFullScreenListener onFullScreenListener;

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void hideResolutionOverlay() {
        // Clears the flag, hides the panel and schedules the fade three seconds later.
        isResolutionOverlayDisplayed = false;
        ll_resolution.setVisibility(GONE);
        mHandler.postDelayed(hiddenControll, 3000);
    }

    /**
     * Hide Resolution Switcher
     * 隐藏分辨率切换控件
     */
    public void hideSwitchResolutionButton() {
        // Only the label that opens the panel is hidden; the selection restored in show() is left
        // unchanged.
        tv_switch_resolution.setVisibility(GONE);
    }

    /**
     * FullScreen Switching Interface
     *  全屏切换接口
     */
    public interface OnFullScreenListener {
        /**
         * Fired by either fullscreen button and by a landscape double tap, each followed by
         * onDestroy on these controls.
         */
        void onVerticalClickFullScreen();
    }
}
