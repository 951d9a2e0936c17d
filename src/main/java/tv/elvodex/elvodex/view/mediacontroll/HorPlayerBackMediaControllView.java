/*
 * Drives the landscape overlay for video playback. It inflates its own controls, shows and hides
 * them, and passes taps to an OnHorControllListener or to the PlayerBackActivity handed in through
 * setVideoView. Visibility is timed through mControlHandler: show() restarts a 3000 ms
 * HIDE_FULL_CONTORL message that calls hide(), and toggling the lock sends LOCK_BAR, which picks
 * LockShow() or show(). The host feeds raw touches to dispatchEvent; vertical scrolls then step
 * the music volume on the right part of the screen or the window brightness on the left, and a
 * small centre panel shows the value for a short time. A Timer posts updateProgress() to the UI
 * thread each second to mirror videoView on the seek bar, and a drag on the bar maps 0–100 back to
 * milliseconds. setVideoView must be called before progress updates, seeking, replay, the
 * definition popup or a show() after setData, because each of these uses videoView or
 * playerBackActivity.
 */
package tv.elvodex.elvodex.view.mediacontroll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ActivitiesInfoBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.bean.VideoNextInfo;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.video.VideoView;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.ActivitiesView;
import tv.elvodex.elvodex.widget.ChannelPopup;
import tv.elvodex.elvodex.widget.LoginPromptDialog;
import tv.elvodex.elvodex.widget.ReportAnchorDialog;
import tv.elvodex.elvodex.widget.ReportView;
import tv.elvodex.elvodex.widget.SharePopupWindow;

/**
 * 横屏控制器
 */

public class HorPlayerBackMediaControllView extends FrameLayout implements View.OnClickListener, View.OnTouchListener,SeekBar.OnSeekBarChangeListener,
        ActivitiesView.ActClickListener {
    /**
     * 控制接口
     */
    public OnHorControllListener onHorControllListener;
    /**
     * Holds what View.inflate returns with this view as the parent, which is this view itself, so
     * its visibility is that of the whole overlay.
     */
    private View rootView;
    /**
     * Assigned in every constructor and cast to Activity for the window and for keyboard hiding,
     * so the view must be built from an Activity.
     */
    private Context context;
    /**
     * android系统wondow
     */
    Window window;
    /**
     * Top row of the controls, found by id in initView.
     */
    public LinearLayout top_ll;
    /**
     * Bottom bar. hide() and LockShow() make it invisible, and BoardStatus swaps its background.
     */
    public FrameLayout control_bottom;

    public ImageView img_btn_back, img_btn_refresh, img_btn_setting;
    public TextView img_btn_send;

    public ImageView lock_iv,img_btn_share;
    /**
     * Receives drag callbacks from this class; updateProgress writes a 0–100 percentage into it.
     */
    private SeekBar media_seekbar;
    private TextView mPosition, mDuration;

    public TextView title_palyerinfo;

    /**
     * 聊天
     */
    public EditText ediit_comment;
    private LinearLayout hor_gift_container;
    private RelativeLayout rl_danmu_send;

    public ImageView player_switch;
    private TextView videoNextName;
    private TextView videoNextAnchorName;
    private TextView videoNextDanmuSum;
    private TextView videoNextViewsSum;

    public TextView tv_high_definition;
    public LinearLayout tv_high_definition_rl;
    private ImageView iv_live_follow;
    private ImageView videoNextImg;


    private RelativeLayout replay_layout;

    public ImageView iv_hor_danmu;
    public TextView tv_volume_brightness;
    private RelativeLayout videoNextRl;

    /**
     * Set true by onCreate and false by onDestroy; a double tap leaves the player only while it is
     * true.
     */
    public boolean is_show_rootView = false;

    /**
     * Toggled by the lock icon. While true, taps only flip the lock icon, LOCK_BAR runs LockShow()
     * instead of show(), and a double tap does nothing.
     */
    public boolean is_lock = false;
    /**
     * True means playing, so the next tap on the play button pauses; refresh sets it back to true.
     */
    public boolean is_Player = true;
    /**
     * Records the keyboard status last passed to BoardStatus.
     */
    public boolean is_boardKey = false;
    public RelativeLayout layout_topbar;//顶部视图控件

    /**
     * 宝箱
     */
    public boolean is_show_chest = false;
    /**
     * Gate for the chest tap: when true the tap posts MessageEvent 23, otherwise a toast says the
     * chest cannot be claimed yet.
     */
    public boolean is_may_revicer = false;

    public TextView tv_room_list;
    //显示的亲密度或是人气值
    public TextView theliveNum;
    //控制视图容器
    public RelativeLayout controlCenter;
    public TextView tvControlName;
    public TextView tvControl;

    public ImageView ivControlImg;
    /**
     * SharePopWindow
     */
    SharePopupWindow playerHorPickerWindow;

    public ImageView chatZhaocaimaoIv;
    public CountdownView chatBaocxiangTvTime;
    public TextView chatBaoxiangTvSum;

    public RelativeLayout chatZhaocaimaoRl;
    public TextView chatBaoxiangTvStatus;
    public TextView bean_tv_status;
    /**
     * 定时器处理
     */
    private Timer mUpdateProgressTimer;
    /**
     * cancelUpdateProgressTimer nulls this task and the timer, so each start builds new ones; a
     * cancelled TimerTask cannot be scheduled again.
     */
    private TimerTask mUpdateProgressTimerTask;
    /**
     * 视图消失时间3s
     */
    public static final int SHOW_CONTROL_THREE_TIME = 3000;
    /**
     * Delay before the brightness panel hides; the volume panel waits SHOW_CONTROL_THREE_TIME
     * instead.
     */
    public static final int SHOW_CONTROL_TIME = 1000;
    /**
     * Built in init, so it runs on the looper of the thread that constructs the view; the int
     * constants nearby are its message codes.
     */
    private Handler mControlHandler;
    //添加想/减小消息处理
    public static final int ADD_FLAG = 1;
    /**
     * Each scroll callback moves volume by one percent or brightness by one step of 255; ADD_FLAG
     * also serves as the MessageEvent code for sending a chat line.
     */
    public static final int SUB_FLAG = -1;
    //隐藏视图
    public static final int HIDE_FULL_CONTORL = 4;
    //停止显示视图
    public static final int SHOW_CENTER_CONTROL = 3;
    //定时隐藏视图
    public static final int HIDE_CONTROL_BAR = 5;
    //锁屏事件
    public static final int LOCK_BAR = 6;
    //显示Bean
    public static final int SHOW_UPDATE_BEAN = 8;
    //隐藏视图
    public static final int LOCK_HIDE = 7;
    /**
     * 系统音量相关
     */
    public AudioManager mAudioManager;
    //最大音量
    public int mMaxVolume;
    //当前音量
    public int mShowVolume;
    //当前屏幕亮度
    public int mShowLightness;

    /**
     * Set true when show() asks the listener for the system bar and false when hide() asks it to
     * hide; BoardStatus reads it to keep the bottom bar visible while typing.
     */
    private boolean isShowSystemUI;

    //触摸事件
    public GestureDetector mGestureDetector;
    /**
     * Built in addTouchListener and wrapped by mGestureDetector.
     */
    public GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;

    /**
     * 宝箱显示bean
     */
    public boolean is_show_bean = false;
    /**
     * Tappable bean panel; setShowBean, show() and hide() set its visibility.
     */
    public RelativeLayout bean_rl;

    /**
     * Remaining countdown seconds read from the "Player_Bean_Time" preference. A non-zero value
     * takes precedence over the time passed to setShowBean.
     */
    public long Bean_time;

    public CountdownView ct_bean_tv;
    public ImageView icon_iv_bean;

    private Handler mHandler = new Handler();
    /**
     * Screen width in pixels, read once in initView. A scroll that starts at x ≥ 0.65 × width
     * changes volume; on a 1080 px screen that is x ≥ 702.
     */
    public int mScreenWidth = 0;

    /**
     * Set true when a logged-in user touches the comment box. The keyboard-open branch of
     * BoardStatus reads it and then resets it.
     */
    boolean isTransparent = false;
    /**
     * Set only through setVideoView, and only when the video view passed in is not null.
     */
    PlayerBackActivity playerBackActivity;
    /**
     * Set by setData. show() and showChannlePW do their definition work only when it is not null.
     */
    public VideoBackInfo playerinfo;

    private VideoView videoView;
    /**
     * True after hide() and false after show(), so it tracks whether the controls are hidden.
     * Scroll gestures are ignored while it is true, and a tap then shows the controls.
     */
    public boolean mIsFullScreen = true;//是否全屏

    /**
     * Posts "EVENT_MANUAL_SWITCH" before the back callback, both from the back button and from a
     * double tap.
     */
    private RxManager mRxManager;

    /**
     * Created lazily on the first touch of the comment box with no stored uid, then reused.
     */
    LoginPromptDialog notLoginDialog;
    /**
     * True when the last drag ended ahead of where it started; it is handed to
     * updateDanmuProgress.
     */
    private boolean seekBarStatus = true;//快进快退判断

    /**
     * 上报选项
     */
    ReportAnchorDialog reportDialog;
    /**
     * While it is visible, hide() leaves the controls as they are and only hides the keyboard.
     */
    ReportView reportView;
    public ActivitiesView activitiesView;

    /**
     * 设置接口
     */
    public interface OnHorControllListener {
        /**
         * Called after "EVENT_MANUAL_SWITCH" is posted, from the back button and from a double tap
         * while unlocked.
         */
        void onHorClickBack();

        /**
         * Called when the play button is tapped in the paused state.
         */
        void onHorClickStart();

        /**
         * Called when the play button is tapped while is_Player is true.
         */
        void onHorClickPause();

        /**
         * Called from the refresh button, after which the button is reset to the playing state.
         */
        void onHorClickRefesh();

        void onHorRecommendList();

        void onHorSetSubscribe(boolean is);

        void onHorPlayerMode(int mode);

        void onHorSendDou();

        void onHorSettingChannel();

        void onHorSettingModel();

        /**
         * Receives 8 when the stored "Danmu_show_hide" flag becomes true and 9 when it becomes
         * false.
         */
        void onHorDanmuPosition(int pos);

        void onShowGuessPW();

        /**
         * 领取bean
         */
        void onGetBean();

        /**
         * 横屏点击礼物
         */
        void onHorGift();

        /**
         * 隐藏系统bar
         */
        public void hideSystemBar();

        /**
         * 监听活动的点击
         *
         * @param listBean
         */
        public void onActClick(ActivitiesInfoBean.DataBean.ActivityBean.ListBean listBean);

        /**
         * 显示系统状态栏
         */
        public void showSystembar();

        public void onCloseRoom();

        public void onGuardListOpen();

        public void onHotText();
    }

    /**
     * Passes on to the three-argument constructor, where init() runs.
     */
    public HorPlayerBackMediaControllView(Context context) {
        this(context, null, 0);
        this.context=context;
    }

    public HorPlayerBackMediaControllView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    public HorPlayerBackMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before init(), because initView, initVolumeWithLight and the listeners all
        // read context.
        this.context = context;
        init();
    }

    public LinearLayout getHor_gift_container() {
        return hor_gift_container;
    }

    /**
     * 视频视图
     *
     * @param videoMediaController
     */

    public void setVideoView(PlayerBackActivity playerBackActivity, VideoView videoMediaController) {
        // A null video view leaves both the video view and the activity as they were.
        if (videoMediaController != null) {
            this.videoView = videoMediaController;
            this.playerBackActivity = playerBackActivity;
        }
    }

    /**
     * Order matters: the handler must exist before any show() or volume change posts to it, and
     * initListener needs the views found by initView.
     */
    private void init() {
        Log.i("Nancy","init called");
        mRxManager = new RxManager();
        /**
         * 处理视图显示与隐藏
         */
        mControlHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // This case hides the volume/brightness centre panel; changeVolume and
                    // changeLightness send it with a delay.
                    case SHOW_CENTER_CONTROL:
                        if (controlCenter != null) {
                            controlCenter.setVisibility(View.GONE);
                        }

                        break;
                    // Fires SHOW_CONTROL_THREE_TIME after the last show() and hides the controls.
                    case HIDE_FULL_CONTORL:
                        if (rootView != null) {
                            hide();
                        }

                        break;
                    // Sent right after the lock changes: locked shows the reduced LockShow()
                    // layout, unlocked calls show(), which restarts the auto-hide.
                    case LOCK_BAR:
                        if (rootView != null) {
                            if (is_lock) {
                                LockShow();
                            } else {
                                show();
                            }

                        }
                        break;
                    case LOCK_HIDE:
                        if (lock_iv.getVisibility() == View.VISIBLE) {
                            lock_iv.setVisibility(View.GONE);
                        }

                        break;
                    // Rebuilds the bean countdown from the bean_key and bean_time fields below.
                    case SHOW_UPDATE_BEAN:
                        setShowBean(bean_key, bean_time);
                        break;
                }

            }
        };

        initView(context);
        initVolumeWithLight();
        addTouchListener();// 监听屏幕操作
        initListener();
    }

    /**
     * Arguments replayed by the SHOW_UPDATE_BEAN message.
     */
    private int bean_key = 0;
    private int bean_time = 0;

    private void initView(Context context) {
        // A context that is not an Activity fails here with a ClassCastException.
        window = ((Activity) context).getWindow();
        // Attaches the layout into this FrameLayout, so findViewById below searches the inflated
        // children.
        rootView = View.inflate(context, R.layout.widget_hor_playerback_controller, this);
        hor_gift_container = (LinearLayout) findViewById(R.id.hor_gift_container);
        rl_danmu_send = (RelativeLayout) findViewById(R.id.rl_danmu_send);

        layout_topbar = (RelativeLayout) findViewById(R.id.layout_topbar);
        img_btn_back = (ImageView) findViewById(R.id.img_btn_back);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        img_btn_share = (ImageView) findViewById(R.id.img_btn_share);
        media_seekbar = (SeekBar) findViewById(R.id.seek);
        mPosition = (TextView) findViewById(R.id.position);
        mDuration = (TextView) findViewById(R.id.duration);
        title_palyerinfo = (TextView) findViewById(R.id.title_palyerinfo);

        bean_rl = (RelativeLayout) findViewById(R.id.bean_rl);
        ct_bean_tv = (CountdownView) findViewById(R.id.ct_bean_time);
        bean_tv_status = (TextView) findViewById(R.id.bean_statsu_tv);//控件显示
        iv_hor_danmu = (ImageView) findViewById(R.id.iv_hor_danmu);
        tv_volume_brightness = (TextView) findViewById(R.id.tv_volume_brightness);

        player_switch = (ImageView) findViewById(R.id.iv_live_play);
        img_btn_refresh = (ImageView) findViewById(R.id.iv_live_refresh);
        ediit_comment = (EditText) findViewById(R.id.ediit_comment);
        control_bottom = (FrameLayout) findViewById(R.id.control_bottom);
        img_btn_send = (TextView) findViewById(R.id.img_btn_send);
        theliveNum = (TextView) findViewById(R.id.tv_thelive_num);
        controlCenter = (RelativeLayout) findViewById(R.id.control_center);
        ivControlImg = (ImageView) findViewById(R.id.iv_control_img);
        tvControlName = (TextView) findViewById(R.id.tv_control_name);
        tvControl = (TextView) findViewById(R.id.tv_control);
        tv_room_list = (TextView) findViewById(R.id.tv_room_list);
        img_btn_setting = (ImageView)findViewById(R.id.img_btn_setting);
        tv_high_definition = (TextView) findViewById(R.id.tv_high_definition);
        tv_high_definition_rl = (LinearLayout) findViewById(R.id.tv_high_definition_rl);
        lock_iv = (ImageView) findViewById(R.id.lock_iv);
        icon_iv_bean = (ImageView) findViewById(R.id.icon_iv_bean);

        activitiesView = (ActivitiesView) findViewById(R.id.activities_view);

        chatZhaocaimaoIv = (ImageView) findViewById(R.id.chat_zhaocaimao_iv);
        chatBaocxiangTvTime = (CountdownView) findViewById(R.id.chat_baocxiang_tv_time);
        chatBaoxiangTvSum = (TextView) findViewById(R.id.chat_baoxiang_tv_sum);
        chatZhaocaimaoRl = (RelativeLayout) findViewById(R.id.chat_zhaocaimao_rl);
        chatBaoxiangTvStatus = (TextView) findViewById(R.id.chat_baoxiang_tv_status);//控件显示

        iv_live_follow = (ImageView) findViewById(R.id.iv_live_follow);
        videoNextRl = (RelativeLayout) findViewById(R.id.next_paleyr_rl);
        videoNextImg = (ImageView) findViewById(R.id.next_video_img);
        videoNextName = (TextView) findViewById(R.id.next_video_name);
        videoNextAnchorName = (TextView) findViewById(R.id.next_video_anchor_name);
        videoNextDanmuSum = (TextView) findViewById(R.id.next_video_danmu_sum);
        videoNextViewsSum = (TextView) findViewById(R.id.next_video_views_sum);
        replay_layout = (RelativeLayout) findViewById(R.id.hor_replay_layout);
        // The share popup is anchored on the share button and reused for every share tap.
        playerHorPickerWindow = new SharePopupWindow(img_btn_share, context);
        // The danmu icon starts selected when the stored "Danmu_show_hide" flag is false; show()
        // syncs it again.
        iv_hor_danmu.setSelected(!(SpUtils.getBoolean(context, "Danmu_show_hide")));
        mScreenWidth = (int) ScreenUtils.getScreenSize(context).first;

        // onTouch runs the login check on each touch of the comment box and returns false, so the
        // EditText still takes focus.
        ediit_comment.setOnTouchListener(this);
        ediit_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND && !ediit_comment.getText().toString().trim().equals("")) {
                    // The event carries the EditText itself, and the box is cleared right after
                    // posting; blank or whitespace-only input sends nothing.
                    EventBus.getDefault().post(new MessageEvent(ADD_FLAG, ediit_comment));
                    ediit_comment.setText("");
                }
                return false;
            }
        });
        reportView = (ReportView) findViewById(R.id.reportView);
        media_seekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Every click target except the chest goes through onClick, which switches on the view id.
     */
    private void initListener() {
        player_switch.setOnClickListener(this);
        img_btn_back.setOnClickListener(this);
        img_btn_refresh.setOnClickListener(this);
        tv_room_list.setOnClickListener(this);
        tv_high_definition.setOnClickListener(this);
        img_btn_setting.setOnClickListener(this);
        lock_iv.setOnClickListener(this);
        activitiesView.setOnActClickListener(this);
        img_btn_send.setOnClickListener(this);
        tv_high_definition_rl.setOnClickListener(this);
        iv_hor_danmu.setOnClickListener(this);
        iv_live_follow.setOnClickListener(this);
        img_btn_share.setOnClickListener(this);
        bean_rl.setOnClickListener(this);
        //宝箱
        chatZhaocaimaoRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (is_may_revicer) {
                    EventBus.getDefault().post(new MessageEvent(23));
                } else {
                    ToastUtils.showShort("宝箱领取时间未到！");
                }
            }
        });

        replay_layout.setOnClickListener(this);
    }

    /**
     * A null argument changes nothing. Otherwise the next-video card and the replay layout are
     * shown and filled from getData().
     */
    public void setShowVideoNextInfo(VideoNextInfo videoNextInfo){

        if(videoNextInfo != null){
            videoNextRl.setVisibility(View.VISIBLE);
            replay_layout.setVisibility(View.VISIBLE);
            // Glide loads the cover centre-cropped into the card's image view.
            Glide.with(getContext())
                    .load(videoNextInfo.getData().getCover())
                    .centerCrop()
                    .into(videoNextImg);
            videoNextName.setText(videoNextInfo.getData().getTitle());
            videoNextAnchorName.setText(videoNextInfo.getData().getUsername());
            videoNextDanmuSum.setText(videoNextInfo.getData().getBarrageNumbers());
            videoNextViewsSum.setText(videoNextInfo.getData().getViews());
        }
    }

    /**
     * Hides the card and the replay layout together, undoing setShowVideoNextInfo.
     */
    public void setHideVideoNextInfo(){
        videoNextRl.setVisibility(View.GONE);
        replay_layout.setVisibility(View.GONE);
    }

    /**
     * Marks the overlay active and shows it, which also starts the 3 s auto-hide.
     */
    public void onCreate() {
        is_show_rootView = true;
        show();
    }


    /**
     * Clearing every pending message stops any later auto-hide, centre-panel hide or bean refresh.
     */
    public void onDestroy() {
        is_show_rootView = false;
        rootView.setVisibility(View.INVISIBLE);
        layout_topbar.setVisibility(View.INVISIBLE);
        mControlHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With status true nothing changes here and the event is only passed to FrameLayout. With
     * status false: hidden and unlocked controls are shown, visible controls are hidden, and when
     * locked the lock icon flips. When the icon appears, the auto-hide is cancelled and LOCK_BAR
     * shows LockShow().
     */
    public boolean onTouchEvents(boolean status, MotionEvent event) {
        if (!status) {
            if (mIsFullScreen) {
                if (!is_lock) {
                    show();
                } else {
                    if (lock_iv.getVisibility() == View.VISIBLE) {
                        lock_iv.setVisibility(View.INVISIBLE);
                    } else {
                        lock_iv.setVisibility(View.VISIBLE);
                        mControlHandler.removeMessages(HIDE_FULL_CONTORL);
                        mControlHandler.sendEmptyMessage(LOCK_BAR);
                    }
                }
            } else {
                hide();
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * The host forwards raw events here; the detector's return value is dropped, so gestures never
     * consume the event.
     */
    public void dispatchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
    }

    /**
     * 隐藏视图
     */
    public void hide() {
        // The whole block is skipped while the report panel is open, though the keyboard below is
        // still hidden.
        if (reportView.getVisibility() != View.VISIBLE) {
            if (onHorControllListener != null) {
                isShowSystemUI = false;
                onHorControllListener.hideSystemBar();//隐藏顶部状态栏
            }
            /**
             * 显示全屏informacation
             */
            mIsFullScreen = true;
            // The root stays VISIBLE while its parts become INVISIBLE, so they keep their layout
            // space and the chest can still show.
            rootView.setVisibility(View.VISIBLE);
            layout_topbar.setVisibility(View.INVISIBLE);
            control_bottom.setVisibility(View.INVISIBLE);
            icon_iv_bean.setVisibility(View.INVISIBLE);
            activitiesView.setVisibility(View.INVISIBLE);
            activitiesView.setEnabled(false);

            theliveNum.setVisibility(View.INVISIBLE);
            bean_rl.setVisibility(View.INVISIBLE);
            lock_iv.setVisibility(View.INVISIBLE);

            // The chest follows is_show_chest even while the other controls are hidden.
            if (is_show_chest) {//显示宝箱
                chatZhaocaimaoRl.setVisibility(View.VISIBLE);
            } else {
                chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
            }

            // Also closes the definition popup so it does not float over hidden controls.
            if (verChannlePopup != null && verChannlePopup.isShowing()) {
                verChannlePopup.dismiss();
            }


        }
        AppUtils.hideSoftKeyboard((Activity) context);

    }

    /**
     * Like hide(), but the lock icon stays visible. mIsFullScreen, isShowSystemUI and icon_iv_bean
     * are left as they were.
     */
    public void LockShow() {
        if (onHorControllListener != null) {
            onHorControllListener.hideSystemBar();//隐藏顶部状态栏
        }
        rootView.setVisibility(View.VISIBLE);
        layout_topbar.setVisibility(View.INVISIBLE);
        control_bottom.setVisibility(View.INVISIBLE);
        activitiesView.setVisibility(View.INVISIBLE);
        activitiesView.setEnabled(false);
        theliveNum.setVisibility(View.INVISIBLE);
        bean_rl.setVisibility(View.INVISIBLE);
        lock_iv.setVisibility(View.VISIBLE);
        if (is_show_chest) {//显示宝箱
            chatZhaocaimaoRl.setVisibility(View.VISIBLE);
        } else {
            chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示视图
     */
    public void show() {

        // isShowSystemUI is only updated when a listener is set, so without one it keeps its old
        // value.
        if (onHorControllListener != null) {
            isShowSystemUI = true;
            onHorControllListener.showSystembar();//显示顶部状态栏
        }
        // Controls now count as visible, so scroll gestures change volume and brightness again.
        mIsFullScreen = false;
        rootView.setVisibility(View.VISIBLE);
        layout_topbar.setVisibility(View.VISIBLE);
        control_bottom.setVisibility(View.VISIBLE);
        theliveNum.setVisibility(View.VISIBLE);
        lock_iv.setVisibility(View.VISIBLE);

        // The chest visibility is only refreshed after setData has supplied data.
        if (playerinfo != null) {//播放器数据是否为空
            if (is_show_chest) {//显示宝箱
                chatZhaocaimaoRl.setVisibility(View.VISIBLE);
            } else {
                chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
            }
        }
        // Bean panel and icon follow is_show_bean, which setShowBean sets.
        if (is_show_bean) {
            bean_rl.setVisibility(View.VISIBLE);
            icon_iv_bean.setVisibility(View.VISIBLE);
        } else {
            bean_rl.setVisibility(View.GONE);
            icon_iv_bean.setVisibility(View.GONE);
        }

        // Syncs the danmu icon with the preference in case it changed while the controls were
        // hidden.
        iv_hor_danmu.setSelected(!SpUtils.getBoolean(context, "Danmu_show_hide"));

        showActive();

        /**
         * 设置自动隐藏视图
         */
        mControlHandler.removeMessages(HIDE_FULL_CONTORL);
        // Removing first and then sending restarts the 3 s timer, so each show() delays the hide
        // again.
        mControlHandler.sendEmptyMessageDelayed(HIDE_FULL_CONTORL, SHOW_CONTROL_THREE_TIME);

        if(playerinfo != null) {

            // Looks up the label through playerBackActivity.defaultDefinition as an index into the
            // video's address list, so setVideoView must come before show() once playerinfo is
            // set.
            String Hr = playerBackActivity.getDefinitionLabel(playerinfo.getData().getVideo().getVaddress().get(playerBackActivity.defaultDefinition).getDefinition());
            tv_high_definition.setText(Hr);
        }

    }

    /**
     * With is_im_seng true, only the status is recorded. Keyboard up (status true) after a
     * comment-box touch hides most controls and clears every pending message, including the
     * auto-hide; otherwise it calls show(). Keyboard down restores the transparent style and shows
     * the controls.
     */
    public void BoardStatus(boolean status, boolean is_im_seng) {
        is_boardKey = status;
        if (!is_im_seng) {
            if (status) {
                /**
                 *是否隐藏controlTopbar
                 */
                if (rootView.getVisibility() == View.VISIBLE) {
                    if (isTransparent) {
                        // The bottom bar, which holds the comment box, stays visible only if the
                        // system bar was last shown.
                        control_bottom.setVisibility(isShowSystemUI ? View.VISIBLE : View.INVISIBLE);
                        layout_topbar.setVisibility(View.INVISIBLE);
                        activitiesView.setVisibility(View.INVISIBLE);
                        theliveNum.setVisibility(View.INVISIBLE);
                        bean_rl.setVisibility(View.INVISIBLE);
                        lock_iv.setVisibility(View.INVISIBLE);
                        chatZhaocaimaoRl.setVisibility(View.INVISIBLE);

                        mControlHandler.removeCallbacksAndMessages(null);
                    } else {
                        show();
                    }
                }
                // isTransparent is consumed here: the white input style is applied once and the
                // flag is reset for the next touch.
                if (isTransparent) {
                    hor_gift_container.setVisibility(View.INVISIBLE);
                    rl_danmu_send.setBackgroundResource(R.drawable.player_hor_edit_backgroud_shape_white);
                    img_btn_send.setTextColor(context.getResources().getColor(R.color.text_color_grey));

                    isTransparent = false;
                    control_bottom.setBackgroundResource(R.drawable.controller_bottom_bg);
                } else {
                    control_bottom.setBackgroundResource(R.drawable.recommend_online_bg);
                }

            } else {
                isTransparent = false;
                hor_gift_container.setVisibility(View.VISIBLE);
                rl_danmu_send.setBackgroundResource(R.drawable.player_hor_edit_backgroud_shape_transparent);
                img_btn_send.setTextColor(Color.WHITE);
                control_bottom.setBackgroundResource(R.drawable.recommend_online_bg);
                // show() already queues an auto-hide, so the controls hide about 3 s after the
                // keyboard closes.
                show();
                mControlHandler.sendEmptyMessageDelayed(HIDE_FULL_CONTORL, SHOW_CONTROL_THREE_TIME);
            }
        }

    }

    /**
     * Null data is ignored. The definition label set here comes from the stored preference, and
     * the next show() replaces it with the label for playerBackActivity.defaultDefinition.
     */
    public void setData(VideoBackInfo playerinfo) {
        if(playerinfo != null){
            this.playerinfo = playerinfo;
            theliveNum.setText(playerinfo.getData().getVideo().getViews() + "");
            title_palyerinfo.setText(playerinfo.getData().getVideo().getTitle());
            setshowHgiht();
        }
    }

    /**
     * 根据后台时间，设置领取倒计时
     */
    public void setShowBean(int key, int tm) {

        // A non-zero stored remainder (in seconds) wins over tm when the countdown starts below.
        Bean_time = SpUtils.getLong(context, "Player_Bean_Time");
        // Everything starts hidden and is_show_bean false; only keys other than 7 turn the panel
        // on again.
        bean_rl.setVisibility(View.INVISIBLE);
        bean_tv_status.setVisibility(View.INVISIBLE);
        ct_bean_tv.setVisibility(View.INVISIBLE);
        icon_iv_bean.setVisibility(View.INVISIBLE);
        is_show_bean = false;
        if (key == 7) {
            bean_rl.setVisibility(View.INVISIBLE);
            ct_bean_tv.setVisibility(View.INVISIBLE);
            bean_tv_status.setVisibility(View.INVISIBLE);
            icon_iv_bean.setVisibility(View.INVISIBLE);
            is_show_bean = false;
        } else {
            bean_rl.setVisibility(View.VISIBLE);
            ct_bean_tv.setVisibility(View.VISIBLE);
            icon_iv_bean.setVisibility(View.VISIBLE);
            bean_tv_status.setVisibility(View.GONE);
            icon_iv_bean.setSelected(false);
            is_show_bean = true;
            // tm is in seconds; for example 180 becomes 180000 ms.
            long num_tm = (long) tm * 1000;
            // Once the countdown has ended, the stored flag makes the panel show the claimable
            // text without a countdown.
            if (SpUtils.getBoolean(context, "Player_Bean_Recive_status")) {
                bean_tv_status.setVisibility(View.VISIBLE);
                ct_bean_tv.setVisibility(View.GONE);
                bean_tv_status.setText("可领取");
                icon_iv_bean.setSelected(true);
            } else {

                // For example, a stored 42 starts a 42000 ms countdown; a stored 0 uses num_tm.
                ct_bean_tv.start((Bean_time != 0) ? Bean_time * 1000 : num_tm);
                ct_bean_tv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        bean_tv_status.setVisibility(View.VISIBLE);
                        ct_bean_tv.setVisibility(View.GONE);
                        bean_tv_status.setText("可领取");
                        // Persisting the flag lets later calls and the bean_rl tap see that the
                        // bean can be claimed.
                        SpUtils.putBoolean(context, "Player_Bean_Recive_status", true);
                        icon_iv_bean.setSelected(true);
                        bean_rl.setClickable(true);
                    }
                });
                ct_bean_tv.setOnCountdownCurrentLisener(new CountdownView.OnCountdownCurrentListener() {
                    @Override
                    public void onCurrentTime(long currentTime) {
                        // Stores currentTime divided by 1000; the start call above multiplies it
                        // back by 1000 when the countdown resumes.
                        SpUtils.putLong(context, "Player_Bean_Time", currentTime / 1000);
                    }
                });

            }
        }
    }


    /**
     * 更新订阅的属性
     *
     * @param ours
     */
    public void setShowSubscribe(int ours) {
        // 0 selects the follow icon; any other value clears the selection.
        if (ours == 0) {
            iv_live_follow.setSelected(true);

        } else {
            iv_live_follow.setSelected(false);
        }
    }

    /**
     * 设置清晰度显示
     */
    public void setshowHgiht() {
        // Maps the stored definition code to a label: 19 and 18 each have their own string, and
        // every other value falls through to pl_cq_definition.
        if (SpUtils.getInt(context, "player_current_definition") == 19) {
            tv_high_definition.setText(R.string.pl_hight_definition);
        } else if (SpUtils.getInt(context, "player_current_definition") == 18) {
            tv_high_definition.setText(R.string.pl_bq_definition);
        } else {
            tv_high_definition.setText(R.string.pl_cq_definition);
        }
    }

    /**
     * Undoes the disabling that hide() and LockShow() apply to the activities view.
     */
    public void showActive() {
        activitiesView.setVisibility(View.VISIBLE);
        activitiesView.setEnabled(true);
    }

    public void setOnHorControllListener(OnHorControllListener onHorControllListener) {
        this.onHorControllListener = onHorControllListener;
    }

    public OnHorControllListener getOnHorControllListener() {
        return onHorControllListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A claim goes to the listener only after the countdown end has set the preference;
            // without a listener the tap does nothing.
            case R.id.bean_rl:
                if (onHorControllListener != null) {
                    if (SpUtils.getBoolean(context, "Player_Bean_Recive_status")) {
                        onHorControllListener.onGetBean();
                    } else {
                        ToastUtils.showShort(R.string.txt_time_is_up_tip);
                    }
                }
                break;
            case R.id.hor_replay_layout:
                // Uses the activity from setVideoView directly, without going through the
                // listener.
                playerBackActivity.resetPlayback();
                break;

            case R.id.img_btn_back:
                if (onHorControllListener != null) {
                    mRxManager.post("EVENT_MANUAL_SWITCH", null);
                    onHorControllListener.onHorClickBack();
                }
                break;

            // After pausing, the button shows play_unpressed; after starting, pause_unpressed.
            case R.id.iv_live_play:
                if (onHorControllListener != null) {
                    if (is_Player) {
                        is_Player = false;
                        player_switch.setImageDrawable(getResources().getDrawable(R.drawable.play_unpressed));
                        onHorControllListener.onHorClickPause();
                    } else {
                        is_Player = true;
                        player_switch.setImageDrawable(getResources().getDrawable(R.drawable.pause_unpressed));
                        onHorControllListener.onHorClickStart();
                    }
                }
                break;
            case R.id.iv_live_refresh:
                if (onHorControllListener != null) {
                    onHorControllListener.onHorClickRefesh();
                    is_Player = true;
                    player_switch.setImageDrawable(getResources().getDrawable(R.drawable.pause_unpressed));
                }
                break;
            // Toggles the lock, cancels the pending auto-hide, and sends LOCK_BAR at once so the
            // layout switches right away.
            case R.id.lock_iv:
                if (is_lock) {
                    is_lock = false;
                    lock_iv.setSelected(false);
                } else {
                    is_lock = true;
                    lock_iv.setSelected(true);
                }
                mControlHandler.removeMessages(HIDE_FULL_CONTORL);
                mControlHandler.sendEmptyMessage(LOCK_BAR);

                break;
           case R.id.tv_room_list:
                if (onHorControllListener != null) {
                    AppUtils.hideSoftKeyboard((Activity) context);
                    onHorControllListener.onHorRecommendList();
                }
                break;
            case R.id.img_btn_setting:
                if (onHorControllListener != null) {
                    // Hides the controls before opening the settings through the listener.
                    hide();
                    AppUtils.hideSoftKeyboard((Activity) context);
                    onHorControllListener.onHorSettingModel();
                }
                break;
            // Same send path as the keyboard's send action: post the EditText, then clear it.
            case R.id.img_btn_send://发送消息
                if (!ediit_comment.getText().toString().trim().equals("")) {
                    EventBus.getDefault().post(new MessageEvent(ADD_FLAG, ediit_comment));
                    ediit_comment.setText("");
                }

                break;
            case R.id.tv_high_definition_rl://主控选台
                if (onHorControllListener != null) {
                    AppUtils.hideSoftKeyboard((Activity) context);
                    showChannlePW();
                }
                break;
            case R.id.iv_live_follow:// 直播关注事件
                if (onHorControllListener != null) {
                    AppUtils.hideSoftKeyboard((Activity) context);
                    if(playerinfo != null){

                    }
                }

                break;
            // Selected → stores "Danmu_show_hide" true and sends 8; unselected → stores false and
            // sends 9. Without a listener, neither the icon nor the preference changes.
            case R.id.iv_hor_danmu://弹幕
                if (iv_hor_danmu.isSelected()) {
                    if (onHorControllListener != null) {
                        iv_hor_danmu.setSelected(false);
                        onHorControllListener.onHorDanmuPosition(8);
                        SpUtils.putBoolean(context, "Danmu_show_hide", true);
                    }
                } else {
                    if (onHorControllListener != null) {
                        iv_hor_danmu.setSelected(true);
                        onHorControllListener.onHorDanmuPosition(9);
                        SpUtils.putBoolean(context, "Danmu_show_hide", false);
                    }
                }

                break;
            case R.id.img_btn_share: //直播分享
                hide();
                AppUtils.hideSoftKeyboard((Activity) context);
                // A new report listener is attached on every tap. The report choice closes the
                // popup and opens reportView, which then blocks hide().
                playerHorPickerWindow.show();
                playerHorPickerWindow.setListener(new SharePopupWindow.ShareReportListener() {
                    @Override
                    public void onrePort() {
                        playerHorPickerWindow.dismiss();
                        if (reportView != null) {
                            reportView.showReport();
                        }
                    }

                    @Override
                    public void onShareShow() {

                    }
                });
                break;
        }
    }

    public void clearEtChat(){
        ediit_comment.setText("");
    }

    /**
     * Kept so that a second tap on the definition row, or hide(), can dismiss it.
     */
    ChannelPopup verChannlePopup = null;

    /**
     * Does nothing without playerinfo. A tap while the popup is showing only closes it.
     */
    private void showChannlePW() {
        if (playerinfo == null) return;

        if (verChannlePopup != null && verChannlePopup.isShowing()) {
            verChannlePopup.dismiss();
            return;
        }

        // A new popup is built on each open, starting from the activity's current
        // defaultDefinition.
        verChannlePopup = new ChannelPopup(context, playerBackActivity.defaultDefinition, playerinfo, new ChannelPopup.ChannelChangeListener() {
            @Override
            public void onChangeChannel(int definition, String defulationString, String address) {
                // The choice is written back to the activity first, so the next show() labels the
                // new definition; then MessageEvent 135 is posted and the chosen address is
                // played.
                playerBackActivity.defaultDefinition = definition;
                tv_high_definition.setText(defulationString);
                SpUtils.putBoolean(context, "MEDIAPLAYER_VOICE", false);
                EventBus.getDefault().post(new MessageEvent(135, definition, false));

                playerBackActivity.playStream(address);
            }
        });

        int[] position = new int[2];
        tv_high_definition.getLocationOnScreen(position);

        verChannlePopup.getContentView().measure(0, 0);
        verChannlePopup.getContentView().getMeasuredWidth();
        // Shifts the popup left by the label's measured width so it opens beside the definition
        // label.
        verChannlePopup.showAsDropDown(tv_high_definition, -tv_high_definition.getMeasuredWidth(), 0);
    }


    /**
     * Progress at the start of a drag, compared with the end value in onStopTrackingTouch.
     */
    private int startSeekBar = 0;
    private int endSeekbar = 0;


    /**
     * 手势控制视图
     */
    private void addTouchListener() {
        mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While the controls are hidden, scrolls are consumed without changing anything.
                if (mIsFullScreen) {
                    return true;
                }

                // GestureDetector can deliver a null first event, so both ends are checked before
                // use.
                if (e1 == null) {
                    return true;
                }
                if (e2 == null) {
                    return true;
                }
                float oldX = e1.getX();
                // 判断距离Y是否必distanceX小
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    // distanceY is the previous y minus the current y, so a positive value means
                    // an upward swipe and a raise. Each callback moves one step whatever the
                    // distance.
                    if (distanceY > 0) {
                        // Example: on a 1080 px screen a swipe starting at x = 800 changes volume
                        // and one starting at x = 300 changes brightness.
                        if (oldX >= mScreenWidth * 0.65) {
                            changeVolume(ADD_FLAG, false, 0);
                        } else {
                            changeLightness(ADD_FLAG, false, 0);
                        }
                    } else {
                        if (oldX >= mScreenWidth * 0.65) {
                            changeVolume(SUB_FLAG, false, 0);
                        } else {
                            changeLightness(SUB_FLAG, false, 0);
                        }
                    }
                }
                return false;
            }

            // Leaves the player the same way as the back button, but only while active and
            // unlocked.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (is_show_rootView) {
                    if (!is_lock) {
                        if (onHorControllListener != null) {
                            mRxManager.post("EVENT_MANUAL_SWITCH", null);
                            onHorControllListener.onHorClickBack();
                        }
                    }

                }
                return super.onDoubleTap(e);
            }

            // Single taps are reported as handled here and trigger nothing.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        };
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
    }

    /**
     * 隐藏所有窗口
     */
    public void hideAllView() {
        // Closes only one thing per call: the share popup if it is showing, otherwise the login
        // dialog.
        if (playerHorPickerWindow != null && playerHorPickerWindow.isShowing()) {
            playerHorPickerWindow.dismiss();
        } else {
            if (notLoginDialog != null && notLoginDialog.isShowing()) {
                notLoginDialog.dismiss();
            }
        }
    }

    /**
     * 初始化音量和亮度的信息
     */
    public void initVolumeWithLight() {
        // Volume is kept as a percentage of the stream maximum; for example, current 6 of max 15
        // gives 40.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 获取系统最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获取当前值
        mShowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume;
        // 获取当前亮度
        mShowLightness = getScreenBrightness();

        // Stores brightness as a percentage of 255; for example, 128 gives 50.
        SpUtils.putInt(context, "player_setting_lightness", mShowLightness * 100 / 255);

    }

    /**
     * 获取屏幕亮度
     *
     * @return
     */
    public int getScreenBrightness() {
        // Reads the system brightness setting, normally 0–255, and falls back to 0 if the read
        // throws.
        int value = 0;

        try {
            Log.v("Nancy", "context is value " + context);
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 设置屏幕亮度
     *
     * @param lightness
     */
    public void setBrightness(int lightness) {
        // 根据当前进度改变亮度
        mShowLightness = lightness;
        // Clamps to 0–255; the window then gets lightness / 255, so 51 gives 0.2.
        if (mShowLightness > 255) {
            mShowLightness = 255;
        } else if (mShowLightness <= 0) {
            mShowLightness = 0;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        float screentBrightness = (float) mShowLightness / 255;
        attributes.screenBrightness = screentBrightness;
        Log.v("Nancy", "screentBrightness is value " + attributes.screenBrightness);
        window.setAttributes(attributes);
    }

    public int getCurrentVoice() {
        // Reads the stream again, so the next relative volume step starts from the current system
        // level.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 获取系统最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获取当前值
        mShowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume;
        return mShowVolume;
    }


    /**
     * 改变音量
     *
     * @param flag
     */
    public void changeVolume(int flag, boolean isAbs, int num) {

        // Absolute mode takes num as a percentage without clamping; relative steps are clamped to
        // 0–100.
        if (isAbs) {
            mShowVolume = num;
        } else {
            mShowVolume = mShowVolume + flag;
            if (mShowVolume > 100) {
                mShowVolume = 100;
            } else if (mShowVolume < 0) {
                mShowVolume = 0;
            }
        }
        tvControlName.setText("voice");
        tvControl.setText(mShowVolume + "%");
        ivControlImg.setImageResource(R.drawable.img_volume);

        // 变更音量
        int index = (mShowVolume * mMaxVolume) / 100;
        // The stream index is percent × max / 100, rounded down; 47% of 15 gives 705 / 100 = 7.
        // Flags 0 means no system volume UI is shown.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // Restarts the centre panel's hide timer, so the panel stays up for 3 s after the last
        // step.
        mControlHandler.removeMessages(SHOW_CENTER_CONTROL);
        controlCenter.setVisibility(View.VISIBLE);
        mControlHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_THREE_TIME);
    }


    /**
     * 修改亮度
     *
     * @param flag
     */
    public void changeLightness(int flag, boolean isAbsolute, int num) {
        // Absolute num is a percentage scaled by 2.55 and truncated, so 50 gives 127; this path is
        // not clamped.
        if (isAbsolute) {
            mShowLightness = (int) (num * 2.55);
        } else {
            mShowLightness += flag;
            if (mShowLightness > 255) {
                mShowLightness = 255;
            } else if (mShowLightness <= 0) {
                mShowLightness = 0;
            }
        }

        tvControlName.setText("brightness");
        // The label shows the integer percentage; 127 × 100 / 255 gives 49%.
        tvControl.setText((mShowLightness * 100 / 255) + "%");
        ivControlImg.setImageResource(R.drawable.img_light);

        WindowManager.LayoutParams attributes = window.getAttributes();
        float screentBrightness = (float) mShowLightness / 255;
        attributes.screenBrightness = screentBrightness;
        Log.v("Nancy", "screentBrightness is value " + (mShowLightness * 100 / 255));
        SpUtils.putInt(context, "player_setting_lightness", mShowLightness * 100 / 255);

        window.setAttributes(attributes);
        mControlHandler.removeMessages(SHOW_CENTER_CONTROL);
        controlCenter.setVisibility(View.VISIBLE);
        // The brightness panel hides 1 s after the last step.
        mControlHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    /**
     * 开启进度更新
     */
    public void startUpdateProgressTimer() {
        // Cancelling first nulls both fields, so a new Timer and task are always created and
        // scheduled to run at once, then every 1000 ms.
        cancelUpdateProgressTimer();
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread, so View.post moves the UI update to the
                    // main thread.
                    post(new Runnable() {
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
     * 取消进度更新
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
     * Needs videoView from setVideoView; each run reads position, duration and buffer from the
     * player.
     */
    public void updateProgress() {
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        int bufferPercentage = videoView.getBufferPercentage();

        media_seekbar.setSecondaryProgress(bufferPercentage);
        // Progress is position as a percentage of duration; 30000 of 120000 ms gives 25.
        int progress = (int) (100f * position / duration);
        media_seekbar.setProgress(progress);
        mPosition.setText(AppUtils.formatTime(position));
        mDuration.setText(AppUtils.formatTime(duration));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the comment box is handled. With an empty stored uid every touch shows the login
        // prompt; otherwise a PlayerBackActivity host is told editing started and isTransparent is
        // set.
        if (v.getId() == R.id.ediit_comment) {
            if (SpUtils.getString(getContext(), "uid").equals("")) {
                if (notLoginDialog == null) {
                    notLoginDialog = new LoginPromptDialog((Activity) context, R.style.DialogStyle);
                }
                notLoginDialog.showPrompt(getResources().getString(R.string.txt_notlogin_sendchat_tip), null, "");
                notLoginDialog.show();
            } else {
                if (context instanceof PlayerBackActivity) {
                    ((PlayerBackActivity) context).setCommentEditing(true);
                    isTransparent = true;
                }
            }
        }
        // Returning false leaves the touch to the EditText's own handling.
        return false;
    }

    @Override
    public void onActClick(ActivitiesInfoBean.DataBean.ActivityBean.ListBean listBean) {
        if (onHorControllListener != null) {
            onHorControllListener.onActClick(listBean);
        }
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
        // An end equal to the start counts as a backward seek.
        endSeekbar = seekBar.getProgress();
        if(endSeekbar > startSeekBar) {
            seekBarStatus = true;
        } else {
            seekBarStatus = false;
        }
        // Playback is resumed before the seek so the jump lands in a playing state.
        if (videoView.isPaused()) {
            videoView.resumePlay();
        }

        // Maps the 0–100 progress back to milliseconds; a 120000 ms video at 25 seeks to 30000.
        int toPosition = (int) (videoView.getDuration() * seekBar.getProgress() / 100f);
        videoView.seekTo(toPosition);
        // Tells the activity the seek direction so danmu can follow the jump.
        playerBackActivity.updateDanmuProgress(seekBarStatus);


    }
}
