/*
 * Plays one media item. A MediaInfo arrives in the intent under "media_info", and its cid goes to
 * the presenter. The PlayerInfo that comes back decides whether a VerticalPlayerFragment or a
 * LandscapePlayerFragment fills the flmain container. Until hideLoading fades it out, a loading
 * overlay covers the screen with the poster; the overlay is vertical or horizontal depending on
 * the MediaInfo screen type. After a result for request code 6666, reloadPending makes the next
 * PlayerInfo update the current fragment in place instead of replacing it. Back presses go to the
 * current fragment first, and touches and window focus changes go to the landscape fragment first.
 */
package tv.elvodex.elvodex.player.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.e.a.o;
import com.bumptech.glide.e.f;
import com.bumptech.glide.e.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.i;

import java.util.List;

import tv.elvodex.common.commonutils.BlurTransform;
import tv.elvodex.common.commonwidget.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.activity.MainActivity;
import tv.elvodex.elvodex.model.bean.BackpackBean;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.CheckGuardBean;
import tv.elvodex.elvodex.model.bean.ChestBeanInfo;
import tv.elvodex.elvodex.model.bean.DanmuColorBean;
import tv.elvodex.elvodex.model.bean.DanmuInfoBean;
import tv.elvodex.elvodex.model.bean.FansInfo;
import tv.elvodex.elvodex.model.bean.GetBeanBean;
import tv.elvodex.elvodex.model.bean.GetUserVideoResponse;
import tv.elvodex.elvodex.model.bean.GiftBeans;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.model.bean.GuessBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendBean;
import tv.elvodex.elvodex.model.bean.MoneyBean;
import tv.elvodex.elvodex.model.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.model.bean.RecBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.model.bean.RefreshStreamBean;
import tv.elvodex.elvodex.model.bean.SearchBean;
import tv.elvodex.elvodex.model.bean.SendBean;
import tv.elvodex.elvodex.model.bean.SendGiftBean;
import tv.elvodex.elvodex.model.bean.SendMsgBackBean;
import tv.elvodex.elvodex.model.bean.ShareInfoBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.model.bean.UserChestBean;
import tv.elvodex.elvodex.model.bean.VideoBackInfo;
import tv.elvodex.elvodex.model.bean.VideoNextInfo;
import tv.elvodex.elvodex.model.bean.VideoSendMessageBean;
import tv.elvodex.elvodex.player.contract.PlayerContract;
import tv.elvodex.elvodex.player.model.PlayerModel;
import tv.elvodex.elvodex.player.presenter.PlayerPresenter;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.utils.DialogUtils;
import tv.elvodex.elvodex.utils.LoaderUtils;
import tv.elvodex.elvodex.utils.service.media.MediaServiceListener;
import com.elvodex.loader.LoaderHandle;

public class PlayerActivity extends BaseActivity<PlayerPresenter, PlayerModel> implements
        PlayerContract.PlayerActionListener, MediaServiceListener {
    /**
     * The item being played, set from the intent in initView or onNewIntent, or by loadMedia.
     * showLoading and hideLoading read its screen type, so it must be set before either of them
     * runs.
     */
    public MediaInfo mediaInfo;
    /**
     * Latest details from the presenter, stored in showPlayerInfo and handed to each newly created
     * fragment.
     */
    public PlayerInfo playerInfo;
    /**
     * Holds the value of mediaInfo.getCid() that was last sent to the presenter.
     */
    private String playUrl;
    /**
     * The fragment now in flmain. switchFragment sets it, and showPlayerInfo and onBackPressed
     * choose their path by its type.
     */
    private Fragment currentFragment;
    private VerticalPlayerFragment verticalFragment;
    /**
     * Once a landscape fragment has been created, this field keeps it, and onWindowFocusChanged
     * and dispatchTouchEvent forward to it from then on.
     */
    private LandscapePlayerFragment landscapeFragment;
    private boolean resumed;
    @BindView(R.id.loadingView_vertical)
    protected RelativeLayout loadingView_vertical;
    @BindView(R.id.loadingView_horizontal)
    protected RelativeLayout loadingView_horizontal;
    @BindView(R.id.loader_view)
    protected LinearLayout loadingView;
    /**
     * Bound to the vertical overlay image at binding time, then repointed by showLoading to the
     * image inside whichever overlay it shows.
     */
    @BindView(R.id.loadingViewBackground_vertical)
    protected ImageView loadingBackground;

    /**
     * Handle returned by LoaderUtils.showLoader for the horizontal overlay and given back to
     * LoaderUtils.hideLoader in hideLoading.
     */
    private LoaderHandle loadingDialog;

    /**
     * Converts a recommendation item into a MediaInfo and launches through the MediaInfo overload.
     * The next two overloads do the same for their bean types.
     */
    public static void start(Context context, RecommendDataItem recommendDataItem) {
        MediaInfo mediaInfo = MediaInfo.fromRecommendItem(recommendDataItem);
        PlayerActivity.start(context, mediaInfo);
    }

    public static void start(Context context, LoveRecommendBean.LoveRecommendInfoBean.LoveRecommendInfoItemBean loveRecommendInfoItemBean) {
        MediaInfo mediaInfo = MediaInfo.fromLoveRecommend(loveRecommendInfoItemBean);
        PlayerActivity.start(context, mediaInfo);
    }

    public static void start(Context context, SearchBean.DataBean.ListBean result) {
        MediaInfo mediaInfo = MediaInfo.fromSearch(result);
        PlayerActivity.start(context, mediaInfo);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity, and
     * FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition.
     */
    public static void start(Context context, MediaInfo mediaInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("media_info", mediaInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests one pop for each back stack entry. popBackStack is queued rather than run at
        // once, so the count read on each pass stays the same during the loop.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void initView() {
        // Connects the presenter to this view and the model before any presenter call below.
        mPresenter.attach(this, mModel);

        setStatusBarColorRes(Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        Intent intent = getIntent();
        Parcelable parcelableExtra = intent.getParcelableExtra("media_info");
        // Without a MediaInfo there is nothing to play, so the activity closes at once.
        if (parcelableExtra == null) {
            finish();
            return;
        }
        mediaInfo = (MediaInfo) parcelableExtra;
        // The overlay appears with the thumbnail before the request is sent. setPlayUrl then shows
        // it again, because reloadPending is false here, and asks the presenter for PlayerInfo.
        showLoading(mediaInfo.getThumbnail());
        setPlayUrl(mediaInfo.getCid());
        // Extras are non-null here because media_info was just read from them. A LaunchType of
        // "Notification", in any letter case, is logged as a notification open.
        if (getIntent().getExtras().containsKey("LaunchType")) {
            if (getIntent().getExtras().getString("LaunchType").equalsIgnoreCase("Notification")) {
                Analytics.logNotificationOpen(getIntent().getExtras());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls read it. A missing media_info finishes
        // the activity, just as in initView.
        setIntent(intent);
        Parcelable parcelableExtra = getIntent().getParcelableExtra("media_info");
        if (parcelableExtra == null) {
            finish();
            return;
        }
        mediaInfo = (MediaInfo) parcelableExtra;
        loadMedia(mediaInfo);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Portrait restores the black status bar and visible system UI used in initView; any other
        // orientation switches to full screen.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setStatusBarColorRes(Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            ScreenUtils.setFullScreen(this);
        }
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;

        // During a 6666 reload the overlay is not shown here, so the current fragment stays
        // visible while PlayerInfo is fetched again.
        if (!reloadPending) {
            showLoading(mediaInfo.getThumbnail());
        }
        mPresenter.loadPlayerInfo(playUrl);
    }

    /**
     * Switches to another item. Unlike setPlayUrl, it always shows the overlay and leaves
     * reloadPending unchanged.
     */
    public void loadMedia(MediaInfo mediaInfo) {
        playUrl = mediaInfo.getCid();
        this.mediaInfo = mediaInfo;
        showLoading(mediaInfo.getThumbnail());
        mPresenter.loadPlayerInfo(playUrl);
    }


    /**
     * This and the other result callbacks down to onVideoSendMessage have empty bodies. Among the
     * presenter results, only showPlayerInfo, showLoading, hideLoading and showError change this
     * screen.
     */
    @Override
    public void onSendMsgBack(SendMsgBackBean sendMsgBackBean) {

    }

    @Override
    public void onGetBean(GetBeanBean getBeanBean) {

    }

    @Override
    public void onSendGift(SendGiftBean sendGiftBean, String cid, String msg) {

    }

    @Override
    public void onFansInfo(FansInfo fansInfo) {

    }

    @Override
    public void onBaseResult(BaseBean baseBean) {

    }

    @Override
    public void onSend(SendBean sendBean) {

    }

    @Override
    public void onUnSubData(UnSubDataBean unSubDataBean) {

    }

    @Override
    public void onShareInfo(ShareInfoBean shareInfoBean) {

    }

    @Override
    public void onUserChest(UserChestBean userChestBean) {

    }

    @Override
    public void onChestInfo(ChestBeanInfo chestInfo) {

    }

    @Override
    public void onCheckGuard(CheckGuardBean checkGuardBean) {

    }

    @Override
    public void onDanmuList(List<DanmuInfoBean.DataBean.ListBean> danmuBean) {

    }

    @Override
    public void onGuardList(GuardListBean guardListBean) {

    }

    @Override
    public void onGuardListRefreshed(GuardListBean guardListBean) {

    }

    @Override
    public void onLeaderBoardPosition(MyLeaderBoardPosition myLeaderBoardPosition) {

    }

    @Override
    public void onRec(RecBean recBean) {

    }

    @Override
    public void onBackpack(BackpackBean backpackBean) {

    }

    @Override
    public void onDanmuColor(DanmuColorBean danmuColorBean) {

    }

    @Override
    public void onUserVideo(GetUserVideoResponse getUserVideoResponse) {

    }

    @Override
    public void onMoney(MoneyBean moneyBean) {

    }

    @Override
    public void onRecommendList(List<PlayerRecommendRecycleBean.DataBean> dataBeans) {

    }

    @Override
    public void onGifts(GiftBeans giftBeans) {

    }

    @Override
    public void onGuess(GuessBean guessBean) {

    }

    @Override
    public void onRefreshStream(RefreshStreamBean refreshStreamBean) {

    }

    @Override
    public void onVideoNext(VideoNextInfo videoNextInfo) {

    }

    @Override
    public void onVideoBack(VideoBackInfo videoBackInfo) {

    }

    @Override
    public void onVideoSendMessage(VideoSendMessageBean videoSendMessageBean) {

    }

    @Override
    public void showPlayerInfo(PlayerInfo playerInfo) {
        // HTML content is converted to plain text before any fragment receives it; empty or null
        // content is left as it is.
        if (!TextUtils.isEmpty(playerInfo.getContent())) {
            playerInfo.setContent(Html.fromHtml(playerInfo.getContent()).toString());
        }

        // The overlay switches to the tj_pic image, or to the bg1 drawable when that value is
        // null.
        showLoading(playerInfo.getTj_pic());
        this.playerInfo = playerInfo;

        // In reload mode, an existing fragment receives the new PlayerInfo and the overlay is
        // hidden. If no fragment exists yet, reloadPending stays true and the code falls through
        // to create one.
        if (reloadPending) {
            if (currentFragment instanceof VerticalPlayerFragment) {
                hideLoading();
                ((VerticalPlayerFragment) currentFragment).setPlayerInfo(playerInfo);
                reloadPending = false;
                return;
            } else if (currentFragment instanceof LandscapePlayerFragment) {
                hideLoading();
                ((LandscapePlayerFragment) currentFragment).updatePlayerInfo(playerInfo);
                reloadPending = false;
                return;
            }
        }

        // && binds tighter than ||, so this reads: (non-VOD and player screen type 2) or (VOD and
        // MediaInfo PORTRAIT). Example: a live item with type 2 gets a VerticalPlayerFragment,
        // while a VOD item marked LANDSCAPE skips this branch and matches the next. Other
        // combinations create no fragment.
        if (playerInfo.getScreenType() == 2 && !mediaInfo.isVod()
                || (mediaInfo.isVod() && mediaInfo.getScreenType() == ScreenType.PORTRAIT)) {
            setupTheme();
        } else if (playerInfo.getScreenType() == 1 && !mediaInfo.isVod()
                || mediaInfo.isVod() && mediaInfo.getScreenType() == ScreenType.LANDSCAPE) {
            initStatusBar();
        }
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.remove(currentFragment);
        }

        transaction.replace(R.id.flmain, fragment);
        // Runs the transaction synchronously and without a saved-state exception, so the fragment
        // is attached when currentFragment is updated on the next line.
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Builds a VerticalPlayerFragment from the current playerInfo and makes it the shown fragment.
     * initStatusBar below does the same with a LandscapePlayerFragment.
     */
    private void setupTheme() {
        verticalFragment = VerticalPlayerFragment.newInstance(playerInfo);
        switchFragment(verticalFragment);
    }

    private void initStatusBar() {
        landscapeFragment = LandscapePlayerFragment.newInstance(playerInfo);
        switchFragment(landscapeFragment);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (landscapeFragment != null) {
            landscapeFragment.restoreSystemBar(hasFocus);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches reach the landscape fragment first and then go through normal dispatch; the
        // fragment's handling does not change the returned value.
        if (landscapeFragment != null) {
            landscapeFragment.dispatchTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showLoading(String posterUrl) {
        // The overlay choice follows mediaInfo's screen type, not playerInfo's. LANDSCAPE uses the
        // horizontal overlay with the LoaderUtils loader, and any other type uses the vertical
        // one.
        if (mediaInfo.getScreenType() == ScreenType.LANDSCAPE) {
            // Alpha is reset to 1 because hideLoading fades the overlay to 0.
            loadingView_horizontal.setAlpha(1);
            loadingView_horizontal.setVisibility(View.VISIBLE);
            loadingDialog = LoaderUtils.showLoader(loadingView, this);
            loadingBackground = findViewById(R.id.loadingViewBackground_horizontal);
        } else {
            loadingView_vertical.setAlpha(1);
            loadingView_vertical.setVisibility(View.VISIBLE);
            loadingBackground = findViewById(R.id.loadingViewBackground_vertical);
        }
        // With no poster URL, the static bg1 drawable is shown and no image request is made.
        if (posterUrl == null) {
            loadingBackground.setImageResource(R.drawable.bg1);

            return;
        }
        // The request options include a BlurTransform and the bg1 drawable, and the poster below
        // is loaded through them.
        g options = new g()
                .b(i.d)
                .f(R.drawable.bg1)
                .b(new BlurTransform(this));


        e_2.a(this)
                .b(posterUrl)
                .a(options)
                .a(com.bumptech.glide.load.resource.b.c.a())
                .a(new f<Drawable>() {
                    @Override
                    public boolean a(@Nullable GlideException e, Object model, o<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, o<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBackground.setBackground(resource);
                        return false;
                    }
                })
                .c();
    }

    @Override
    public void hideLoading() {
        // Only a PORTRAIT item fades the vertical overlay, and only a LANDSCAPE item hides the
        // horizontal one. Each fade lasts 200 ms and ends by setting the view GONE.
        if (loadingView_vertical != null && mediaInfo.getScreenType() == ScreenType.PORTRAIT)
            loadingView_vertical.animate().alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // unbind can clear this field before the 200 ms fade finishes, so the field is
                    // checked for null.
                    if (loadingView_vertical != null) {
                        loadingView_vertical.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        else if (loadingView_horizontal != null && mediaInfo.getScreenType() == ScreenType.LANDSCAPE) {
            // Releases the loader handle saved by showLoading before the overlay fades.
            LoaderUtils.hideLoader(loadingView, loadingDialog);
            loadingView_horizontal.animate().alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (loadingView_horizontal != null) {
                        loadingView_horizontal.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    @Override
    public void showError(String message) {
        // The message argument is not displayed; the dialog shows the went_wrong string, and
        // either button closes the player.
        DialogUtils.showConfirmDialog(this, "Oops", getString(R.string.went_wrong), new DialogUtils.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    public void dispatchHandler(Message message) {

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onMessenger(Messenger messenger) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 6666 result reloads the same cid. reloadPending is set first because setPlayUrl reads
        // it to skip the overlay, and showPlayerInfo reads it to update the current fragment
        // instead of rebuilding it.
        if (requestCode == 6666) {
            reloadPending = true;
            setPlayUrl(mediaInfo.getCid());
        }
    }

    @Override
    public void onBackPressed() {
        // Check if current fragment handled back event
        if (currentFragment instanceof VerticalPlayerFragment) {
            if (((VerticalPlayerFragment) currentFragment).handleBackPressed()) {
                return;
            }
        } else if (currentFragment instanceof LandscapePlayerFragment) {
            if (((LandscapePlayerFragment) currentFragment).handleBackPressed()) {
                return;
            }
        }

        // When the player is the root of its task, back opens MainActivity rather than leaving the
        // task with nothing beneath it.
        if (isTaskRoot()) {
            this.startActivity(new Intent(PlayerActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFansList(FansInfo fansInfo) {

    }

    /**
     * Declared at the end but used throughout. It is true from a 6666 result until showPlayerInfo
     * hands data to an existing fragment.
     */
    private boolean reloadPending = false;

}
