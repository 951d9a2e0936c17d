/*
 * Builds the landscape control overlay for the player, turns its clicks, swipes and keyboard
 * changes into calls on OnMediaControllerListener or EventBus posts, and keeps the overlay's
 * visibility state. The panel flips between shown (mIsFullScreen false) and hidden (true) through
 * show() and hide(), and show() arms a delayed HIDE_FULL_CONTORL message on mControlHandler; that
 * handler takes this view as its callback, and dispatchHandler runs the message codes posted to
 * it. The host must forward touches through onTouchEvents() and dispatchEvent(), call onCreate()
 * once the video type is known, and call onDestroy() so no pending message reaches a dead view.
 * Vertical swipes change stream volume or window brightness and show a centre overlay that also
 * hides on a timer. Chest and bean countdowns, the resolution picker, activity banners and the
 * danmu switch keep part of their state in SpUtils preferences, so they carry over between views.
 */
package tv.elvodex.elvodex.player.view.mediacontroll;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commonutils.ScreenUtils2;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.ControlHandler;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.ShareInfoBean;
import tv.elvodex.elvodex.player.adapter.ExtraListAdapter;
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.presenter.media.VideoType;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareUtils;
import tv.elvodex.elvodex.widget.ActionDialog;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.PlayerPickerWindow;
import tv.elvodex.elvodex.widget.ReportDialog;
import tv.elvodex.elvodex.widget.ReportView;

/**
 * Receives its own clicks and touches as listener, and receives delayed messages as
 * ControlHandler.HandlerCallback.
 */
public class HorMediaControllView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, ControlHandler.HandlerCallback {
    /**
     * ADD_FLAG is the MessageEvent code posted on EventBus when a chat line is sent, whether from
     * the send button or the IME send action.
     */
    public static final int ADD_FLAG = 1;
    public static final int SUB_FLAG = -1;
    /**
     * Window of the hosting Activity, taken in initView; the brightness methods write
     * screenBrightness into its attributes, so the change affects only this window.
     */
    Window window;
    public GestureDetector mGestureDetector;
    private Context context;
    /**
     * Set true when a logged-in user touches the comment box; BoardStatus then uses the compact
     * layout once when the keyboard opens, and resets the flag.
     */
    boolean isTransparent = false;


    public LinearLayout getHor_gift_container() {
        return hor_gift_container;
    }


    public RelativeLayout controlCenter;
    public ImageView ivControlImg;
    public TextView tvControlName;
    public RelativeLayout layout_topbar;
    public android.widget.LinearLayout control_bottom;
    public TextView tvControl;
    /**
     * Follows the chest entry's visibility after showChestTime and is cleared by setHideChest;
     * hide, LockShow and show read it to keep the chest visible while other controls hide.
     */
    public boolean is_show_chest = false;
    /**
     * Becomes true only when the chest countdown ends or starts at zero; the chest click posts a
     * claim event only while it is true.
     */
    public boolean is_may_revicer = false;
    /**
     * Written by setShowBean; show() reads it to decide whether the bean entry appears for a
     * logged-in user.
     */
    public boolean is_show_bean = false;
    /**
     * Tracks the play/pause button: true means playing and the pause icon is shown; refresh forces
     * it back to true.
     */
    public boolean is_Player = true;
    public boolean is_boardKey = false;
    public boolean is_lock = false;  //判断是否是锁住状态
    protected RadioGroup resolutionRadioGroup;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    protected RadioButton rb_720, rb_540, rb_360, rb_auto;
    //横竖屏共同的控件
    public ImageView guard_normal_openpw, player_switch, img_btn_refresh, img_btn_setting,
            img_btn_back, img_btn_share, iv_live_hor_gift, iv_hor_danmu, iv_hor_dou, iv_minimize, lock_iv, icon_iv_bean, active_first_iv,
            active_second_iv, img_guess_open, chatZhaocaimaoIv;
    private ImageView iv_live_follow;
    public TextView follow, theliveNum, title_palyerinfo, tv_volume_brightness, bean_tv_status, active_first_tv, active_second_tv
            , chatBaoxiangTvStatus, chatBaoxiangTvSum;
    public EditText ediit_comment;
    public CountdownView ct_bean_tv, chatBaocxiangTvTime;
    public RelativeLayout bean_rl, active_first_rl, active_second_rl, chatZhaocaimaoRl;
    public AudioManager mAudioManager;
    /**
     * mShowVolume normally holds a 0-100 percentage of mMaxVolume, while mShowLightness holds the
     * raw 0-255 brightness value.
     */
    public int mMaxVolume, mShowVolume, mShowLightness;

    private ExtraListAdapter extraListAdapter;

    private LinearLayout video_layout_extra, extra_advance_layout;
    private ImageView live_head_extra, video_bg;
    private TextView live_advance_extra, live_message_extra, video_title, video_viewers, video_length;
    private RecyclerView video_list_extra;

    //addTouchListener 用到的
    public GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;

    public ReportDialog reportDialog;

    public TextView img_btn_send, tv_room_list;

    private RelativeLayout followLayout;
    private LinearLayout hor_gift_container, qualityLayout;

    PlayerPickerWindow playerHorPickerWindow;

    private RelativeLayout rl_danmu_send;
    public LinearLayout top_ll;
    CircleImageView circleImageView;
    /**
     * Remaining bean countdown in seconds, loaded from the "Player_Bean_Time" preference by
     * setShowBean.
     */
    public long Bean_time;
    private int bean_key = 0;
    private int bean_time = 0;

    /**
     * Last non-null room data from setData; show, showActive and several click cases read it.
     */
    public PlayerInfo playerinfo;
    /**
     * Screen width in pixels; onScroll sends swipes that start at or beyond 65% of it to volume
     * and others to brightness.
     */
    public int mScreenWidth = 0;
    private String sound;
    private String brightness;
    //控制面板是否处于隐藏状态
    public boolean mIsFullScreen = true;
    private ActionDialog notLoginDialog;

    ReportView reportView;
    /**
     * True after show() asked the listener to show the system bars; BoardStatus keeps the bottom
     * bar visible in compact mode only while this is set.
     */
    private boolean isShowSystemUI;
    private View rootView;

    /**
     * True while the resolution picker overlay is open; the quality label sets it and every path
     * that closes the picker clears it.
     */
    public boolean isResolutionOverlayDisplayed = false;

    private TextView tvQuality;

    //处理系统控件显示栏的点击监听事件   由上层提供实现
    public OnMediaControllerListener onHorControllListener;

    public void setOnHorControllListener(OnMediaControllerListener onHorControllListener) {
        this.onHorControllListener = onHorControllListener;
    }

    /**
     * Built with this view as its callback; it carries the delayed hide, centre-overlay and lock
     * messages defined below.
     */
    private ControlHandler mControlHandler = new ControlHandler(this);

    //分享数据
    ShareInfoBean shareInfoBean;


    /**
     * 隐藏控制面板
     */
    public static final int HIDE_FULL_CONTORL = 4;
    /**
     * 显示中间控制板,音量,亮度
     */
    public static final int SHOW_CENTER_CONTROL = 3;
    /**
     * 隐藏控制条
     */
    public static final int HIDE_CONTROL_BAR = 5;
    //锁住屏幕
    public static final int LOCK_BAR = 6;
    //隐藏锁住屏幕的ui
    public static final int LOCK_HIDE = 7;

    /**
     * 显示控制面板的时长
     */
    public static final int SHOW_CONTROL_TIME = 1000;
    /**
     * Auto-hide delay for the whole panel and display time of the volume overlay;
     * SHOW_CONTROL_TIME is used only for the brightness overlay.
     */
    public static final int SHOW_CONTROL_THREE_TIME = 3000;

    private RxManager mRxManager;

    @Override
    public void dispatchHandler(Message msg) {
        switch (msg.what) {
            case HIDE_FULL_CONTORL:
                if (rootView != null) {
                    hide();
                }
                break;
            case SHOW_CENTER_CONTROL:
                if (controlCenter != null) {
                    controlCenter.setVisibility(View.GONE);
                }
                break;
            // Redraws according to the lock state at delivery time: locked shows only the lock
            // icon through LockShow, unlocked shows the full panel.
            case LOCK_BAR:
                if (rootView != null) {
                    if (is_lock == true) {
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
            default:

                break;
        }
    }

    // 以下3个构造器不要去掉
    public HorMediaControllView(Context context) {
        this(context, null, 0);
        this.context=context;
    }

    public HorMediaControllView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    /**
     * The one- and two-argument constructors chain here, so init() always runs once, after context
     * is set.
     */
    public HorMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Order matters: initView must look up every child before the volume, gesture and listener
     * setup touch them, and initView casts context to Activity, so this view must be created with
     * an Activity context.
     */
    private void init() {
        Log.i("Mira","init called");
        mRxManager=new RxManager();
        initView(context);
        initVolumeWithLight();
        addTouchListener();
        initListener();
    }

    public boolean isVod;

    /**
     * Switches the layout to on-demand playback: the seek bar group replaces the live bottom bar,
     * and isVod makes later show() calls choose clVod over control_bottom.
     */
    public void setVodPlayer() {
        ivVod.setVisibility(View.VISIBLE);
        clVod.setVisibility(View.VISIBLE);
        control_bottom.setVisibility(GONE);
        isVod = true;
        player_switch.setVisibility(View.VISIBLE);
        img_btn_refresh.setVisibility(View.VISIBLE);//刷新
    }

    ImageView ivFullscreen, ivReplay;
    TextView tvStartTime, tvEndTime;
    AppCompatSeekBar sbPlayer;
    ConstraintLayout clVod;
    ImageView ivVod;

    /**
     * Exposes the seek bar so the host can drive progress; this class sets no listener on it.
     */
    public AppCompatSeekBar getSeekBar() {
        return sbPlayer;
    }

    public void setEndTime(String time) {
        tvEndTime.setText(time);
    }

    public void setStartTime(String time) {
        tvStartTime.setText(time);
    }

    /**
     * Inflates the layout with this view as the attached root, so findViewById on this view finds
     * every child used later.
     */
    private void initView(Context context) {
        window = ((Activity) context).getWindow();
        rootView = inflate(context, R.layout.widget_hor_controller, this);
        hor_gift_container = findViewById(R.id.hor_gift_container);
        rl_danmu_send = findViewById(R.id.rl_danmu_send);

        tvQuality = findViewById(R.id.tv_quality);
        qualityLayout = findViewById(R.id.ll_resolution);

        followLayout = findViewById(R.id.follow_layout);
        layout_topbar = findViewById(R.id.layout_topbar);
        img_btn_back = findViewById(R.id.img_btn_back);
        circleImageView = findViewById(R.id.user_img);
        top_ll = findViewById(R.id.top_ll);
        img_btn_share = findViewById(R.id.img_btn_share);
        title_palyerinfo = findViewById(R.id.title_palyerinfo);
        bean_rl = findViewById(R.id.bean_rl);
        ct_bean_tv = findViewById(R.id.ct_bean_time);
        bean_tv_status = findViewById(R.id.bean_statsu_tv);
        //是切换弹幕可见视图
        iv_hor_danmu = findViewById(R.id.iv_hor_danmu);
        tv_volume_brightness = findViewById(R.id.tv_volume_brightness);

        player_switch = findViewById(R.id.iv_live_play);
        img_btn_refresh = findViewById(R.id.iv_live_refresh);
        rb_720 = findViewById(R.id.resolution_720);
        rb_540 = findViewById(R.id.resolution_540);
        rb_360 = findViewById(R.id.resolution_360);
        rb_auto = findViewById(R.id.resolution_auto);
        iv_minimize = findViewById(R.id.iv_minimize);
        //评论Et
        ediit_comment = (EditText) findViewById(R.id.ediit_comment);
        follow = findViewById(R.id.follow);
        control_bottom = findViewById(R.id.control_bottom_root);
        img_btn_send = findViewById(R.id.img_btn_send);
        theliveNum = findViewById(R.id.tv_thelive_num);

        controlCenter = findViewById(R.id.control_center);
        ivControlImg = findViewById(R.id.iv_control_img);
        tvControlName = findViewById(R.id.tv_control_name);
        tvControl = findViewById(R.id.tv_control);
        tv_room_list = findViewById(R.id.tv_room_list);
        img_btn_setting = findViewById(R.id.img_btn_setting);
        iv_live_hor_gift = findViewById(R.id.iv_live_hor_gift);
        iv_hor_dou = findViewById(R.id.iv_hor_dou);
        lock_iv = findViewById(R.id.lock_iv);
        icon_iv_bean = findViewById(R.id.icon_iv_bean);
        //活动
        active_first_rl = findViewById(R.id.active_first_rl);
        active_second_rl = findViewById(R.id.active_second_rl);
        active_first_iv = findViewById(R.id.active_first_iv);
        active_second_iv = findViewById(R.id.active_second_iv);
        active_first_tv = findViewById(R.id.active_first_tv);
        active_second_tv = findViewById(R.id.active_second_tv);

        chatZhaocaimaoIv = findViewById(R.id.chat_zhaocaimao_iv);
        chatBaocxiangTvTime = findViewById(R.id.chat_baocxiang_tv_time);
        chatBaoxiangTvSum = findViewById(R.id.chat_baoxiang_tv_sum);


        chatZhaocaimaoRl = findViewById(R.id.chat_zhaocaimao_rl);
        chatBaoxiangTvStatus = findViewById(R.id.chat_baoxiang_tv_status);
        iv_live_follow = findViewById(R.id.iv_live_follow);
        guard_normal_openpw = findViewById(R.id.guard_normal_openpw);
        playerHorPickerWindow = new PlayerPickerWindow(img_btn_share, context);
        img_guess_open = findViewById(R.id.img_guess_open);
        resolutionRadioGroup = findViewById(R.id.resolutionRadioGroup);


        // The preference stores the inverse of the button's selected state: a stored true gives an
        // unselected button with the bullet_chat icon, matching what the danmu click case writes.
        iv_hor_danmu.setSelected(!SpUtils.getBoolean(context, "Danmu_show_hide"));
        iv_hor_danmu.setImageResource(iv_hor_danmu.isSelected() ? R.drawable.bullet_chat_vector : R.drawable.bullet_non_chat_vector);
        // Takes the first value of the size pair returned by ScreenUtils2 as the width.
        mScreenWidth = ScreenUtils2.getScreenSize(context).first;
        ediit_comment.setOnTouchListener(this);
        //软件盘的回车
        ediit_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if ("".equals(ediit_comment.getText().toString().trim())) {
                        ToastUtils.showToast(context, "Message is null", 1000);
                        return true;
                    }
                    MessageEvent messageEvent = new MessageEvent(ADD_FLAG, ediit_comment);
                    EventBus.getDefault().post(messageEvent);
                    //发送完了之后   清空edittext
                    ediit_comment.setText("");
                }
                return false;
            }
        });
        reportView = (ReportView) findViewById(R.id.reportView);


        //以下是extra的控件
        live_advance_extra = findViewById(R.id.live_advance);
        live_message_extra = findViewById(R.id.live_message);
        live_head_extra = findViewById(R.id.head_image);


        video_list_extra = findViewById(R.id.video_bottom_list_extra);
        video_bg = findViewById(R.id.video_bg_extra);
        video_title = findViewById(R.id.video_title_extra);
        video_viewers = findViewById(R.id.video_viewers_extra);
        video_length = findViewById(R.id.video_time_extra);


        video_layout_extra = findViewById(R.id.video_layout_extra);
        extra_advance_layout = findViewById(R.id.extra_advance_layout);

        clVod = findViewById(R.id.constraintLayoutPlayer);
        ivVod = findViewById(R.id.imageViewVod);
        ivReplay = findViewById(R.id.imageViewReplay);
        tvStartTime = findViewById(R.id.textViewStartTime);
        sbPlayer = findViewById(R.id.seekBarPlayer);
        tvEndTime = findViewById(R.id.textViewEndTime);
        ivFullscreen = findViewById(R.id.imageViewFullScreen);
        // Labels cached once for the centre overlay, which switches between them on each volume or
        // brightness change.
        brightness = context.getString(R.string.brightness);
        sound = context.getString(R.string.sound);
    }


    //控件设置监听器
    private void initListener() {
        ivReplay.setOnClickListener(this);
        ivFullscreen.setOnClickListener(this);
        player_switch.setOnClickListener(this);
        img_btn_back.setOnClickListener(this);
        img_btn_refresh.setOnClickListener(this);
        img_btn_setting.setOnClickListener(this);
        iv_live_hor_gift.setOnClickListener(this);
        iv_hor_dou.setOnClickListener(this);
        tvQuality.setOnClickListener(this);

        lock_iv.setOnClickListener(this);
        active_first_rl.setOnClickListener(this);
        active_second_rl.setOnClickListener(this);
        img_btn_send.setOnClickListener(this);
        iv_minimize.setOnClickListener(this);
        iv_hor_danmu.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        iv_live_follow.setOnClickListener(this);
        guard_normal_openpw.setOnClickListener(this);
        img_btn_share.setOnClickListener(this);
        bean_rl.setOnClickListener(this);
        img_guess_open.setOnClickListener(this);
        chatZhaocaimaoRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The claim event (code 23) goes out only after the countdown finished; before
                // that a toast asks the user to wait.
                if (is_may_revicer) {
                    MessageEvent messageEvent = new MessageEvent(23);
                    EventBus.getDefault().post(messageEvent);
                } else {
                    ToastUtils.showToast(context, "Please wait a little longer！");
                }
            }
        });
        // Tapping the picker's backdrop closes it without changing the resolution.
        qualityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideResolutionOverlay();
                isResolutionOverlayDisplayed = false;
            }
        });
        // Kept in a field so show() can detach it while it checks a button from code and attach it
        // again afterwards; only user picks reach FixOrAdjustBitrate.
        onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //改变码率
                hideResolutionOverlay();
                isResolutionOverlayDisplayed = false;
                FixOrAdjustBitrate(group);
            }
        };
        resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void hideResolutionOverlay() {
        isResolutionOverlayDisplayed = false;
        qualityLayout.setVisibility(View.GONE);
    }

    //设置码率
    private void FixOrAdjustBitrate(RadioGroup group) {
        if (resolutionRadioGroup == null) {
            return;
        }
        RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        int index = Integer.parseInt((String) rb.getTag());
        String rs = rb.getText().toString();
        tvQuality.setText(rs);
        if (onHorControllListener != null) {
            onHorControllListener.setResolution(rs, index);
        }
    }

    /*非ILVB类型时才显示多分辨率选项*/
    public void onCreate() {
        int visibility = View.GONE;
        if (MediaManager.getInstance().getVideoType() != null && MediaManager.getInstance().getVideoType() != VideoType.ILVB) {
            visibility = View.VISIBLE;
        }
        rb_360.setVisibility(visibility);
        rb_540.setVisibility(visibility);
        rb_720.setVisibility(visibility);
        if (MediaManager.getInstance().getVideoType() == VideoType.ILVB) {
            tvQuality.setText("AUTO");
        } else {
            tvQuality.setText(SpUtils.getString(context, "current_view_resolution", "AUTO"));
        }
        show();
        hideResolutionOverlay();
    }


    /**
     * 组件销毁后一定要移除所有消息
     */
    public void onDestroy() {
        rootView.setVisibility(INVISIBLE);
        layout_topbar.setVisibility(INVISIBLE);
        mControlHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 当父组件拦截到触摸事件后，判断是否需要显示控制面板
     *
     * @param isIntercepted 子组件是否拦截了touch事件
     * @param event         touch事件
     * @return 父类onTouchEvent的结果
     */
    public boolean onTouchEvents(boolean isIntercepted, MotionEvent event) {
        if (!isIntercepted) {//如果子View未拦截
            if (mIsFullScreen) {
                if (!is_lock) {
                    show();
                } else {
                    if (lock_iv.getVisibility() == VISIBLE) {
                        lock_iv.setVisibility(View.INVISIBLE);
                    } else {
                        lock_iv.setVisibility(VISIBLE);
                        // Cancels the pending auto-hide before posting LOCK_BAR, which ends in
                        // LockShow while locked, so the icon is redrawn rather than hidden.
                        mControlHandler.removeMessages(HIDE_FULL_CONTORL);
                        mControlHandler.sendEmptyMessage(LOCK_BAR);
                    }

                }
            } else {
                if (showTime > 0 && System.currentTimeMillis() - showTime >= SHOW_CONTROL_THREE_TIME) {
                    hide();
                }
            }
        }
        return super.onTouchEvent(event);

    }


    /**
     * 交给手势监听器处理
     *
     * @param event 手势事件
     */
    public void dispatchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
    }


    /**
     * Time show() last ran in epoch ms; -1 means no shown panel is being timed, so onTouchEvents
     * cannot hide on its basis.
     */
    private long showTime = -1L;


    /**
     * 隐藏竖直屏幕的全部界面控制
     */
    public void hide() {
        showTime = -1L;
        //首先判断是不是举报
        if (reportView.getVisibility()!=View.VISIBLE){
            if (onHorControllListener != null) {
                //隐藏状态栏
                isShowSystemUI = false;
                onHorControllListener.hideSystemBar();
            }
            mIsFullScreen = true;
            rootView.setVisibility(VISIBLE);
            layout_topbar.setVisibility(INVISIBLE);
            control_bottom.setVisibility(INVISIBLE);
            clVod.setVisibility(INVISIBLE);
            ivVod.setVisibility(INVISIBLE);
            icon_iv_bean.setVisibility(INVISIBLE);
            active_first_rl.setVisibility(INVISIBLE);
            active_second_rl.setVisibility(INVISIBLE);
            theliveNum.setVisibility(INVISIBLE);
            bean_rl.setVisibility(INVISIBLE);
            img_guess_open.setVisibility(INVISIBLE);
            lock_iv.setVisibility(INVISIBLE);
            if (is_show_chest) {
                chatZhaocaimaoRl.setVisibility(VISIBLE);
            } else {
                chatZhaocaimaoRl.setVisibility(INVISIBLE);
            }
        }
        AppUtils.hideSystemUi((Activity) context);
    }

    /**
     * 设置分享数据
     *
     * @param shareInfo 分享数据，为空时不覆盖
     */
    public void setShareinfoData(ShareInfoBean shareInfo) {
        if (shareInfo != null) {
            this.shareInfoBean = shareInfo;
        }
    }

    /**
     * Like hide() but leaves the lock icon visible so the user can unlock. It neither changes
     * mIsFullScreen nor resets isShowSystemUI, so later taps keep going through the locked branch
     * of onTouchEvents.
     */
    public void LockShow() {
        if (onHorControllListener != null) {
            onHorControllListener.hideSystemBar();    //由外部决定是否需要隐藏系统栏
        }
        rootView.setVisibility(VISIBLE);
        layout_topbar.setVisibility(INVISIBLE);
        control_bottom.setVisibility(INVISIBLE);
        clVod.setVisibility(INVISIBLE);
        ivVod.setVisibility(INVISIBLE);
        active_first_rl.setVisibility(INVISIBLE);
        active_second_rl.setVisibility(INVISIBLE);
        theliveNum.setVisibility(INVISIBLE);
        bean_rl.setVisibility(INVISIBLE);
        img_guess_open.setVisibility(INVISIBLE);
        lock_iv.setVisibility(VISIBLE);
        if (is_show_chest) {
            chatZhaocaimaoRl.setVisibility(VISIBLE);
        } else {
            chatZhaocaimaoRl.setVisibility(INVISIBLE);
        }
    }

    /**
     * Each known stored resolution is checked with the listener detached, so that syncing the
     * picker does not fire setResolution and restart the stream at the same quality.
     */
    public void show() {

        //选中清晰度时先去掉清晰度监听，避免触发切换
        if (MediaManager.getInstance().getVideoType() == VideoType.ILVB) {
            resolutionRadioGroup.setOnCheckedChangeListener(null);
            resolutionRadioGroup.check(R.id.resolution_auto);
            resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            switch (SpUtils.getString(context, "current_view_resolution", "AUTO")) {
                case "360P":
                    tvQuality.setText("360P");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_360);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                case "540P":
                    tvQuality.setText("540P");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_540);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                case "AUTO":
                    tvQuality.setText("AUTO");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_auto);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                case "720P":
                    tvQuality.setText("720P");
                    resolutionRadioGroup.setOnCheckedChangeListener(null);
                    resolutionRadioGroup.check(R.id.resolution_720);
                    resolutionRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
                    break;
                default:
                    tvQuality.setText("AUTO");
                    resolutionRadioGroup.check(R.id.resolution_auto);
                    break;
            }
        }

        // isShowSystemUI is set only when a listener exists, because the listener is what shows
        // the bars.
        if (onHorControllListener != null) {
            isShowSystemUI = true;
            onHorControllListener.showSystembar();    //由外部决定是否需要显示系统栏
        }

        mIsFullScreen = false;
        iv_hor_danmu.setImageResource(iv_hor_danmu.isSelected() ? R.drawable.bullet_chat_vector : R.drawable.bullet_non_chat_vector);
        rootView.setVisibility(VISIBLE);
        layout_topbar.setVisibility(VISIBLE);
        // On-demand mode shows the seek bar group instead of the live bottom bar; setVodPlayer
        // sets isVod.
        if (isVod) {
            clVod.setVisibility(VISIBLE);
            ivVod.setVisibility(VISIBLE);
        } else {
            control_bottom.setVisibility(VISIBLE);
        }
        //有一种情况会   id为空全部数据为空
        theliveNum.setVisibility(VISIBLE);
        lock_iv.setVisibility(VISIBLE);

        // Nothing here hides the guess icon when getIsBeginGuess() is not 1; setData sets that
        // state. showActive rebuilds both activity banners from the same data.
        if (playerinfo != null) {
            if (playerinfo.getIsBeginGuess() == 1) {
                img_guess_open.setVisibility(VISIBLE);  //显示竞猜的图标
            }

            if (is_show_chest) {
                chatZhaocaimaoRl.setVisibility(VISIBLE);
            } else {
                chatZhaocaimaoRl.setVisibility(INVISIBLE);
            }
            showActive(playerinfo);
        }

        // An empty "uid" preference means the user is not logged in; the bean entry is then hidden
        // whatever is_show_bean says.
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            //判断是否显示领取豆子的图标
            if (is_show_bean) {
                bean_rl.setVisibility(VISIBLE);
                icon_iv_bean.setVisibility(VISIBLE);
            } else {
                bean_rl.setVisibility(View.GONE);
                icon_iv_bean.setVisibility(View.GONE);
            }
        } else {
            bean_rl.setVisibility(View.GONE);
        }
        //头像
        RequestOptions requestOptions = new RequestOptions()
                .h(R.drawable.avatar_default).u();
        if (playerinfo != null) {
            Glide.with(this)
                    .load(playerinfo.getHeadimg())
                    .apply(requestOptions)
                    .into(circleImageView);
        }

        //记录显示时间，延时隐藏控制面板
        showTime = System.currentTimeMillis();
        mControlHandler.removeMessages(HIDE_FULL_CONTORL);
        mControlHandler.sendEmptyMessageDelayed(HIDE_FULL_CONTORL, SHOW_CONTROL_THREE_TIME);
    }

    /**
     * 设置显示宝箱
     *
     * @param time 秒数
     */
    public void setShowChest(String chestKey, int time, int timeid, int jewel_count) {
        showChestTime(chestKey, time, timeid, jewel_count);
    }


    /**
     * Clears the flag as well as the view, so later hide, show and LockShow calls keep the chest
     * hidden.
     */
    public void setHideChest() {
        is_show_chest = false;
        chatZhaocaimaoRl.setVisibility(INVISIBLE);
    }

    //宝箱倒计时
    public void showChestTime(String chestKey, int time, final int key, final int count) {
        treasure_key = chestKey;
        is_may_revicer = false;
        // Multiplying by the long 1000L avoids int overflow; for example time 90 gives a 90000 ms
        // countdown.
        long t = time * 1000L;
        chatZhaocaimaoRl.setVisibility(VISIBLE);
        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_count_down));
        //判断是否需要显示数量
        if (count > 1) {
            chatBaoxiangTvSum.setVisibility(VISIBLE);
            chatBaoxiangTvSum.setText("X" + count);
        } else {
            chatBaoxiangTvSum.setVisibility(GONE);
        }
        /**当同一个key发来的时候不去处理*/
        if ((!SpUtils.getString(getContext(), "treasure_key").equals(treasure_key))
                && count > 1) {
        } else if ((SpUtils.getString(getContext(), "treasure_key").equals(treasure_key))
                && count == 1) {
            chatZhaocaimaoRl.setVisibility(GONE);
        } else if ((!SpUtils.getString(getContext(), "treasure_key").equals(treasure_key))) {
            if (time != 0) {
                chatBaoxiangTvStatus.setVisibility(GONE);
                chatBaocxiangTvTime.setVisibility(VISIBLE);
                chatBaocxiangTvTime.start(t);
                // When the countdown ends, the icon switches to the receive image, "ready"
                // replaces the timer and the chest becomes claimable.
                chatBaocxiangTvTime.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                        chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
                        chatBaocxiangTvTime.setVisibility(View.GONE);
                        chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                        is_may_revicer = true;
                    }
                });
            } else {
                chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
                chatBaocxiangTvTime.setVisibility(View.GONE);
                chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                is_may_revicer = true;
            }
        }
        // Follows the entry, so a hidden (claimed) chest stays hidden when the controls show again.
        is_show_chest = chatZhaocaimaoRl.getVisibility() == VISIBLE;
    }

    //    软件盘开合  控制界面显示隐藏
    public void BoardStatus(boolean is_boardKey, boolean isExtra) {
        this.is_boardKey = is_boardKey;
        if (!isExtra) {
            if (is_boardKey) {
                if (rootView.getVisibility() == VISIBLE) {
                    if (isTransparent) {
                        control_bottom.setVisibility(isShowSystemUI ? VISIBLE : INVISIBLE);
                        layout_topbar.setVisibility(INVISIBLE);
                        active_first_rl.setVisibility(INVISIBLE);
                        active_second_rl.setVisibility(INVISIBLE);
                        theliveNum.setVisibility(INVISIBLE);
                        bean_rl.setVisibility(INVISIBLE);
                        img_guess_open.setVisibility(INVISIBLE);
                        lock_iv.setVisibility(INVISIBLE);
                        chatZhaocaimaoRl.setVisibility(INVISIBLE);
                        mControlHandler.removeCallbacksAndMessages(null);
                    } else
                        show();
                }

                if (isTransparent) {
                    hor_gift_container.setVisibility(View.INVISIBLE);
                    rl_danmu_send.setBackgroundResource(R.drawable.player_hor_edit_backgroud_shape_white);
                    isTransparent = false;
                }
            } else {
                isTransparent = false;

                hor_gift_container.setVisibility(View.VISIBLE);
                rl_danmu_send.setBackgroundResource(R.drawable.player_hor_edit_backgroud_shape_transparent);

                show();
                mControlHandler.sendEmptyMessageDelayed(HIDE_FULL_CONTORL, SHOW_CONTROL_THREE_TIME);
            }
        }
    }

    private String treasure_key;

    //    设置playerinfo
    public void setData(PlayerInfo playerinfo) {
        if (playerinfo != null) {
            this.playerinfo = playerinfo;
            bean_key = this.playerinfo.getNext_key();
            bean_time = this.playerinfo.getNext_times();
            theliveNum.setText(AppUtils.formatCount(playerinfo.getViews()));
            title_palyerinfo.setText(playerinfo.getChannel());
            if (playerinfo.getIsBeginGuess() == 1) {
                if (!SpUtils.getString(context, "uid").equals("")) { //立马显示猜
                    img_guess_open.setVisibility(VISIBLE);
                } else {
                    img_guess_open.setVisibility(GONE);
                }
            } else {
                img_guess_open.setVisibility(GONE);
            }
            if (playerinfo.getIs_desrc() == 1) {
                follow.setText(getResources().getString(R.string.mobile_profile_following));
            } else {
                follow.setText(getResources().getString(R.string.room_follow));
            }
            //未登录时不显示领豆
            if (SpUtils.getString(getContext(), "uid").equals("")) {
                bean_rl.setVisibility(View.INVISIBLE);
                ct_bean_tv.setVisibility(View.INVISIBLE);
                bean_tv_status.setVisibility(View.INVISIBLE);
                icon_iv_bean.setVisibility(View.INVISIBLE);
            } else {
                setShowBean(bean_key, bean_time);
            }
        }
    }

    /*更新观众数*/
    public void updateViewerCount(int count) {
        if (theliveNum != null) {
            theliveNum.setText(AppUtils.formatCount(count));
        }
    }


    //展示领豆
    public void setShowBean(int key, int maxtimes) {
        Bean_time = SpUtils.getLong(context, "Player_Bean_Time");
        bean_rl.setVisibility(View.INVISIBLE);
        bean_tv_status.setVisibility(View.INVISIBLE);
        ct_bean_tv.setVisibility(View.INVISIBLE);
        icon_iv_bean.setVisibility(View.INVISIBLE);
        is_show_bean = false;
        if (key == 7 || SpUtils.getString(context, "uid").equals("")) { //是否为空
            bean_rl.setVisibility(View.INVISIBLE);
            ct_bean_tv.setVisibility(View.INVISIBLE);
            bean_tv_status.setVisibility(View.INVISIBLE);
            icon_iv_bean.setVisibility(View.INVISIBLE);
            is_show_bean = false;
        } else {
            bean_rl.setVisibility(VISIBLE);
            ct_bean_tv.setVisibility(View.GONE);
            icon_iv_bean.setVisibility(VISIBLE);
            bean_tv_status.setVisibility(View.GONE);
            icon_iv_bean.setSelected(false);
            is_show_bean = true;

            long t = maxtimes * 1000L;
            if (SpUtils.getBoolean(context, "Player_Bean_Recive_status")) {
                bean_tv_status.setVisibility(View.VISIBLE);
                ct_bean_tv.setVisibility(View.GONE);
                icon_iv_bean.setSelected(true);
            } else {
                //优先使用保存的剩余时间
                if (Bean_time != 0) {
                    ct_bean_tv.start(Bean_time * 1000L);
                } else {
                    ct_bean_tv.start(t);
                }
                // At zero the received flag is saved, so later views open straight in the ready
                // state and a click on bean_rl can call onGetBean.
                ct_bean_tv.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        bean_tv_status.setVisibility(View.VISIBLE);
                        ct_bean_tv.setVisibility(View.GONE);
                        SpUtils.put(context, "Player_Bean_Recive_status", true);
                        icon_iv_bean.setSelected(true);
                        bean_rl.setClickable(true);
                    }
                });
                //存储领取剩余时间
                ct_bean_tv.setOnCountdownCurrentLisener(new CountdownView.CountdownTickListener() {
                    @Override
                    public void onCurrentTime(long restTime) {
                        // Saves the remaining time in whole seconds on each tick, so a recreated
                        // view resumes the countdown; for example 42750 ms is saved as 42.
                        SpUtils.put(context, "Player_Bean_Time", restTime / 1000);
                    }
                });
            }
        }
    }

    /*展示关注*/
    public void setShowSubscribe(int showSubscribe) {
        if (showSubscribe == 0) {
            follow.setText(getResources().getString(R.string.mobile_profile_following));
        } else {
            follow.setText(getResources().getString(R.string.room_follow));
        }
    }

    /**
     * 展示直播间活动  只有一个就是展示第一个    有两个就是展示两个
     */
    public void showActive(PlayerInfo playerinfo) {
        active_first_rl.setVisibility(GONE);
        active_second_rl.setVisibility(GONE);
        if (playerinfo != null) {
            if (playerinfo.getActiveExist() == 1) {
                if (playerinfo.getActiveList() != null) {
                    //存在一个活动
                    if (playerinfo.getActiveList().size() == 1) {
                        active_first_rl.setVisibility(VISIBLE);
                        active_second_rl.setVisibility(View.GONE);
                        RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.d).u();
                        Glide.with(context)
                                .load("http://api-v2.example/" + playerinfo.getActiveList().get(0).getImgUrl())
                                .apply(requestOptions)
                                .into(active_first_iv);
                        if (TextUtils.isEmpty(playerinfo.getActiveList().get(0).getActiveText())) {
                            active_first_tv.setVisibility(View.GONE);
                        } else {
                            active_first_tv.setText(playerinfo.getActiveList().get(0).getActiveText());
                        }
                    } else if (playerinfo.getActiveList().size() == 2) {
                        //存在两个活动
                        active_first_rl.setVisibility(VISIBLE);
                        active_second_rl.setVisibility(VISIBLE);
                        //第一个是否为空
                        if (TextUtils.isEmpty(playerinfo.getActiveList().get(0).getActiveText())) {
                            active_first_tv.setVisibility(View.GONE);
                        } else {
                            active_first_tv.setText(playerinfo.getActiveList().get(0).getActiveText());
                        }
                        if (TextUtils.isEmpty(playerinfo.getActiveList().get(1).getActiveText())) {
                            active_second_tv.setVisibility(View.GONE);
                        } else {
                            active_second_tv.setText(playerinfo.getActiveList().get(1).getActiveText());
                        }
                        RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.d).u();
                        Glide.with(context)
                                .load("http://api-v2.example/" + playerinfo.getActiveList().get(0).getImgUrl())
                                .apply(requestOptions)
                                .into(active_first_iv);
                        Glide.with(context)
                                .load("http://api-v2.example/" + playerinfo.getActiveList().get(1).getImgUrl())
                                .apply(requestOptions)
                                .into(active_second_iv);
                    }
                }
            } else {
                active_first_rl.setVisibility(View.GONE);
                active_second_rl.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bean_rl:
                if (onHorControllListener != null) {
                    // The bean reward can be claimed only after the countdown saved the received
                    // flag; earlier taps only show a toast.
                    if (SpUtils.getBoolean(context, "Player_Bean_Recive_status")) {
                        onHorControllListener.onGetBean();
                    } else {
                        ToastUtils.showToast(context, R.string.mobile_livestream_room_please_wait);
                    }
                }
                break;
            case R.id.follow_layout:
                //关注
                if (onHorControllListener != null) {
                    AppUtils.hideSystemUi((Activity) context);
                    //判断是关注还是取消关注
                    if (playerinfo.getIs_desrc() == 1) {
                        //取消关注
                        onHorControllListener.onHorSetSubscribe(false, v.getId());
                    } else {
                        onHorControllListener.onHorSetSubscribe(true, v.getId());
                    }
                }
                break;
            // Flips the icon before calling the listener, so the icon shows the action the next
            // tap will take: the play image while paused, the pause image while playing.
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
            case R.id.img_btn_back:
                if (onHorControllListener != null) {
                    onHorControllListener.onHorClickBack();
                }
                break;
            case R.id.img_btn_setting:
                if (onHorControllListener != null) {
                    hide();
                    AppUtils.hideSystemUi((Activity) context);
                    onHorControllListener.onHorSettingModel();
                }
                break;
            case R.id.iv_live_hor_gift:
                if (onHorControllListener != null) {
                    hide();
                }
                onHorControllListener.onHorGift();  //点击礼物
                break;
            case R.id.iv_hor_dou:
                if (onHorControllListener != null) {
                    hide();
                }
                onHorControllListener.onHorSendDou();
                break;
            case R.id.imageViewReplay:
                if (onHorControllListener != null) {
                    onHorControllListener.onHorClickRefesh();
                }
                break;
            case R.id.imageViewFullScreen:
                if (onHorControllListener != null) {
                    onHorControllListener.onHorClickBack();
                }
                break;
            // Locking also sets showTime to -1 so a later touch cannot hide on the old timer. The
            // auto-hide is cancelled and LOCK_BAR redraws at once: LockShow when locked, show when
            // unlocked.
            case R.id.lock_iv:
                if (is_lock) {
                    is_lock = false;
                    lock_iv.setSelected(false);
                } else {
                    is_lock = true;
                    showTime = -1L;
                    lock_iv.setSelected(true);
                }
                mControlHandler.removeMessages(HIDE_FULL_CONTORL);
                mControlHandler.sendEmptyMessage(LOCK_BAR);

                break;
            // Opens the first activity's web page with room and user fields from playerinfo; an
            // empty list does nothing.
            case R.id.active_first_rl:
                if (playerinfo.getActiveList() != null) {
                    if (playerinfo.getActiveList().size() == 0) {
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("activename", playerinfo.getActiveList().get(0).getActivename());
                        bundle.putString("weburl", playerinfo.getActiveList().get(0).getUrl());
                        bundle.putInt("uid", playerinfo.getUid());
                        bundle.putString("headImage", playerinfo.getHeadimg());
                        bundle.putString("cid", playerinfo.getCid());
                        bundle.putString("roomid", playerinfo.getRoom_number());
                        bundle.putString("aid", playerinfo.getActiveList().get(0).getId());
                        bundle.putString("actype", "2");
                        AppUtils.startActivity(getContext(), WebViewActivity.class, bundle);
                    }
                }
                break;
            case R.id.active_second_rl:
                if (playerinfo.getActiveList() != null) {
                    // The second banner opens only when the list has exactly two entries, matching
                    // when showActive displays it.
                    if (playerinfo.getActiveList().size() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activename", playerinfo.getActiveList().get(1).getActivename());
                        bundle.putString("weburl", playerinfo.getActiveList().get(1).getUrl());
                        bundle.putInt("uid", playerinfo.getUid());
                        bundle.putString("headImage", playerinfo.getHeadimg());
                        bundle.putString("cid", playerinfo.getCid());
                        bundle.putString("roomid", playerinfo.getRoom_number());
                        bundle.putString("aid", playerinfo.getActiveList().get(1).getId());
                        bundle.putString("actype", "2");
                        AppUtils.startActivity(getContext(), WebViewActivity.class, bundle);
                    }
                }
                break;
            case R.id.img_btn_send: //发送聊天信息
                // Same send path as the IME action, but blank text is ignored silently.
                if (ediit_comment.getText().toString().trim().equals("")) {

                } else {
                    MessageEvent messageEvent = new MessageEvent(ADD_FLAG, ediit_comment);
                    EventBus.getDefault().post(messageEvent);
                    ediit_comment.setText("");
                }
                break;
            case R.id.iv_minimize:
                //竖直视频  点击回退
                onHorControllListener.onHorClickBack();
                break;
            case R.id.guard_normal_openpw:
                if (onHorControllListener != null) {
                    onHorControllListener.onGuardListOpen();//开启守护列表
                }
                break;
            // Opens the picker overlay; it closes on a backdrop tap or a new pick.
            case R.id.tv_quality:
                qualityLayout.setVisibility(View.VISIBLE);
                isResolutionOverlayDisplayed = true;
                break;
            case R.id.img_btn_share:    //分享
                hide();
                AppUtils.hideSystemUi((Activity) context);
                if (playerinfo != null) {
                    // The share text is the formatted message with the streamer's username
                    // followed by the share link, and the click is tracked under the three
                    // platform ids listed.
                    String shareText = getResources().getString(R.string.viewer_share_message, playerinfo.getUsername()) + playerinfo.getShareUrl();
                    ShareUtils.share(getContext(), shareText);
                    //分享统计
                    Analytics2
                            .getInstance()
                            .track(new AnalyticsEvent.Builder()
                                    .setName("Clicked Sharing Button")
                                    .build(), ElvodexConstant.PlatformIds.CT.name(), ElvodexConstant.PlatformIds.GA.name(), ElvodexConstant.PlatformIds.AF.name());

                }
                break;
            case R.id.img_guess_open:
                if (onHorControllListener != null) {
                    hide();
                    onHorControllListener.onShowGuessPW();    //开启猜的页面
                }
                break;
            case R.id.iv_hor_danmu:
                // Deselecting shows the bullet_chat icon, passes 8 and stores true; selecting
                // passes 9 and stores false, which is the inverted pairing initView reads back.
                if (iv_hor_danmu.isSelected()) {
                    if (onHorControllListener != null) {
                        iv_hor_danmu.setSelected(false);
                        iv_hor_danmu.setImageResource(R.drawable.bullet_chat_vector);
                        onHorControllListener.onHorDanmuPosition(8);
                        SpUtils.put(context, "Danmu_show_hide", true);
                    }
                } else {
                    if (onHorControllListener != null) {
                        iv_hor_danmu.setSelected(true);
                        iv_hor_danmu.setImageResource(R.drawable.bullet_non_chat_vector);
                        onHorControllListener.onHorDanmuPosition(9);
                        SpUtils.put(context, "Danmu_show_hide", false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加触摸事件监听器(抽取出来的)
     */
    private void addTouchListener() {
        mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null)
                    return true;
                if (mIsFullScreen) return true;//视频控制面板关闭时不响应屏幕滑动
                float beginX = e1.getX();//滑动起始位置

                if (Math.abs(distanceX) < Math.abs(distanceY)) {//竖向滑动音量和亮度//|distanceY|滑动的纵向像素值
                    //beginX滑动起始位置的横坐标
                    if (distanceY > 0) {//手势向上滑动，增加音量
                        if (beginX >= mScreenWidth * 0.65) {   //右边
                            changeVolume(1, false, 0);
                        } else {
                            changeLightness(1, false, 0);
                        }
                    } else {//手势向下滑动，减小音量
                        if (beginX >= mScreenWidth * 0.65) {   //右边
                            changeVolume(-1, false, 0);
                        } else {
                            changeLightness(-1, false, 0);
                        }
                    }

                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (is_lock == false) {
                    if (onHorControllListener != null) {
                        onHorControllListener.onHorClickBack();
                    }
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        };
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
    }

    //亮度，音量初始化
    public void initVolumeWithLight() {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获到当前音量,转换成 0-100 之内的音量数值百分比
        mShowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume;

        mShowLightness = getScreenBrightness();//获得当前屏幕亮度值 0--255
        SpUtils.put(context, "player_setting_lightness", mShowLightness * 100 / 255);
    }

    /**
     * 获取系统屏幕亮度
     */
    public int getScreenBrightness() {
        int value = 0;
        try {
            Log.v("Mira", "context is value " + context);
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Clamps to 0-255 and applies it as a fraction to this window only, for example 200 gives
     * about 0.784.
     */
    public void setBrightness(int brightness) {
        this.mShowLightness = brightness;
        if (mShowLightness > 255) {
            mShowLightness = 255;
        } else if (mShowLightness <= 0) {
            mShowLightness = 0;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = mShowLightness / 255f;//这里一定要设置为float类型  ，系统只接受0---1之间的float值
        Log.v("Mira", "screentBrightness is value " + attributes.screenBrightness);
        window.setAttributes(attributes);//设置当前window亮度
    }

    /**
     * Re-reads the system volume, so swipes after an outside change start from the real level.
     */
    public int getCurrentVoice() {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获到当前音量,转换成 0-100 之内的音量数值百分比
        mShowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume;
        return mShowVolume;
    }

    /**
     * Takes a percentage, clamps it to 0-100 and turns it into a stream index, for example 60 with
     * max 15 gives 9. mShowVolume holds that index afterwards until the next percentage read.
     */
    public void setVoice(int voice) {
        Log.v("Mira", "voice is value : " + voice);
        this.mShowVolume = voice;
        if (mShowVolume > 100) {
            mShowVolume = 100;
        } else if (mShowVolume < 0) {
            mShowVolume = 0;
        }
        //实际所需要的变化
        mShowVolume = (mShowVolume * mMaxVolume / 100);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mShowVolume, 0);
    }

    /**
     * 控制举报布局显示
     */
    public void onReport() {
        if (reportView != null) {
            reportView.report();
        }
    }


    /**
     * 改变音量
     * 直接显示出音量的百分比
     *
     * @param absolute true => volume is absolute value , such as set volume from 0 - 100
     *                 false => volume is spread out the change
     */
    public void changeVolume(int value, boolean absolute, int volume) {
        if (absolute) {//直接使用绝对值去设置音量值
            mShowVolume = volume;
        } else {
            mShowVolume = mShowVolume + value;
            if (mShowVolume > 100) {
                mShowVolume = 100;
            } else if (mShowVolume < 0) {
                mShowVolume = 0;
            }
        }
        //显示
        tvControlName.setText(sound);
        ivControlImg.setImageResource(R.drawable.img_volume);
        tvControl.setText(mShowVolume + "%");
        //实际所需要的变化
        int streamVolume = (mShowVolume * mMaxVolume / 100);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
        mControlHandler.removeMessages(SHOW_CENTER_CONTROL);
        controlCenter.setVisibility(View.VISIBLE);
        mControlHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_THREE_TIME);
    }

    /**
     * 改变亮度
     * 直接显示出亮度的百分比
     *
     * @param absolute true => lightness is absolute value , such as set lightness from 0 - 100
     *                 false => lightness is spread out the change
     */
    public void changeLightness(int value, boolean absolute, int vlaue) {
        if (absolute) {//直接使用绝对值去设置亮度值
            mShowLightness = (int) (vlaue * 2.55);
        } else {
            mShowLightness = mShowLightness + value;
            if (mShowLightness > 255) {
                mShowLightness = 255;
            } else if (mShowLightness <= 0) {
                mShowLightness = 0;
            }

        }

        //显示  第一个图片也要变
        tvControlName.setText(brightness);
        ivControlImg.setImageResource(R.drawable.img_light);
        tvControl.setText(mShowLightness * 100 / 255 + "%");

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.screenBrightness = mShowLightness / 255f;//这里一定要设置为float类型  ，系统只接受0---1之间的float值
        Log.v("Mira", "screentBrightness is value " + mShowLightness * 100 / 255);
        SpUtils.put(context, "player_setting_lightness", mShowLightness * 100 / 255);
        window.setAttributes(attributes);
        mControlHandler.removeMessages(SHOW_CENTER_CONTROL);
        controlCenter.setVisibility(View.VISIBLE);
        mControlHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    // 点击评论输入框：未登录时提示登录，已登录时保持控制面板显示
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ediit_comment:
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    if (notLoginDialog == null) {
                        notLoginDialog = new ActionDialog((Activity) context, R.style.DialogStyle);
                    }
                    notLoginDialog.setContent(getResources().getString(R.string.txt_notlogin_sendchat_tip), null, "");
                    notLoginDialog.show();
                } else {
                    if (onHorControllListener != null) {
                        onHorControllListener.setCanShow(true);
                        mControlHandler.removeMessages(HIDE_FULL_CONTORL);
                        isTransparent = true;
                    }
                }
                break;
        }
        return false;
    }
}
