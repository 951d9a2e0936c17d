/*
 * Portrait-mode overlay of live-player controls: it inflates a control bar sized to a 16:9 box of
 * the screen width, wires the back, fullscreen, share and gift-toggle buttons, and fades the bar
 * out 3 seconds after each show(). Touches reach it through onTouchEvent(boolean, MotionEvent),
 * which shows the controls on a tap and asks for fullscreen on a second tap within 800 ms.
 * setExtraVerData swaps the top bar for a panel that recommends either videos or up to two live
 * channels. The host must supply the PlayerActivity and both listeners; clicks and taps are
 * ignored where a listener is still null.
 */
package tv.elvodex.elvodex.view.mediacontroll;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelExtraBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.adapter.ExtraVerListAdapter;
import tv.elvodex.elvodex.ui.player.adapter.ExtraVerLiveAdapter;
import tv.elvodex.elvodex.ui.player.adapter.PlayerBackInfoRecAdapter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareHelper;
import tv.elvodex.elvodex.utils.gift.GiftAnimationManager;
import tv.elvodex.elvodex.widget.popup.SpacingDecoration;

public class VerticalMediaControllView extends FrameLayout implements View.OnClickListener {
    /**
     * Read only when a recommended live item is clicked, to switch channel in place, so
     * setActivity must have run before the extra panel can be used that way.
     */
    private PlayerActivity activity;
    private GiftAnimationManager giftManager;

    public ImageView ivBack;
    public ImageView ivFullscreen;
    public ImageView theliveMore;
    public TextView theliveNum;
    public FrameLayout live_vertical_bottom;


    private View verMediaControll;
    /**
     * Carries the single hiddenControll callback; show() reschedules it and onDestroy() clears
     * everything queued on it.
     */
    private Handler mHandler = new Handler();

    private OnVerticalControllListener onVerticalControllListener;
    private OnFullScreenListener onFullScreenListener;
    private PlayerInfo playerInfo;
    private ImageView live_switch_gift;
    private TextView room_tv;

    public VerticalMediaControllView(Context context) {
        this(context, null);
    }

    public VerticalMediaControllView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * initView must run first because initLister and onCreate use the views it finds; onCreate's
     * show() skips hideKeyBoard here since no listener is set yet, but it does start the 3 s hide
     * timer.
     */
    public VerticalMediaControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initLister();
        onCreate();
    }

    public void setActivity(PlayerActivity activity) {
        this.activity = activity;
    }

    public void setGiftManager(GiftAnimationManager giftManager) {
        this.giftManager = giftManager;
    }

    private RxManager mRxManager;

    private void initView(Context context) {
        inflate(context, R.layout.widget_ver_controller, this);
        mRxManager = new RxManager();

        ivBack = (ImageView) findViewById(R.id.iv_thelive_back);
        verMediaControll = findViewById(R.id.verMediaControll);
        // Height is width * 9 / 16 in integer math, e.g. a 1080 px wide screen gives 9720 / 16 =
        // 607 px (607.5 truncated).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(context), AppUtils.getScreenWidth(context) * 9 / 16);
        verMediaControll.setLayoutParams(params);
        theliveMore = (ImageView) findViewById(R.id.iv_thelive_more);
        ivFullscreen = (ImageView) findViewById(R.id.iv_thelive_fullscreen);
        theliveNum = (TextView) findViewById(R.id.tv_thelive_num);
        live_vertical_bottom = findViewById(R.id.live_vertical_bottom);
        live_switch_gift = findViewById(R.id.live_switch_gift);
        room_tv = findViewById(R.id.room_tv);
        advanve = findViewById(R.id.advanve);
        last_time = findViewById(R.id.last_time);
        extra_list = findViewById(R.id.extra_ver_list);
        // getDimension returns pixels as a float, truncated to int for the item spacing.
        extra_list.addItemDecoration(new SpacingDecoration((int) getContext().getResources().
                getDimension(R.dimen.wh10_0dimens10_0dp)));
        ver_top_rl = (RelativeLayout) findViewById(R.id.ver_top_rl);
        ver_extra_layout = (LinearLayout) findViewById(R.id.ver_extra_layout);

    }

    private void initLister() {
        ivFullscreen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        live_switch_gift.setOnClickListener(this);
        theliveMore.setOnClickListener(this);

    }

    /**
     * The button's selected state is the inverse of the stored preference: selected means gifts
     * are not shown. show() calls this so the button follows changes made elsewhere.
     */
    public void setSwitch_gift() {

        if (SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
            live_switch_gift.setSelected(false);
        } else {
            live_switch_gift.setSelected(true);
        }
    }


    /**
     * A null argument is ignored and the previous playerInfo, which the share button relies on, is
     * kept.
     */
    public void setData(PlayerInfo data) {
        if (data != null) {
            this.playerInfo = data;
            theliveNum.setText(AppUtils.formatCount(data.getViews()));
            room_tv.setText(data.getChannel());
        }


    }
    // 更新观众数数字
    public void updateViewerCount(int viewerCount) {
        if (theliveNum != null) {
            theliveNum.setText(AppUtils.formatCount(viewerCount));
        }
    }

    private ExtraVerLiveAdapter extraVerLiveAdapter;
    private ExtraVerListAdapter extraListVideoAdapter;

    /**
     * Calling it again re-shows the controls and restarts the 3 s hide timer.
     */
    public void onCreate() {
        show();
    }

    private TextView advanve;
    private TextView last_time;
    private RecyclerView extra_list;
    private RelativeLayout ver_top_rl;
    private LinearLayout ver_extra_layout;
    private Boolean showExtra = false;

    /**
     * A null bean or extraType 1 restores the normal top bar; anything else shows the
     * recommendation panel. The panel itself is made visible only in portrait, yet the top bar is
     * hidden and the controls stay up because the pending auto-hide is cancelled; a later show()
     * from a touch schedules it again.
     */
    public void setExtraVerData(final ChannelExtraBean extraBean, int extraType) {
        if (extraBean != null && extraType != 1) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ver_extra_layout.setVisibility(View.VISIBLE);
            }
            ver_top_rl.setVisibility(View.GONE);
            verMediaControll.setVisibility(View.VISIBLE);
            showExtra = true;
            mHandler.removeCallbacks(hiddenControll);
            // Null or empty text falls back to a fixed label.
            if (extraBean.getData().getAdvanve() != null && !extraBean.getData().getAdvanve().equals("")) {
                advanve.setText(extraBean.getData().getAdvanve());
            } else {
                advanve.setText("Previous Broadcast");
            }
            // The localized prefix and the last-time value are concatenated with no separator.
            last_time.setText(getResources().getString(R.string.anchor_last_live_tv) + extraBean.getData().getLastTime());
            // size() is called on videoList before the branch, so the video list must not be null;
            // liveList is only read when there are no videos.
            final List<ChannelExtraBean.Video> videoList = extraBean.getData().getRecData().getVideo();
            final List<ChannelExtraBean.Live> liveList = extraBean.getData().getRecData().getLive();
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            extra_list.setLayoutManager(manager);
            // Videos take precedence; live channels are offered only when the video list is empty.
            if (videoList.size() > 0) {   //如果有视频 展示视频列表
                extraListVideoAdapter = new ExtraVerListAdapter(getContext(), videoList);
                extra_list.setAdapter(extraListVideoAdapter);
                extraListVideoAdapter.setOnItemClickListener(new PlayerBackInfoRecAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The finish event is posted before the replay activity starts, so
                        // listeners can close the current player.
                        mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                        PlayerBackActivity.startFromPage(getContext(), "", videoList.get(position).getId(), "", "", "关播推荐");
                    }
                });

            } else {                 //没有视频 展示直播列表
                // Shows at most two channels: 5 entries give items 0 and 1, 1 entry gives just it,
                // 0 gives an empty list. Positions from the click map straight into liveList
                // because the sublist starts at 0.
                extraVerLiveAdapter = new ExtraVerLiveAdapter(getContext(), liveList.subList(0, Math.min(2, liveList.size())));
                extra_list.setAdapter(extraVerLiveAdapter);
                extraVerLiveAdapter.setOnItemClickListener(new PlayerBackInfoRecAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        ChannelExtraBean.Live live = liveList.get(position);
                        // Type 2 with screen type 2 opens the vertical player; type 2 with any
                        // other screen type, or type 1, changes channel in the current activity;
                        // other types do nothing.
                        if (live.getType() == 2) {

                            if (live.getScreenType() == 2) {          //竖屏直播
                                mRxManager.post("EVENT_FINISH_PLAYER_ACTIVITY", true);
                                VerticalScreenPlayerActivity.finishPlayerAndStart(getContext(), live.getGid(), live.getCid(), "uid");
                            } else {                                   //横屏直播
                                activity.changeChannel(live.getCid());
                            }

                        } else if (live.getType() == 1) {
                            activity.changeChannel(live.getCid());
                        }
                    }
                });

            }
        } else {
            // Hides the panel regardless of orientation and brings the top bar back.
            showExtra = false;
            ver_extra_layout.setVisibility(View.GONE);
            ver_top_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the bar at once without a fade, keeps the viewer count visible and drops every queued
     * callback, including a pending hide.
     */
    public void onDestroy() {
        verMediaControll.setVisibility(INVISIBLE);
        theliveNum.setVisibility(View.VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * touchCount only takes the values 0, 1 and 2 between calls; firTouch holds the time of the
     * tap that counts as the first one.
     */
    private int touchCount;
    private long firTouch;
    private long secTouch;

    /**
     * Non-portrait calls and every event other than ACTION_DOWN go straight to the normal touch
     * handling; only down events count as taps.
     */
    public boolean onTouchEvent(boolean isVertical, MotionEvent evt) {
        if (!isVertical) return
                onTouchEvent(evt);
        if (!(evt.getAction() == MotionEvent.ACTION_DOWN)) {
            return onTouchEvent(evt);
        }
        touchCount++;
        if (1 == touchCount) {
            show();
            firTouch = System.currentTimeMillis();
        } else if (2 == touchCount) {
            secTouch = System.currentTimeMillis();
            // Taps at 1000 ms and 1500 ms differ by 500 < 800, so fullscreen is requested; taps at
            // 1000 and 2000 differ by 1000, so the second tap becomes a new first tap and the
            // controls are shown again.
            if (secTouch - firTouch < 800) {
                // Without a fullscreen listener nothing happens, but the counters are still reset,
                // so a third tap starts a fresh pair.
                if (onFullScreenListener != null) {
                    onFullScreenListener.onVerticalClickFullScreen();
                    mHandler.removeCallbacks(hiddenControll);
                    onDestroy();
                }
                touchCount = 0;
                firTouch = 0;
            } else {
                firTouch = secTouch;

                touchCount = 1;
                show();
            }
            secTouch = 0;
        }
        // Every path ends in FrameLayout's own handling, whose result is returned.
        return onTouchEvent(evt);
    }

    /**
     * Alpha goes back to 1 so the next show() is not left fully transparent by the fade.
     */
    private void hide() {
        verMediaControll.setAlpha(1f);
        verMediaControll.setVisibility(INVISIBLE);
        theliveNum.setVisibility(View.VISIBLE);
    }

    private void show() {
        if (onVerticalControllListener != null)
            onVerticalControllListener.hideKeyBoard();
        // Cancelling a running fade stops it partway; removing before posting keeps only one hide
        // queued, always 3000 ms after the latest show().
        verMediaControll.animate().cancel();
        verMediaControll.setVisibility(VISIBLE);
        setSwitch_gift();
        mHandler.removeCallbacks(hiddenControll);
        mHandler.postDelayed(hiddenControll, 3000);

    }


    /**
     * Runs on mHandler 3000 ms after the most recent show(), unless cancelled by show(),
     * setExtraVerData or onDestroy().
     */
    private Runnable hiddenControll = new Runnable() {
        @Override
        public void run() {
            // Fades the controls out over 1000 ms, then hide() runs. A fade that show() cancels
            // ends too, so hide() restores the alpha before show() makes the controls visible.
            verMediaControll.animate().alpha(0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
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

    public void setOnVerticalControllListener(OnVerticalControllListener onVerticalControllListener) {
        this.onVerticalControllListener = onVerticalControllListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_thelive_more:
                // Sharing needs setData to have supplied playerInfo; otherwise the tap is ignored.
                if (playerInfo != null)
                    ShareHelper.shareBroadcast(getContext(), playerInfo.getCid(), playerInfo.getHeadimg(), getContext().getString(R.string.checkout_this_broadcast), "landscape", playerInfo.getRoom_number());
                break;
            case R.id.iv_thelive_back:
                if (onVerticalControllListener != null)
                    onVerticalControllListener.onVerticalClickBack();
                break;
            // onDestroy() runs even when no fullscreen listener is set, so the bar is hidden
            // either way.
            case R.id.iv_thelive_fullscreen:    // 竖屏下的全屏
                if (onFullScreenListener != null)
                    onFullScreenListener.onVerticalClickFullScreen();
                onDestroy();
                break;
            case R.id.live_switch_gift:
                // The preference and the button's selected state flip together, keeping selected
                // equal to "gifts not shown", and each direction shows its own toast.
                if (SpUtils.getBoolean(getContext(), "Player_gift_is_Show")) {
                    live_switch_gift.setSelected(true);
                    SpUtils.putBoolean(getContext(), "Player_gift_is_Show", false);
                    ToastUtils.showShort(R.string.txt_switch_on_gift);
                } else {
                    live_switch_gift.setSelected(false);
                    SpUtils.putBoolean(getContext(), "Player_gift_is_Show", true);
                    ToastUtils.showShort(R.string.txt_switch_off_gift);
                }
                break;
        }

    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    /**
     * In this class onVerticalClickBack fires from the back button, and hideKeyBoard runs at the
     * start of every show().
     */
    public interface OnVerticalControllListener {
        void onVerticalClickBack();

        void onVerticalClickStart();

        void onVerticalClickPause();

        void hideKeyBoard();
    }

    /**
     * Fired both by the fullscreen button and by a portrait double tap.
     */
    public interface OnFullScreenListener {
        void onVerticalClickFullScreen();
    }
}
