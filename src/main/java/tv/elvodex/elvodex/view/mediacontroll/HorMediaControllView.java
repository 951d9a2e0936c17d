/*
 * Builds the landscape player's control overlay from one inflated layout. It sends button taps to
 * a host OnHorControllListener, to EventBus messages and to the owning PlayerActivity. Visibility
 * is driven by show(), hide() and LockShow() plus mControlHandler, which posts delayed messages to
 * auto-hide the controls and the volume/brightness panel; mIsFullScreen and is_lock decide which
 * of these a touch triggers. Bean-reward and chest countdowns run on CountdownView and keep their
 * state in SpUtils preferences, so a new view resumes where the last one stopped. Vertical scrolls
 * change stream volume on the right side of the screen and window brightness on the left. Callers
 * should set the listener, the activity and setData() before the controls are shown, because
 * several paths read them.
 */
package tv.elvodex.elvodex.view.mediacontroll;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelExtraBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.adapter.ExtraListAdapter;
import tv.elvodex.elvodex.ui.player.adapter.PlayerBackInfoRecAdapter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareHelper;
import tv.elvodex.elvodex.widget.ReportView;
import tv.elvodex.elvodex.widget.LoginPromptDialog;
import tv.elvodex.elvodex.widget.SharePopupWindow;

/**
 * Landscape overlay that is both the click handler for its own buttons and the touch handler for
 * the comment box; it inflates its children into itself during construction.
 */
public class HorMediaControllView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message codes for mControlHandler: SHOW_CENTER_CONTROL hides the volume/brightness panel,
     * HIDE_FULL_CONTORL runs hide(), LOCK_BAR re-shows the controls in locked or normal form,
     * LOCK_HIDE hides lock_iv, and HIDE_CONTROL_BAR is handled as a no-op.
     */
    public static final int SHOW_CENTER_CONTROL = 3;
    public static final int HIDE_FULL_CONTORL = 4;
    public static final int HIDE_CONTROL_BAR = 5;
    public static final int LOCK_BAR = 6;
    public static final int LOCK_HIDE = 7;
    /**
     * Built in addTouchListener(); it only receives events that the host forwards through
     * dispatchEvent().
     */
    public GestureDetector mGestureDetector;
    /**
     * Created lazily on the first touch of the comment box by a user who is not logged in, then
     * reused.
     */
    LoginPromptDialog notLoginDialog;
    /**
     * 音量最大值
     */
    public int mMaxVolume;
    /**
     * show time with millisecond
     */
    public static final int SHOW_CONTROL_TIME = 1000;
    /**
     * Delay in milliseconds for the auto-hide after show() and for hiding the volume panel;
     * SHOW_CONTROL_TIME is the shorter delay used for the brightness panel.
     */
    public static final int SHOW_CONTROL_THREE_TIME = 3000;
    public ImageView iv_hor_danmu;
    public EditText ediit_comment;
    public TextView img_btn_send;
    public ImageView img_btn_setting;
    public RelativeLayout layout_topbar;
    public ImageView img_btn_back;
    public RelativeLayout controlCenter;
    public ImageView img_btn_share;
    public TextView tv_room_list;
    public ImageView player_switch;
    public ImageView img_btn_refresh;
    public TextView tv_volume_brightness;
    private ImageView iv_live_follow;
    public ImageView iv_live_hor_gift;
    public ImageView iv_hor_dou;
    public TextView theliveNum;
    public TextView title_palyerinfo;
    public TextView tv_high_definition;
    public LinearLayout tv_high_definition_rl;
    public ImageView icon_iv_bean;
    public RelativeLayout bean_rl;
    public CountdownView ct_bean_tv;
    public TextView bean_tv_status;
    public ImageView guard_normal_openpw;
    public RelativeLayout active_first_rl;
    public RelativeLayout active_second_rl;
    public ImageView active_first_iv;
    public ImageView active_second_iv;
    public TextView active_first_tv;
    public TextView active_second_tv;
    public ImageView chatZhaocaimaoIv;
    public CountdownView chatBaocxiangTvTime;
    public TextView chatBaoxiangTvSum;
    public RelativeLayout chatZhaocaimaoRl;
    public TextView chatBaoxiangTvStatus;
    public ImageView img_guess_open;
    public LinearLayout control_bottom;
    public ImageView lock_iv;
    public LinearLayout top_ll;
    /**
     * 当前亮度值
     */
    public int mShowLightness;
    /**
     * Volume as a percentage 0..100 of mMaxVolume. mShowLightness is on a 0..255 scale.
     */
    public int mShowVolume;
    /**
     * Whether the chest group should be visible when show(), hide() or LockShow() redraws the
     * controls; showChestTime() recomputes it and setHideChest() clears it.
     */
    public boolean is_show_chest = false;
    /**
     * Becomes true only when the chest countdown ends or a chest arrives with zero time; the chest
     * click claims only while it is true.
     */
    public boolean is_may_revicer = false;
    /**
     * Set by setShowBean(); show() uses it to decide whether the bean group reappears for a
     * logged-in user.
     */
    public boolean is_show_bean = false;
    /**
     * Tracks which icon player_switch shows: true means playing, so the next tap pauses.
     */
    public boolean is_Player = true;
    /**
     * Last keyboard status passed to BoardStatus(), stored whether or not the layout reacts to it.
     */
    public boolean is_boardKey = false;
    /**
     * When true, touches on hidden controls only toggle lock_iv and LOCK_BAR runs LockShow()
     * instead of show().
     */
    public boolean is_lock = false;
    /**
     * True between onCreate() and onDestroy(); a double tap leaves the player only while it is
     * set.
     */
    public boolean is_show_rootView = false;
    public TextView tvControl;
    public TextView tvControlName;
    public ImageView ivControlImg;
    /**
     * Remaining bean countdown in seconds, read from the "Player_Bean_Time" preference; zero means
     * no saved progress.
     */
    public long Bean_time;
    public OnHorControllListener onHorControllListener;
    SharePopupWindow playerHorPickerWindow;
    public GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;
    private PlayerActivity activity;
    public AudioManager mAudioManager;
    ShareInfoBean shareInfoBean;
    /**
     * Set when a logged-in user touches the comment box; BoardStatus() reads it to pick the
     * reduced keyboard layout and then resets it.
     */
    boolean isTransparent = false;
    /**
     * Built in init() with the no-argument constructor, so it runs on the looper of the thread
     * that built the view; onDestroy() and BoardStatus() clear its queue.
     */
    private Handler mControlHandler;//计时器
    private RxManager mRxManager;
    private Context context;
    Window window;
    /**
     * Mirrors whether show() or hide() last asked the listener to show the system bars; it only
     * changes when a listener is set.
     */
    private boolean isShowSystemUI;
    private View rootView;
    private LinearLayout hor_gift_container;
    private RelativeLayout rl_danmu_send;

    private RecyclerView video_list_extra;
    private TextView live_advance_extra;
    private TextView video_title;
    private TextView video_length;
    private ImageView video_bg;
    private TextView live_message_extra;
    private ImageView live_head_extra;
    private ExtraListAdapter extraListAdapter;
    private LinearLayout extra_advance_layout;
    private LinearLayout video_layout_extra;
    private TextView video_viewers;
    /**
     * Exposes the gift container so the host can add gift views to it; BoardStatus() toggles its
     * visibility around keyboard use.
     */
    public LinearLayout getHor_gift_container() {
        return hor_gift_container;
    }

    /**
     * Bean key and duration in seconds, copied from PlayerInfo by setData() and passed straight to
     * setShowBean().
     */
    private int bean_key = 0;
    private int bean_time = 0;
    public  PlayerInfo playerinfo;
    /**
     * Screen width in pixels taken in initView(); onScroll splits the screen at 65 percent of it.
     */
    public int mScreenWidth = 0;
    /**
     * True while the controls are hidden (set by hide()) and false after show(); while true,
     * scroll gestures are ignored.
     */
    public boolean mIsFullScreen = true;
    ReportView reportView;
    /**
     * Step signs for changeVolume()/changeLightness(): each scroll event moves the value by one
     * unit in that direction.
     */
    public static final int ADD_FLAG = 1;
    public static final int SUB_FLAG = -1;
    /**
     * Key of the chest last passed to showChestTime(), compared with the stored "treasure_key"
     * preference.
     */
    private String treasure_key;
    /**
     * Delegates to the three-argument constructor, which has already stored the context and run
     * init(); the assignment afterwards stores the same object again.
     */
    public HorMediaControllView(Context context) {
        this(context, null, 0);
        this.context=context;
    }

    public HorMediaControllView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    /**
     * Stores the context before init() because initView(), initVolumeWithLight() and
     * addTouchListener() all read the field.
     */
    public HorMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i("MediaControl", "....... init .....");
        this.context=context;
        init();

    }

    /**
     * The handler is built first, views are inflated and found next, and only then are volume,
     * gestures and click listeners set up, since those steps use the views and the context found
     * earlier.
     */
    private void init() {
        Log.i("MediaControl", "init called");
        mRxManager = new RxManager();
        mControlHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // Each case checks for views that may not exist yet, except LOCK_HIDE, which
                // relies on lock_iv from initView().
                switch (msg.what) {
                    //调整音量和亮度的centercontrol
                    case SHOW_CENTER_CONTROL:
                        if (controlCenter != null) {
                            controlCenter.setVisibility(View.GONE);
                        }
                        break;
                    //隐藏全部
                    case HIDE_FULL_CONTORL:
                        if (rootView != null) {
                            hide();
                        }
                        break;
                    case HIDE_CONTROL_BAR:
                        break;
                    case LOCK_BAR:
                        if (rootView != null) {
                            // LOCK_BAR is sent right after is_lock changes, so this branch draws
                            // the controls for the new lock state at once.
                            if (is_lock) {
                                LockShow();
                            } else {
                                show();
                            }
                        }
                        break;
                    case LOCK_HIDE:
                        if (lock_iv.getVisibility() == VISIBLE) {
                            lock_iv.setVisibility(GONE);
                        }
                        break;
                }
            }
        };
        initView(context);
        initVolumeWithLight();
        addTouchListener();
        initListener();
    }

    /**
     * Needed before an extra-list item is clicked: horizontal-screen entries call
     * activity.changeChannel().
     */
    public void setActivity(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The context must be an Activity because its Window is taken here and later changed for
     * brightness; inflate() attaches the layout to this view and returns it as rootView.
     */
    private void initView(Context context) {
        window = ((Activity) context).getWindow();
        rootView = inflate(context, R.layout.widget_hor_controller, this);
        hor_gift_container = (LinearLayout) findViewById(R.id.hor_gift_container);
        rl_danmu_send = (RelativeLayout) findViewById(R.id.rl_danmu_send);

        layout_topbar = (RelativeLayout) findViewById(R.id.layout_topbar);
        img_btn_back = (ImageView) findViewById(R.id.img_btn_back);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        img_btn_share = (ImageView) findViewById(R.id.img_btn_share);

        title_palyerinfo = (TextView) findViewById(R.id.title_palyerinfo);
        bean_rl = (RelativeLayout) findViewById(R.id.bean_rl);
        ct_bean_tv = (CountdownView) findViewById(R.id.ct_bean_time);
        bean_tv_status = (TextView) findViewById(R.id.bean_statsu_tv);

        iv_hor_danmu = (ImageView) findViewById(R.id.iv_hor_danmu);
        tv_volume_brightness = (TextView) findViewById(R.id.tv_volume_brightness);

        player_switch = (ImageView) findViewById(R.id.iv_live_play);
        img_btn_refresh = (ImageView) findViewById(R.id.iv_live_refresh);
        ediit_comment = (EditText) findViewById(R.id.ediit_comment);

        control_bottom = (LinearLayout) findViewById(R.id.control_bottom_root);
        img_btn_send = (TextView) findViewById(R.id.img_btn_send);

        theliveNum = (TextView) findViewById(R.id.tv_thelive_num);

        controlCenter = (RelativeLayout) findViewById(R.id.control_center);
        ivControlImg = (ImageView) findViewById(R.id.iv_control_img);
        tvControlName = (TextView) findViewById(R.id.tv_control_name);
        tvControl = (TextView) findViewById(R.id.tv_control);
        tv_room_list = (TextView) findViewById(R.id.tv_room_list);
        img_btn_setting = (ImageView) findViewById(R.id.img_btn_setting);
        tv_high_definition = (TextView) findViewById(R.id.tv_high_definition);
        tv_high_definition_rl = (LinearLayout) findViewById(R.id.tv_high_definition_rl);
        iv_live_hor_gift = (ImageView) findViewById(R.id.iv_live_hor_gift);
        iv_hor_dou = (ImageView) findViewById(R.id.iv_hor_dou);

        lock_iv = (ImageView) findViewById(R.id.lock_iv);
        icon_iv_bean = (ImageView) findViewById(R.id.icon_iv_bean);
        active_first_rl = (RelativeLayout) findViewById(R.id.active_first_rl);
        active_second_rl = (RelativeLayout) findViewById(R.id.active_second_rl);
        active_first_iv = (ImageView) findViewById(R.id.active_first_iv);
        active_second_iv = (ImageView) findViewById(R.id.active_second_iv);
        active_first_tv = (TextView) findViewById(R.id.active_first_tv);
        active_second_tv = (TextView) findViewById(R.id.active_second_tv);

        // 宝箱
        chatZhaocaimaoIv = (ImageView) findViewById(R.id.chat_zhaocaimao_iv);
        chatBaocxiangTvTime = (CountdownView) findViewById(R.id.chat_baocxiang_tv_time);
        chatBaoxiangTvSum = (TextView) findViewById(R.id.chat_baoxiang_tv_sum);
        chatZhaocaimaoRl = (RelativeLayout) findViewById(R.id.chat_zhaocaimao_rl);
        chatBaoxiangTvStatus = (TextView) findViewById(R.id.chat_baoxiang_tv_status);
        iv_live_follow = (ImageView) findViewById(R.id.iv_live_follow);
        guard_normal_openpw = (ImageView) findViewById(R.id.guard_normal_openpw);
        // The share/report popup is anchored to the share button and created once; onClick only
        // shows it and sets its listener.
        playerHorPickerWindow = new SharePopupWindow(img_btn_share, context);

        img_guess_open = (ImageView) findViewById(R.id.img_guess_open);
        // The danmu button is selected when the stored "Danmu_show_hide" flag is false; onClick
        // writes the flag the same way, so the two stay in step across sessions.
        iv_hor_danmu.setSelected(!SpUtils.getBoolean(context, "Danmu_show_hide"));


        //返回屏幕的宽和高
        mScreenWidth = (int) ScreenUtils.getScreenSize(context).first;
        // The comment box's touch goes to onTouch(), which blocks logged-out users and marks the
        // box as being edited.
        ediit_comment.setOnTouchListener(this);

        ediit_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // On the IME send action a blank or whitespace-only message shows a toast and
                // consumes the action; otherwise the EditText itself is posted as MessageEvent(1)
                // before the field is cleared, and false lets the IME carry on its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if ("".equals(ediit_comment.getText().toString().trim())) {
                        ToastUtils.show((CharSequence) "Message is null", 1000);
                        return true;
                    }
                    EventBus.getDefault().post(new MessageEvent(1, ediit_comment));
                    ediit_comment.setText("");
                }
                return false;
            }

        });

        reportView = (ReportView) findViewById(R.id.reportView);

        live_advance_extra = (TextView) findViewById(R.id.live_advance);
        live_message_extra = (TextView) findViewById(R.id.live_message);
        live_head_extra = (ImageView) findViewById(R.id.head_image);
        video_list_extra = (RecyclerView) findViewById(R.id.video_bottom_list_extra);
        video_bg = (ImageView) findViewById(R.id.video_bg_extra);
        video_title = (TextView) findViewById(R.id.video_title_extra);
        video_viewers = (TextView) findViewById(R.id.video_viewers_extra);
        video_length = (TextView) findViewById(R.id.video_time_extra);
        video_layout_extra = (LinearLayout) findViewById(R.id.video_layout_extra);
        extra_advance_layout = (LinearLayout) findViewById(R.id.extra_advance_layout);
    }

    /**
     * Every plain button goes to onClick(); the chest group alone uses NoDoubleClickListener so
     * repeated taps do not post several claim events.
     */
    private void initListener() {
        player_switch.setOnClickListener(this);
        img_btn_back.setOnClickListener(this);
        img_btn_refresh.setOnClickListener(this);
        tv_room_list.setOnClickListener(this);
        tv_high_definition.setOnClickListener(this);
        img_btn_setting.setOnClickListener(this);
        iv_live_hor_gift.setOnClickListener(this);
        iv_hor_dou.setOnClickListener(this);
        lock_iv.setOnClickListener(this);
        active_first_rl.setOnClickListener(this);
        active_second_rl.setOnClickListener(this);
        img_btn_send.setOnClickListener(this);
        tv_high_definition_rl.setOnClickListener(this);
        iv_hor_danmu.setOnClickListener(this);
        iv_live_follow.setOnClickListener(this);
        guard_normal_openpw.setOnClickListener(this);
        img_btn_share.setOnClickListener(this);
        bean_rl.setOnClickListener(this);

        img_guess_open.setOnClickListener(this);
        chatZhaocaimaoRl.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                // A claim is sent as MessageEvent(23) only once the countdown has finished;
                // earlier taps only show a toast.
                if(is_may_revicer) {
                    EventBus.getDefault().post(new MessageEvent(23));
                }else {
                    ToastUtils.show("Please wait a little longer！");
                }
            }
        });
    }

    /**
     * Fills the recommendation panel shown when a broadcast has ended; a null bean or isFirst
     * equal to 1 hides it. It reads playerinfo for the host avatar, so setData() must run first,
     * and clicks on horizontal entries need setActivity().
     */
    public void setExtraListData(ChannelExtraBean heches, int isFirst) {
        if (heches != null && isFirst != 1) {
            extra_advance_layout.setVisibility(VISIBLE);
            Glide.with(getContext()).load(playerinfo.getHeadimg())
                    .transform(new BitmapTransformation[]{new CircleTransform(getContext())})
                    .error(R.drawable.avatar_default)
                    .into(live_head_extra);

            // An empty or missing announcement falls back to a fixed "Previous Broadcast" label.
            if (heches.getData().getAdvanve() != null && !heches.getData().getAdvanve().equals("")) {
                live_advance_extra.setText(heches.getData().getAdvanve());
            } else {
                live_advance_extra.setText("Previous Broadcast");
            }
            // The last-live line is left as it was when the server sends no time.
            if (!TextUtils.isEmpty(heches.getData().getLastTime())){
                live_message_extra.setText(getResources().getString(R.string.anchor_last_live_tv) + heches.getData().getLastTime());
            }


            // Only the first recommended video is shown; an empty video list hides its card, and
            // video_bg's click assumes at least one video.
            if (heches.getData().getRecData().getVideo().size() != 0) {
                final ChannelExtraBean.Video video = heches.getData().getRecData().getVideo().get(0);
                video_layout_extra.setVisibility(VISIBLE);
                //set bg
                Glide.with(getContext()).load(video.getCover())
                        .transform(new BitmapTransformation[]{new GlideImageTransform(getContext())})
                        .error(R.drawable.rectangle_loading_bg)
                        .into(video_bg);
                video_viewers.setText(video.getViews());
                video_title.setText(video.getTitle());
                video_length.setText(video.getDuration());
            } else {
                video_layout_extra.setVisibility(GONE);
            }

            // A new layout manager and adapter are built on each call, so repeated calls replace
            // the previous list rather than adding to it.
            video_list_extra.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // Only the first two recommended live channels appear, in a two-column grid. A shorter
            // list shows the entries it holds.
            List<ChannelExtraBean.Live> live = heches.getData().getRecData().getLive().subList(0, Math.min(2, heches.getData().getRecData().getLive().size()));
            extraListAdapter = new ExtraListAdapter(getContext(), live);
            video_list_extra.setAdapter(extraListAdapter);

            // The position indexes the full live list; because the adapter holds at most its first
            // two entries, positions 0 and 1 point at the same items in both.
            extraListAdapter.setOnItemClickListener(new PlayerBackInfoRecAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    final ChannelExtraBean.Live live = heches.getData().getRecData().getLive().get(position);
                    Log.e("SAX", "live.getType() " +live.getType());
                    Log.e("SAX", "live.getScreenType() " + live.getScreenType());
                    // Only type 2 with screen type 1 leaves this activity: the finish event is
                    // posted through RxManager before the vertical player starts. Every other
                    // entry switches channel in place.
                    if (live.getType() == 2) {
                        if (live.getScreenType() == 1) {
                            mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                            VerticalScreenPlayerActivity.finishPlayerAndStart(getContext(), live.getGid(), live.getCid(), "uid");
                        } else {
                            // 水平重连
                            activity.changeChannel(live.getCid());
                        }
                    } else {
                        activity.changeChannel(live.getCid());
                    }
                }
            });
            // Opens playback of the first recommended video after asking the current player
            // activity to finish.
            video_bg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                    PlayerBackActivity.startFromPage(getContext(), "", heches.getData().getRecData().getVideo().get(0).getId(), "", "关播推荐", "");

                }
            });
        } else {
            extra_advance_layout.setVisibility(GONE);
            video_layout_extra.setVisibility(GONE);
        }

    }


    /**
     * Marks the overlay as live, which enables double-tap back, and shows the controls with their
     * usual 3000 ms auto-hide.
     */
    public void onCreate() {
        is_show_rootView = true;
        show();
    }

    /**
     * Hides the overlay and drops every pending handler message, so no delayed hide, lock or panel
     * message runs after teardown.
     */
    public void onDestroy() {
        is_show_rootView = false;
        rootView.setVisibility(INVISIBLE);
        layout_topbar.setVisibility(INVISIBLE);
        mControlHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only acts when tag is false. With controls hidden and unlocked a touch shows them; when
     * locked it toggles lock_iv, and making it visible cancels the auto-hide and posts LOCK_BAR,
     * which runs LockShow() because is_lock is true. With controls showing, a touch hides them.
     * The result comes from FrameLayout's own onTouchEvent.
     */
    public boolean onTouchEvents(boolean tag, MotionEvent event) {
        if (!tag) {
            if (mIsFullScreen) {
                if (is_lock == false) {
                    show();
                } else {
                    if (lock_iv.getVisibility() == VISIBLE) {
                        lock_iv.setVisibility(INVISIBLE);
                    } else {
                        lock_iv.setVisibility(VISIBLE);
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
     * The gesture detector gets events only through this call, so scroll, double tap and single
     * tap work only if the host forwards its touches here.
     */
    public void dispatchEvent(MotionEvent mv) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(mv);
        }
    }

    /**
     * While the report view is open the controls are left as they are, but the soft keyboard is
     * always hidden. Otherwise every control group becomes invisible, the chest stays only if
     * is_show_chest is set, and mIsFullScreen becomes true.
     */
    public void hide() {
        if (reportView.getVisibility() != VISIBLE) {
            if (onHorControllListener != null) {
                isShowSystemUI = false;
                onHorControllListener.hideSystemBar();
            }
            mIsFullScreen = true;
            rootView.setVisibility(VISIBLE);
            layout_topbar.setVisibility(INVISIBLE);
            control_bottom.setVisibility(INVISIBLE);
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
        AppUtils.hideSoftInput((Activity) context);
    }

    /**
     * A null argument keeps the previously stored share data.
     */
    public void setShareinfoData(ShareInfoBean infoBean) {
        if (infoBean != null) {
            this.shareInfoBean = infoBean;
        }
    }

    /**
     * Same as hide() except lock_iv stays visible and neither mIsFullScreen nor isShowSystemUI
     * changes, so the next touch still follows the locked branch of onTouchEvents().
     */
    public void LockShow() {
        if (onHorControllListener != null) {
            onHorControllListener.hideSystemBar();
        }
        rootView.setVisibility(VISIBLE);
        layout_topbar.setVisibility(INVISIBLE);
        control_bottom.setVisibility(INVISIBLE);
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
     * Clears mIsFullScreen and shows the main bars. Guess, chest and activity entries need
     * playerinfo, and the bean group needs a logged-in user. The auto-hide is removed before it is
     * re-queued, so only the latest show() decides when hide() runs.
     */
    public void show() {
        if (onHorControllListener != null) {
            isShowSystemUI = true;
            onHorControllListener.showSystembar();
        }
        mIsFullScreen = false;
        rootView.setVisibility(VISIBLE);
        layout_topbar.setVisibility(VISIBLE);
        control_bottom.setVisibility(VISIBLE);
        theliveNum.setVisibility(VISIBLE);
        lock_iv.setVisibility(VISIBLE);
        // Without playerinfo the guess button, chest and activity entries keep whatever visibility
        // they had.
        if(playerinfo!=null) {
            if (playerinfo.getIsBeginGuess() == 1) {
                img_guess_open.setVisibility(VISIBLE);
            }
            if (is_show_chest) {
                chatZhaocaimaoRl.setVisibility(VISIBLE);
            } else {
                chatZhaocaimaoRl.setVisibility(INVISIBLE);
            }
            showActive(playerinfo);
        }
        // A user counts as logged in when the stored "uid" string is non-empty; a logged-out user
        // never sees the bean group, though icon_iv_bean is not touched in that branch.
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            if (is_show_bean) {
                bean_rl.setVisibility(VISIBLE);
                icon_iv_bean.setVisibility(VISIBLE);
            } else {
                bean_rl.setVisibility(GONE);
                icon_iv_bean.setVisibility(GONE);
            }
        } else {
            bean_rl.setVisibility(GONE);
        }
        mControlHandler.removeMessages(HIDE_FULL_CONTORL);
        mControlHandler.sendEmptyMessageDelayed(HIDE_FULL_CONTORL, SHOW_CONTROL_THREE_TIME);
    }

    /**
     * Thin entry point for the host; all the work is in showChestTime().
     */
    public void setShowChest(String key, int time, int treasure_key_rev, int treasure_num) {
            showChestTime(key, time, treasure_key_rev, treasure_num);
    }

    /**
     * Clearing is_show_chest keeps later show(), hide() and LockShow() calls from bringing the
     * chest back.
     */
    public void setHideChest() {
        is_show_chest = false;
        chatZhaocaimaoRl.setVisibility(INVISIBLE);
    }

    /**
     * time is in seconds and is turned into a long millisecond count, e.g. 90 becomes 90000L. The
     * chest is made visible with the countdown icon before the stored key is checked.
     */
    public void showChestTime(String key, int time, int treasure_key_rev, int treasure_num) {
        treasure_key = key;
        is_may_revicer=false;
        long time_s = time * 1000L;
        chatZhaocaimaoRl.setVisibility(VISIBLE);
        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_count_down));
        // A count above one shows a label, e.g. 3 chests show "X3"; one chest hides it.
        if(treasure_num> 1){
            chatBaoxiangTvSum.setVisibility(VISIBLE);
            chatBaoxiangTvSum.setText("X" + treasure_num);
        }else {
            chatBaoxiangTvSum.setVisibility(GONE);
        }
        // The countdown starts only when the stored "treasure_key" preference (the last claimed
        // chest) differs from this chest's key. A match with more than one chest leaves the view as
        // set above; a match with exactly one hides the chest.
        if (SpUtils.getString(getContext(), "treasure_key").equals(treasure_key) && treasure_num > 1) {
        } else if (SpUtils.getString(getContext(), "treasure_key").equals(treasure_key) && treasure_num == 1) {
            chatZhaocaimaoRl.setVisibility(GONE);
        } else if (!SpUtils.getString(getContext(), "treasure_key").equals(treasure_key)) {
            // Zero seconds means the chest is ready at once, so the ready icon and text are shown
            // and claiming is allowed without a countdown.
            if (time != 0) {
                chatBaoxiangTvStatus.setVisibility(GONE);
                chatBaocxiangTvTime.setVisibility(VISIBLE);
                chatBaocxiangTvTime.start(time_s);
                // When the countdown ends the icon and status switch to ready and is_may_revicer
                // opens the claim click.
                chatBaocxiangTvTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView countdownView) {
                        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                        chatBaoxiangTvStatus.setVisibility(VISIBLE);
                        chatBaocxiangTvTime.setVisibility(GONE);
                        chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                        is_may_revicer = true;
                    }
                });
            } else {
                chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                chatBaoxiangTvStatus.setVisibility(VISIBLE);
                chatBaocxiangTvTime.setVisibility(GONE);
                chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                is_may_revicer = true;
            }
        }
        // is_show_chest follows the chest: a hidden (claimed) chest stays hidden on later show(),
        // hide() or LockShow().
        is_show_chest = chatZhaocaimaoRl.getVisibility() == VISIBLE;
    }

    /**
     * status is always stored. With isPortrait true nothing else happens. The isTransparent flag, set
     * when a logged-in user touches the comment box, decides whether status true re-shows all
     * controls or keeps only the bottom bar.
     */
    public void BoardStatus(boolean status, boolean isPortrait) {
        // The flag is stored first so the host can read it even in portrait.
        is_boardKey = status;
        if (!isPortrait) {
            if (status) {
                if (rootView.getVisibility() == VISIBLE) {
                    if (!isTransparent) {
                        show();
                    } else {
                        // The bottom bar follows the last system-bar request: visible only if
                        // show() last asked for the bars.
                        control_bottom.setVisibility(isShowSystemUI ? VISIBLE : INVISIBLE);
                        layout_topbar.setVisibility(INVISIBLE);
                        active_first_rl.setVisibility(INVISIBLE);
                        active_second_rl.setVisibility(INVISIBLE);
                        theliveNum.setVisibility(INVISIBLE);
                        bean_rl.setVisibility(INVISIBLE);
                        img_guess_open.setVisibility(INVISIBLE);
                        lock_iv.setVisibility(INVISIBLE);
                        chatZhaocaimaoRl.setVisibility(INVISIBLE);
                        // Dropping every pending message keeps the auto-hide from removing the
                        // reduced layout while the user types.
                        mControlHandler.removeCallbacksAndMessages(null);
                    }
                }
                // 还原输入框
                if (isTransparent) {
                    // Turns the input row back to its white style and hides the gift row; this
                    // runs only after a logged-in touch set isTransparent.
                    hor_gift_container.setVisibility(INVISIBLE);
                    rl_danmu_send.setBackgroundResource(R.drawable.player_hor_edit_backgroud_shape_white);
                    img_btn_send.setTextColor(context.getResources().getColor(R.color.text_color_grey));
                    isTransparent = false;
                }
            } else {
                //设置输入框为透明
                isTransparent = false;
                // When the keyboard closes the gift row returns, the input row turns transparent
                // with white send text, and the full controls are shown.
                hor_gift_container.setVisibility(VISIBLE);
                rl_danmu_send.setBackgroundResource(R.drawable.player_hor_edit_backgroud_shape_transparent);
                img_btn_send.setTextColor(Color.WHITE);
                show();
                mControlHandler.sendEmptyMessageDelayed(HIDE_FULL_CONTORL, SHOW_CONTROL_THREE_TIME);
            }
        }
    }

    /**
     * A null info is ignored. Otherwise the bean fields, viewer count, title, definition label,
     * guess button, follow state and bean countdown are all refreshed from it.
     */
    public void setData(PlayerInfo info) {
        if (info != null) {
            this.playerinfo = info;
            bean_key = playerinfo.getNext_key();
            bean_time = playerinfo.getNext_times();
            theliveNum.setText(AppUtils.formatNumber(info.getViews()));
            title_palyerinfo.setText(info.getChannel());
            setshowHgiht();
            // The guess button needs both a running guess and a logged-in user.
            if (info.getIsBeginGuess() == 1 && !SpUtils.getString(context, "uid").equals("")) {
                img_guess_open.setVisibility(VISIBLE);
            } else {
                img_guess_open.setVisibility(GONE);
            }

            // A value of 1 selects the follow icon; any other value clears it.
            if (info.getIs_desrc() == 1) {
                iv_live_follow.setSelected(true);
            } else {
                iv_live_follow.setSelected(false);
            }
            // Logged-out users get every bean view hidden without starting a countdown.
            if(SpUtils.getString(getContext(),"uid").equals("")){
                bean_rl.setVisibility(INVISIBLE);
                ct_bean_tv.setVisibility(INVISIBLE);
                bean_tv_status.setVisibility(INVISIBLE);
                icon_iv_bean.setVisibility(INVISIBLE);
            }else {
                setShowBean(bean_key, bean_time);
            }
        }
    }

    /**
     * Formats the count with AppUtils.formatNumber; before initView() the view is null and the
     * call does nothing.
     */
    public void updateViewerCount(int viewers) {
        if (theliveNum != null) {
            theliveNum.setText(AppUtils.formatNumber(viewers));
        }
    }

    /**
     * Resets all bean views to hidden first, then shows the group only when key is not 7 and a
     * user is logged in. The countdown starts from the saved seconds when nonzero, e.g. 45 gives
     * 45000 ms, otherwise from time, e.g. 300 gives 300000 ms.
     */
    public void setShowBean(int key, int time) {
        Bean_time = SpUtils.getLong(context, "Player_Bean_Time");
        bean_rl.setVisibility(INVISIBLE);
        bean_tv_status.setVisibility(INVISIBLE);
        ct_bean_tv.setVisibility(INVISIBLE);
        icon_iv_bean.setVisibility(INVISIBLE);
        is_show_bean = false;
        if (key != 7 && !SpUtils.getString(context, "uid").equals("")) {
            bean_rl.setVisibility(VISIBLE);
            ct_bean_tv.setVisibility(VISIBLE);
            icon_iv_bean.setVisibility(VISIBLE);
            bean_tv_status.setVisibility(GONE);
            icon_iv_bean.setSelected(false);
            is_show_bean = true;
            long time_ms = time * 1000L;
            // Once a previous countdown has ended the stored ready flag is true, so the group
            // shows the ready text at once instead of counting again.
            if (SpUtils.getBoolean(context, "Player_Bean_Recive_status")) {
                bean_tv_status.setVisibility(VISIBLE);
                ct_bean_tv.setVisibility(GONE);
                bean_tv_status.setText(getResources().getText(R.string.ready));
                icon_iv_bean.setSelected(true);
            } else {
                ct_bean_tv.start(Bean_time != 0 ? Bean_time * 1000 : time_ms);
                ct_bean_tv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        bean_tv_status.setVisibility(VISIBLE);
                        ct_bean_tv.setVisibility(GONE);
                        bean_tv_status.setText(getResources().getText(R.string.ready));
                        // Storing the ready flag lets the bean click in onClick() claim, and lets
                        // later setShowBean() calls skip the countdown.
                        SpUtils.putBoolean(context, "Player_Bean_Recive_status", true);
                        icon_iv_bean.setSelected(true);
                        bean_rl.setClickable(true);
                    }
                });
                ct_bean_tv.setOnCountdownCurrentLisener(new CountdownView.OnCountdownCurrentListener() {
                    @Override
                    public void onCurrentTime(long time) {
                        // Saves the remaining whole seconds on each tick, e.g. 45999 ms is stored
                        // as 45, so a rebuilt view resumes from there.
                        SpUtils.putLong(context, "Player_Bean_Time", time / 1000);
                    }
                });
            }
        } else {
            bean_rl.setVisibility(INVISIBLE);
            ct_bean_tv.setVisibility(INVISIBLE);
            bean_tv_status.setVisibility(INVISIBLE);
            icon_iv_bean.setVisibility(INVISIBLE);
            is_show_bean = false;
        }
    }

    /**
     * Here 0 selects the follow icon and any other value clears it.
     */
    public void setShowSubscribe(int binary) {
        if (binary == 0) {
            iv_live_follow.setSelected(true);
        } else {
            iv_live_follow.setSelected(false);
        }
    }

    /**
     * Picks the quality label from the stored "player_current_definition" int: two specific values
     * each have their own string, and every other value, including an unset one, gets the third.
     */
    public void setshowHgiht() {
        if (SpUtils.getInt(context, "player_current_definition") == 19) {
            tv_high_definition.setText(R.string.pl_hight_definition);
        } else if (SpUtils.getInt(context, "player_current_definition") == 18) {
            tv_high_definition.setText(R.string.pl_bq_definition);
        } else {
            tv_high_definition.setText(R.string.pl_cq_definition);
        }
    }

    /**
     * Both entries are hidden first so stale ones disappear. Only lists of exactly one or two
     * entries are drawn; any other size leaves both hidden. Each image address is the fixed base
     * joined with the entry's getImgUrl(), and an empty caption hides its text view.
     */
    public void showActive(PlayerInfo info) {
        active_first_rl.setVisibility(GONE);
        active_second_rl.setVisibility(GONE);
        if (info != null) {
            if (info.getActiveExist() == 1) {
                if (info.getActiveList() != null) {
                    if (info.getActiveList().size() == 1) {
                        active_first_rl.setVisibility(VISIBLE);
                        active_second_rl.setVisibility(GONE);
                        Glide.with(context)
                                .load("http://api-v2.example/" + info.getActiveList().get(0).getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(active_first_iv);

                        if (TextUtils.isEmpty(info.getActiveList().get(0).getActiveText())) {
                            active_first_tv.setVisibility(GONE);
                        } else {
                            active_first_tv.setText(info.getActiveList().get(0).getActiveText());
                        }
                    } else if (info.getActiveList().size() == 2) {
                        active_first_rl.setVisibility(VISIBLE);
                        active_second_rl.setVisibility(VISIBLE);

                        if (TextUtils.isEmpty(info.getActiveList().get(0).getActiveText())) {
                            active_first_tv.setVisibility(GONE);
                        } else {
                            active_first_tv.setText(info.getActiveList().get(0).getActiveText());
                        }

                        if (TextUtils.isEmpty(info.getActiveList().get(1).getActiveText())) {
                            active_second_tv.setVisibility(GONE);
                        } else {
                            active_second_tv.setText(info.getActiveList().get(1).getActiveText());
                        }

                        Glide.with(context)
                                .load("http://api-v2.example/" + info.getActiveList().get(0).getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(active_first_iv);

                        Glide.with(context)
                                .load("http://api-v2.example/" + info.getActiveList().get(1).getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(active_second_iv);
                    }
                }
            } else {
                active_first_rl.setVisibility(GONE);
                active_second_rl.setVisibility(GONE);
            }
        }
    }

    /**
     * The listener drives system bars and most button actions; many clicks do nothing until it is
     * set.
     */
    public void setOnHorControllListener(OnHorControllListener onHorControllListener) {
        this.onHorControllListener = onHorControllListener;
    }

    public OnHorControllListener getOnHorControllListener() {
        return onHorControllListener;
    }

    /**
     * Buttons are told apart by view id. Several of them call hide() first so the overlay does not
     * cover the dialog or popup the listener opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_send:
                // A blank message is dropped silently here, while the keyboard send action shows a
                // toast for it.
                if (!ediit_comment.getText().toString().trim().equals("")) {
                    EventBus.getDefault().post(new MessageEvent(1, ediit_comment));
                    ediit_comment.setText("");
                }
                break;
            case R.id.img_btn_back:
                if (onHorControllListener != null) {
                    onHorControllListener.onHorClickBack();
                }
                break;
            // The icon always shows the next action: after pausing it shows play, after resuming
            // it shows pause.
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
            // A refresh restarts playback, so the play state and icon go back to playing.
            case R.id.iv_live_refresh:
                if (onHorControllListener != null) {
                    onHorControllListener.onHorClickRefesh();
                    is_Player = true;
                    player_switch.setImageDrawable(getResources().getDrawable(R.drawable.pause_unpressed));
                }
                break;
            // Claiming is passed to the host only after the countdown has stored the ready flag;
            // before that a toast is shown.
            case R.id.bean_rl:
                if (onHorControllListener != null) {
                    if (SpUtils.getBoolean(context, "Player_Bean_Recive_status")) {
                        onHorControllListener.onGetBean();
                    } else {
                        ToastUtils.show(R.string.txt_time_is_up_tip);
                    }
                }
                break;
            // Opens the first activity page in WebViewActivity with the room, host and activity
            // ids; it reads playerinfo, so setData() must have run.
            case R.id.active_first_rl:
                if (playerinfo.getActiveList() != null) {
                    if (playerinfo.getActiveList().size() != 0) {
                        Bundle playerinfobundle = new Bundle();
                        playerinfobundle.putString("activename", playerinfo.getActiveList().get(0).getActivename());
                        playerinfobundle.putString("weburl", playerinfo.getActiveList().get(0).getUrl());
                        playerinfobundle.putInt("uid", playerinfo.getUid());
                        playerinfobundle.putString("headImage", playerinfo.getHeadimg());
                        playerinfobundle.putString("cid", playerinfo.getCid());
                        playerinfobundle.putString("roomid", playerinfo.getRoom_number());
                        playerinfobundle.putString("aid", playerinfo.getActiveList().get(0).getId());
                        playerinfobundle.putString("actype", 2 + "");
                        AppUtils.startActivity(getContext(), WebViewActivity.class, playerinfobundle);
                    }
                }

                break;
            // The second entry needs a list of exactly two, the same size showActive() uses to
            // show it.
            case R.id.active_second_rl:
                if (playerinfo.getActiveList() != null) {
                    if (playerinfo.getActiveList().size() == 2) {
                        Bundle playerinfobundle = new Bundle();
                        playerinfobundle.putString("activename", playerinfo.getActiveList().get(1).getActivename());
                        playerinfobundle.putString("weburl", playerinfo.getActiveList().get(1).getUrl());
                        playerinfobundle.putInt("uid", playerinfo.getUid());
                        playerinfobundle.putString("headImage", playerinfo.getHeadimg());
                        playerinfobundle.putString("cid", playerinfo.getCid());
                        playerinfobundle.putString("roomid", playerinfo.getRoom_number());
                        playerinfobundle.putString("aid", playerinfo.getActiveList().get(1).getId());
                        playerinfobundle.putString("actype", 2 + "");
                        AppUtils.startActivity(getContext(), WebViewActivity.class, playerinfobundle);
                    }
                }
                break;
            case R.id.tv_high_definition_rl:
                if (onHorControllListener != null) {
                    hide();
                    AppUtils.hideSoftInput((Activity) context);
                    onHorControllListener.onHorSettingChannel();
                }
                break;
            // A selected button is turned off with 8 and stores true; an unselected one is turned
            // on with 9 and stores false. Without a listener nothing changes.
            case R.id.iv_hor_danmu:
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
            // The popup offers share and report; the listener is set again on every tap and each
            // choice dismisses the popup first.
            case R.id.img_btn_share:
                hide();
                AppUtils.hideSoftInput((Activity) context);
                playerHorPickerWindow.show();
                playerHorPickerWindow.setListener(new SharePopupWindow.ShareReportListener() {
                    @Override
                    public void onShareShow() {
                        playerHorPickerWindow.dismiss();
                        ShareHelper.shareBroadcast(getContext(),playerinfo.getCid(),playerinfo.getHeadimg(),getContext().getString(R.string.checkout_this_broadcast),"landscape",playerinfo.getRoom_number());
                    }

                    @Override
                    public void onrePort() {
                        playerHorPickerWindow.dismiss();
                        if (reportView != null){
                            reportView.showReport();
                        }
                    }
                });
                break;
            case R.id.tv_room_list:
                if (onHorControllListener != null) {
                    AppUtils.hideSoftInput((Activity) context);
                    onHorControllListener.onHorRecommendList();
                }

                break;
            case R.id.img_guess_open:
                if (onHorControllListener != null) {
                    hide();
                    onHorControllListener.onShowGuessPW();
                }
                break;
            case R.id.guard_normal_openpw:
                if (onHorControllListener != null) {
                    onHorControllListener.onGuardListOpen();
                }
                break;
            case R.id.img_btn_setting:
                if (onHorControllListener != null) {
                    hide();
                    AppUtils.hideSoftInput((Activity) context);
                    onHorControllListener.onHorSettingModel();
                }
                break;
            // Toggles the lock and its icon, cancels the auto-hide and redraws at once through
            // LOCK_BAR: LockShow() when now locked, show() when unlocked.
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
            case R.id.iv_live_hor_gift:
                if (onHorControllListener != null) {
                    hide();
                }
                onHorControllListener.onHorGift();
                break;
            case R.id.iv_hor_dou:
                if (onHorControllListener != null) {
                    hide();
                }
                onHorControllListener.onHorSendDou();
                break;
            // Requests the opposite of the follow state held in playerinfo: followed (1) asks to
            // unsubscribe, anything else asks to subscribe.
            case R.id.iv_live_follow:
                if (onHorControllListener != null) {
                    AppUtils.hideSoftInput((Activity) context);
                    if (playerinfo.getIs_desrc() == 1) {
                        onHorControllListener.onHorSetSubscribe(false);
                    } else {
                        onHorControllListener.onHorSetSubscribe(true);
                    }
                }
                break;

        }
    }

    /**
     * Vertical-dominant scrolls adjust volume or brightness. GestureDetector gives distance as
     * previous minus current, so a positive distanceY is an upward swipe and raises the value.
     * Example: with mScreenWidth 1920 the split is at 1248; a swipe starting at x 1500 changes
     * volume, at x 600 brightness.
     */
    private void addTouchListener() {
        mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While the controls are hidden, scrolls are consumed without changing anything.
                if (mIsFullScreen) return true;
                float mOldX = e1.getX();
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    if (distanceY > 0) {
                        if (mOldX >= mScreenWidth * 0.65) {
                            changeVolume(ADD_FLAG, false, 0);
                        } else {
                            changeLightness(ADD_FLAG, false, 0);
                        }
                    } else {
                        if (mOldX >= mScreenWidth * 0.65) {
                            changeVolume(SUB_FLAG, false, 0);
                        } else {
                            changeLightness(SUB_FLAG, false, 0);
                        }
                    }
                }
                // Each scroll event moves the value by a single unit, so a long swipe steps
                // through many small changes.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap acts as back only while the overlay is live and unlocked.
                if (is_show_rootView && !is_lock) {
                    if (onHorControllListener != null) {
                        onHorControllListener.onHorClickBack();
                    }
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are consumed here; showing and hiding on tap is left to
                // onTouchEvents().
                return true;
            }


        };
        mGestureDetector = new GestureDetector(context,
                mSimpleOnGestureListener);
    }


    /**
     * 初始化音量和亮度
     */
    public void initVolumeWithLight() {
        // Volume is kept as a percentage, e.g. stream level 7 of 15 gives 700 / 15 = 46.
        // Brightness comes from the system setting on a 0..255 scale and is stored as a
        // percentage, e.g. 128 becomes 50.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 原始音量
        mShowVolume = (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / mMaxVolume;

        // 获取屏幕的亮度
        mShowLightness = getScreenBrightness();

        SpUtils.putInt(context, "player_setting_lightness", mShowLightness * 100 / 255);
    }

    /**
     * 获取系统亮度
     */
    public int getScreenBrightness() {
        // Returns 0 when the setting cannot be read; the exception is only logged.
        int screenBrightness = 0;
        try {
            Log.v("MediaControl", "context is value " + context);
            screenBrightness = Settings.System.getInt(
                    context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return screenBrightness;
    }

    /**
     * 设置窗口亮度
     */
    public void setBrightness(int lightness) {
        // Clamps to 0..255 and changes only this window's brightness, not the system setting, e.g.
        // 300 becomes 255 and then 1.0f.
        mShowLightness = lightness;
        if (mShowLightness > 255) {
            mShowLightness = 255;
        } else if (mShowLightness <= 0) {
            mShowLightness = 0;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = mShowLightness / 255f;
        Log.v("MediaControl", "screentBrightness is value " + lp.screenBrightness);

        window.setAttributes(lp);

    }


    /**
     * 获取系统音量
     */
    public int getCurrentVoice() {
        // Re-reads the stream and recomputes the percentage, so it reflects volume changes made
        // outside this view.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 原始音量
        mShowVolume = (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / mMaxVolume;

        return mShowVolume;
    }

    /**
     * 设置系统音量
     */
    public void setVoice(int volume) {
        // Clamps to 0..100 and turns the percentage into stream steps with integer division, e.g.
        // 50 percent of 15 steps gives 7.
        Log.v("MediaControl", "voice is value : " + volume);
        mShowVolume = volume;
        if (mShowVolume > 100) {
            mShowVolume = 100;
        } else if (mShowVolume < 0) {
            mShowVolume = 0;
        }
        // mShowVolume stays a percentage; only the stream is given steps.
        int current = (mShowVolume * mMaxVolume) / 100;

        //设置系统的声音最大为100
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

    }

    /**
     * Relative changes add flag and clamp to 0..100; an absolute val is used as given. The
     * percentage is turned into stream steps the same way as in setVoice(), with no flags so no
     * system volume UI appears. The panel stays for 3000 ms after the last change.
     */
    public void changeVolume(int flag, boolean isAbsolute, int val) {
        if (isAbsolute) {
            mShowVolume = val;
        } else {
            mShowVolume += flag;
            if (mShowVolume > 100) {
                mShowVolume = 100;
            } else if (mShowVolume < 0) {
                mShowVolume = 0;
            }
        }
        tvControlName.setText("音量");
        ivControlImg.setImageResource(R.drawable.img_volume);
        tvControl.setText(mShowVolume + "%");

        //设置系统的声音最大为100
        int current = (mShowVolume * mMaxVolume) / 100;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

        mControlHandler.removeMessages(SHOW_CENTER_CONTROL);
        controlCenter.setVisibility(VISIBLE);
        mControlHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_THREE_TIME);
    }

    /**
     * An absolute val is a percentage scaled to 0..255, e.g. 40 becomes 102 and is shown as 102 *
     * 100 / 255 = 40 percent. Relative changes add flag and clamp to 0..255. The percentage is
     * saved to "player_setting_lightness", only the window's brightness changes, and the panel
     * hides after 1000 ms.
     */
    public void changeLightness(int flag, boolean isAbsolute, int val) {

        if (isAbsolute) {
            mShowLightness = (int) (val * 2.55);
        } else {
            mShowLightness += flag;
            if (mShowLightness > 255) {
                mShowLightness = 255;
            } else if (mShowLightness <= 0) {
                mShowLightness = 0;
            }
        }

        tvControlName.setText("亮度");
        ivControlImg.setImageResource(R.drawable.img_light);
        tvControl.setText(mShowLightness * 100 / 255 + "%");

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = mShowLightness / 255f;
        Log.v("MediaControl", "screentBrightness is value " + mShowLightness * 100 / 255);
        SpUtils.putInt(context, "player_setting_lightness", mShowLightness * 100 / 255);
        window.setAttributes(layoutParams);

        mControlHandler.removeMessages(SHOW_CENTER_CONTROL);
        controlCenter.setVisibility(VISIBLE);
        mControlHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    /**
     * Logged-out users get a login prompt instead of editing. A logged-in user marks the activity
     * as editing and sets isTransparent, which decides how BoardStatus() lays out the controls
     * once the keyboard opens. Returning false lets the EditText still take focus and handle the
     * touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ediit_comment:
                if (SpUtils.getString(getContext(), "uid").equals("")) {
                    if (notLoginDialog == null) {
                        notLoginDialog = new LoginPromptDialog((Activity) context, R.style.DialogStyle);
                    }
                    notLoginDialog.showPrompt(getResources().getString(R.string.txt_notlogin_sendchat_tip), null, "");
                    notLoginDialog.show();
                } else {
                    if (context instanceof PlayerActivity) {
                        ((PlayerActivity) context).setCommentEditing(true);
                        isTransparent = true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Callbacks into the host player; show(), hide() and LockShow() drive the system-bar pair, and
     * onClick() and the double-tap gesture route user actions to the others.
     */
    public interface OnHorControllListener {

        /**
         * Called from hide() and LockShow() whenever a listener is set.
         */
        void hideSystemBar();

        void showSystembar();

        void onHorClickBack();

        void onHorClickStart();

        void onHorSettingModel();

        /**
         * true asks to follow the channel and false to stop, based on playerinfo's follow state at
         * click time.
         */
        void onHorSetSubscribe(boolean isSubscription);

        void onHorClickPause();

        void onHorClickRefesh();

        void onCloseRoom();

        /**
         * Called from the bean click only after the countdown has stored the ready flag.
         */
        void onGetBean();

        /**
         * Receives 8 when the danmu button is turned off and 9 when it is turned on.
         */
        void onHorDanmuPosition(int position);

        void onHotText();

        void onHorRecommendList();

        void onHorSettingChannel();

        void onShowGuessPW();

        void onHorPlayerMode(int mode);

        void onGuardListOpen();

        void onHorGift();

        void onHorSendDou();
    }
}
