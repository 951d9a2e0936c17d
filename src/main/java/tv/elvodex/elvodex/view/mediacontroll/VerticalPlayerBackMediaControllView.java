/*
 * Portrait controller overlay for recorded, non-live video playback. It inflates the controller
 * layout, routes every click and the seek bar back into itself, and forwards user actions to an
 * OnVerticalPlayerBackControllListener and to the host PlayerBackActivity. show() reveals the
 * controls and schedules hiddenControll to fade them after three seconds, unless the next-video
 * panel is up. A one-second Timer posts updateProgress to the UI thread, which reads the VideoView
 * and updates the seek bar, time labels, danmu sync and a stored position. setVideoView must run
 * before setData, updateProgress, seeking or the quality picker, because all of them dereference
 * videoView or playerBackActivity.
 */
package tv.elvodex.elvodex.view.mediacontroll;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.bean.VideoNextInfo;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareHelper;
import tv.elvodex.elvodex.utils.gift.GiftAnimationManager;
import tv.elvodex.elvodex.widget.ChannelPopup;

/**
 * 非直播竖屏 控制栏UI
 */

public class VerticalPlayerBackMediaControllView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView ivBack, iv_ver_full;
    private View verMediaControll;
    public ImageView theliveMore;
    public ImageView ivFullscreen;
    public TextView theliveNum;
    public FrameLayout live_vertical_bottom;
    private ImageView live_switch_gift;
    private SeekBar media_seekbar;
    private TextView mPosition;
    private TextView mDuration;
    public ImageView mPlayPause;
    private Handler mHandler = new Handler();
    /**
     * True while playing, so the button shows the pause icon; it is flipped only by the play/pause
     * click.
     */
    public boolean is_Player = true;
    private VideoView videoView;
    private OnVerticalPlayerBackControllListener onVerticalControllListener;
    /**
     * Double-tap state for onTouchEvent: taps counted since the last reset and the times of the
     * first and second ACTION_DOWN in milliseconds.
     */
    private int touchCount;
    private long firTouch;
    private long secTouch;
    private PlayerBackActivity playerBackActivity;
    private RxManager mRxManager;
    private RelativeLayout ll_four_container, ver_top_rl;
    private VideoBackInfo videoBackInfo;
    private TextView room_tv;
    public TextView tv_high_definition;
    public LinearLayout tv_high_definition_rl;
    ChannelPopup verChannlePopup = null;
    private GiftAnimationManager giftManager;
    private ImageView verDanmuIv;
    //播放完成后的下一段视频信息
    private RelativeLayout videoNextRl;
    private TextView videoNextTip;
    private ImageView videoNextImg;
    private TextView videoNextName;
    private TextView videoNextAnchorName, videoNextDanmuSum, videoNextViewsSum;
    private TextView videoResetPlayer;
    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;
    /**
     * Seek bar progress (0–100) when a drag starts and when it ends. They are compared to tell the
     * danmu layer the seek direction.
     */
    private int startSeekBar = 0;
    private int endSeekbar = 0;
    private boolean seekBarStatus = true;
    /**
     * Set while the next-video panel is shown. It stops the auto-fade and makes show() reveal the
     * panel again.
     */
    private boolean isShowExitVideo = false;

    /**
     * Views are looked up before listeners are attached, since initLister dereferences them.
     * onCreate then shows the controls, which also schedules the first auto-hide.
     */
    public VerticalPlayerBackMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        initLister();
        onCreate();
    }


    public VerticalPlayerBackMediaControllView(Context context) {
        this(context, null);
    }

    public VerticalPlayerBackMediaControllView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setVideoView(PlayerBackActivity playerBackActivity, VideoView videoView) {
        if (videoView == null) return;
        this.videoView = videoView;
        this.playerBackActivity = playerBackActivity;

    }

    private void initView(Context context) {
       inflate(context, R.layout.widget_ver_playerback_controller, this);
        ivBack = (ImageView) this.findViewById(R.id.iv_thelive_back);
        iv_ver_full = (ImageView) this.findViewById(R.id.iv_thelive_fullscreen);
        verMediaControll = this.findViewById(R.id.verMediaControll);
        // Sizes the controller to a 16:9 box across the screen width, using integer math. For
        // example, width 1080 gives 1080 * 9 / 16 = 607.
        verMediaControll.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(context), AppUtils.getScreenWidth(context) * 9 / 16));
        theliveMore = (ImageView) this.findViewById(R.id.iv_thelive_more);
        ivFullscreen = (ImageView) this.findViewById(R.id.iv_thelive_fullscreen);
        theliveNum = (TextView) this.findViewById(R.id.tv_thelive_num);
        live_vertical_bottom = (FrameLayout) this.findViewById(R.id.live_vertical_bottom);
        live_switch_gift = (ImageView) this.findViewById(R.id.live_switch_gift);
        media_seekbar = (SeekBar) this.findViewById(R.id.player_seek);
        mPosition = (TextView) this.findViewById(R.id.position);
        mDuration = (TextView) this.findViewById(R.id.duration);
        mPlayPause = (ImageView) this.findViewById(R.id.restart_or_pause);
        ll_four_container = (RelativeLayout) this.findViewById(R.id.ll_four_container);
        ver_top_rl = (RelativeLayout) this.findViewById(R.id.ver_top_rl);
        room_tv = (TextView) this.findViewById(R.id.room_tv);
        tv_high_definition = (TextView) this.findViewById(R.id.tv_high_definition);
        tv_high_definition_rl = (LinearLayout) this.findViewById(R.id.tv_high_definition_rl);
        verDanmuIv = (ImageView) this.findViewById(R.id.iv_ver_danmu);
        videoNextTip = (TextView) findViewById(R.id.next_video_tio);
        videoNextRl = (RelativeLayout) findViewById(R.id.next_paleyr_rl);
        videoNextImg = (ImageView) findViewById(R.id.next_video_img);
        videoNextName = (TextView) findViewById(R.id.next_video_name);
        videoNextAnchorName = (TextView) findViewById(R.id.next_video_anchor_name);
        videoNextDanmuSum = (TextView) findViewById(R.id.next_video_danmu_sum);
        videoNextViewsSum = (TextView) findViewById(R.id.next_video_views_sum);
        videoResetPlayer = (TextView) findViewById(R.id.video_reset_player);
        // The danmu icon's selected state is kept as the inverse of the stored "Danmu_show_hide"
        // flag, here and in every later update.
        verDanmuIv.setSelected(!SpUtils.getBoolean(context, "Danmu_show_hide"));
    }

    private void initLister() {
        // RxManager carries the "EVENT_MANUAL_SWITCH" post sent before the back and double-tap
        // fullscreen actions.
        mRxManager = new RxManager();
        ivFullscreen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        live_switch_gift.setOnClickListener(this);
        theliveMore.setOnClickListener(this);
        iv_ver_full.setOnClickListener(this);
        media_seekbar.setOnSeekBarChangeListener(this);
        mPlayPause.setOnClickListener(this);
        verDanmuIv.setOnClickListener(this);
        tv_high_definition.setOnClickListener(this);
        tv_high_definition_rl.setOnClickListener(this);
        videoResetPlayer.setOnClickListener(this);
    }

    /**
     * Selected means gifts are switched off: the icon is the inverse of the "Player_gift_is_Show"
     * preference, which is re-read on every show().
     */
    public void setSwitch_gift() {
        if (SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
            live_switch_gift.setSelected(false);
        } else {
            live_switch_gift.setSelected(true);
        }
    }

    public void setGiftManager(GiftAnimationManager giftManager) {
        this.giftManager = giftManager;
    }


    /**
     * 信息
     */
    public void setData(VideoBackInfo videoBackInfo) {
        // Needs setVideoView first. The vaddress list must also contain the activity's
        // defaultDefinition index, because unlike show() this path does not check the list.
        if (videoBackInfo != null) {
            this.videoBackInfo = videoBackInfo;
            theliveNum.setText(videoBackInfo.getData().getVideo().getViews() + "");
            // 直播间标题
            room_tv.setText(videoBackInfo.getData().getVideo().getTitle());
            String definition = playerBackActivity.getDefinitionLabel(videoBackInfo.getData().getVideo().getVaddress().get(playerBackActivity.defaultDefinition).getDefinition());
            tv_high_definition.setText(definition);
        }


    }

    //设置播放完成后的下一段视频的信息
    public void setShowVideoNextInfo(VideoNextInfo videoNextInfo) {
        // Cancels any pending fade, so the panel and controller stay up until
        // setHideVideoNextInfo. In landscape the panel is only filled, not shown; isShowExitVideo
        // lets a later show() reveal it.
        if (videoNextInfo != null) {
            isShowExitVideo = true;
            mHandler.removeCallbacks(hiddenControll);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoNextTip.setVisibility(View.VISIBLE);
                videoNextRl.setVisibility(View.VISIBLE);
                verMediaControll.setVisibility(View.VISIBLE);
                videoResetPlayer.setVisibility(VISIBLE);
            }
            Glide.with(getContext()).load(videoNextInfo.getData().getCover()).centerCrop().into(videoNextImg);
            videoNextName.setText(videoNextInfo.getData().getTitle());
            videoNextAnchorName.setText(videoNextInfo.getData().getUsername());
            videoNextDanmuSum.setText(videoNextInfo.getData().getBarrageNumbers());
            videoNextViewsSum.setText(videoNextInfo.getData().getViews());

        }

    }

    /**
     * Clears the flag so the next hiddenControll run fades the controller normally again.
     */
    public void setHideVideoNextInfo() {
        isShowExitVideo = false;
        videoNextTip.setVisibility(GONE);
        videoNextRl.setVisibility(GONE);
        videoResetPlayer.setVisibility(GONE);
    }

    public void setUpdateDanmuIv(int state) {
        // Only state 1 resyncs the icon from the preference; any other value leaves it as is.
        if (state == 1) {
            if (SpUtils.getBoolean(getContext(), "Danmu_show_hide")) {
                //弹幕开
                verDanmuIv.setSelected(false);
            } else {
                //弹幕关
                verDanmuIv.setSelected(true);
            }
        }
    }

    public void onCreate() {
        show();
    }

    /**
     * Runs when leaving portrait controls. It posts event code 64, hides the controller, and drops
     * every pending handler callback, including the scheduled fade. isShowExitVideo is left
     * unchanged.
     */
    public void onDestroy() {
        EventBus.getDefault().post(new MessageEvent(64));
        verMediaControll.setVisibility(INVISIBLE);
        theliveNum.setVisibility(VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
        videoNextTip.setVisibility(GONE);
        videoNextRl.setVisibility(GONE);

    }

    /**
     * An overload, not the framework override: the host passes the orientation. The result is
     * always the superclass's handling of the event.
     */
    public boolean onTouchEvent(boolean isVertical, MotionEvent event) {
        // In landscape the tap counter is left untouched, so no double-tap state builds up
        // there.
        if (!isVertical)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchCount++;
            //还原显示
            if (1 == touchCount) {
                show();
                firTouch = System.currentTimeMillis();
            }
            //双击显示
            else if (2 == touchCount) {
                secTouch = System.currentTimeMillis();
                // A second ACTION_DOWN within 800 ms of the first counts as a double tap. Without
                // a listener, nothing switches, but the counter is still reset.
                if (secTouch - firTouch < 800) {
                    if (onVerticalControllListener != null) {
                        //大屏
                        mRxManager.post("EVENT_MANUAL_SWITCH", null);
                        onVerticalControllListener.onVerticalClickFullScreen();

                        mHandler.removeCallbacks(hiddenControll);
                        onDestroy();
                    }
                    touchCount = 0;
                    firTouch = 0;
                } else {
                    // A slow second tap becomes the first tap of a new pair. For example, taps at
                    // 0 ms and 1200 ms give a gap of 1200 ≥ 800, so firTouch becomes 1200 and the
                    // count stays at 1.
                    firTouch = secTouch;
                    touchCount = 1;
                    show();
                }
                secTouch = 0;
            }
        }
        return super.onTouchEvent(event);
    }

    private void hide() {
        // The alpha goes back to 1 once the fade has hidden the controls.
        verMediaControll.setAlpha(1f);
        verMediaControll.setVisibility(GONE);
        theliveNum.setVisibility(VISIBLE);
        // Also dismisses the quality popup, so it does not linger over hidden controls.
        if (verChannlePopup != null && verChannlePopup.isShowing()) {
            verChannlePopup.dismiss();
        }
    }

    private void show() {
        if (onVerticalControllListener != null)
            onVerticalControllListener.hideKeyBoard();
        // The fade listener is detached before cancelling. Otherwise cancelling would reach
        // onAnimationEnd and call hide() on controls that were just shown.
        verMediaControll.animate().setListener(null).cancel();
        verMediaControll.setAlpha(1f);
        verMediaControll.setVisibility(VISIBLE);
        ver_top_rl.setVisibility(VISIBLE);
        ll_four_container.setVisibility(VISIBLE);
        setSwitch_gift();
        // Removing before posting keeps only one pending hide, so repeated taps restart the
        // three-second countdown instead of stacking.
        mHandler.removeCallbacks(hiddenControll);
        mHandler.postDelayed(hiddenControll, 3000);
        // Refreshes the quality label only when the address list is present and non-empty. The
        // constructor's first show() runs before any data and skips this.
        if (videoBackInfo != null && videoBackInfo.getData() != null && videoBackInfo.getData().getVideo() != null && videoBackInfo.getData().getVideo().getVaddress() != null && videoBackInfo.getData().getVideo().getVaddress().size() > 0) {
            String definition = playerBackActivity.getDefinitionLabel(videoBackInfo.getData().getVideo().getVaddress().get(playerBackActivity.defaultDefinition).getDefinition());
            tv_high_definition.setText(definition);
        }
        if (isShowExitVideo) {
            videoNextTip.setVisibility(VISIBLE);
            videoNextRl.setVisibility(VISIBLE);
        }


    }

    private Runnable hiddenControll = new Runnable() {
        @Override
        public void run() {
            // Without the next-video panel, the controller fades over one second and hide()
            // finishes it. With the panel up, only the top bar and bottom container disappear,
            // leaving the panel on screen.
            if (!isShowExitVideo) {
                verMediaControll.animate().alpha(0).setDuration(1000).setListener(new Animator.AnimatorListener() {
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
            } else {
                ver_top_rl.setVisibility(GONE);
                ll_four_container.setVisibility(GONE);
            }

        }
    };

    /**
     * 开启更新进度的计时器
     */
    public void startUpdateProgressTimer() {
        // Cancelling nulls both fields, so the checks below always build a fresh Timer and task. A
        // cancelled Timer cannot schedule again.
        cancelUpdateProgressTimer();
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the update is posted to
                    // the view's UI thread.
                    VerticalPlayerBackMediaControllView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 1000);
    }

    /**
     * 取消更新进度的计时器
     */
    public void cancelUpdateProgressTimer() {
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

    /**
     * Progress is a percentage of duration. For example, position 30000 ms of 120000 ms gives
     * 30000 * 100 / 120000 = 25. Buffering is already 0–100 and goes straight to the secondary
     * progress.
     */
    public void updateProgress() {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        //设置视频缓冲进度,100代表全部完成
        int curpercent = videoView.getBufferPercentage();
        media_seekbar.setSecondaryProgress(curpercent);

        media_seekbar.setProgress((int) (position * 100f / duration));
        mPosition.setText(AppUtils.formatTime(position));
        mDuration.setText(AppUtils.formatTime(duration));
        //判断是否到弹幕出现的时间点
        playerBackActivity.checkDanmuSync(AppUtils.formatTime(position));
        // The stored position is rebuilt from the rounded percentage, so it moves in 1% steps. For
        // example, progress 37 of a 200000 ms video stores 74000.
        SpUtils.put(getContext(), "EVENT_SEEKBAR_POSITION", (int) (videoView.getDuration() * media_seekbar.getProgress() / 100f));
    }


    public void setOnVerticalPlayerBackControllListener(OnVerticalPlayerBackControllListener onVerticalControllListener) {
        this.onVerticalControllListener = onVerticalControllListener;
    }

    /**
     * Callbacks through which the overlay hands playback, navigation and danmu actions to its
     * host. Most clicks do nothing when no listener is set.
     */
    public interface OnVerticalPlayerBackControllListener {

        void onVerticalClickBack();

        void onVerticalClickFullScreen();

        void onVerticalClickStart();

        void onVerticalClickPause();

        void hideKeyBoard();

        /**
         * 弹幕的显示或隐藏
         *
         * @param status 8为隐藏, 9为显示
         */
        void onHorDanmuPosition(int status);

        //视频播放完成另外起播放器的回调
        void onVideoRestPlayer();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_thelive_back:
                if (onVerticalControllListener != null) {
                    // The manual-switch event is posted before the listener handles back.
                    mRxManager.post("EVENT_MANUAL_SWITCH", null);
                    onVerticalControllListener.onVerticalClickBack();
                }
                break;
            case R.id.iv_thelive_fullscreen:
                if (onVerticalControllListener != null)
                    onVerticalControllListener.onVerticalClickFullScreen();
                // The controller is torn down even when no listener is registered.
                onDestroy();
                break;

            case R.id.live_switch_gift:
                // The toast and icon follow the new state: a stored true is switched to false with
                // the icon selected, and the reverse for false.
                if (SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                    //当前为保存状态，关掉礼物
                    live_switch_gift.setSelected(true);
                    SpUtils.put(getContext(), "Player_gift_is_Show", false);
                    ToastUtils.showShort(R.string.txt_switch_on_gift);

                } else {
                    //当前为关闭打开礼物
                    live_switch_gift.setSelected(false);
                    SpUtils.put(getContext(), "Player_gift_is_Show", true);
                    ToastUtils.showShort(R.string.txt_switch_off_gift);

                }
                break;
            case R.id.iv_ver_danmu:
                // Each click flips both the icon and the stored flag and reports 8 or 9. With no
                // listener, neither changes.
                if (verDanmuIv.isSelected()) {
                    //弹幕开
                    if (onVerticalControllListener != null) {
                        verDanmuIv.setSelected(false);
                        onVerticalControllListener.onHorDanmuPosition(8);//GONE
                        SpUtils.put(getContext(), "Danmu_show_hide", true);
                    }

                } else {
                    //弹幕关
                    if (onVerticalControllListener != null) {
                        verDanmuIv.setSelected(true);
                        onVerticalControllListener.onHorDanmuPosition(9);//VISIBLE
                        SpUtils.put(getContext(), "Danmu_show_hide", false);
                    }
                }
                break;
            case R.id.iv_thelive_more:
                // 分享
                if (videoBackInfo != null) {

                    // Needs videoBackInfo with both video and anchor info present. Nothing happens
                    // before setData.
                    ShareHelper.shareBroadcast(getContext(), videoBackInfo.getData().getVideo().getCid(), videoBackInfo.getData().getAnchor_info().getHeadimg(), getContext().getString(R.string.checkout_this_broadcast), "landscape", videoBackInfo.getData().getVideo().getRoom_num());
                }
                break;
            case R.id.restart_or_pause:
                if (onVerticalControllListener != null) {
                    // Only the listener starts or pauses playback. This branch just swaps the icon
                    // and tracks the assumed state.
                    if (is_Player) {
                        is_Player = false;
                        mPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.play_unpressed));
                        onVerticalControllListener.onVerticalClickPause();
                    } else {
                        is_Player = true;
                        mPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.pause_unpressed));
                        onVerticalControllListener.onVerticalClickStart();
                    }
                }
                break;
            // Clicks on the quality label itself also reach onClick but fall to the default
            // branch; only the surrounding row opens the picker.
            case R.id.tv_high_definition_rl:
                //点击视频清晰度
                if (verMediaControll != null) {
                    //隐藏键盘
                    AppUtils.hideSoftInput((Activity) getContext());
                    showChannlePW();
                }
                break;
            case R.id.video_reset_player:
                if (onVerticalControllListener != null) {
                    onVerticalControllListener.onVideoRestPlayer();
                }
                break;
            default:
                break;
        }
    }

    private void showChannlePW() {
        // The popup is built once and reused, with fresh video info passed in on later opens. A
        // choice stores the index back into the activity, so show() and setData label the same
        // quality.
        if (verChannlePopup == null) {
            verChannlePopup = new ChannelPopup(getContext(), playerBackActivity.defaultDefinition, videoBackInfo, new ChannelPopup.ChannelChangeListener() {
                @Override
                public void onChangeChannel(int position, String tv, String beanUrl) {
                    playerBackActivity.defaultDefinition = position;
                    //设置清晰度显示
                    tv_high_definition.setText(tv);
                    //开启声音
                    SpUtils.put(getContext(), "MEDIAPLAYER_VOICE", false);
                    //点击清晰度
                    EventBus.getDefault().post(new MessageEvent(135, position, false));
                    playerBackActivity.playStream(beanUrl);

                }
            });
        } else {
            verChannlePopup.setVideoInfo(videoBackInfo);
        }
        int[] location = new int[2];
        tv_high_definition.getLocationOnScreen(location);
        // Measures the popup content with unspecified size so it has dimensions before showing. It
        // is then anchored below the label and shifted left by the label's measured width.
        verChannlePopup.getContentView().measure(0, 0);
        verChannlePopup.showAsDropDown(tv_high_definition, -tv_high_definition.getMeasuredWidth(), 0);


    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startSeekBar = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        endSeekbar = seekBar.getProgress();
        // Equal start and end progress counts as a backward seek.
        if (endSeekbar > startSeekBar) {
            seekBarStatus = true;
        } else {
            seekBarStatus = false;
        }
        // Playback is paused before seeking and is not resumed here.
        if (videoView.isPlaying())
            videoView.pause();

        // Maps the percentage back to milliseconds. For example, progress 40 on a 120000 ms video
        // seeks to 48000.
        int position = (int) (videoView.getDuration() * seekBar.getProgress() / 100f);
        videoView.seekTo(position);
        playerBackActivity.updateDanmuProgress(seekBarStatus);
    }
}
